/*
 * Numbers search filters 0 to 7 in declaration order, and fromId maps an id back through a
 * SparseArray built once at load. These ids differ from ContentType's for the same names, so
 * Hashtag is 3 here but 8 there.
 */
package com.landario.workplace.common.state;

import android.util.SparseArray;

public enum SearchFilter {

    All(0),
    User(1),
    Group(2),
    Hashtag(3),
    Post(4),
    File(5),
    Skill(6),
    Interest(7);

    private final static SparseArray<SearchFilter> BY_ID = new SparseArray<>();

    static {
        SearchFilter[] values = values();
        for(SearchFilter value : values) {
            BY_ID.put(value.id, value);
        }
    }

    private final Integer id;
    SearchFilter(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public static SearchFilter fromId(int id) {
        return BY_ID.get(id);
    }
}
