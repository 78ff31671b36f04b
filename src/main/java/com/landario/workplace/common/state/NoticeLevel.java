/*
 * Gives each notice level an id, with Information at 0 even though Error is declared first, so
 * ordinal() and getId differ; a SparseArray maps ids back to constants.
 */
package com.landario.workplace.common.state;

import android.util.SparseArray;

public enum NoticeLevel {

    Error(1),
    Information(0),
    Success(2);

    private final static SparseArray<NoticeLevel> BY_ID = new SparseArray<>();

    static {
        NoticeLevel[] values = NoticeLevel.values();
        for(NoticeLevel value: values) {
            BY_ID.put(value.id, value);
        }
    }

    private final int id;

    NoticeLevel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
