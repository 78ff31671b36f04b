/*
 * Holds one chat room summary for listings: id, display name, photo, counterpart, last message,
 * unread count and last update time. It feeds ProfilePhotoGenerator by splitting roomName into
 * first and last words and passing photoUrl through. It crosses process boundaries as a Parcelable
 * whose writer and reader share one field order.
 */
package com.landario.workplace.offline.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.landario.workplace.model.kotlin.ProfilePhotoGenerator;

import java.util.Date;
import java.util.Objects;

public class Room implements ProfilePhotoGenerator, Parcelable {

    private String roomId;
    private String roomName;
    private String photoUrl;
    private String userToConnect;
    private String lastMessage;
    private int unReadCount = 0;
    private Date lastUpdate;

    /**
     * Arguments come in a different order from the fields, with lastMessage before photoUrl.
     * Callers such as Message.getRooms must follow this signature, not the field layout.
     */
    public Room(String roomId, String roomName, String lastMessage, String photoUrl, String userToConnect, Date lastUpdate, int unReadCount) {
        this.roomName = roomName;
        this.photoUrl = photoUrl;
        this.roomId = roomId;
        this.userToConnect = userToConnect;
        this.lastMessage = lastMessage;
        this.lastUpdate = lastUpdate;
        this.unReadCount = unReadCount;
    }

    /**
     * Identity is roomId plus lastUpdate only; name, message, photo and unread count are ignored.
     * The same room stamped at a different time therefore counts as a different element.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Room)) {
            return false;
        } else {
            Room room = (Room) o;
            return this.roomId.equals(room.roomId) && this.lastUpdate.equals(room.lastUpdate);
        }
    }

    public String getLastMessage() {
        return this.lastMessage;
    }

    public Date getLastUpdate() {
        return this.lastUpdate;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public String getUserToConnect() {
        return this.userToConnect;
    }

    /**
     * Hashes the same two fields that equals compares, keeping hash-based collections consistent
     * with equality.
     */
    public int hashCode() {
        return Objects.hash(roomId, lastUpdate);
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUserToConnect(String userToConnect) {
        this.userToConnect = userToConnect;
    }

    /**
     * Takes the first space-separated word: roomName "Blue Team Chat" yields "Blue". A name made
     * only of spaces splits to an empty array and yields "?".
     */
    @Override
    public String userName() {
        String[] names = this.getRoomName().split(" ");
        return names.length > 0 ? names[0] : "?";
    }

    @Override
    public String userPhoto() {
        return this.getPhotoUrl();
    }

    /**
     * Takes the last word, so "Blue Team Chat" yields "Chat". A one-word name returns that same
     * word for both userName and userSurname.
     */
    @Override
    public String userSurname() {
        String[] names = this.getRoomName().split(" ");
        return names.length > 0 ? names[names.length - 1] : "?";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor must read these fields in this exact order. A null lastUpdate goes
     * out as -1 and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomId);
        dest.writeString(this.roomName);
        dest.writeString(this.photoUrl);
        dest.writeString(this.userToConnect);
        dest.writeString(this.lastMessage);
        dest.writeInt(this.unReadCount);
        dest.writeLong(this.lastUpdate != null ? this.lastUpdate.getTime() : -1);
    }

    protected Room(Parcel in) {
        this.roomId = in.readString();
        this.roomName = in.readString();
        this.photoUrl = in.readString();
        this.userToConnect = in.readString();
        this.lastMessage = in.readString();
        this.unReadCount = in.readInt();
        long tmpLastUpdate = in.readLong();
        this.lastUpdate = tmpLastUpdate == -1 ? null : new Date(tmpLastUpdate);
    }

    public static final Creator<Room> CREATOR = new Creator<Room>() {
        @Override
        public Room createFromParcel(Parcel source) {
            return new Room(source);
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };
}
