/*
 * Lists the kinds of group flow: creating, updating or inviting.
 */
package com.landario.workplace.view.group.steps;

public enum GroupFlowType {
    CREATE,
    UPDATE,
    INVITE
}
