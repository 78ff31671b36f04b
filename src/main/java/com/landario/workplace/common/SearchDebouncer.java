/*
 * Debounces search input with java.util.Timer: each accepted query replaces any pending task, and
 * a task writes the stored token through PrefsAccessor only if its query still matches the text
 * when it fires. Tasks run on the Timer's background thread, not on the caller's.
 */
package com.landario.workplace.common;

import java.util.Timer;
import java.util.TimerTask;

public class SearchDebouncer {
    private Timer timer;

    public void scheduleSearch(final CharSequence charSequence,
                               int debounceSearchTime, final boolean dataLoading,
                               final PrefsAccessor prefs) {
         final String query = charSequence.toString();
        // Queries under 2 characters, calls made while data is loading, and a query equal to the
        // stored token are ignored without touching the pending task.
        if (query.length() >= 2 && !dataLoading) {
            if (!query.equals(prefs.getToken())) {
                if (timer == null) {
                    // The token is stored at scheduling time, so typing ab, abc, then ab again
                    // within the delay reschedules each time, since each differs from the previous
                    // token.
                    prefs.setToken(query);
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Compares with the current text of charSequence, which only drops the
                            // task if the caller passed a mutable sequence that has changed since
                            // scheduling.
                            if (query.equals(charSequence.toString())) {
                                prefs.setLoading(true);
                                // token yaz
                                prefs.saveValue(prefs.getToken());
                                prefs.setLoading(false);
                            }
                        }
                    }, debounceSearchTime);
                } else {
                    prefs.setToken(query);
                    // A cancelled Timer cannot schedule again, so a fresh one is created for the
                    // new task.
                    cancelTimer(timer);
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (query.equals(charSequence.toString())) {
                                prefs.setLoading(true);
                                // token yaz
                                prefs.saveValue(prefs.getToken());
                                prefs.setLoading(false);
                            }
                        }
                    }, debounceSearchTime);
                }
            }
        }
    }

    private void cancelTimer(Timer timer) {
        if (timer == null) {
            return;
        }

        timer.cancel();
        timer.purge();
    }
}
