package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.estimote.sdk.EstimoteSDK;
import com.estimote.sdk.cloud.Callback;
import com.estimote.sdk.cloud2.CloudClient;
import com.estimote.sdk.exception.EstimoteServerException;
import com.estimote.sdk.model.BeaconInfo;
import com.daltenex.android.dms.nuxeo.FileUploader;
import com.daltenex.android.dms.nuxeo.NuxeoConfig;
import com.github.nkzawa.engineio.client.Transport;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Manager;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.landario.workplace.api.RestApi;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Authentication.ExchangeAuthenticationRequestModel;
import com.landario.workplace.model.response.Authentication.OtpValidationRequestModel;
import com.landario.workplace.model.response.Messaging.RoomResponseModel;
import com.landario.workplace.model.response.Preview.PreviewBaseModel;
import com.landario.workplace.model.response.VersionControl.VersionInfoModel;
import com.landario.workplace.model.response.community.CommunityGroupPostModel;
import com.landario.workplace.model.response.community.PostModel;
import com.landario.workplace.offline.message.Message;
import com.landario.workplace.view.login.LoginActivity;
import com.orhanobut.hawk.Hawk;

import net.rentarex.AppContextHolder;
import net.rentarex.GlobalRequestConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.landario.workplace.AppRunner;
import com.landario.workplace.Servers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.api.Endpoint;
import app.api.WorkplaceApi;
import app.api.ErrorCode;
import app.login.AuthManager;
import app.login.LoginCallback;
import app.network.Hosts;
import lib.startup.StartupInitializer;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

/**
 * The app's network code against the stand-in server, started once in this process: AuthManager
 * and WorkplaceApi, raw calls on the network core for the server's rules, RestApi, the chat client
 * as SocketService sets it up, the Nuxeo uploader, the beacon SDK's cloud client and the preview fetch.
 */
@RunWith(AppRunner.class)
@Config(application = Application.class)
public class StandInTest {

    private static StandIn server;
    private ApiResponse<?> response;
    private ErrorModel<?> error;
    private final TypedResponseHandler<String, ServiceErrorModel> text = new TypedResponseHandler<String, ServiceErrorModel>() {
        @Override public void onResponse(ApiResponse<String> r) { response = r; }
        @Override public void onError(ErrorModel<ServiceErrorModel> e) { error = e; }
    };

    @Before
    public void start() throws Exception {
        server = Servers.server;
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        GlobalRequestConfig.getInstance().setBaseUrl(Hosts.resolve(Endpoint.BASE));
        GlobalRequestConfig.getInstance().setAuthToken("");
    }

    @Test
    public void theVersionCheckAnswersFromTheSetting() {
        System.setProperty("standin.latestVersion", "7");
        send(Endpoint.checkVersion.query(), null, new TypedResponseHandler<VersionInfoModel, ServiceErrorModel>() {
            @Override public void onResponse(ApiResponse<VersionInfoModel> r) { response = r; }
            @Override public void onError(ErrorModel<ServiceErrorModel> e) { error = e; }
        });
        VersionInfoModel model = (VersionInfoModel) response.getModel();
        assertEquals("7", model.getLatestAppVersion());
        assertEquals(Boolean.FALSE, model.getUpdateMandatory());
        System.clearProperty("standin.latestVersion");
    }

    @Test
    public void aOneTimePasswordLogInGivesATokenOfTheUser() {
        String email = "deniz@samplecorp.test";
        send(Endpoint.sendOtp.query(email), null, text);
        String code = server.store.otps.get(email);
        send(Endpoint.validateOtp.query(), new OtpValidationRequestModel(email, code, 2), text);
        assertEquals("u1", server.store.userOfToken(response.getBodyAsJsonObject().get("singleData").getAsString()).id);
    }

    @Test
    public void aLogInByCompanyEmailAndPasswordLoadsTheUserAndTheFeedAsModels() {
        Application app = RuntimeEnvironment.getApplication();
        // as App starts: Hawk, the session token that prefixes credentials, the network core
        Hawk.init(app).build();
        if (SessionData.getToken().isEmpty())
            SessionData.setToken(AppUtils.randomLetters(16));
        StartupInitializer.init(app);
        List<Object> steps = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AuthManager auth = new AuthManager(activity, new LoginCallback() {
            @Override public void onUserLoaded(com.landario.workplace.common.base.ErrorCode e) { steps.add(e); }
            @Override public void onError(String e) { }
            @Override public void onStart2() { steps.add("ok"); }
            @Override public void onRetry() { }
            @Override public void onCancel() { }
        });
        auth.loginWithEmail("deniz@samplecorp.test", null);
        await(() -> !steps.isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ExchangeAuthenticationRequestModel wrong = new ExchangeAuthenticationRequestModel();
        wrong.setAn4nKzFu(AppUtils.buildPrefixedName("deniz", SessionData.getToken()));
        wrong.setbG1iZuZo(AppUtils.buildPrefixedName("ali-pass", SessionData.getToken()));
        call(() -> new WorkplaceApi().exchangeAuthentication(wrong, text));
        assertEquals(ErrorCode.invalid.getCode(), ((ServiceErrorModel) error.getError()).getCode());
        auth.exchangeAuthentication(AppUtils.buildPrefixedName("deniz-pass", SessionData.getToken()), AppUtils.buildPrefixedName("deniz", SessionData.getToken()));
        await(() -> steps.size() == 2);
        assertEquals("ok", steps.get(1));
        assertEquals("u1", SessionData.getAuthentication().getId());
        call(() -> new WorkplaceApi().getUserNewsfeed(false, 0, 30, new TypedResponseHandler<List<CommunityGroupPostModel>, ServiceErrorModel>() {
            @Override public void onResponse(ApiResponse<List<CommunityGroupPostModel>> r) { response = r; }
            @Override public void onError(ErrorModel<ServiceErrorModel> e) { error = e; }
        }));
        assertTrue(((List<?>) response.getModel()).stream().anyMatch(p -> "Welcome to our #workplace, say hello!".equals(((CommunityGroupPostModel) p).getPost())));
    }

    @Test
    public void aCallWithoutAValidTokenGetsTheTokenExpiredCode() {
        GlobalRequestConfig.getInstance().setAuthToken("stale");
        send(Endpoint.getTotalConfirmationCount.query(), null, text);
        assertEquals(false, response.getBodyAsJsonObject().get("isSucceed").getAsBoolean());
        assertEquals(ErrorCode.tokenExpire.getCode(), response.getBodyAsJsonObject().get("errorCode").getAsString());
    }

    @Test
    public void aPostShowsOnItsGroupsWallAndInTheFeed() {
        GlobalRequestConfig.getInstance().setAuthToken(server.store.issueToken(server.store.users.get("u2")));
        PostModel post = new PostModel();
        post.setGroupId("g1");
        post.setPostDesc("Lunch at noon #food");
        send(Endpoint.createCommunityGroupPost.query(), post, text);
        String id = response.getBodyAsJsonObject().get("singleData").getAsString();
        send(Endpoint.listGroupPosts.query("g1", 0, 10), null, text);
        JsonArray wall = JsonParser.parseString((String) response.getModel()).getAsJsonArray();
        assertEquals(id, wall.get(0).getAsJsonObject().get("id").getAsString());
        GlobalRequestConfig.getInstance().setAuthToken(server.store.issueToken(server.store.users.get("u1")));
        send(Endpoint.getUserNewsfeed.query(false, 0, 30), null, text);
        JsonArray feed = JsonParser.parseString((String) response.getModel()).getAsJsonArray();
        assertEquals("Lunch at noon #food", feed.get(0).getAsJsonObject().get("post").getAsString());
    }

    @Test
    public void aCallThatDoesNotExistBecomesAnErrorWithItsStatusAndBody() {
        // the network core retries a failed call once, after waiting the timeout
        GlobalRequestConfig.getInstance().setTimeout(1000);
        send("account/NoSuchCall", null, text);
        GlobalRequestConfig.getInstance().setTimeout(10000);
        assertNull(response);
        assertEquals(404, error.getErrorCode());
        assertTrue(error.getData().contains("\"isSucceed\":false"));
    }

    @Test
    public void aChatMessageReachesTheOtherUserAndTheRoomList() throws Exception {
        BlockingQueue<Object> received = new ArrayBlockingQueue<>(10);
        Socket deniz = socket("u1"), ali = socket("u2");
        ali.on("message", args -> received.add(args[0]));
        ali.on("badgecount", args -> received.add(args[0]));
        ali.connect();
        deniz.connect();
        assertNotNull(connected(ali));
        assertNotNull(connected(deniz));
        deniz.emit("sendmessage", new JSONObject().put("room", "r1").put("message", "See you at noon"));
        assertEquals("See you at noon", ((JSONObject) received.poll(10, TimeUnit.SECONDS)).getString("message"));
        assertEquals(1, received.poll(10, TimeUnit.SECONDS));
        deniz.close();
        ali.close();
        // as a log-in keeps the token (WorkplaceApi applies it to each call)
        AppPreferences.Companion.getPrefs(RuntimeEnvironment.getApplication()).edit()
                .putString(AppPreferences.Companion.getTokenKey(), server.store.issueToken(server.store.users.get("u2"))).commit();
        call(() -> new WorkplaceApi().getRoomMessages("r1", 0, 20, new TypedResponseHandler<List<Message>, ServiceErrorModel>() {
            @Override public void onResponse(ApiResponse<List<Message>> r) { response = r; }
            @Override public void onError(ErrorModel<ServiceErrorModel> e) { error = e; }
        }));
        assertEquals("See you at noon", ((Message) ((List<?>) response.getModel()).get(0)).getMessage());
        RoomResponseModel rooms = RestApi.instance().getRoomList().blockingFirst();
        assertEquals("See you at noon", rooms.getMultiData().get(0).getLastMessage());
    }

    @Test
    public void aFileUploadedToTheDocumentServerLandsInItsFolder() throws Exception {
        File file = File.createTempFile("minutes", ".txt");
        Files.write(file.toPath(), "Minutes of Monday".getBytes(StandardCharsets.UTF_8));
        Object[] result = new Object[1];
        // as UploadMenuFragment.uploadFile sets it up
        FileUploader uploader = NuxeoConfig.getInstance().createUpload("/Workplace/samplecorp/users/U1");
        uploader.setFile(file);
        uploader.setType("text", "plain");
        uploader.setSuccessCallback(o -> result[0] = o);
        uploader.setErrorCallback(e -> result[0] = e);
        uploader.execute();
        await(() -> result[0] != null);
        assertEquals(Boolean.TRUE, result[0]);
        assertEquals("Minutes of Monday", new String(server.store.doc("/Workplace/samplecorp/users/U1/" + file.getName()).content, StandardCharsets.UTF_8));
    }

    @Test
    public void theBeaconCloudListsTheAppsBeacons() {
        EstimoteSDK.initialize(RuntimeEnvironment.getApplication(), "workplace-app", "beacon-token");
        Object[] result = new Object[1];
        CloudClient.getInstance().fetchBeacons(new Callback<List<BeaconInfo>>() {
            @Override public void success(List<BeaconInfo> value) { result[0] = value; }
            @Override public void onFailure(EstimoteServerException e) { result[0] = e; }
        });
        await(() -> result[0] != null);
        assertEquals("Lobby", ((List<BeaconInfo>) result[0]).get(0).name);
    }

    @Test
    public void aLinkPreviewReadsThePage() {
        AppContextHolder.getClient().fetch(Hosts.resolve("https://preview-service.example/linkpreview?url=")
                + Uri.encode("https://portal.example/pages/welcome"), text);
        await(() -> response != null || error != null);
        PreviewBaseModel model = new com.google.gson.Gson().fromJson(response.getBody(), PreviewBaseModel.class);
        assertEquals("Welcome to Sample Corp", model.getSingleData().getTitle());
        assertTrue(model.getSingleData().getImageUrl().endsWith("/media/welcome.png"));
    }

    /** As WorkplaceApi sends a call: the network core with the reply's data fields. */
    private void send(String path, Object body, TypedResponseHandler<?, ServiceErrorModel> handler) {
        call(() -> {
            if (body == null)
                AppContextHolder.createRequestBuilder().setFields("singleData", "multiData").sendRequest(path, handler);
            else
                AppContextHolder.createRequestBuilder().setFields("singleData", "multiData").sendRequest(path, body, handler);
        });
    }

    private void call(Runnable request) {
        response = null;
        error = null;
        request.run();
        await(() -> response != null || error != null);
    }

    /** A chat client as SocketService makes it: the log-in token in the Token header. */
    private static Socket socket(String userId) throws Exception {
        String token = server.store.issueToken(server.store.users.get(userId));
        IO.Options options = new IO.Options();
        options.forceNew = true;
        Socket socket = IO.socket(Hosts.resolve("https://socket.example:3000"), options);
        socket.io().on(Manager.EVENT_TRANSPORT, args -> ((Transport) args[0]).on(Transport.EVENT_REQUEST_HEADERS,
                headers -> ((Map<String, List<String>>) headers[0]).put("Token", List.of(token))));
        return socket;
    }

    private static Object connected(Socket socket) throws InterruptedException {
        BlockingQueue<Object> connected = new ArrayBlockingQueue<>(1);
        if (socket.connected())
            return true;
        socket.once(Socket.EVENT_CONNECT, args -> connected.add(true));
        return socket.connected() ? Boolean.TRUE : connected.poll(10, TimeUnit.SECONDS);
    }

    /** Replies are handed over on the main looper: run it until the condition holds. */
    private static void await(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
