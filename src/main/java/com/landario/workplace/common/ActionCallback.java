package com.landario.workplace.common;

/**
 * A screen that searches suggestions for the word being typed in a post or comment.
 */
public interface ActionCallback {
    /**
     * searchString is the partial word typed after the trigger character.
     */
    void setHint(String searchString);
}
