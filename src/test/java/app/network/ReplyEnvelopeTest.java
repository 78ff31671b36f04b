package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.landario.workplace.model.response.VersionControl.VersionInfoModel;
import com.sun.net.httpserver.HttpServer;

import net.rentarex.AppContextHolder;
import net.rentarex.GlobalRequestConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

/**
 * How the network core turns a server reply into a model or an error: the data sits under
 * singleData (one model) or multiData (a list), and a failed reply reaches onError with its status
 * and body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReplyEnvelopeTest {

    private HttpServer server;
    private ApiResponse<?> response;
    private ErrorModel<?> error;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("/single", 200, "{\"isSucceed\":true,\"singleData\":{\"latestAppVersion\":\"7\",\"isUpdateMandatory\":true},\"multiData\":null}");
        reply("/multi", 200, "{\"isSucceed\":true,\"singleData\":null,\"multiData\":[{\"latestAppVersion\":\"1\"},{\"latestAppVersion\":\"2\"}]}");
        reply("/broken", 500, "{\"isSucceed\":false,\"errorCode\":\"ERR4000\"}");
        server.start();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        GlobalRequestConfig.getInstance().setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void singleDataBecomesTheModel() {
        AppContextHolder.createRequestBuilder().setFields("singleData", "multiData")
                .sendRequest("single", new TypedResponseHandler<VersionInfoModel, Object>() {
                    @Override public void onResponse(ApiResponse<VersionInfoModel> result) { response = result; }
                    @Override public void onError(ErrorModel<Object> e) { error = e; }
                });
        awaitReply();
        VersionInfoModel model = (VersionInfoModel) response.getModel();
        assertEquals("7", model.getLatestAppVersion());
        assertEquals(Boolean.TRUE, model.getUpdateMandatory());
    }

    @Test
    public void multiDataBecomesAList() {
        AppContextHolder.createRequestBuilder().setFields("singleData", "multiData")
                .sendRequest("multi", new TypedResponseHandler<List<VersionInfoModel>, Object>() {
                    @Override public void onResponse(ApiResponse<List<VersionInfoModel>> result) { response = result; }
                    @Override public void onError(ErrorModel<Object> e) { error = e; }
                });
        awaitReply();
        List<?> models = (List<?>) response.getModel();
        assertEquals(2, models.size());
        assertEquals("2", ((VersionInfoModel) models.get(1)).getLatestAppVersion());
    }

    @Test
    public void aFailedReplyBecomesAnErrorWithItsStatusAndBody() {
        AppContextHolder.createRequestBuilder().setFields("singleData", "multiData")
                .sendRequest("broken", new TypedResponseHandler<VersionInfoModel, Object>() {
                    @Override public void onResponse(ApiResponse<VersionInfoModel> result) { response = result; }
                    @Override public void onError(ErrorModel<Object> e) { error = e; }
                });
        awaitReply();
        assertNull(response);
        assertEquals(500, error.getErrorCode());
        assertEquals("{\"isSucceed\":false,\"errorCode\":\"ERR4000\"}", error.getData());
    }

    private void reply(String path, int status, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Volley answers on the main looper: run it until the handler has been called. */
    private void awaitReply() {
        long end = System.currentTimeMillis() + 15000;
        while (response == null && error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
