package app.login;

import com.landario.workplace.common.state.LoginMethod;

// Case index of each login type in a switch over LoginMethod, indexed by ordinal.
public final class LoginMethodMapping {
    /**
     * Sized from LoginMethod.values(), so any login type not assigned below keeps the default 0,
     * which no case label uses.
     */
    public static final int[] LOGIN_TYPE_SWITCH_MAP = new int[LoginMethod.values().length];

    static {
        // Case numbers start at 1 so that 0 can mean an unmapped type.
        LOGIN_TYPE_SWITCH_MAP[LoginMethod.NotLoggedIn.ordinal()] = 1;
        LOGIN_TYPE_SWITCH_MAP[LoginMethod.Exchange.ordinal()] = 2;
        LOGIN_TYPE_SWITCH_MAP[LoginMethod.SSO.ordinal()] = 3;
        LOGIN_TYPE_SWITCH_MAP[LoginMethod.OTP.ordinal()] = 4;
        LOGIN_TYPE_SWITCH_MAP[LoginMethod.SMS.ordinal()] = 5;
    }
}
