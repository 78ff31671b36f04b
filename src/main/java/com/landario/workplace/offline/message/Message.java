/*
 * Holds one chat message both as a Room table row and as an Android Parcelable. The persistence
 * layer builds rows through the nine-argument constructor, because the no-argument one is marked
 * @Ignore. The Parcel constructor and writeToParcel must read and write the same fields in the
 * same order. getRooms derives a Room summary from the message's own fields for room listings.
 */
package com.landario.workplace.offline.message;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

import java.util.Date;

public class Message implements Parcelable {

    private String messageId;
    /**
     * Stored under the column name room_id, which every room query in MessageDaoImpl filters on;
     * the Java name stays room.
     */
    @ColumnInfo(name = "room_id")
    private String room;
    private String message;
    private String userToConnect;
    private String userFullName;
    private String senderId;
    private String senderPhotoUrl;
    private Date creationTimestamp;
    /**
     * Defaults to unread. The DAO stores it as 0 or 1 and treats any non-zero value as true.
     */
    private boolean read = false;

    /**
     * Excluded from persistence, so Room builds instances through the nine-argument constructor
     * instead.
     */
    @Ignore
    public Message() {

    }

    public Date getCreationTimestamp() {
        return creationTimestamp;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getRoom() {
        return room;
    }

    /**
     * Builds a fresh Room on each call. The room id, sender name, message text and sender photo
     * become the room's id, name, last message and photo. The current time becomes lastUpdate and
     * the unread count is 1. Because Room.equals compares lastUpdate, two calls a millisecond
     * apart give unequal rooms.
     */
    public @Ignore Room getRooms() {
        return new Room(room, userFullName, message, senderPhotoUrl, userToConnect, new Date(), 1);
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderPhotoUrl() {
        return senderPhotoUrl;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public String getUserToConnect() {
        return userToConnect;
    }

    public boolean isRead() {
        return read;
    }

    public void setCreationTimestamp(Date creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderPhotoUrl(String senderPhotoUrl) {
        this.senderPhotoUrl = senderPhotoUrl;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public void setUserToConnect(String userToConnect) {
        this.userToConnect = userToConnect;
    }

    @Override
    @Ignore
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is a contract with the Parcel constructor: seven strings, then the
     * timestamp as a long, then read as a single byte.
     */
    @Override
    @Ignore
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageId);
        dest.writeString(this.room);
        dest.writeString(this.message);
        dest.writeString(this.userToConnect);
        dest.writeString(this.userFullName);
        dest.writeString(this.senderId);
        dest.writeString(this.senderPhotoUrl);
        // A null timestamp is written as -1, which the reader turns back into null, so -1 is
        // reserved as that marker.
        dest.writeLong(this.creationTimestamp != null ? this.creationTimestamp.getTime() : -1);
        dest.writeByte((byte) (this.read ? 1 : 0));
    }

    public Message(String messageId, String room, String message, String userToConnect, String userFullName, String senderId, String senderPhotoUrl, Date creationTimestamp, boolean read) {
        this.messageId = messageId;
        this.room = room;
        this.message = message;
        this.userToConnect = userToConnect;
        this.userFullName = userFullName;
        this.senderId = senderId;
        this.senderPhotoUrl = senderPhotoUrl;
        this.creationTimestamp = creationTimestamp;
        this.read = read;
    }

    @Ignore
    protected Message(Parcel in) {
        this.messageId = in.readString();
        this.room = in.readString();
        this.message = in.readString();
        this.userToConnect = in.readString();
        this.userFullName = in.readString();
        this.senderId = in.readString();
        this.senderPhotoUrl = in.readString();
        long tmpCreationTimestamp = in.readLong();
        this.creationTimestamp = tmpCreationTimestamp == -1 ? null : new Date(tmpCreationTimestamp);
        this.read = in.readByte() != 0;
    }

    /**
     * Parcelable creator; createFromParcel delegates to the Parcel constructor, which consumes
     * fields in writeToParcel's order.
     */
    public static final @Ignore Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
