/*
 * Gives the group categories the ids 0, 1 and 2 in declaration order and indexes every constant by
 * id in a SparseArray built once when the enum loads.
 */
package com.landario.workplace.common.state;

import android.util.SparseArray;

public enum GroupCategory {
    Social(0),
    Corporate(1),
    Event(2);

    private final static SparseArray<GroupCategory> BY_ID = new SparseArray<>();

    static {
        GroupCategory[] values = GroupCategory.values();
        for(GroupCategory value : values) {
            BY_ID.put(value.id, value);
        }
    }

    private final int id;


    GroupCategory(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
