/*
 * Shows a bottom sheet of actions for one file and runs whichever one is tapped. newInstance puts
 * the file in the arguments and the callback in a field, and onCreate reads the file back.
 * setupDialog inflates the menu and points every option at one click listener, which opens the
 * share screen, the rename dialog or the delete confirmation and then dismisses the sheet. Rename
 * and delete each build a request from the file path and the session's id and password in upper
 * case. They pass it to a new WorkplaceApi together with a callback object built from this
 * fragment.
 */
package com.landario.workplace.view.file;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landario.workplace.R;
import com.landario.workplace.common.DialogUtils;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.response.File.FileDeleteRequestModel;
import com.landario.workplace.model.response.File.FileRenameRequestModel;
import com.landario.workplace.model.response.File.FileResponseModel;
import com.landario.workplace.view.MainActivity;

import app.api.WorkplaceApi;
import app.ui.listener.CompletionListener;

/**
 * Bottom sheet of share, rename and delete actions for one file. The file travels in the
 * arguments; the callback is kept only in a field, so a recreated fragment has no callback.
 */
public class FileActionsFragment extends BottomSheetDialogFragment {

    /**
     * These three views are kept so the click listener can tell which option was tapped by
     * comparing view ids.
     */
    private View deleteOption;
    private View renameOption;
    private View shareOption;
    /**
     * Built on the first rename and reused afterwards; later calls only dismiss it and replace its
     * message, keeping the text field and click handler built the first time.
     */
    private AlertDialog renameDialog;
    private FileResponseModel file;
    CompletionListener callback;
    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for showMessage and the rename handler, which both check it for null before showing
        // any text.
        this.activity = activity;
    }

    private void showMessage(String message) {
        UiHelper.showSnackbar(activity, message, 0, NoticeLevel.Information);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.BottomSheetDialogTheme);
        // Throws if the fragment has no arguments, so instances must come from newInstance, which
        // stores the file under the same "file" key.
        file = (FileResponseModel) getArguments().getSerializable("file");


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here because the dialog and its window exist by the time the view is created.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetAnimation;

    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Swiping the sheet fully down hides it; dismissing here removes the fragment
                // along with the hidden sheet.
                if (newState == BottomSheetBehavior.STATE_HIDDEN)
                    dismiss();

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        };

        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_menu, null);
        deleteOption = contentView.findViewById(R.id.textViewDelete);
        deleteOption.setOnClickListener(clickListener);
        renameOption = contentView.findViewById(R.id.textViewRename);
        renameOption.setOnClickListener(clickListener);

        shareOption = contentView.findViewById(R.id.textViewShare);
        shareOption.setOnClickListener(clickListener);

        // The link option shares the listener but matches no branch there, so tapping it only
        // dismisses the sheet.
        View linkOption = contentView.findViewById(R.id.textViewLink);
        linkOption.setOnClickListener(clickListener);


        dialog.setContentView(contentView);
        // The sheet's parent exists only after setContentView, so the layout params are read
        // afterwards; the cast expects the parent to sit in a CoordinatorLayout.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }


    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == shareOption.getId()) {
                openShareScreen(file);
            } else if (view.getId() == renameOption.getId()) {
                showRenameDialog(file);
            } else if (view.getId() == deleteOption.getId()) {
                confirmDelete(file);
            }
            // Runs after every tap, once the chosen action has started, so the sheet closes while
            // the share screen or dialog takes over.
            dismiss();
        }

    };

    public static FileActionsFragment newInstance(FileResponseModel file, CompletionListener callback) {
        FileActionsFragment fragment = new FileActionsFragment();
        Bundle args = new Bundle();
        args.putSerializable("file", file);
        fragment.setArguments(args);
        // The callback is not put in the bundle, so only this instance carries it.
        fragment.callback = callback;
        return fragment;
    }

    private void showRenameDialog(FileResponseModel f) {
        String title = getString(R.string.rename_question_file, f.getTitle());
        String ext = AppUtils.getSuffixAfterDot(f.getTitle());
        String filename = AppUtils.removeExtension(f.getTitle());

        EditText et = new EditText(getActivity());
        et.setText(filename);
        et.setSelectAllOnFocus(true);
        et.setFilters(new InputFilter[]{AppUtils.getAlphanumericInputFilter()});

        if (renameDialog == null) {
            renameDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(null)
                    .setMessage(title)
                    .setCancelable(false).setView(et)
                    .setIcon(null)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                        String name = et.getText().toString();
                        // An empty name shows a message and sends nothing; the dialog still closes
                        // because AlertDialog buttons dismiss on click.
                        if (AppUtils.isNullOrEmpty(name)) {
                            if (activity != null) {
                                showMessage(activity.getString(R.string.rename_empty));
                            }
                            return;
                        }

                        // For example, typing "summary" when the title's extension is "pdf" gives
                        // the new title "summary.pdf".
                        String result = name + "." + ext;
                        FileRenameRequestModel model = new FileRenameRequestModel();
                        model.setTitle(result);
                        model.setFilePath(f.getFilePath());
                        // The server credentials come from the session and are sent in upper case,
                        // the same way the delete request does it.
                        model.setPassword(SessionData.getAuthentication().getNuxeoPassword().toUpperCase());
                        model.setUserName(SessionData.getAuthentication().getId().toUpperCase());

                        if (activity != null) {
                            showMessage(activity.getString(R.string.rename_success));
                        }

                        WorkplaceApi api = new WorkplaceApi();
                        // Inside the lambda, this is the fragment, not the dialog listener.
                        api.renameDocument(model, new ShareLinkCallback(this));
                    })
                    .create();

        } else {
            renameDialog.dismiss();
            renameDialog.setMessage(title);
        }

        renameDialog.show();
    }

    private void openShareScreen(FileResponseModel f) {
        // The cast assumes the host activity is MainActivity, which shows the share screen.
        ShareOptionsFragment fragment = ShareOptionsFragment.newInstance(f);
        ((MainActivity) getActivity()).showFragment(fragment);
    }


    private void confirmDelete(final FileResponseModel f) {

        String deleting = getString(R.string.delete_file_deleting);
        String message = getString(R.string.delete_file_question, f.getTitle());

        // Yes starts the delete; No gets a null listener, so it only closes the dialog.
        Dialog dialog = DialogUtils.createConfirmDialog(getActivity(), message, getString(R.string.yes),
                (dialogInterface, i) -> {
                    showMessage(deleting);

                    WorkplaceApi api = new WorkplaceApi();
                    FileDeleteRequestModel model = new FileDeleteRequestModel();
                    // Reads the fragment's file field; the only caller passes that same file.
                    model.setFilePath(file.getFilePath());
                    model.setUserName(SessionData.getAuthentication().getId().toUpperCase());
                    model.setPassword(SessionData.getAuthentication().getNuxeoPassword().toUpperCase());
                    api.deleteDocument(model, new ShareLinkErrorCallback(this));
                }, getString(R.string.no), null);

        dialog.show();
    }

}
