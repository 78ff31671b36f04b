/*
 * Carries the outcome of a video upload: a success flag and message, plus strings for the video,
 * its picture, path, url and thumbnail. Each value is stored and returned unchanged by its own
 * accessor pair.
 */
package com.landario.workplace.model.response.VideoUpload;

public class UploadResponseModel {

    private String videoPicture;
    private String videoURL;
    private String message;
    private Boolean success;
    private String videoPath;
    private String url;
    private String thumbUrl;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    public String getVideoPicture() {
        return videoPicture;
    }

    public void setVideoPicture(String videoPicture) {
        this.videoPicture = videoPicture;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Null when never set, which callers must tell apart from false before unboxing.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Writes only the url field; videoPath is a separate field set solely by setVideoPath.
     */
    public void setUrl(String videoPath) {
        this.url = videoPath;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    /**
     * Writes thumbUrl, which is independent of videoPicture.
     */
    public void setThumbUrl(String picture) {
        this.thumbUrl = picture;
    }
}
