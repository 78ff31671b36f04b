package com.landario.workplace.model.kotlin;

import java.util.List;

import kotlin.w.c.k_2;

/**
 * Name, calling codes and flag must be non-null; the constructor and every setter reject null
 * through k_2.c before assigning.
 */
public final class CountryCode {
    private String name;
    private List<String> callingCodes;
    private String flag;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        // The null check runs before assignment, so a rejected value leaves the old name in place.
        k_2.c(name, "<set-?>");
        this.name = name;
    }

    public final List<String> getCallingCodes() {
        return this.callingCodes;
    }

    /**
     * Only the reference is checked; the list may be empty or hold null entries.
     */
    public final void setCallingCodes(List<String> callingCodes) {
        k_2.c(callingCodes, "<set-?>");
        this.callingCodes = callingCodes;
    }

    public final String getFlag() {
        return this.flag;
    }

    public final void setFlag(String flag) {
        k_2.c(flag, "<set-?>");
        this.flag = flag;
    }

    public CountryCode(String name, List<String> callingCodes, String flag) {
        k_2.c(name, "name");
        k_2.c(callingCodes, "callingCodes");
        k_2.c(flag, "flag");
        this.name = name;
        this.callingCodes = callingCodes;
        this.flag = flag;
    }
}
