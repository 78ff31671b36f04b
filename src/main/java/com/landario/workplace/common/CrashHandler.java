package com.landario.workplace.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.landario.workplace.view.MainActivity;

/**
 * Uncaught-exception handler that restarts the app at MainActivity with the exception as the
 * "crash" extra, where it is recorded, and ends the crashed process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Activity activity;

    public CrashHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("crash", throwable);
        // CLEAR_TASK only takes effect with NEW_TASK; together they start MainActivity on an empty
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        // Ending the process keeps the crashed state from living on; the system starts
        // MainActivity afresh.
        Process.killProcess(Process.myPid());
    }
}
