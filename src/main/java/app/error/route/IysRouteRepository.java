/*
 * Requests the IYS route from the backend's account/IYSRoute endpoint and hands the typed reply or
 * a ServiceErrorModel to the caller's handler.
 */
package app.error.route;

import app.network.Hosts;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.b2c.iys.IYSRouteRequestModel;
import com.landario.workplace.model.response.b2c.iys.IYSRouteResponseModel;

import app.network.ApiClient;
import net.rentarex.AppContextHolder;
import net.rentarex.GlobalRequestConfig;
import app.network.callback.TypedResponseHandler;

public class IysRouteRepository {

    private final ApiClient api;

    public IysRouteRepository() {
        // Building an instance reconfigures the shared GlobalRequestConfig singleton, so base URL,
        // logging, timeout and content type change for every later request that reads it. init
        // runs before the setters.
        GlobalRequestConfig.getInstance().init();
        this.api = AppContextHolder.getApiClient();
        GlobalRequestConfig.getInstance().setBaseUrl(Hosts.resolve("https://api.example/WorkplaceBackend/api/"));
        GlobalRequestConfig.getInstance().setLoggingEnabled(false);
        GlobalRequestConfig.getInstance().setTimeout(30000);
        GlobalRequestConfig.getInstance().setContentType("application/json; charset=utf-8");
    }

    public void fetchIysRoute(IYSRouteRequestModel request, TypedResponseHandler<IYSRouteResponseModel, ServiceErrorModel> callback) {
        // The request model is the body, and the path is relative to the base URL set in the
        // constructor.
        api.request("account/IYSRoute", request, callback);
    }
}
