/*
 * Gives Title the id 0 and Item the id 1, returned boxed by getId, and indexes both in a
 * SparseArray filled once at load.
 */
package com.landario.workplace.common.state;

import android.util.SparseArray;

public enum ViewType {
    Title(0),
    Item(1);

    private static final SparseArray<ViewType> BY_ID = new SparseArray<>();

    static {
        ViewType[] all = ViewType.values();
        for(ViewType viewType : all) {
            BY_ID.put(viewType.id, viewType);
        }
    }

    private final Integer id;

    ViewType(int id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
