/*
 * Maps content kinds to ids 0 through 10 in declaration order, with a SparseArray built once in
 * the static block so fromId can turn a stored id back into a constant.
 */
package com.landario.workplace.common.state;

import android.util.SparseArray;

public enum ContentType {
    All(0),
    User(1),
    Group(2),
    Event(3),
    Post(4),
    Blog(5),
    InternalCommunicationMessage(6),
    File(7),
    Hashtag(8),
    Skill(9),
    Interest(10);

    private final static SparseArray<ContentType> BY_ID = new SparseArray<>();

    static {
        ContentType[] values = ContentType.values();
        for(ContentType value : values) {
            BY_ID.put(value.id, value);
        }
    }

    private final Integer id;

    ContentType(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * An id outside 0 to 10 yields null.
     */
    public static ContentType fromId(int id) {
        return BY_ID.get(id);
    }
}
