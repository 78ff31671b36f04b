/*
 * Numbers the login methods 0 to 5, NotLoggedIn being 0, and indexes them in a SparseArray filled
 * once when the enum loads so fromId can restore a stored id.
 */
package com.landario.workplace.common.state;

import android.util.SparseArray;

public enum LoginMethod {
    NotLoggedIn(0),
    Exchange(1),
    SSO(2),
    OTP(3),
    SMS(4),
    FB(5);
    private static final SparseArray<LoginMethod> BY_ID = new SparseArray<>();

    static {
        LoginMethod[] all = LoginMethod.values();
        for(LoginMethod loginMethod : all) {
            BY_ID.put(loginMethod.id, loginMethod);
        }
    }

    private int id;

    LoginMethod(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * An id with no constant returns null rather than NotLoggedIn.
     */
    public static LoginMethod fromId(int id) {
        return BY_ID.get(id);
    }
}
