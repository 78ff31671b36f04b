/*
 * Maps attachment kinds to fixed integer ids and back, using a SparseArray filled once in the
 * static block from every constant.
 */
package com.landario.workplace.common.state;

import android.util.SparseArray;

public enum AttachmentType {

    YouTubeVideo(11),
    Location(12),
    Video(13),
    LinkPreview(17),
    Photo(15),
    Feedback(18);

    private final static SparseArray<AttachmentType> BY_ID = new SparseArray<>();

    static {
        AttachmentType[] values = AttachmentType.values();
        for(AttachmentType value : values) {
            BY_ID.put(value.id, value);
        }
    }

    private final int id;

    AttachmentType(int id) {
        this.id = id;
    }

    /**
     * Returns null for an id with no constant, such as 14, because the ids are not contiguous.
     */
    public static AttachmentType fromId(int id) {
        return BY_ID.get(id);
    }

    public int getId() {
        return id;
    }
}
