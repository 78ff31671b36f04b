package com.landario.workplace.view.community;

import android.content.SharedPreferences;

import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.view.chat.ProfileFragment;

import g.i.a.d.d_2;

/**
 * Dialog callback that stores the key as true whichever of the two callbacks fires, so the dialog
 * is not shown again.
 */
class FlagSavingCallback extends d_2.m_2 {
    final NewsFeedFragment callback;
    final SharedPreferences preferences;
    final String key;

    FlagSavingCallback(NewsFeedFragment callback, SharedPreferences sharedPreferences, String key) {
        this.callback = callback;
        this.preferences = sharedPreferences;
        this.key = key;
    }

    @Override
    public void b(d_2 dialog) {
        super.b(dialog);
        // commit writes synchronously, so the flag is saved before anything else happens.
        preferences.edit().putBoolean(key, true).commit();
    }

    @Override
    public void c(d_2 dialog) {
        super.c(dialog);
        preferences.edit().putBoolean(key, true).commit();
        // Requires a logged-in session, since the authentication's id is read without a null
        // check.
        callback.showFragment(ProfileFragment.newInstanceDeepLink(SessionData.getAuthentication().getId(), true, true));
    }
}
