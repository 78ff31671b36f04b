/*
 * Uploads a video file to a media host in the background, then attaches the returned video to a
 * post and creates or updates that post. Each start command parses the post JSON, records its
 * notification id and hands the work to a new thread, which posts a multipart form through OkHttp.
 * The asynchronous callback then runs attachMedia followed by submitPost, or sendFailure. Outcomes
 * are broadcast on one intent that carries the start id: "isFinish" with isSuccess and an optional
 * videoFailureMessage, or "isInterrupted". Each outcome is followed by stopSelf for that start.
 * The fields are shared across starts: each new upload replaces uploadClient and isUpdate, while
 * notificationIds only grows.
 */
package com.landario.workplace.view.community;

import app.network.Hosts;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.landario.workplace.R;
import com.landario.workplace.common.state.AttachmentType;
import com.landario.workplace.common.state.Environment2;
import com.landario.workplace.common.state.ResultCode;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Media.MediaModel;
import com.landario.workplace.model.response.VideoUpload.UploadResponseModel;
import com.landario.workplace.model.response.community.PostModel;

import app.api.WorkplaceApi;
import app.json.JsonHelper;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class VideoUploadService extends Service {

    /**
     * Set anew in every uploadVideo call, so it refers to the latest upload's client, which
     * onDestroy cancels by tag.
     */
    private OkHttpClient uploadClient;
    /**
     * Ids from every start, kept so onTaskRemoved can cancel their notifications; entries are
     * never removed.
     */
    private final List<Integer> notificationIds = new ArrayList<>();
    /**
     * Read by submitPost when an upload completes, so the most recent start decides between create
     * and update.
     */
    private boolean isUpdate = false;

    /**
     * Returns the index of the first video item, or -1 when there is none; e.g. [image, video,
     * video] gives 1.
     */
    private int findVideoIndex(List<MediaModel> medias) {
        int index = -1;
        for (int i = 0; i < medias.size(); i++) {
            if (medias.get(i).getMediaType().intValue() == AttachmentType.Video.getId()) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Stops calls tagged "VideoUpload" in uploadVideo, doing the cancel on a new thread rather
        // than the main thread.
        new Thread(() -> uploadClient.cancel("VideoUpload")).start();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // -1 is recorded when the intent carries no id.
        int notificationId = intent.getIntExtra("NotificationId", -1);
        final String uri = intent.getStringExtra("Uri");
        JsonHelper<PostModel> converter = new JsonHelper<>();
        String json = intent.getStringExtra("PostJson");
        isUpdate = intent.getBooleanExtra("isUpdate", false);
        final PostModel post = converter.fromJson(json, PostModel.class);
        notificationIds.add(notificationId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent();
                // The outcome's broadcast ends this start, so the service stops once its last upload is done.
                intent.putExtra("StartId", startId);
                uploadVideo(uri, notificationId, intent, post);
            }
        }).start();
        // If the process is killed before stopSelf, the system restarts the service with this same
        // intent, so the upload starts again.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        for (int i = 0; i < notificationIds.size(); i++) {
            ((NotificationManager) this.getSystemService(NOTIFICATION_SERVICE)).cancel(notificationIds.get(i));
        }
    }

    /**
     * Builds a multipart POST to the resolved upload URL and enqueues it, so the method returns at
     * once and the Callback continues on OkHttp's thread. Exceptions thrown while building the
     * request are reported as a failure with no message.
     */
    private void uploadVideo(String uri, int notificationId, Intent intent, PostModel post) {
        uploadClient = new OkHttpClient();
        try {
            String applicationName = "GroupPortal";
            // Chooses the applicationName form field from Environment2.Prod's id.
            if (Environment2.Prod.getId() == 2) {
                applicationName = "WorkPlace";
            }

            final File video = new File(uri);
            MultipartBuilder multipartBuilder = new MultipartBuilder();
            multipartBuilder.type(MultipartBuilder.FORM);
            multipartBuilder.addFormDataPart("alias", "SAMPLECORP");
            multipartBuilder.addFormDataPart("companyKey", "xxx");
            multipartBuilder.addFormDataPart("applicationName", applicationName);
            // The file part uses the file's own name and is labelled video/mp4 whatever the file
            // contains.
            multipartBuilder.addFormDataPart("file", video.getName(),
                    RequestBody.create(MediaType.parse("video/mp4"), video));
            RequestBody requestBody = multipartBuilder.build();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(Hosts.resolve("https://media.example/UploadVideo"));
            requestBuilder.post(requestBody);
            // This tag is what onDestroy's cancel call matches.
            requestBuilder.tag("VideoUpload");
            requestBuilder.header("Content-Type", "application/json");

            Request request = requestBuilder.build();
            uploadClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Only the exact message "Socket closed" counts as an interruption: it
                    // broadcasts "isInterrupted" with no isSuccess extra and stops this start. Any
                    // other failure goes through sendFailure.
                    if (e != null && e.getMessage() != null && e.getMessage().equals("Socket closed")) {
                        intent.setAction("isInterrupted");
                        sendBroadcast(intent, null);
                        stopSelf(intent.getIntExtra("StartId", 0));
                    } else {
                        sendFailure(intent, null);
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    int responseCode = response.code();
                    // The body is read once as a string; a reply that does not parse into
                    // UploadResponseModel is a failure with no message.
                    String responseBody = response.body().string();
                    JsonHelper<UploadResponseModel> converter = new JsonHelper<>();
                    UploadResponseModel responseModel = converter.fromJson(responseBody, UploadResponseModel.class);
                    if (responseModel != null) {
                        final MediaModel media = new MediaModel();
                        media.setMediaType(AttachmentType.Video.getId());
                        media.setMediaLink(responseModel.getVideoURL());
                        media.setMediaPath(responseModel.getVideoPath());
                        media.setMediaId(responseModel.getVideoURL());
                        media.setMediaPicture(responseModel.getVideoPicture());
                        // The video is attached to the post before the status and message are
                        // checked, but the post is sent only when the status is 200 and the
                        // message equals the Sucess key.
                        attachMedia(media, post);

                        if (responseCode == 200) {
                            // Each known error key is passed on so that sendFailure can turn it
                            // into a localized message.
                            if (responseModel.getMessage().equals(ResultCode.Sucess.getKey())) {
                                submitPost(post, intent);
                            } else if (responseModel.getMessage().equals(ResultCode.FormatError.getKey())) {
                                sendFailure(intent, ResultCode.FormatError.getKey());
                            } else if (responseModel.getMessage().equals(ResultCode.LimitError.getKey())) {
                                sendFailure(intent, ResultCode.LimitError.getKey());
                            } else if (responseModel.getMessage().equals(ResultCode.MovSystemError.getKey())) {
                                sendFailure(intent, ResultCode.MovSystemError.getKey());
                            } else if (responseModel.getMessage().equals(ResultCode.NotSupportedAliasAndCompany.getKey())) {
                                sendFailure(intent, ResultCode.NotSupportedAliasAndCompany.getKey());
                            } else if (responseModel.getMessage().equals(ResultCode.SystemError.getKey())) {
                                sendFailure(intent, ResultCode.SystemError.getKey());
                            } else if (responseModel.getMessage().equals(ResultCode.VideoNotFound.getKey())) {
                                sendFailure(intent, ResultCode.VideoNotFound.getKey());
                            }
                        } else {
                            sendFailure(intent, null);
                        }
                    } else {
                        sendFailure(intent, null);
                    }

                }
            });
        } catch (Exception e) {
            sendFailure(intent, null);
        }
    }

    private void attachMedia(MediaModel mediaModel, PostModel postModel) {
        MediaModel[] mediaArray = new MediaModel[]{mediaModel};
        if (postModel.getMedias() == null) {
            postModel.setMedias(mediaArray);
        } else {
            // Works on a LinkedList copy so items can be removed and inserted, then writes an
            // array back. The new video takes the old one's place: [image, video, image] gives
            // index 1, removal leaves [image, image], and insertion yields [image, new video,
            // image].
            List<MediaModel> medias = new LinkedList<>(Arrays.asList(postModel.getMedias()));
            // findVideoMedia scans a separate copy, but it returns the same object the post's
            // array holds, so remove drops that element from medias.
            MediaModel videoMedia = findVideoMedia(new LinkedList<>(Arrays.asList(postModel.getMedias())));
            int videoIndex = findVideoIndex(medias);
            if (videoMedia != null) {
                medias.remove(videoMedia);
            }
            // With no video in the list, videoIndex is -1 and the new video goes last.
            medias.add(videoIndex < 0 ? medias.size() : videoIndex, mediaModel);
            postModel.setMedias(medias.toArray(new MediaModel[medias.size()]));
        }
    }

    /**
     * isUpdate picks updatePost over createPost. Both branches treat a non-null response model as
     * success, broadcasting "isFinish" with isSuccess true and stopping this start. Any other
     * reply or error goes through sendFailure with no message.
     */
    private void submitPost(PostModel postModel, Intent intent) {
        if (!isUpdate) {
            final WorkplaceApi api = new WorkplaceApi();
            api.createPost(postModel, new TypedResponseHandler<String, ServiceErrorModel>() {
                @Override
                public void onResponse(ApiResponse<String> response) {
                    String model = response.getModel();
                    if (model != null) {
                        intent.setAction("isFinish");
                        intent.putExtra("isSuccess", true);
                        sendBroadcast(intent);
                        stopSelf(intent.getIntExtra("StartId", 0));
                    } else {
                        sendFailure(intent, null);
                    }
                }

                @Override
                public void onError(ErrorModel<ServiceErrorModel> error) {
                    sendFailure(intent, null);
                }
            });
        } else {
            final WorkplaceApi api = new WorkplaceApi();
            api.updatePost(postModel, new TypedResponseHandler<String, ServiceErrorModel>() {
                @Override
                public void onResponse(ApiResponse<String> response) {
                    String model = response.getModel();
                    if (model != null) {
                        intent.setAction("isFinish");
                        intent.putExtra("isSuccess", true);
                        sendBroadcast(intent);
                        stopSelf(intent.getIntExtra("StartId", 0));
                    } else {
                        sendFailure(intent, null);
                    }
                }

                @Override
                public void onError(ErrorModel<ServiceErrorModel> error) {
                    sendFailure(intent, null);
                }
            });
        }
    }

    /**
     * Marks the shared intent as a finished failure. A null key leaves videoFailureMessage null;
     * otherwise getErrorMessage supplies localized text, e.g. the LimitError key yields
     * video_upload_limit_error.
     */
    private void sendFailure(Intent intent, String resultKey) {
        intent.setAction("isFinish");
        intent.putExtra("isSuccess", false);
        String result;
        if (resultKey != null) {
            result = getErrorMessage(resultKey);
        } else {
            result = null;
        }
        intent.putExtra("videoFailureMessage", result);
        sendBroadcast(intent);
        stopSelf(intent.getIntExtra("StartId", 0));
    }

    /**
     * Maps each known ResultCode key to its string resource, and any unknown key falls back to
     * unexpected_state.
     */
    private String getErrorMessage(String resultKey) {
        String errorMessage;
        if (resultKey.equals(ResultCode.FormatError.getKey())) {
            errorMessage = getResources().getString(R.string.video_upload_format_error);
        } else if (resultKey.equals(ResultCode.LimitError.getKey())) {
            errorMessage = getResources().getString(R.string.video_upload_limit_error);
        } else if (resultKey.equals(ResultCode.MovSystemError.getKey())) {
            errorMessage = getResources().getString(R.string.video_upload_mov_system_error);
        } else if (resultKey.equals(ResultCode.NotSupportedAliasAndCompany.getKey())) {
            errorMessage = getResources().getString(R.string.video_upload_mov_system_error);
        } else if (resultKey.equals(ResultCode.SystemError.getKey())) {
            errorMessage = getResources().getString(R.string.video_upload_system_error);
        } else if (resultKey.equals(ResultCode.VideoNotFound.getKey())) {
            errorMessage = getResources().getString(R.string.video_upload_video_not_found);
        } else {
            errorMessage = getResources().getString(R.string.unexpected_state);
        }
        return errorMessage;
    }

    /**
     * Returns the first video item itself, or null. findVideoIndex applies the same test, so both
     * pick the same element.
     */
    private MediaModel findVideoMedia(List<MediaModel> medias) {
        for (MediaModel m : medias) {
            if (m.getMediaType().intValue() == AttachmentType.Video.getId()) {
                return m;
            }
        }
        return null;
    }
}
