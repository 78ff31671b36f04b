/*
 * Numbers the user list kinds 0 to 2 in declaration order and keeps a SparseArray from id to
 * constant, filled once when the enum loads.
 */
package com.landario.workplace.common.state;

import android.util.SparseArray;

public enum UserListType {

    GroupMembers(0),
    LikedUsers(1),
    EndorseUsers(2);

    private final static SparseArray<UserListType> BY_ID = new SparseArray<>();

    static {
        UserListType[] values = UserListType.values();
        for(UserListType value: values) {
            BY_ID.put(value.id, value);
        }
    }

    private final Integer id;
    UserListType(int id) {
        this.id = id;
    }
}
