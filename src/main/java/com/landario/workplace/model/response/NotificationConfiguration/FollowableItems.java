/*
 * Maps each followable item kind to a fixed integer code, 1 through 3, returned by getValue.
 */
package com.landario.workplace.model.response.NotificationConfiguration;

public enum FollowableItems {

    CommunityGroup(1),
    CommunityUser(2),
    CommunityEvent(3),
    ;

    private final int value;

    private FollowableItems(final int newValue) {
        value = newValue;
    }

    public int getValue() { return value; }

}
