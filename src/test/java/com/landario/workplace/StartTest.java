package com.landario.workplace;

import com.landario.workplace.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The start, as a user begins: the launcher, the company e-mail, the log-in, then the news feed from the server. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void aUserWhoLogsInSeesTheFeedTheServerHolds() throws Exception {
        // Turns on printing each screen's texts and writing its picture to target/screenshots.
        Walk.shots = true;
        Walk walk = Walk.logIn("deniz", "deniz-pass");
        assertTrue(walk.screen instanceof MainActivity);
        // Waits up to 10 s for the list to hold rows, then returns their visible texts.
        List<String> feed = walk.rows(R.id.recyclerViewPosts);
        System.out.println("feed: " + feed);
        // The text must match a row TextView's whole text, not a part of it.
        assertTrue(feed.contains("Welcome to our #workplace, say hello!"));
        walk.show();
    }
}
