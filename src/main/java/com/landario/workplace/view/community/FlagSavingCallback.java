/*
 * A tap-target listener that stores a true flag under the given key when the highlighted target is
 * cancelled or tapped. A tap also asks the news feed fragment to open the signed-in user's
 * profile.
 */
package com.landario.workplace.view.community;

import android.content.SharedPreferences;

import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.view.chat.ProfileFragment;

import com.getkeepsafe.taptargetview.TapTargetView;

class FlagSavingCallback extends TapTargetView.Listener {
    final NewsFeedFragment callback;
    final SharedPreferences preferences;
    final String key;

    FlagSavingCallback(NewsFeedFragment callback, SharedPreferences sharedPreferences, String key) {
        this.callback = callback;
        this.preferences = sharedPreferences;
        this.key = key;
    }

    @Override
    public void onTargetCancel(TapTargetView dialog) {
        super.onTargetCancel(dialog);
        preferences.edit().putBoolean(key, true).commit();
    }

    @Override
    public void onTargetClick(TapTargetView dialog) {
        super.onTargetClick(dialog);
        // commit writes synchronously, so the flag is stored before the profile screen is pushed.
        preferences.edit().putBoolean(key, true).commit();
        callback.showFragment(ProfileFragment.newInstanceDeepLink(SessionData.getAuthentication().getId(), true, true));
    }
}
