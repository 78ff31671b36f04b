/*
 * Lets the user choose share settings for one file, namely optional expiration and password
 * sections revealed by switches, and then opens ShareLinkFragment. newInstance stores the file,
 * setupView binds the expandable sections and the days field, and onViewCreated wires the
 * switches, the create-link button and a watcher that removes leading zeros from the days entry.
 */
package com.landario.workplace.view.file;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.landario.workplace.R;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.model.response.File.FileResponseModel;

@Priority(R.layout.fragment_share_options)
public class ShareOptionsFragment extends LayoutFragment {

    private View passwordLayout;
    private View expirationLayout;
    private FileResponseModel file;
    private EditText expireDaysInput;


    @Override
    public void reloadContent(){

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The listener returns false, so touches are not consumed here.
        view.setOnTouchListener((v, event) -> false);

        SwitchCompat expirationSwitch = view.findViewById(R.id.switchExpiration);
        SwitchCompat passwordSwitch = view.findViewById(R.id.switchPassword);
        TextView fileName = view.findViewById(R.id.textViewFileName);
        Button createLinkButton = view.findViewById(R.id.buttonCreateLink);
        // expireDaysInput has to be bound by setupView before this line, or it is null.
        expireDaysInput.addTextChangedListener(expireDaysWatcher);
        createLinkButton.setOnClickListener(v -> {
            // Passes the raw days text, which may be empty even when the expiration switch is off.
            createShareLink(file.getFilePath(), expireDaysInput.getText().toString());
        });//createLinkButton.setOnClickListener

        passwordSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            passwordLayout.setVisibility((isChecked) ? View.VISIBLE : View.GONE);
        });//passwordSwitch.setOnCheckedChangeListener
        expirationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            expirationLayout.setVisibility((isChecked) ? View.VISIBLE : View.GONE);
        });//expirationSwitch.setOnCheckedChangeListener
        // file is set only through newInstance, so creating the fragment any other way leaves it
        // null here.
        fileName.setText(file.getTitle());
    }//onViewCreated

    public static ShareOptionsFragment newInstance(FileResponseModel file) {
        ShareOptionsFragment fragment = new ShareOptionsFragment();
        // Stored in a plain field, not in fragment arguments.
        fragment.file = file;
        return fragment;
    }//newInstance


    @Override
    public void setupView(View root) {
        expirationLayout = root.findViewById(R.id.layoutExpirationExpandable);
        passwordLayout = root.findViewById(R.id.layoutPasswordExpandable);
        expireDaysInput = root.findViewById(R.id.editTextExpireDays);
    }//setupView

    private void createShareLink(String path,String expire) {
        // Forwards the title, the expiry text and the path to the link screen in that order.
        showFragment(ShareLinkFragment.newInstance(file.getTitle(),expire,path));
    }//createShareLink

    private final TextWatcher expireDaysWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, "05" becomes "5" and "010" becomes "1", because replace removes every
            // zero and not just the leading one. The setText call triggers this watcher again, but
            // it stops because the new text no longer starts with "0".
            if (expireDaysInput.getText().toString().startsWith("0")) {
                expireDaysInput.setText(expireDaysInput.getText().toString().replace("0", ""));
            }//if
        }//afterTextChanged
    };


    @Override
    public String getScreenName() {
        return "Share Documents Settings";
    }
}//ShareOptionsFragment
