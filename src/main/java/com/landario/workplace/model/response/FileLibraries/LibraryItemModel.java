/*
 * Parcelable entry of a library listing: ids, a name, a path, the containing directory, a size, an
 * int kind code and a nullable modification time. Parcel order is id, libraryId, type, name, size,
 * path, directory, mtime, and the private constructor and writeToParcel must keep that order
 * identical. The nested Type enum pairs FILE with 0 and DIRECTORY with 1. The type field itself
 * stays a raw int, and nothing here limits it to those values.
 */
package com.landario.workplace.model.response.FileLibraries;

import android.os.Parcel;
import android.os.Parcelable;

public class LibraryItemModel implements Parcelable{
    private String id;
    private String libraryId;
    private int type;
    private String name;
    /**
     * A plain int, so it cannot hold a value above 2147483647. LibraryModel keeps its size as a
     * String instead.
     */
    private int size;
    private String path;
    private String directory;
    /**
     * Exposed as getTime and setTime rather than getMtime. It is written with writeValue so that
     * null survives parceling.
     */
    private Long mtime;

    public String getDirectory() {
        return directory;
    }

    public String getId() {
        return id;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getSize() {
        return size;
    }

    public Long getTime() {
        return mtime;
    }

    public int getType() {
        return type;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTime(Long mtime) {
        this.mtime = mtime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LibraryItemModel() {
    }

    private LibraryItemModel(Parcel in) {
        id = in.readString();
        libraryId = in.readString();
        type = in.readInt();
        name = in.readString();
        size = in.readInt();
        path = in.readString();
        directory = in.readString();
        mtime = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(libraryId);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeInt(size);
        dest.writeString(path);
        dest.writeString(directory);
        dest.writeValue(mtime);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<LibraryItemModel> CREATOR = new Parcelable.Creator<LibraryItemModel>() {
        @Override
        public LibraryItemModel createFromParcel(Parcel in) {
            return new LibraryItemModel(in);
        }

        @Override
        public LibraryItemModel[] newArray(int size) {
            return new LibraryItemModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public enum Type {
        DIRECTORY(1), FILE(0);

        private final int id;

        Type(int id) {
            this.id = id;
        }

        /**
         * Returns the int bound at construction, for example 1 for DIRECTORY and 0 for FILE.
         */
        public int getValue() {
            return id;
        }
    }

}
