package lib.startup;

import android.content.Context;

import net.rentarex.AppContextHolder;
import net.rentarex.GlobalRequestConfig;
import app.api.Endpoint;
import app.api.WorkplaceApi;
import app.network.Hosts;

/**
 * Sets up the network core when the app starts: the context, the API's base URL (pointed where
 * app.network.Hosts says) and the log-in token that a former start kept.
 */
public final class StartupInitializer {

    private StartupInitializer() {
    }

    public static void init(Context context) {
        // The application context is kept rather than the one passed in, so a passed activity is
        // never held past its life.
        AppContextHolder.init(context.getApplicationContext());
        GlobalRequestConfig config = GlobalRequestConfig.getInstance();
        config.init();
        config.setBaseUrl(Hosts.resolve(Endpoint.BASE));
        config.setAuthToken(WorkplaceApi.getToken());
    }
}
