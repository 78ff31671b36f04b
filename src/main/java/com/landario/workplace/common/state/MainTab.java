/*
 * Numbers the five bottom navigation tabs 0 to 4; these ids serve as item positions in
 * KsBottomNavigationView, and fromId turns a position back into a tab through a SparseArray filled
 * once at load.
 */
package com.landario.workplace.common.state;

import android.util.SparseArray;

public enum MainTab {

    NewsFeed(0),
    Groups(1),
    Applications(2),
    Notifications(3),
    Menu(4);

    private final static SparseArray<MainTab> BY_ID = new SparseArray<>();

    static {
        MainTab[] values = MainTab.values();
        for (MainTab value : values) {
            BY_ID.put(value.id, value);
        }
    }

    private final int id;
    MainTab(int id) {
        this.id = id;
    }

    public static MainTab fromId(int id) {
        return BY_ID.get(id);
    }

    public int getId() {
        return id;
    }
}
