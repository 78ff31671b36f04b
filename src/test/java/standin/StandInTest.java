/*
 * Sends calls through the app's network core and its API class to the test server and checks what
 * reaches the handlers, then asks the beacon SDK's cloud client for beacons. Each request clears
 * the last response and error, runs, and then runs the main looper until one of them is set or
 * fifteen seconds pass. Results appear only while the looper runs. Every test starts with the same
 * base URL and an empty token.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.estimote.sdk.EstimoteSDK;
import com.estimote.sdk.cloud.Callback;
import com.estimote.sdk.cloud2.CloudClient;
import com.estimote.sdk.exception.EstimoteServerException;
import com.estimote.sdk.model.BeaconInfo;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Authentication.ExchangeAuthenticationRequestModel;

import net.rentarex.AppContextHolder;
import net.rentarex.GlobalRequestConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.landario.workplace.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.api.Endpoint;
import app.api.WorkplaceApi;
import app.api.ErrorCode;
import app.network.Hosts;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

/**
 * The rules of the app's network code that no screen shows on its own, against the stand-in server: a refused
 * call, an expired token and a call that doesn't exist reach the handler as the app reads them; and the beacon
 * SDK's cloud client.
 */
@RunWith(AppRunner.class)
@Config(application = Application.class)
public class StandInTest {

    /**
     * Hold the last reply and the last error seen by the handler below; call resets both before
     * each request.
     */
    private ApiResponse<?> response;
    private ErrorModel<?> error;
    /**
     * One handler serves every test: a success stores the response and a failure stores the error,
     * so whichever field is set tells how the call ended.
     */
    private final TypedResponseHandler<String, ServiceErrorModel> text = new TypedResponseHandler<String, ServiceErrorModel>() {
        @Override public void onResponse(ApiResponse<String> r) { response = r; }
        @Override public void onError(ErrorModel<ServiceErrorModel> e) { error = e; }
    };

    @Before
    public void start() throws Exception {
        // Must run before send creates any request builder.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        GlobalRequestConfig.getInstance().setBaseUrl(Hosts.resolve(Endpoint.BASE));
        // An empty token starts each test unauthenticated; tests that need another token set it
        // themselves.
        GlobalRequestConfig.getInstance().setAuthToken("");
    }

    @Test
    public void aRefusedCallReachesItsHandlerAsTheServersError() {
        // Makes sure a session token exists, creating 16 random letters if there is none, because
        // both fields below are built from it.
        if (SessionData.getToken().isEmpty())
            SessionData.setToken(AppUtils.randomLetters(16));
        ExchangeAuthenticationRequestModel wrong = new ExchangeAuthenticationRequestModel();
        // A user name the server doesn't accept with this password, with both values prefixed
        // using the token; the refusal comes back through onError.
        wrong.setAn4nKzFu(AppUtils.buildPrefixedName("deniz", SessionData.getToken()));
        wrong.setbG1iZuZo(AppUtils.buildPrefixedName("ali-pass", SessionData.getToken()));
        call(() -> new WorkplaceApi().exchangeAuthentication(wrong, text));
        // The error body is read as the app's service error model and compared to the invalid
        // code.
        assertEquals(ErrorCode.invalid.getCode(), ((ServiceErrorModel) error.getError()).getCode());
    }

    @Test
    public void aCallWithoutAValidTokenGetsTheTokenExpiredCode() {
        GlobalRequestConfig.getInstance().setAuthToken("stale");
        // A stale token still arrives through onResponse: the failure is inside the body, as
        // isSucceed false and the token-expired error code.
        send(Endpoint.getTotalConfirmationCount.query(), text);
        assertEquals(false, response.getBodyAsJsonObject().get("isSucceed").getAsBoolean());
        assertEquals(ErrorCode.tokenExpire.getCode(), response.getBodyAsJsonObject().get("errorCode").getAsString());
    }

    @Test
    public void aCallThatDoesNotExistBecomesAnErrorWithItsStatusAndBody() {
        // the network core retries a failed call once, after waiting the timeout
        GlobalRequestConfig.getInstance().setTimeout(1000);
        send("account/NoSuchCall", text);
        // Puts the timeout back to 10000 ms for the tests that follow.
        GlobalRequestConfig.getInstance().setTimeout(10000);
        // An unknown path never reaches onResponse; the handler gets HTTP status 404 and the raw
        // body text.
        assertNull(response);
        assertEquals(404, error.getErrorCode());
        assertTrue(error.getData().contains("\"isSucceed\":false"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theBeaconCloudListsTheAppsBeacons() {
        // The SDK is initialized with an app id and token before its cloud client is used.
        EstimoteSDK.initialize(RuntimeEnvironment.getApplication(), "workplace-app", "beacon-token");
        // A one-slot array lets the anonymous callback hand the test thread either the beacon list
        // or the exception.
        Object[] result = new Object[1];
        CloudClient.getInstance().fetchBeacons(new Callback<List<BeaconInfo>>() {
            @Override public void success(List<BeaconInfo> value) { result[0] = value; }
            @Override public void onFailure(EstimoteServerException e) { result[0] = e; }
        });
        await(() -> result[0] != null);
        // If the call failed, the slot holds the exception and this cast fails the test.
        assertEquals("Lobby", ((List<BeaconInfo>) result[0]).get(0).name);
    }

    /** As WorkplaceApi sends a call: the network core with the reply's data fields. */
    private void send(String path, TypedResponseHandler<?, ServiceErrorModel> handler) {
        call(() -> AppContextHolder.createRequestBuilder().setFields("singleData", "multiData").sendRequest(path, handler));
    }

    private void call(Runnable request) {
        // Both are cleared first, so a result left by an earlier call can't end the wait.
        response = null;
        error = null;
        request.run();
        await(() -> response != null || error != null);
    }

    /** Replies are handed over on the main looper: run it until the condition holds. */
    private static void await(java.util.function.BooleanSupplier done) {
        // Gives up after 15 seconds without failing; the caller's assertions then report the
        // missing result.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeps 10 ms between runs so that replies from other threads can be posted to
                // the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
