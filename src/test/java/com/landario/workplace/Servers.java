package com.landario.workplace;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.IOException;
import java.io.UncheckedIOException;

import standin.StandIn;

/** The app's servers are up before it starts: the stand-in server, started once a sandbox, and -Dworkplace.server pointing the app at it. */
public final class Servers implements TestEnvironmentLifecyclePlugin {

    /**
     * Null until the first application setup; every later setup reuses it.
     */
    public static StandIn server;

    @Override
    public void onSetupApplicationState() {
        try {
            // An IOException at start fails the setup as an unchecked exception.
            if (server == null) server = StandIn.start("stubs/server/seed.json", 0, 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Each sandbox has its own server (and app); the setting names the one of the test that starts now.
        System.setProperty("workplace.server", server.setting());
    }
}
