/*
 * Lets a listener receive each search keyword as a string.
 */
package com.landario.workplace.view.search;

public interface SearchTextListener {
    public void onSearchText(String keyword);
}
