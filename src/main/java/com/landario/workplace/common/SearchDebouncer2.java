package com.landario.workplace.common;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("ALL")
public class SearchDebouncer2 {


    //region private props
    private Timer timer;
    //endregion

    //region public methods

    /**
     * Çağrıldığı zaman girilen değişkenler içinde search başlatır
     *
     * @param text          seach text
     * @param delay         ms olarak bekleme süresi
     * @param cancelAllJobs true ise arama planlanmaz
     */
    public void scheduleSearch(CharSequence text, int delay, boolean cancelAllJobs, PrefsAccessor callback) {
        final String query = text.toString();
        // Queries shorter than two characters, a true cancelAllJobs, or a repeat of the last query
        // never schedule a search and leave any pending timer running.
        if (query.length() < 2 || cancelAllJobs || query.equals(callback.getToken()))
            return;
        // The query is recorded before the delay, so an identical call during the wait is dropped
        // as a duplicate.
        callback.setToken(query);
        if (timer == null) {

            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs only if the text still matches the query captured at scheduling time;
                    // an edit during the delay skips this search.
                    if (query.equals(text.toString())) {
                        callback.setLoading(true);
                        // Searches with the last recorded query, which at this point equals the
                        // captured query when the check above passes.
                        callback.saveValue(callback.getToken());
                        callback.setLoading(false);
                    }
                }
            }, delay);

        } else {
            // Cancelling the previous timer drops its pending search, so only the most recent call
            // within the delay fires.
            cancelTimer(timer);
            // A cancelled Timer cannot schedule again, so a new one is created.
            timer = new Timer();

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (query.equals(text.toString())) {
                        callback.setLoading(true);
                        callback.saveValue(callback.getToken());
                        callback.setLoading(false);
                    }
                }
            }, delay);
        }
    }

    //endregion

    //region private methods

    //timerı iptal eder ve çöp verileri toplar.
    private void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    //endregion
}
