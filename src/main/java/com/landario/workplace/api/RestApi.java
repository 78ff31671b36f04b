package com.landario.workplace.api;

import com.landario.workplace.model.response.Messaging.RoomResponseModel;
import com.landario.workplace.model.response.VideoUpload.UploadResponseModel;

import app.api.Endpoint;
import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.MultipartBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The calls that go through Retrofit: the chat rooms and the photo upload of the post composer.
 * Their replies are parsed whole. RestApi.instance holds the client and the shared Gson.
 */
public interface RestApi {

    /**
     * Interface fields are static and final, so every caller shares this one provider.
     */
    RestApiProvider instance = new RestApiProvider();

    static RestApi instance() {
        return instance.get();
    }

    /**
     * Emits the parsed room list; errors come through the observable's error path.
     */
    @GET(Endpoint.ROOM_LIST)
    Observable<RoomResponseModel> getRoomList();

    @Multipart
    @POST(Endpoint.UPLOAD_FILE)
    Single<UploadResponseModel> uploadFile(@Part MultipartBody.Part file);
}
