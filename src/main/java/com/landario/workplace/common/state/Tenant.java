/*
 * Pairs each tenant constant with a lowercase string returned by getValue; nothing here maps a
 * string back to a constant.
 */
package com.landario.workplace.common.state;

public enum Tenant {

    Basbug("basbug"),
    Nevoto("nevoto"),
    BasbugGrooup("basbuggroup"),
    NevSigorta("nevsigorta"),
    Otelye("otolye");

    private final String value;
    Tenant(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
