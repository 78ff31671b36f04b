/*
 * Holds a country's name, its calling codes as a list of strings, and a flag string. Getters
 * return the stored references directly, and the class has no equals, hashCode or toString of its
 * own.
 */
package com.landario.workplace.model.kotlin;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Name, calling codes and flag must be non-null; the constructor and every setter reject null
 * through Intrinsics.checkParameterIsNotNull before assigning.
 */
public final class CountryCode {
    private String name;
    /**
     * Only the list reference is checked for null, so the list may still be empty or hold null
     * entries; it is stored without copying and stays shared with the caller.
     */
    private List<String> callingCodes;
    private String flag;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        // The "<set-?>" text is the parameter label that appears in the error raised for a null
        // argument.
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    public final List<String> getCallingCodes() {
        return this.callingCodes;
    }

    public final void setCallingCodes(List<String> callingCodes) {
        Intrinsics.checkParameterIsNotNull(callingCodes, "<set-?>");
        this.callingCodes = callingCodes;
    }

    public final String getFlag() {
        return this.flag;
    }

    public final void setFlag(String flag) {
        Intrinsics.checkParameterIsNotNull(flag, "<set-?>");
        this.flag = flag;
    }

    public CountryCode(String name, List<String> callingCodes, String flag) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(callingCodes, "callingCodes");
        Intrinsics.checkParameterIsNotNull(flag, "flag");
        // Fields are assigned only after all three checks pass.
        this.name = name;
        this.callingCodes = callingCodes;
        this.flag = flag;
    }
}
