/*
 * Gives Free the id 0 and AdminCheck the id 1, exposed through getId, and fills a SparseArray from
 * id to constant once when the enum loads.
 */
package com.landario.workplace.common.state;

import android.util.SparseArray;

public enum GroupJoinType {

    Free(0),
    AdminCheck(1);

    private final static SparseArray<GroupJoinType> BY_ID = new SparseArray<>();

    static {
        GroupJoinType[] values = GroupJoinType.values();
        for(GroupJoinType value : values) {
            BY_ID.put(value.id, value);
        }
    }

    private final int id;

    GroupJoinType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
