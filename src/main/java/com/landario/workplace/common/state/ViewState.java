/*
 * Lists seven named view states with no data or behavior attached.
 */
package com.landario.workplace.common.state;

public enum ViewState {

    CONTENT,
    LOADING,

    EMPTY,
    ERROR,

    CONTENT_EMPTY,

    LOADING_MORE,

    NULL
}
