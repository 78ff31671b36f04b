/*
 * Enumerates numeric error codes and indexes each constant by its code in a static sparse array,
 * so a received number maps back to its constant.
 */
package com.landario.workplace.common.base;

import android.util.SparseArray;

public enum ErrorCode {
    AliasService(10000),
    Authentication(10001),
    SsoAuth(10002),
    AuthenticationWrongUsernamePassword(10003),
    NotAutenticatedDeeplink(10004),
    OTPLogin(10005),
    FinalizeConfirmation(10009),
    CommunityGroupJoin(100010),
    ListEvents(100011),
    listExchange(10006),
    CannotGetFilesFromNuxeo(10007),
    NotAllowedUserForGroupDocuments(10008),

    InternetConnectionError(99999),
    GSuite(100013),
    GSuiteInvalid(100014),
    MSInvalid(100015)

    ;

    // Lookup of the enum constants by their numeric code
    public final static SparseArray<ErrorCode> codeMap = new SparseArray<>();
    static {
        // This runs after all constants exist. A repeated code would make the later constant
        // replace the earlier one in the map.
        for (ErrorCode errorCode : ErrorCode.values()) {
            codeMap.put(errorCode.code, errorCode);
        }
    }

    private final int code;

    ErrorCode(final int code) {
        this.code = code;
    }
}
