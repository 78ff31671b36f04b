/*
 * Runs the settings hub. setupView binds the rows, and onViewCreated then keeps the host activity,
 * attaches the handlers, shows the image cache size and restores the call switch from preferences.
 * The switch writes its state straight to preferences, and two rows open the notification and
 * language screens. One row opens the app's store page. The two clearing rows each ask for
 * confirmation before emptying the offline store or deleting the image cache folder, and the size
 * label is recalculated after the cache is cleared.
 */
package com.landario.workplace.view.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.offline.dao.ExchangeStore;
import com.landario.workplace.view.MainActivity;

import app.media.image.ImageLoader;

import java.io.File;

@Priority(R.layout.fragment_settings)
public class SettingsFragment extends LayoutFragment {

    private SwitchCompat callSwitch;
    /**
     * Set in onViewCreated before the handlers and the size label need it for dialogs and the
     * cache folder.
     */
    private Activity hostActivity;
    private RelativeLayout notificationsButton, languageButton, voteOnMarketButton, clearOfflineButton;
    private RelativeLayout clearCacheButton;
    private TextView cacheSizeText;
    private Dialog progressDialog;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * The switch listener is attached before onViewCreated calls setChecked with the stored value,
     * so that call can fire it and write back the same value it just read.
     */
    private void setupListeners() {
        callSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> AppPreferences.INSTANCE.getPrefs(activity)
                .edit().putBoolean(AppPreferences.INSTANCE.getCallSwitchKey(), isChecked).apply());

        notificationsButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                showFragment(NotificationSettingsFragment.newInstance());
            }
        });

        languageButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                showFragment(LanguageFragment.newInstance());
            }
        });

        voteOnMarketButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The store link is first built with the market string; if no app can open it, the
                // same package name is tried again with market_link.
                String packageName = getActivity().getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.market) + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.market_link) + packageName)));
                }
            }
        });

        clearOfflineButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setMessage(R.string.do_you_wanna_clear_offline);
                builder.setTitle(R.string.are_u_sure);
                builder.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                    // Only the confirm button reaches here; the dialog closes before the offline
                    // store is cleared.
                    dialogInterface.dismiss();
                    //all offline data will be cleaned
                    new ExchangeStore().clear();
                });
                builder.setNegativeButton(R.string.no, (dialogInterface, i) -> dialogInterface.dismiss());
                builder.create().show();
            }
        });

        clearCacheButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setMessage(R.string.do_you_wanna_clear_cache);
                builder.setTitle(R.string.are_u_sure);
                builder.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                    // Deletion runs inside the dialog's click callback on the UI thread, between
                    // showing and dismissing the progress dialog, and the label is refreshed only
                    // afterwards.
                    dialogInterface.dismiss();
                    progressDialog = UiHelper.showProgressDialog(getContext());
                    File imageCacheFolder = ImageLoader.getCacheDirectory(hostActivity);
                    clearCache(imageCacheFolder);
                    progressDialog.dismiss();
                    updateCacheSize();
                });
                builder.setNegativeButton(R.string.no, (dialogInterface, i) -> dialogInterface.dismiss());
                builder.create().show();
            }
        });
    }

    /**
     * Bytes are cut to whole KB, then to whole MB from 1024 KB up, both by integer division.
     * Example: 3,500,000 bytes give 3417 KB, which is at least 1024, so the label reads 3 MB;
     * 500,000 bytes give 488 KB.
     */
    private void updateCacheSize() {
        long volumeKB = calculateSize(ImageLoader.getCacheDirectory(hostActivity)) / 1024;
        String volume;
        if (volumeKB >= 1024) {
            volume = (volumeKB / 1024) + " MB";
        } else {
            volume = volumeKB + " KB";
        }

        String actualText = getString(R.string.clear_datas) + " (" + volume + ")";
        cacheSizeText.setText(actualText);
    }

    @Override
    public void reloadContent() {
        ((MainActivity) getActivity()).setOtherTitle(getResources().getString(R.string.ayarlar));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener((v, event) -> true); //consume touches so they don't reach views below
        hostActivity = getActivity();

        setupListeners();
        updateCacheSize();
        // The preference is read with false as its default, so a missing preference leaves the
        // switch off.
        boolean callSwitchState = AppPreferences.INSTANCE.getPrefs(activity)
                .getBoolean(AppPreferences.INSTANCE.getCallSwitchKey(), false);
        callSwitch.setChecked(callSwitchState);
        reloadContent();
    }

    /**
     * Sums file lengths recursively, with a plain file counting its own length. A path that
     * doesn't exist is not a directory, so File.length gives 0 for it.
     */
    private static long calculateSize(File directory) {
        long length = 0;
        if (directory.isDirectory()) {
            for (File file : directory.listFiles()) {
                length += calculateSize(file);
            }
        } else {
            length = directory.length();
        }
        return length;
    }

    /**
     * Deletes depth first: files are removed, subfolders are emptied by recursion, then the folder
     * itself goes, since File.delete removes only empty directories. A success notice follows
     * every existing folder handled, subfolders included, and a missing folder reports success as
     * well.
     */
    private void clearCache(File directory) {
        final Integer importance = 1;
        if (directory.exists()) {
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        clearCache(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            }
            directory.delete();
            UiHelper.showNotice(getActivity(), getString(R.string.cache_clear), importance, NoticeLevel.Success);
        } else {
            UiHelper.showNotice(getActivity(), getString(R.string.cache_clear), importance, NoticeLevel.Success);
        }
    }

    /**
     * Only looks up views; the listeners and values are applied later in onViewCreated.
     */
    @Override
    public void setupView(View v) {
        callSwitch = v.findViewById(R.id.rltvCallSw);
        notificationsButton = v.findViewById(R.id.rltvNotifications);
        languageButton = v.findViewById(R.id.rltvLanguage);
        voteOnMarketButton = v.findViewById(R.id.rltvVoteOnMarket);
        clearOfflineButton = v.findViewById(R.id.rltvClearOffline);
        clearCacheButton = v.findViewById(R.id.rltvClearCache);
        cacheSizeText = v.findViewById(R.id.txtClearCache);
    }

    @Override
    public String getScreenName() {
        return "Settings";
    }
}
