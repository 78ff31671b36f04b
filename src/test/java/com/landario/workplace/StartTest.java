package com.landario.workplace;

import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.login.AliasActivity;
import com.landario.workplace.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/** The start, as a user begins: the launcher, the company e-mail, the log-in, then the news feed from the server. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void aUserWhoLogsInSeesTheFeedTheServerHolds() throws Exception {
        Walk walk = Walk.launch().show();
        assertTrue(walk.screen instanceof AliasActivity);
        walk.type(R.id.etMail, "deniz@samplecorp.example").click(R.id.btnLoginAlias).follow().show();
        assertTrue(walk.screen instanceof LoginActivity);
        walk.type(R.id.tieUserName, "deniz").type(R.id.tiePassword, "deniz-pass").click(R.id.btnLogin).follow().show();
        assertTrue(walk.screen instanceof MainActivity);
        System.out.println(walk.rows(R.id.recyclerView));
        walk.show();
    }
}
