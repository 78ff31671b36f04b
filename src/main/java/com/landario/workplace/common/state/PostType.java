/*
 * Numbers post kinds 0 to 3 in declaration order, read through getId.
 */
package com.landario.workplace.common.state;

public enum PostType {

    NORMAL(0),
    QUESTION(1),
    SURVEY(2),
    FEEDBACK(3);

    private final int id;
    PostType(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
