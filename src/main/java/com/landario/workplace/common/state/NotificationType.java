/*
 * Numbers notification kinds with ids 0 through 22 in declaration order plus NewMessage at 30, and
 * builds a SparseArray from id to constant once when the enum loads so fromId can map an id back
 * to a kind.
 */
package com.landario.workplace.common.state;

import android.util.SparseArray;

public enum NotificationType {

    Homepage(0),
    MyCalendar(1),
    InternalCommunicationMessage(2),
    GroupJoinRequest(3),
    MentionInPost(4),
    RequestAcceptedByAdmin(5),
    NewLikeForPost(6),
    NewPostToGroup(7),
    NewComment(8),
    TaskAssign(9),
    PollCreate(10),
    EventCreate(11),
    EventInvitation(12),
    NewBlog(13),
    NewWiki(14),
    NewDictEntry(15),
    NewProfilePost(16),
    Follow(17),
    GroupInvitation(18),
    NewLikeForComment(19),
    MentionInComment(20),
    NewPostToEvent(21),
    EndorseMent(22),
    NewMessage(30);

    private final static SparseArray<NotificationType> BY_ID = new SparseArray<>();

    static {
        NotificationType[] values = NotificationType.values();
        for(NotificationType value : values) {
            BY_ID.put(value.id, value);
        }
    }

    private final Integer id;

    NotificationType(int id) {
        this.id = id;
    }

    /**
     * Ids 23 to 29, and any other id without a constant, return null.
     */
    public static NotificationType fromId(int id) {
        return BY_ID.get(id);
    }

    public Integer getId() {
        return id;
    }
}
