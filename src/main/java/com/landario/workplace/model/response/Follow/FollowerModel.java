package com.landario.workplace.model.response.Follow;

/**
 * One follow, with the follower and the followee.
 */
public class FollowerModel {
    /**
     * Null when the reply has no values object, so check it before reading.
     */
    private Values values;

    public Values getValues() {
        return values;
    }
}
