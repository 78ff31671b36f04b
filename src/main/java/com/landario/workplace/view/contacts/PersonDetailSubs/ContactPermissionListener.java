/*
 * Reacts to the result of a multi-permission request from the about screen. If any permission was
 * granted, it passes the shown user's full name, phone, mobile, email and activity to the
 * fragment's addContactIfAbsent; otherwise it shows an error snackbar.
 */
package com.landario.workplace.view.contacts.PersonDetailSubs;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.landario.workplace.R;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.UiHelper;

import java.util.List;

class ContactPermissionListener implements MultiplePermissionsListener {
    final PersonAboutFragment aboutFragment;

    ContactPermissionListener(PersonAboutFragment aboutFragment) {
        this.aboutFragment = aboutFragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // One granted response is enough, even if other permissions in the same report were
        // denied.
        if (report.getGrantedPermissionResponses().size() > 0) {
            PersonAboutFragment.addContactIfAbsent(aboutFragment.buildFullName(aboutFragment.communityUser), aboutFragment.communityUser.getPhone(),
                    aboutFragment.communityUser.getMobile(), aboutFragment.communityUser.getEmailAddress(), aboutFragment.getActivity());
        } else if (aboutFragment.activity != null) {
            // Runs only when nothing was granted and the fragment still holds its activity field.
            UiHelper.showSnackbar(aboutFragment.activity, aboutFragment.activity.getResources().getString(R.string.permission_contact),
                    1, NoticeLevel.Error);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continues straight to the request without showing any rationale.
        permissionToken.continuePermissionRequest();
    }
}
