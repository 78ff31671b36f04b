package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * The rules the stand-in's store keeps: the trial sign-up, and a join request that the group's
 * admin answers.
 */
public class StoreRulesTest {

    private final Store store;

    public StoreRulesTest() throws Exception {
        store = new Store("stubs/server/seed.json");
    }

    @Test
    public void theTrialSignUpRefusesPublicDomainsExistingUsersAndCompaniesNotOnTrial() {
        assertRefused("RejectedDomain", () -> store.requestActivation("someone@gmail.com"));
        assertRefused("CommunityUserIsAlreadyExist", () -> store.requestActivation("ali@samplecorp.test"));
        assertRefused("CompanyIsNotTrial", () -> store.requestActivation("new@samplecorp.test"));
        String code = store.requestActivation("new@trialco.test");
        assertRefused("ERR4015", () -> store.validateActivation("new@trialco.test", code.equals("000000") ? "111111" : "000000"));
        assertEquals(2, store.validateActivation("new@trialco.test", code).get("id").getAsInt());
        JsonObject form = new JsonObject();
        form.addProperty("email", "new@trialco.test");
        form.addProperty("name", "Nur");
        assertRefused("CompanyIsNotTrial", () -> store.addTrialUser(form, 1));
        assertEquals(Integer.valueOf(2), store.addTrialUser(form, 2).companyId);
        assertRefused("CommunityUserIsAlreadyExist", () -> store.requestActivation("new@trialco.test"));
    }

    @Test
    public void aJoinRequestWaitsForTheAdminWhoAcceptsIt() {
        Store.Group engineering = store.groups.get("g2");
        Store.User ali = store.users.get("u2"), deniz = store.users.get("u1");
        assertEquals(2, store.join(engineering, ali, true));
        Store.Note request = store.notesOf(deniz).get(0);
        assertEquals(Integer.valueOf(3), request.type);
        assertTrue(store.confirm(request.id, deniz, true));
        assertTrue(engineering.members.contains("u2"));
        assertEquals(Integer.valueOf(5), store.notesOf(ali).get(0).type);
    }

    private static void assertRefused(String code, Runnable call) {
        try {
            call.run();
            fail("expected " + code);
        } catch (Store.Fail f) {
            assertEquals(code, f.code);
        }
    }
}
