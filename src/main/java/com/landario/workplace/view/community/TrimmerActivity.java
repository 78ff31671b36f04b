/*
 * Lets the user trim a video given by a file path and returns the trimmed result to the caller.
 * onCreate configures the trimmer view with a maximum duration and registers this activity as its
 * listener, and the trimmer then drives the flow. onTrimStarted shows a progress dialog, and
 * onTrimFinished, onCancel or onError close it. A finished trim returns RESULT_OK with the URI
 * string under "uri", while cancel finishes without setting a result, so the caller sees
 * RESULT_CANCELED. attachBaseContext fixes the UI locale from the stored language preference.
 */
package com.landario.workplace.view.community;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.landario.shared.common.VideoTrimmer.K4LVideoTrimmer;
import com.landario.shared.common.VideoTrimmer.listener.OnK4LVideoListener;
import com.landario.shared.common.VideoTrimmer.listener.OnTrimVideoListener;
import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.CrashHandler;
import com.landario.workplace.common.LocaleContextWrapper;
import com.landario.workplace.common.state.Language;

public class TrimmerActivity extends AppCompatActivity implements OnTrimVideoListener, OnK4LVideoListener {

    private K4LVideoTrimmer videoTrimmer;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);
        setupCrashHandler();
        String videoPath = "";
        Intent extraIntent = getIntent();

        if (extraIntent != null)
            videoPath = extraIntent.getStringExtra("EXTRA_VIDEO_PATH");

        progressDialog = new ProgressDialog(this);
        // Because the dialog cannot be cancelled, back presses cannot dismiss it during a trim;
        // only the listener callbacks close it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.cropping));
        videoTrimmer = findViewById(R.id.timeLine);

        if (videoTrimmer != null) {
            // 118 is the limit handed to the trimmer; its unit is defined by K4LVideoTrimmer.
            videoTrimmer.setMaxDuration(118);
            videoTrimmer.setOnTrimVideoListener(this);
            videoTrimmer.setOnK4LVideoListener(this);
            videoTrimmer.setVideoURI(Uri.parse(videoPath));
            videoTrimmer.setVideoInformationVisibility(true);
        }
    }

    private void setupCrashHandler() {
        // The handler is process-wide: it covers every thread and stays set after this activity
        // finishes.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onTrimFinished(final Uri contentUri) {
        progressDialog.cancel();
        Intent intent = new Intent();
        intent.putExtra("uri", contentUri.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        String lang = "";
        if (AppPreferences.Companion.getPreferences(this).getInt(AppPreferences.Companion.getLanguageKey(), Language.NoLang.getId()) == Language.Turkish.getId()) {
            lang = "tr";
        } else if (AppPreferences.Companion.getPreferences(this).getInt(AppPreferences.Companion.getLanguageKey(), Language.NoLang.getId()) == Language.English.getId()) {
            lang = "en";
        } else if (AppPreferences.Companion.getPreferences(this).getInt(AppPreferences.Companion.getLanguageKey(), Language.NoLang.getId()) == Language.Azerbaijani.getId()) {
            lang = "az";
        } else {
            lang = "tr";
        }

        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, lang));
    }

    @Override
    public void onTrimStarted() {
        progressDialog.show();
    }

    @Override
    public void onCancel() {
        progressDialog.cancel();
        videoTrimmer.destroy();
        finish();
    }

    @Override
    public void onError(String message) {
        progressDialog.cancel();
        final String toastMessage = message;
        // runOnUiThread shows the toast on the main thread whichever thread reports the error; the
        // activity stays open.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TrimmerActivity.this, toastMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
