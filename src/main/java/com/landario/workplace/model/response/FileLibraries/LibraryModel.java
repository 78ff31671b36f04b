/*
 * Parcelable description of one library: id, name, owner, encryption flag, permission text,
 * modification time, description, and a size kept as a String. The boxed encrypted and mtime
 * fields go through writeValue and readValue so that null is preserved; the other fields use the
 * string calls. Reading must follow the write order id, name, owner, encrypted, permission, mtime,
 * desc, size, or values shift into the wrong fields.
 */
package com.landario.workplace.model.response.FileLibraries;

import android.os.Parcel;
import android.os.Parcelable;

public class LibraryModel implements Parcelable {
    private String id;
    private String name;
    private String owner;
    /**
     * getEncrypted returns a Boolean, and unboxing a null into boolean throws
     * NullPointerException.
     */
    private Boolean encrypted;
    private String permission;
    private Long mtime;
    private String desc;
    /**
     * A String, unlike LibraryItemModel's int size, so no numeric parsing or range applies here.
     */
    private String size;

    public String getDesc() {
        return desc;
    }

    public Boolean getEncrypted() {
        return encrypted;
    }

    public String getId() {
        return id;
    }

    public Long getMtime() {
        return mtime;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public String getPermission() {
        return permission;
    }

    public String getSize() {
        return size;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEncrypted(Boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMtime(Long mtime) {
        this.mtime = mtime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public LibraryModel() {
    }

    private LibraryModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        owner = in.readString();
        // The cast matches the Boolean that writeToParcel wrote at this same position. Moving
        // either side breaks it.
        encrypted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        permission = in.readString();
        mtime = (Long) in.readValue(Long.class.getClassLoader());
        desc = in.readString();
        size = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(owner);
        dest.writeValue(encrypted);
        dest.writeString(permission);
        dest.writeValue(mtime);
        dest.writeString(desc);
        dest.writeString(size);
    }

    /**
     * LibraryTokenModel uses this to rebuild its list entries.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<LibraryModel> CREATOR = new Parcelable.Creator<LibraryModel>() {
        @Override
        public LibraryModel createFromParcel(Parcel in) {
            return new LibraryModel(in);
        }

        @Override
        public LibraryModel[] newArray(int size) {
            return new LibraryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
