/*
 * Numbers the three group list kinds 0 to 2 in declaration order and indexes them by id in a
 * SparseArray built once when the enum loads.
 */
package com.landario.workplace.common.state;

import android.util.SparseArray;

public enum GroupListType {

    MyGroups(0),
    AllGroups(1),
    SuggestedGroups(2);

    private final static SparseArray<GroupListType> BY_ID = new SparseArray<>();

    static {
        GroupListType[] values = GroupListType.values();
        for(GroupListType value : values) {
            BY_ID.put(value.id, value);
        }
    }

    private final int id;

    GroupListType(int id) {
        this.id = id;
    }
}
