/*
 * Base fragment that reports each resume to Firebase Analytics as a screen view. The report uses
 * the subclass's getScreenName and the fragment class's simple name.
 */
package com.landario.workplace.common.base;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class TrackedFragment extends Fragment {

    public abstract String getScreenName();

    public void trackScreen(final String screenName, final Fragment fragment) {
        // Skipped unless the fragment has both a context and an activity, since the analytics call
        // uses both.
        if (this.getContext() != null) {
            if (getActivity() != null) {
                FirebaseAnalytics instance = FirebaseAnalytics.getInstance(getContext());
                instance.setCurrentScreen(getActivity(), screenName, fragment.getClass().getSimpleName());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.trackScreen(this.getScreenName(), this);
    }
}
