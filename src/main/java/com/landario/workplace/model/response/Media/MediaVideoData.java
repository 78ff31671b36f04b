/*
 * Describes a video by path, resolution, rotation, size and a trim flag, and moves it between
 * Android components as a Parcelable. writeToParcel writes height, width, rotation, size, the trim
 * flag and then the path. The protected Parcel constructor, reached through CREATOR, reads them
 * back in exactly that order. This order differs from the field declarations, so any new field
 * must be added at the same position on both sides.
 */
package com.landario.workplace.model.response.Media;

import android.os.Parcel;
import android.os.Parcelable;

import com.landario.workplace.common.util.AppUtils;

public class MediaVideoData implements Parcelable {

    private boolean isTrim;
    private String videoPath;
    /**
     * Height, width and rotation are Strings rather than numbers, so callers must parse them
     * before computing with them.
     */
    private String videoResolutionHeight;
    private String videoResolutionWidth;
    private String rotation;
    /**
     * Primitive long, so it reads 0 until setVideoSize is called.
     */
    private long videoSize;

    public MediaVideoData() {
    }

    public String getRotation() {
        return rotation;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoResolutionHeight() {
        return videoResolutionHeight;
    }

    public String getVideoResolutionWidth() {
        return videoResolutionWidth;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public boolean isTrim() {
        return isTrim;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public void setTrim(boolean trim) {
        isTrim = trim;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoResolutionHeight(String videoResolutionHeight) {
        this.videoResolutionHeight = videoResolutionHeight;
    }

    public void setVideoResolutionWidth(String videoResolutionWidth) {
        this.videoResolutionWidth = videoResolutionWidth;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoResolutionHeight);
        dest.writeString(this.videoResolutionWidth);
        dest.writeString(this.rotation);
        dest.writeLong(this.videoSize);
        // The boolean is written as one byte whose values come from AppUtils.byteTrue and
        // AppUtils.byteFalse.
        dest.writeByte(this.isTrim ? AppUtils.byteTrue : AppUtils.byteFalse);
        dest.writeString(this.videoPath);
    }

    /**
     * Protected rather than private, so a subclass can reuse this unparceling. CREATOR calls it
     * for each incoming Parcel.
     */
    protected MediaVideoData(Parcel in) {
        this.videoResolutionHeight = in.readString();
        this.videoResolutionWidth = in.readString();
        this.rotation = in.readString();
        this.videoSize = in.readLong();
        // Any nonzero byte reads back as true. This is the counterpart of the writeByte call in
        // writeToParcel.
        this.isTrim = in.readByte() != 0;
        this.videoPath = in.readString();
    }

    public static final Parcelable.Creator<MediaVideoData> CREATOR = new Parcelable.Creator<MediaVideoData>() {
        @Override
        public MediaVideoData createFromParcel(Parcel source) {
            return new MediaVideoData(source);
        }

        @Override
        public MediaVideoData[] newArray(int size) {
            return new MediaVideoData[size];
        }
    };
}
