/*
 * Pairs each brand constant with a lowercase string, read through getValue; nothing here parses a
 * string back into a constant.
 */
package com.landario.workplace.common.state;

public enum Brand {

    Fenerbahce("fenerbahce"),
    Fenerium("fenerium"),
    Fb("fb"),
    FenerCell("fenercell");

    private final String value;
    Brand(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
