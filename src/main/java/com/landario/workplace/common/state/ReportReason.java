/*
 * Numbers the report reasons Spam 1 and Insuitable 2, returned boxed by getId.
 */
package com.landario.workplace.common.state;

public enum ReportReason {
    Spam(1),
    Insuitable(2);

    private final Integer id;

    ReportReason(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
