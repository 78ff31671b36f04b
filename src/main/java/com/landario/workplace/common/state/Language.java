/*
 * Pairs each language with a numeric id and a two-letter code, NoLang taking 0 and "no"; a
 * SparseArray built once from every constant lets fromId map a stored id back to a language.
 */
package com.landario.workplace.common.state;

import android.util.SparseArray;

public enum Language {

    NoLang(0,"no"),
    Turkish(1,"tr"),
    English(2,"en"),
    Azerbaijani(3,"az"),
    Russian(4,"ru"),
    Arabic(5,"ar");

    private final static SparseArray<Language> BY_ID = new SparseArray<>();

    private final String code;

    static  {
        Language[] all = Language.values();
        for(Language language : all) {
            BY_ID.put(language.id, language);
        }
    }

    private final Integer id;
    Language(Integer id, String code) {
        this.id = id;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns null for ids above 5 or below 0.
     */
    public static Language fromId(int id) {
        return BY_ID.get(id);
    }
}
