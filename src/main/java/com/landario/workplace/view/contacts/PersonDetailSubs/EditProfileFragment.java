/*
 * Lets the user edit their own profile: about text, work phone, mobile number and profile photo,
 * starting from a community user passed to newInstance. setupView binds the views, fills them from
 * that user and wires the buttons. The update button asks for confirmation; submitChanges then
 * builds an ExtendCommunityUser, and updateProfile sends it and closes the screen on success.
 * Photo changes go through a MediaPicker whose callbacks land in this class and end in
 * uploadProfilePhoto, which uploads the photo and shows the returned URL. Tapping the mobile field
 * swaps it for a calling-code plus number editor; callingCode decides whether the phone mask
 * watcher is attached.
 */
package com.landario.workplace.view.contacts.PersonDetailSubs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.landario.workplace.R;
import com.landario.workplace.common.CountryPickerBottomSheet;
import com.landario.workplace.common.PhoneUtils;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.mediapicker.MediaPicker;
import com.landario.workplace.common.mediapicker.MediaResultListener;
import com.landario.workplace.common.mediapicker.PickerType;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.kotlin.CountryCode;
import com.landario.workplace.model.response.ProfilePicUpdate.ProfilePicUpdateModel;
import com.landario.workplace.model.response.communityuser.CommunityUserModel;
import com.landario.workplace.model.response.communityuser.ExtendCommunityUser;
import com.landario.workplace.view.MainActivity;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.ui.listener.ActionListener;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

@Priority(R.layout.fragment_edit_person_about)
public class EditProfileFragment extends LayoutFragment implements MediaResultListener {

    private ImageView profileImage;
    private EditText aboutEdit;
    private Button updateAboutButton;
    private MediaPicker photoHelper;
    private CommunityUserModel communityUser;
    private FragmentActivity hostActivity;
    private Dialog progressDialog;
    private Button updatePhotoButton;
    private ActionListener profileListener;
    private EditText mobileEdit;
    private EditText phoneEdit;
    private View codeLayout;
    private EditText codeEdit;
    private EditText phoneNumberEdit;
    /**
     * Current calling code for the split mobile editor; it starts equal to defaultCallingCode and
     * changes only when a country is picked.
     */
    private String callingCode = "90";
    /**
     * Reference value: while callingCode equals it, phoneTextWatcher stays attached to the number
     * field.
     */
    private String defaultCallingCode = "90";
    private TextWatcher phoneTextWatcher;

    /**
     * Choosing yes goes straight to submitChanges; nothing is sent unless the user confirms.
     */
    private void showUpdateConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setTitle("");
        builder.setMessage(R.string.update_profile_quest);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> submitChanges());
        builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Removal sends an empty photo value through the same upload path used for new photos, so
     * success and failure are reported the same way.
     */
    private void showDeletePhotoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setMessage(R.string.pp_delete_attention_message);

        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            dialog.dismiss();
            uploadProfilePhoto("");
        });
        builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Needs communityUser, which only newInstance sets, and the views and hostActivity bound in
     * setupView before this runs.
     */
    private void populateFields() {
        AppUtils.setTextOrFallback(aboutEdit, communityUser.getAbout(), "");
        AppUtils.setFormattedPhone(mobileEdit, communityUser.getMobile());
        AppUtils.setTextOrFallback(phoneEdit, communityUser.getPhone(), "");
        AppUtils.loadImageFromUrl(hostActivity, communityUser.getPhotoUrl(), profileImage);
    }

    private void updatePhoneWatcher(){
        // Removing first keeps the watcher from being registered twice, since a TextView can hold
        // the same watcher more than once.
        if (this.callingCode.equals(this.defaultCallingCode)) {
            phoneNumberEdit.removeTextChangedListener(phoneTextWatcher);
            phoneNumberEdit.addTextChangedListener(phoneTextWatcher);
        } else {
            phoneNumberEdit.removeTextChangedListener(phoneTextWatcher);
        }
    }
    /**
     * Unchanged fields (LinkedIn, email, tags) are copied from the loaded user so the update
     * carries them back; the about text and work phone come from the edits.
     */
    private void submitChanges() {

        final ExtendCommunityUser user = new ExtendCommunityUser();
        user.setCommunityUserId(communityUser.getId());
        user.setAbout(aboutEdit.getText().toString());
        user.setLinkedIn(communityUser.getLinkedIn());
        user.setEmail(communityUser.getEmailAddress());

        // The mobile field is GONE only after the user tapped it and switched to the
        // code-plus-number editor; otherwise the stored mobile is sent unchanged.
        if (mobileEdit.getVisibility() == View.GONE) {
            if (phoneNumberEdit.length() > 0) {
                String text = phoneNumberEdit.getText().toString();
                // Drops every character except digits and dots, so with callingCode "90" the text
                // "532 123 45 67" becomes the mobile "905321234567"; an empty number field sends
                // an empty mobile.
                String textWithoutSpaces = text.replaceAll("[^\\d.]", "");
                user.setMobile(this.callingCode + textWithoutSpaces);
            } else user.setMobile("");
        } else user.setMobile(communityUser.getMobile());
        user.setPhone(phoneEdit.getText().toString());
        user.setTags(communityUser.getTags());
        updateProfile(user);
    }

    /**
     * One debounced listener serves both the button and the image, opening a three-way choice for
     * a single profile picture: remove (with its own confirmation), camera or gallery.
     */
    private void setupPhotoButtons() {
        DebouncedClickListener clickListener = new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setMessage(R.string.make_your_selection_for_update_or_delete_pp);
                builder.setCancelable(true);

                builder.setNeutralButton(R.string.remove, (dialog, which) -> {
                    dialog.dismiss();
                    showDeletePhotoDialog();
                });

                builder.setNegativeButton(R.string.camera, (dialog, which) -> {
                    dialog.dismiss();
                    photoHelper.openCamera(PickerType.PROFILE_PIC, false);
                });

                builder.setPositiveButton(R.string.gallery, (dialog, which) -> {
                    photoHelper.pickImages(PickerType.PROFILE_PIC, false, null, false);
                    dialog.dismiss();
                });

                Dialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();

            }
        };
        updatePhotoButton.setOnClickListener(clickListener);
        profileImage.setOnClickListener(clickListener);
    }

    /**
     * Hands camera and gallery results to the picker created in setupView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        photoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request code and grant results are passed on; the permission names are not.
        photoHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * Each call replaces progressDialog, and every branch below cancels it before showing a
     * success or error snackbar.
     */
    private void uploadProfilePhoto(String img) {
        progressDialog = UiHelper.showProgressDialog(getContext());
        ProfilePicUpdateModel model = new ProfilePicUpdateModel();
        model.setPhoto(img);
        new WorkplaceApi().updateProfilePhoto(model, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                try {
                    // The body must be a JSON object whose singleData entry is the new photo URL.
                    // A body such as {"singleData":"abc"} yields "abc", while a missing key or a
                    // non-JSON body throws and falls into the catch.
                    String photoUrl = new JSONObject(response.getBody()).get("singleData").toString();
                    profileListener.onMessage(photoUrl);
                    communityUser.setPhotoUrl(photoUrl);
                    AppUtils.loadImageFromUrl(hostActivity, communityUser.getPhotoUrl(), profileImage);
                    progressDialog.cancel();
                    UiHelper.showSnackbar(hostActivity,
                            getString(R.string.your_pp_updated), 1, NoticeLevel.Success);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.cancel();
                    UiHelper.showSnackbar(hostActivity,
                            getString(R.string.your_pp_couldnt_updated), 1, NoticeLevel.Error);
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                progressDialog.cancel();
                UiHelper.showSnackbar(hostActivity,
                        getString(R.string.your_pp_couldnt_updated), 1, NoticeLevel.Error);
            }
        });
    }

    @Override
    public void onImagePicked(Uri imageUri) {
        // Only a local preview; the upload starts when the cropped file arrives in onImageCropped.
        AppUtils.loadImageFromUrl(hostActivity, imageUri.toString(), profileImage);
    }

    @Override
    public void onImageCropped(Uri imageUri, String croppedPath, int width) {
        uploadProfilePhoto(croppedPath);
    }

    @Override
    public void onImagesPicked(@NonNull ArrayList<String> path) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(Intent metadata, Exception e) {
        // Restores the stored photo, undoing any preview shown in onImagePicked.
        AppUtils.loadImageFromUrl(hostActivity, communityUser.getPhotoUrl(), profileImage);
    }

    @Override
    public void reloadContent() {

    }

    /**
     * The user and listener are kept in fields, not in the arguments bundle, so only a fragment
     * built here has them.
     */
    public static EditProfileFragment newInstance(final CommunityUserModel communityUser, final ActionListener listener) {
        final EditProfileFragment fragment = new EditProfileFragment();
        fragment.communityUser = communityUser;
        fragment.profileListener = listener;
        return fragment;
    }

    /**
     * Sends the built user. On success it closes the screen through the host, which must be a
     * MainActivity for the cast to hold, then reports the new mobile, work phone and about text to
     * profileListener.
     */
    private void updateProfile(final ExtendCommunityUser user) {
        progressDialog = UiHelper.showProgressDialog(getContext());
        new WorkplaceApi().extendCommunityUser(user, new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                progressDialog.cancel();
                ((MainActivity) hostActivity).onBackPressed();
                profileListener.onCredentials(user.getMobile(), user.getPhone(),aboutEdit.getText().toString());
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                progressDialog.cancel();
                UiHelper.showSnackbar(hostActivity, getString(R.string.error), 1, NoticeLevel.Error);
            }
        });
    }

    @Override
    public void setupView(@NonNull View view) {
        aboutEdit = view.findViewById(R.id.etAbout);
        mobileEdit = view.findViewById(R.id.etMobilePhone);
        phoneEdit = view.findViewById(R.id.etWorkPhone);
        codeEdit = view.findViewById(R.id.fragmentCodeTiet);
        phoneNumberEdit = view.findViewById(R.id.fragmentEditPhoneTiet);
        updateAboutButton = view.findViewById(R.id.btnUpdateAbout);
        profileImage = view.findViewById(R.id.imgEditableProfilePhoto);
        updatePhotoButton = view.findViewById(R.id.btnUpdateProfilePhoto);
        codeLayout = view.findViewById(R.id.fragmentCodePhoneParentLl);
        // Returning true consumes every touch on the root, so touches do not pass through to views
        // beneath this fragment.
        view.setOnTouchListener((view1, motionEvent) -> true);

        // hostActivity must be set before populateFields, which loads the photo with it.
        hostActivity = this.getActivity();
        // Built once here; updatePhoneWatcher and the mobile click handler attach and detach this
        // same instance.
        phoneTextWatcher = PhoneUtils.phoneMaskWatcher(phoneNumberEdit);
        populateFields();
        photoHelper = new MediaPicker(this);
        updateAboutButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showUpdateConfirmDialog();
            }
        });
        codeEdit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View view) {
                CountryPickerBottomSheet.Companion.newInstance(new Function1<CountryCode, Unit>() {
                    @Override
                    public Unit invoke(CountryCode countryCode) {
                        // Only the country's first calling code is used, both for the shown
                        // "+code" and for callingCode. Picking a code other than the default, say
                        // "44", removes the mask, and the number is cleared either way.
                        codeEdit.setText("+" + countryCode.getCallingCodes().get(0));
                        callingCode = countryCode.getCallingCodes().get(0);

                        updatePhoneWatcher();
                        phoneNumberEdit.setText("");
                        return null;
                    }
                })
                        .show(hostActivity.getSupportFragmentManager(), "");

            }
        });
        mobileEdit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Swaps the single stored mobile for the code-plus-number editor; from now on
                // submitChanges builds the mobile from those two fields.
                mobileEdit.setVisibility(View.GONE);
                codeLayout.setVisibility(View.VISIBLE);
                phoneNumberEdit.requestFocus();
                AppUtils.hideKeyboard(hostActivity);
                phoneNumberEdit.addTextChangedListener(phoneTextWatcher);
            }
        });
        setupPhotoButtons();
    }

    @Override
    public String getScreenName() {
        return "Edit Profile";
    }
}
