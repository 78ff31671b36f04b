/*
 * Names the eleven toolbar modes; the constants carry no data or behaviour.
 */
package com.landario.workplace.view.main;

public enum ToolbarMode {
    MAIN, SEARCH, FINISH_BUTTON, SHARE_BUTTON, PROFILE_TITLE, OTHER_TITLE, TITLE_WITH_POST_BUTTON, MESSAGING, SHOW_SEARCH, CHAT, EVENTDETAIL
}
