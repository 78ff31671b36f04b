/*
 * Uploads one local file to a document-management REST service in three chained HTTP steps and
 * reports the result with a system notification. upload first settles a name that does not clash
 * with the given list, then initiateBatch asks the server for a batch id, uploadFileContent posts
 * the bytes as entry 0 of that batch, and createDocument creates a File document in the user's
 * folder that points at that entry. Each step starts only from the success callback of the step
 * before it, and any error ends the chain with showFailureNotification. The steps share fileName,
 * uploadBatchId and the encoded credential that buildAuthHeaders saves to shared preferences.
 */
package com.landario.workplace.common;

import app.network.Hosts;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.landario.workplace.common.util.FileUtils;
import com.landario.workplace.R;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.File.FileResponseModel;
import com.landario.workplace.model.response.Uploadfile.FileContent;
import com.landario.workplace.model.response.Uploadfile.PropertiesModel;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.ui.listener.CompletionListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-upload state lives in fields, so an instance handles one upload at a time; a second upload
 * call before the chain ends would change fileName, existingFiles and uploadBatchId under the
 * pending callbacks.
 */
class FileUploader {
    private final Context context;
    private final CompletionListener primaryListener;
    private final CompletionListener secondaryListener;
    /**
     * Files already at the destination whose titles resolveUniqueName checks against; when null,
     * no renaming happens.
     */
    private              List<FileResponseModel> existingFiles;
    /**
     * Name sent to the server: the local file name, possibly given a numbered suffix by
     * resolveUniqueName, then read by the multipart part, the document body and the headers.
     */
    private              String fileName;

    /**
     * Null until initiateBatch's response arrives; it then goes into the upload URL and into the
     * document's fileContent.
     */
    private String uploadBatchId;

    static {
        new AtomicInteger(0);
    }

    /**
     * Both listeners are called, primary first, only after the document has been created; neither
     * is called on failure.
     */
    public FileUploader(
            Context context,
            CompletionListener primaryListener,
            CompletionListener secondaryListener) {
        this.context = context;
        this.primaryListener = primaryListener;
        this.secondaryListener = secondaryListener;
    }

    private void setUploadBatchId(String uploadBatchId){
        this.uploadBatchId = uploadBatchId;
    }

    private String getUploadBatchId(){
        return this.uploadBatchId;
    }

    /**
     * Returns a new mutable map each time, so callers can add their own headers. NO_WRAP keeps the
     * Base64 text on one line, as a header value cannot contain a line break.
     */
    private Map<String, String> buildAuthHeaders(){
        Map<String, String> params = new HashMap<>();
        final String credentials = "CLIENT_ID:CLIENT_SECRET";

        byte[] data = credentials.getBytes();
        String base64 = Base64.encodeToString(data, Base64.NO_WRAP);

        // createDocument reads its Authorization value back from this preference, so it depends on
        // this method having run earlier; within one upload initiateBatch's headers always do that
        // first.
        AppPreferences.Companion.getSharedPreferences(context).edit()
                .putString(AppPreferences.Companion.getEncodedAuthKey(),base64)
                .apply();

        params.put("Authorization", "Basic " + base64);
        return params;
    }

    /**
     * Renaming happens synchronously here; the network chain is asynchronous, so the method
     * returns before any request completes.
     */
    public void upload(File file, List<FileResponseModel> files) {
        this.existingFiles = files;
        fileName = file.getName();

        // The first clash gets the number 2, the next 3, and so on.
        int counter = 2;

        resolveUniqueName(fileName, counter);

        initiateBatch(file);
    }

    /**
     * Second step, reached only from initiateBatch's success callback, after uploadBatchId has
     * been set.
     */
    private void uploadFileContent(File file){
        // The trailing 0 is the file's index in the batch; createDocument names the same entry
        // with upload file id "0", so the two must change together.
        MultipartRequest uploadFileContentRequest = new MultipartRequest(1,
                Hosts.resolve("https://dms.example/nuxeo/api/v1//api/v1/upload/") + this.getUploadBatchId() +"/" + 0,
                response -> {
                    String resultResponse = new String(response.data);
                    try {
                        // An exception thrown while setting up the third step is turned into the
                        // failure notification.
                        createDocument(file);
                    } catch (Exception e) {
                        showFailureNotification();
                    }
                },
                error -> {
                    showFailureNotification();
                }) {

            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> fileHeaders = buildAuthHeaders();

                String fileType = AppUtils.getMimeType(file);

                fileHeaders.put("X-File-Type", fileType);
                return fileHeaders;
            }

            @Override protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();

                // The part carries the resolved fileName rather than file.getName(), so the server
                // stores the deduplicated name.
                params.put("X-File-Name", new DataPart(fileName, FileUtils.readBytes(file),AppUtils.getMimeType(file)));
                return params;
            }
        };

        // This request goes through the RequestManager singleton on the application context, while
        // the other two steps each build their own Volley queue from context.
        RequestManager.getInstance(context.getApplicationContext()).addToRequestQueue(uploadFileContentRequest);

    }

    /**
     * First step: a POST whose JSON reply must hold a string batchId that the rest of the chain
     * reuses.
     */
    private void initiateBatch(final File file){

        StringRequest stringRequest = new StringRequest(1,Hosts.resolve("https://dms.example/nuxeo/api/v1//api/v1/upload"),
                response -> {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // A missing key throws JSONException and a non-string value fails the
                        // cast; either way, as with any exception from starting the next step, the
                        // catches below show the failure notification.
                        setUploadBatchId((String) jObj.get("batchId"));

                        uploadFileContent(file);

                    }catch (JSONException e) {
                        showFailureNotification();
                    } catch (Exception e) {
                        showFailureNotification();
                    }
                }, error -> showFailureNotification()) {
            @Override public Map<String, String> getHeaders() {

                Map<String, String> params = buildAuthHeaders();

                return params;
            }

        };

        Volley.newRequestQueue(context).add(stringRequest);
    }

    /**
     * Final step: creates a File document whose content refers to entry 0 of the uploaded batch.
     */
    private void createDocument(File file) {

        // Alias lowercased with Locale.ENGLISH, then "/users/" and the upper-cased user id: alias
        // Acme and id ab12 give acme/users/AB12. With no stored alias the path starts with
        // "/users/".
        String path = AppPreferences.Companion.getSharedPreferences(context).getString(AppPreferences.Companion.getCompanyAlias(),"").toLowerCase(Locale.ENGLISH) + "/users/" + SessionData.getAuthentication().getId().toUpperCase();
        StringRequest documentRequest = new StringRequest(1,
                Hosts.resolve("https://dms.example/nuxeo/api/v1//api/v1/path/") + path,
                response -> {

                    // The only place the listeners run, so callers hear of success only once the
                    // document exists.
                    primaryListener.onComplete();
                    secondaryListener.onComplete();
                    showSuccessNotification();
                }, error -> {
                    showFailureNotification();
                }) {

            // Volley calls getBody when it sends the request, so the body uses fileName and
            // uploadBatchId as they are then.
            @Override
            public byte[] getBody() {
                PropertiesModel propertiesModel = new PropertiesModel();
                propertiesModel.setDcTitle(fileName);

                FileContent fileContent = new FileContent();
                fileContent.setUploadBatch(getUploadBatchId());
                fileContent.setUploadFileId("0");

                propertiesModel.setFileContent(fileContent);

                FileUploader.UploadDocument document = new FileUploader.UploadDocument();
                document.setEntityType("document");
                document.setName(fileName);
                document.setType("File");
                document.setProperties(propertiesModel);

                Gson gson = new Gson();
                String bodyJson = gson.toJson(document);

                // String.getBytes uses the platform default charset, which is UTF-8 on Android.
                return bodyJson.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> params = new HashMap<>();
                params.put("X-File-Name", fileName);
                params.put("X-File-Type", AppUtils.getMimeType(file));
                params.put("Content-Type", "application/json");
                // Unlike the earlier steps, the credential is read back from preferences, with an
                // empty default if nothing was saved.
                params.put("Authorization", "Basic " +
                        AppPreferences.Companion.getSharedPreferences(context).getString(AppPreferences.Companion.getEncodedAuthKey(),"")
                );

                return params;
            }
        };

        Volley.newRequestQueue(context).add(documentRequest);

    }

    /**
     * JSON payload for the document request; Gson writes entityType under the key entity-type
     * because of the annotation.
     */
    class UploadDocument {
        @SerializedName("entity-type")
        private String entityType;

        void setEntityType(String type){
            entityType = type;
        }

        void setName(String name){
        }

        void setType(String type){
        }

        void setProperties(PropertiesModel properties){
        }

    }

    private void showSuccessNotification(){
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setContentTitle(context.getString(R.string.app_name));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(context.getString(R.string.upload_success));


        notificationBuilder.setStyle(bigTextStyle);

        // From Android 8.0 a notification must name a channel, so the shared default channel id is
        // registered before use; showFailureNotification registers the same id with its own name
        // text.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String CHANNEL_ID = context.getString(R.string.default_notification_channel_id);
            String CHANNEL_NAME = context.getString(R.string.upload_success);
            String CHANNEL_DESCRIPTION = context.getString(R.string.upload_success);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            notificationChannel.setDescription(CHANNEL_DESCRIPTION);

            NotificationManager notificationManager = Objects.requireNonNull(context.getSystemService(NotificationManager.class));
            notificationManager.createNotificationChannel(notificationChannel);

            notificationBuilder.setChannelId(CHANNEL_ID);

        }

        // Icon and colour follow an Android version saved in preferences, not Build.VERSION; with
        // nothing saved the default O takes the first branch. Saved values from LOLLIPOP up to but
        // not including N get the red colour and white icon, every other value the white colour
        // and red icon.
        if (AppPreferences.Companion.getSharedPreferences(context).getInt(AppPreferences.Companion.getAndroidVersion(),android.os.Build.VERSION_CODES.O) >= android.os.Build.VERSION_CODES.N) {
            notificationBuilder.setColor(ContextCompat.getColor(context, android.R.color.white));
            notificationBuilder.setSmallIcon(R.drawable.ic_notif_red);
        } else if (AppPreferences.Companion.getSharedPreferences(context).getInt(AppPreferences.Companion.getAndroidVersion(),android.os.Build.VERSION_CODES.O) < android.os.Build.VERSION_CODES.N && AppPreferences.Companion.getSharedPreferences(context).getInt(AppPreferences.Companion.getAndroidVersion(),android.os.Build.VERSION_CODES.O) >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.red10));
            notificationBuilder.setSmallIcon(R.drawable.ic_notif_white);
        } else {
            notificationBuilder.setColor(ContextCompat.getColor(context, android.R.color.white));
            notificationBuilder.setSmallIcon(R.drawable.ic_notif_red);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both notification methods use id 0, so each new result replaces the previous
        // notification instead of stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }

    /**
     * finalFileName stays the original name, so every candidate is built from it, and counter++
     * hands the next number to the recursive call, which rescans the whole list. If the list holds
     * the original name and also the name built with 2, the first pass produces the 2 name, the
     * rescan hits it and moves on to 3.
     */
    private void resolveUniqueName(String finalFileName, int counter){
        try {
            if (existingFiles != null) {
                for (int i = 0; i < existingFiles.size(); i++) {
                    if (existingFiles.get(i).getTitle().equals(fileName)) {
                        // Candidate = the original's base after AppUtils.removeExtension and
                        // removeTrailingParenthesis, the counter in parentheses, a dot, then
                        // AppUtils.getSuffixAfterDot of the original.
                        fileName = AppUtils.removeTrailingParenthesis(AppUtils.removeExtension(finalFileName)) + "(" + counter++ + ")." + AppUtils.getSuffixAfterDot(finalFileName);
                        resolveUniqueName(finalFileName, counter);
                    }
                }
            }
        }catch (Exception e){
            // Any exception, such as one from a null title, stops renaming and the upload
            // continues with fileName as last set.
            e.printStackTrace();
        }
    }

    /**
     * Single exit for every error in the chain, laid out like the success notification but with
     * failure text.
     */
    private void showFailureNotification(){
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setContentTitle(context.getString(R.string.app_name));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(context.getString(R.string.upload_fail));


        notificationBuilder.setStyle(bigTextStyle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = context.getString(R.string.default_notification_channel_id);
            String CHANNEL_NAME = context.getString(R.string.fail);
            String CHANNEL_DESCRIPTION = context.getString(R.string.fail);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            notificationChannel.setDescription(CHANNEL_DESCRIPTION);

            NotificationManager notificationManager = Objects.requireNonNull(context.getSystemService(NotificationManager.class));
            notificationManager.createNotificationChannel(notificationChannel);

            notificationBuilder.setChannelId(CHANNEL_ID);

        }

        if (AppPreferences.Companion.getSharedPreferences(context).getInt(AppPreferences.Companion.getAndroidVersion(),Build.VERSION_CODES.O) >= Build.VERSION_CODES.N) {
            notificationBuilder.setColor(ContextCompat.getColor(context, android.R.color.white));
            notificationBuilder.setSmallIcon(R.drawable.ic_notif_red);
        } else if (AppPreferences.Companion.getSharedPreferences(context).getInt(AppPreferences.Companion.getAndroidVersion(),Build.VERSION_CODES.O) < Build.VERSION_CODES.N && AppPreferences.Companion.getSharedPreferences(context).getInt(AppPreferences.Companion.getAndroidVersion(),Build.VERSION_CODES.O) >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.red10));
            notificationBuilder.setSmallIcon(R.drawable.ic_notif_white);
        } else {
            notificationBuilder.setColor(ContextCompat.getColor(context, android.R.color.white));
            notificationBuilder.setSmallIcon(R.drawable.ic_notif_red);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
