/*
 * Numbers group membership states from -2 to 2, with negative ids for Error and Left, and indexes
 * them in a SparseArray built once at load; its int keys store the negative ids like any other.
 */
package com.landario.workplace.common.state;

import android.util.SparseArray;

public enum MembershipState {
    Error(-2),
    Left(-1),
    WaitingForConfirmation(0),
    Joined(1),
    WaitingForAdmin(2);

    private final static SparseArray<MembershipState> BY_ID = new SparseArray<>();

    static {
        MembershipState[] values = MembershipState.values();
        for(MembershipState value: values) {
            BY_ID.put(value.id, value);
        }
    }
    private final int id;

    MembershipState(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
