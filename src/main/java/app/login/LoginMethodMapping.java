package app.login;

import com.landario.workplace.common.login.LoginType;

// Case index of each login type in a switch over LoginType, indexed by ordinal.
public final class LoginMethodMapping {
    /**
     * Sized from LoginType.values(), so any login type not assigned below keeps the default 0,
     * which no case label uses.
     */
    public static final int[] LOGIN_TYPE_SWITCH_MAP = new int[LoginType.values().length];

    static {
        // Case numbers start at 1 so that 0 can mean an unmapped type.
        LOGIN_TYPE_SWITCH_MAP[LoginType.NotLoggedIn.ordinal()] = 1;
        LOGIN_TYPE_SWITCH_MAP[LoginType.Exchange.ordinal()] = 2;
        LOGIN_TYPE_SWITCH_MAP[LoginType.SSO.ordinal()] = 3;
        LOGIN_TYPE_SWITCH_MAP[LoginType.OTP.ordinal()] = 4;
        LOGIN_TYPE_SWITCH_MAP[LoginType.SMS.ordinal()] = 5;
    }
}
