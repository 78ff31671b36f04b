/*
 * Lists the user agreements, preferring a copy cached in preferences as JSON. onViewCreated parses
 * that cache into the agreements field and then calls loadAgreements. If parsing gave a list,
 * loadAgreements shows it straight away; if it left the field null, it calls validateAlias with
 * the stored company alias and uses the agreements in the reply. A successful reply is written
 * back under the same preference key, so later visits skip the request. showAgreements draws
 * whatever the field holds into the list that setupView bound.
 */
package com.landario.workplace.view.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Alias.AliasModel;
import com.landario.workplace.model.response.Alias.UserAgreementModel;
import com.landario.workplace.view.MainActivity;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.ui.adapter.AgreementsAdapter;
import app.json.JsonHelper;

import java.util.List;

@Priority(R.layout.fragment_contacts)
public class AgreementsFragment extends LayoutFragment {

    private RecyclerView agreementsList;
    private List<UserAgreementModel> agreements;
    private Dialog loadingDialog;

    public static AgreementsFragment newInstance() {
        return new AgreementsFragment();
    }

    private void loadAgreements() {
        // Any non-null cached list, empty or not, is shown as it is with no network refresh.
        if (agreements == null) {
            WorkplaceApi api = new WorkplaceApi();
            // The alias defaults to an empty string when none is stored and is passed through
            // toAsciiUpperCase before validation.
            String alias = AppPreferences.INSTANCE.getPrefs(getContext())
                    .getString(AppPreferences.INSTANCE.getCompanyAliasKey(), "");
            String companyAlias = AppUtils.toAsciiUpperCase(alias);
            api.validateAlias(companyAlias, new TypedResponseHandler<AliasModel, ServiceErrorModel>() {
                @Override
                public void onResponse(ApiResponse<AliasModel> response) {
                    AliasModel model = response.getModel();
                    // A reply without a model is handled like onError: the dialog closes and an
                    // error notice appears, and the field stays null so the next visit tries
                    // again.
                    if (model != null) {
                        JsonHelper<UserAgreementModel> helper = new JsonHelper<>();
                        String agreementsJson = helper.toJsonList(model.getUserAgreements());
                        AppPreferences.INSTANCE.getPrefs(getActivity()).edit()
                                .putString(AppPreferences.INSTANCE.getAgreementsKey(), agreementsJson).apply();
                        // The cached JSON is written and the agreements field is updated here,
                        // so showAgreements runs with the fetched list.
                        agreements = model.getUserAgreements();
                        loadingDialog.dismiss();
                        showAgreements();
                    } else {
                        loadingDialog.dismiss();
                        UiHelper.showNotice(getActivity(), getString(R.string.error), 1, NoticeLevel.Error);
                    }
                }

                @Override
                public void onError(ErrorModel<ServiceErrorModel> error) {
                    loadingDialog.dismiss();
                    UiHelper.showNotice(getActivity(), getString(R.string.error), 1, NoticeLevel.Error);
                }
            });
            // The dialog is created after the request is sent, so both callbacks rely on the reply
            // arriving after this assignment.
            loadingDialog = UiHelper.showProgressDialog(getActivity());
        } else {
            showAgreements();
        }
    }

    /**
     * A new adapter and layout manager are built on every call, so calling again replaces the list
     * rather than adding to it.
     */
    private void showAgreements() {
        AgreementsAdapter mAdapter = new AgreementsAdapter(getActivity(), agreements);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        agreementsList.setLayoutManager(mLayoutManager);
        agreementsList.setAdapter(mAdapter);
    }

    @Override
    public void reloadContent() {
        ((MainActivity) getActivity()).setOtherTitle(getResources().getString(R.string.contracts));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning true consumes touches so they don't reach views below this screen.
        view.setOnTouchListener((v, event) -> true);
        String agreementsJson = AppPreferences.INSTANCE.getPrefs(getActivity())
                .getString(AppPreferences.INSTANCE.getAgreementsKey(), "");
        JsonHelper<UserAgreementModel[]> helper = new JsonHelper<>();
        // Parsing must happen before loadAgreements, because the field's null state decides
        // whether a request is made.
        agreements = helper.fromJsonList(agreementsJson, UserAgreementModel[].class);
        loadAgreements();
        reloadContent();
    }

    @Override
    public void setupView(View v) {
        agreementsList = v.findViewById(R.id.rvContacts);
    }

    @Override
    public String getScreenName() {
        return "Agreements List";
    }
}
