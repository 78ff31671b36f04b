/*
 * Builds the about screen. setupView looks up the row views, attaches debounced handlers that open
 * the agreements or FAQ screen through showFragment, writes the app version name into its label
 * and sets the host title. The click handlers and the label use fields that only setupView
 * assigns, so none of this works before it runs.
 */
package com.landario.workplace.view.settings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.workplace.R;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.view.MainActivity;

@Priority(R.layout.fragment_about)
public class AboutFragment extends LayoutFragment {

    private RelativeLayout contractsButton, faqButton;
    private TextView versionNameText;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    private void setClickListeners() {
        contractsButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                showFragment(AgreementsFragment.newInstance());
            }
        });
        faqButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                showFragment(FaqFragment.newInstance());
            }
        });
    }

    /**
     * The lambda runs at once on the calling thread, so the label is filled before setupView
     * returns.
     */
    private void showVersionName() {
        ((Runnable) () -> versionNameText.setText(AppUtils.getAppVersionName(getContext()))).run();
    }

    @Override
    public void reloadContent() {
        ((MainActivity) activity).setOtherTitle(getResources().getString(R.string.about));
    }

    @Override
    public void setupView(View v) {
        contractsButton = v.findViewById(R.id.rltvContracts);
        RelativeLayout helpButton = v.findViewById(R.id.rltvHelp);
        faqButton = v.findViewById(R.id.rltvFaq);
        v.findViewById(R.id.lltvHelp);
        versionNameText = v.findViewById(R.id.txtVersionName);
        setClickListeners();
        showVersionName();
        // reloadContent casts the inherited activity field to MainActivity, so this screen needs
        // MainActivity as its host.
        reloadContent();
    }

    @Override
    public String getScreenName() {
        return "About";
    }
}
