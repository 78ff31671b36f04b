/*
 * Gives each environment constant an int id, read with getId, and builds a SparseArray from id to
 * constant once when the enum loads.
 */
package com.landario.workplace.common.state;

import android.util.SparseArray;

public enum Environment2 {

   KocHolding(1),
   Prod(2);

   private static final SparseArray<Environment2> BY_ID = new SparseArray<>();

    static {
        Environment2[] values = Environment2.values();
        for(Environment2 value: values) {
            BY_ID.put(value.id, value);
        }
    }

    private final int id;
    Environment2(int id) {
        this.id = id;
    }


    public int getId() {
        return id;
    }
}
