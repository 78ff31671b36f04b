/*
 * Shows the About tab of a person's profile from one of two sources, a CommunityUserModel or an
 * ExchangeModel, and isCommunityUserMode decides which one each method reads. onCreateView finds
 * the views first. bindUserInfo then fills the email, phone and manager text, hides the manager
 * card when no manager is known, and starts loadSkillSet and loadInterests, which fetch lists
 * through WorkplaceApi and draw up to five chips each. Click handlers dial, send mail, share a
 * text card, start a call in an external app, add the person to the device contacts after a Dexter
 * permission check, or look up the manager and open a ProfileFragment through the host
 * MainActivity. The network callbacks share the progressDialog field, the activity field set in
 * onCreateView and SessionData's exchange slot, which the manager lookup writes just before it
 * opens the profile.
 */
package com.landario.workplace.view.contacts.PersonDetailSubs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.karumi.dexter.Dexter;
import com.landario.workplace.R;
import com.landario.workplace.app.App;
import com.landario.workplace.common.UserListBottomSheet;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.ScreenMarker;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.base.TrackedFragment;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.state.UserListType;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Exchange.ExchangeModel;
import com.landario.workplace.model.response.communityuser.CommunityUserModel;
import com.landario.workplace.model.response.endorsement.Skill;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.chat.ProfileFragment;
import com.landario.workplace.view.endorsement.EndorsementFragment;
import com.landario.workplace.view.search.skillsusers.SkillsUsersFragment;
import com.landario.workplace.view.skillset.SkillSetType;
import com.landario.workplace.view.skillset.SkillSetFragment;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.ui.listener.ActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Create it through one of the newInstance factories, which set one user field and clear the
 * other. With neither field set the fragment is in community mode with no user, and bindUserInfo
 * returns right after setting isOwnProfile to false, so no list is loaded and the manager card is
 * left as the layout has it.
 */
public class PersonAboutFragment extends TrackedFragment implements ScreenMarker {

    /**
     * Set only by the ExchangeModel factory. While it is non-null and communityUser is null, the
     * fragment is in exchange mode and every text and handler reads this record.
     */
    private ExchangeModel exchangeUser;
    /**
     * Set by the community factory and replaced by setCommunityUser and by the model the manager
     * card handler fetches. loadSkillSet and loadInterests also store their fetched lists on it,
     * and the edit icons pass those lists to SkillSetFragment.
     */
    CommunityUserModel communityUser;

    private TextView aboutText;

    private TextView emailText;
    private TextView workPhoneText;
    private TextView mobilePhoneText;
    private TextView managerText;
    private View managerCard;
    private RelativeLayout addContactLayout, shareContactLayout;
    private View skypeLayout;

    /**
     * Root of the inflated layout. findViews reads every view field from it, so it must be
     * assigned first.
     */
    private View rootView;

    private View endorseProgress;

    private View skillSetLayout, emptySkillSetLayout, moreSkillSetLayout;
    private ChipGroup skillSetChips;
    private ImageView editSkillSetIcon;

    private View interestsLayout, emptyInterestsLayout, moreInterestsLayout, interestsProgress;
    private ChipGroup interestChips;
    private ImageView editInterestsIcon;


    /**
     * True only in community mode when the shown user's id equals the signed-in id, ignoring case.
     * In exchange mode it keeps its default false, so the two edit icon handlers do nothing when
     * tapped.
     */
    private boolean isOwnProfile;
    /**
     * Shared by every manager lookup callback. A step may replace it with a new dialog, and a
     * later callback, loadManagerExchange included, dismisses whichever dialog it holds at that
     * moment.
     */
    private Dialog progressDialog;
    /**
     * Captured in onCreateView and read later by the async callbacks for notices and navigation.
     * It stays null until onCreateView runs, and openFragment casts it to MainActivity.
     */
    FragmentActivity activity;

    /**
     * Puts the fragment in community mode by clearing exchangeUser and storing the given user.
     */
    public static PersonAboutFragment newInstance(CommunityUserModel communityUser,
                                                  ActionListener listener) {
        PersonAboutFragment fragment = new PersonAboutFragment();
        fragment.exchangeUser = null;
        fragment.communityUser = communityUser;
        return fragment;
    }

    /**
     * Puts the fragment in exchange mode. communityUser stays null, so isCommunityUserMode returns
     * false for as long as exchangeUser is non-null.
     */
    public static PersonAboutFragment newInstance(ExchangeModel exchangeUser) {
        PersonAboutFragment fragment = new PersonAboutFragment();
        fragment.communityUser = null;
        fragment.exchangeUser = exchangeUser;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_person_about, container, false);
        activity = getActivity();

        // The touch listener returns false, so touches on the root still reach the normal view
        // handling.
        setupTouchIgnore(rootView);
        // Must run before bindUserInfo and setClickListeners, because both use the view fields
        // that findViews assigns.
        findViews();

        bindUserInfo();
        setClickListeners();

        // Reloads both chip lists each time the shared flag is observed as true. Null and false
        // values are ignored. The fragment is passed as the owner of the observation.
        App.isSkillUpdated.observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                loadSkillSet();
                loadInterests();
            }
        });

        return rootView;
    }

    @Override
    public String getScreenName() {
        return "Profile About";
    }

    /**
     * Reads every view field from rootView by id. An id that is missing from fragment_person_about
     * leaves its field null, and the failure only shows when that field is first used.
     */
    public void findViews() {
        endorseProgress = rootView.findViewById(R.id.fragmentPersonAboutEndorsePb);

        emptySkillSetLayout = rootView.findViewById(R.id.fragmentPersonAboutEmptySkillSetRl);
        skillSetLayout = rootView.findViewById(R.id.fragmentPersonAboutskillSetLl);
        skillSetChips = rootView.findViewById(R.id.fragmentPersonAboutSkillSetCg);
        moreSkillSetLayout = rootView.findViewById(R.id.fragmentPersonAboutMoreSkillSetLl);
        editSkillSetIcon = rootView.findViewById(R.id.fragmentPersonAboutEditSkillSetIv);

        interestsProgress = rootView.findViewById(R.id.fragmentPersonAboutInterestsPb);
        emptyInterestsLayout = rootView.findViewById(R.id.fragmentPersonAboutEmptyInterestsRl);
        interestsLayout = rootView.findViewById(R.id.fragmentPersonAboutInterestsLl);
        interestChips = rootView.findViewById(R.id.fragmentPersonAboutInterestsCg);
        moreInterestsLayout = rootView.findViewById(R.id.fragmentPersonAboutMoreInterestsLl);
        editInterestsIcon = rootView.findViewById(R.id.fragmentPersonAboutEditInterestsIv);

        aboutText = rootView.findViewById(R.id.etAbout);

        emailText = rootView.findViewById(R.id.txtEmail);
        skypeLayout = rootView.findViewById(R.id.skypeLl);
        workPhoneText = rootView.findViewById(R.id.txtWorkPhoneNumber);
        mobilePhoneText = rootView.findViewById(R.id.txtMobilePhoneNumber);
        managerText = rootView.findViewById(R.id.txtManager);
        managerCard = rootView.findViewById(R.id.cvManager);

        shareContactLayout = rootView.findViewById(R.id.profileShareContactRl);
        addContactLayout = rootView.findViewById(R.id.profileAddContactRl);
    }

    /**
     * Attaches all click handlers once. The dial handlers capture the numbers present at this
     * moment, so a later setCommunityUser does not change which number they open.
     */
    private void setClickListeners() {
        // Opens the full endorsement list of the Skill kind, reading communityUser's id when the
        // link is tapped.
        moreSkillSetLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                openFragment(EndorsementFragment.newInstance(communityUser.getId(), SkillSetType.Skill));
            }
        });

        // Same as the skill link, but for the Interest kind.
        moreInterestsLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                openFragment(EndorsementFragment.newInstance(communityUser.getId(), SkillSetType.Interest));
            }
        });

        // Community mode dials the mobile and phone fields, and exchange mode dials the mobile and
        // business phone. When neither user is set, no dial handler is attached.
        if (isCommunityUserMode() && communityUser != null) {
            mobilePhoneText.setOnClickListener(createDialListener(communityUser.getMobile()));
            workPhoneText.setOnClickListener(createDialListener(communityUser.getPhone()));
        } else if (exchangeUser != null) {
            mobilePhoneText.setOnClickListener(createDialListener(exchangeUser.getMobilePhone()));
            workPhoneText.setOnClickListener(createDialListener(exchangeUser.getBusinessPhone()));
        }

        // loadSkillSet makes this icon visible only on the signed-in user's own record, and
        // isOwnProfile guards the click as well. The edit screen receives the list loadSkillSet
        // stored on communityUser, which is empty until the first response arrives.
        editSkillSetIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (isOwnProfile) {
                    openFragment(SkillSetFragment.Factory.newInstance(communityUser.getSkillSetList(), SkillSetType.Skill));
                }
            }
        });

        // Same guard as the skill icon. It passes the interest list that loadInterests stored.
        editInterestsIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (isOwnProfile) {
                    openFragment(SkillSetFragment.Factory.newInstance(communityUser.getInterestList(), SkillSetType.Interest));
                }
            }
        });

        // Sends mail to whatever text emailText currently shows, not to a model field.
        emailText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                sendEmail();
            }
        });

        // Shares a plain text card of four lines: name, W: plus the work phone, M: plus the
        // mobile, and the email. In community mode the name comes from buildFullName, and in
        // exchange mode from the display name.
        shareContactLayout.setOnClickListener(view -> {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, !isCommunityUserMode()
                    ? exchangeUser.getDisplayName() + "\nW:" + exchangeUser.getBusinessPhone() + "\n"
                    + "M:" + exchangeUser.getMobilePhone() + "\n" + exchangeUser.getEmail()
                    : buildFullName(communityUser) + "\nW:" + communityUser.getPhone() + "\n"
                    + "M:" + communityUser.getMobile() + "\n" + communityUser.getEmailAddress());
            sharingIntent.setType("text/plain");
            startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.send_to)));
        });

        // Requests both contact permissions through Dexter. The result goes to a
        // ContactPermissionListener built with this fragment.
        addContactLayout.setOnClickListener(view -> Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.READ_CONTACTS)
                .withListener(new ContactPermissionListener(this)).check());

        // Opens the manager's profile. It searches contacts by the manager value, and when that
        // search finds nothing it falls back to loadManagerExchange.
        managerCard.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                //If communityUser open the manager's communityUser id if not open(get model) from ews and open
                if (getContext() != null) {
                    // The dialog is shown only while a context exists. The dismiss calls inside
                    // the callbacks still expect progressDialog to be set.
                    progressDialog = UiHelper.showProgressDialog(getContext());
                }

                if (isCommunityUserMode()) {
                    // Community mode first refetches the user by id so the manager field is
                    // current, then searches contacts with that field.
                    new WorkplaceApi().getCommunityUser(communityUser.getId(), new TypedResponseHandler<CommunityUserModel, ServiceErrorModel>() {
                        @Override
                        public void onResponse(ApiResponse<CommunityUserModel> apiResponse) {
                            progressDialog.dismiss();

                            // A null model ends the lookup with the could-not-get notice, and
                            // communityUser is left as it was.
                            if (apiResponse.getModel() == null) {
                                if (activity != null) {
                                    UiHelper.showNotice(activity, getString(R.string.user_infos_could_not_get), 1, NoticeLevel.Error);
                                }
                                return;
                            }

                            // The fetched model replaces communityUser for the rest of the
                            // fragment's life. The displayed fields are not rebound here.
                            communityUser = apiResponse.getModel();
                            //Still searching for the manager detail
                            if (getContext() != null) {
                                // A second dialog covers the contact search. The first one was
                                // dismissed when this callback was entered.
                                progressDialog = UiHelper.showProgressDialog(getContext());
                            }
                            WorkplaceApi api = new WorkplaceApi();
                            if (communityUser != null && !AppUtils.isNullOrEmpty(communityUser.getManager())) {
                                api.searchContacts(communityUser.getManager(), false, new TypedResponseHandler<List<ExchangeModel>, ServiceErrorModel>() {
                                    @Override
                                    public void onResponse(ApiResponse<List<ExchangeModel>> response) {
                                        // A null or empty result closes the dialog and hands over
                                        // to loadManagerExchange, which dismisses progressDialog
                                        // again when its own response arrives.
                                        if (response.getModel() == null || response.getModel().size() <= 0) {
                                            progressDialog.dismiss();
                                            loadManagerExchange(communityUser.getManager());
                                            return;
                                        }
                                        progressDialog.dismiss();
                                        // Only the first match is used, and it is stored in
                                        // SessionData's exchange slot before the profile opens.
                                        SessionData.setExchange(response.getModel().get(0));

                                        // A non-empty community user id on the stored match opens
                                        // the profile by that id with true. Otherwise null and
                                        // false are passed.
                                        ProfileFragment profileFragment = null;
                                        //This user exists in db we can open it with id
                                        if (!AppUtils.isNullOrEmpty(SessionData.getExchange().getCommunityUserId())) {
                                            profileFragment = (ProfileFragment) ProfileFragment.newInstanceById(SessionData.getExchange().getCommunityUserId(), true);
                                        } else {
                                            profileFragment = (ProfileFragment) ProfileFragment.newInstanceById(null, false);
                                        }

                                        openFragment(profileFragment);
                                    }

                                    @Override
                                    public void onError(ErrorModel<ServiceErrorModel> error) {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        UiHelper.showNotice(activity, getString(R.string.error), 1, NoticeLevel.Error);
                                    }
                                });
                            } else {
                                // A missing manager value closes the dialog and shows the
                                // could-not-get notice without any search.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                if (activity != null) {
                                    UiHelper.showNotice(activity, getString(R.string.user_infos_could_not_get), 1, NoticeLevel.Error);
                                }
                            }
                        }

                        @Override
                        public void onError(ErrorModel<ServiceErrorModel> error) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (activity != null) {
                                UiHelper.showNotice(activity, getString(R.string.error), 1, NoticeLevel.Error);
                            }
                        }
                    });
                } else {
                    // Exchange mode skips the refetch and searches directly by the manager email,
                    // then follows the same first-match and fallback steps as community mode.
                    WorkplaceApi api = new WorkplaceApi();
                    if (!AppUtils.isNullOrEmpty(exchangeUser.getManagerEmail())) {
                        api.searchContacts(exchangeUser.getManagerEmail(), false, new TypedResponseHandler<List<ExchangeModel>, ServiceErrorModel>() {
                            @Override
                            public void onResponse(ApiResponse<List<ExchangeModel>> response) {
                                if (response.getModel() == null || response.getModel().size() <= 0) {
                                    progressDialog.dismiss();
                                    loadManagerExchange(exchangeUser.getManagerEmail());
                                    return;
                                }
                                progressDialog.dismiss();
                                SessionData.setExchange(response.getModel().get(0));

                                ProfileFragment profileFragment = null;
                                //This user exists in db we can open it with id
                                if (!AppUtils.isNullOrEmpty(SessionData.getExchange().getCommunityUserId())) {
                                    profileFragment = (ProfileFragment) ProfileFragment.newInstanceById(SessionData.getExchange().getCommunityUserId(), true);
                                } else {
                                    profileFragment = (ProfileFragment) ProfileFragment.newInstanceById(null, false);
                                }

                                openFragment(profileFragment);
                            }

                            @Override
                            public void onError(ErrorModel<ServiceErrorModel> error) {
                                progressDialog.dismiss();
                                UiHelper.showNotice(activity, getString(R.string.error), 1, NoticeLevel.Error);

                            }
                        });
                    } else {
                        // Without a manager email, only the generic error notice is shown.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (activity != null) {
                            UiHelper.showNotice(activity, getString(R.string.error), 1, NoticeLevel.Error);
                        }
                    }
                }

            }
        });
    }

    /**
     * Shows the skill section only when the module flag is true. A null flag counts as off, and a
     * null communityUser hides the section too. The spinner then shows, and the chips and the more
     * link stay hidden until the request returns.
     */
    private void loadSkillSet() {
        if (communityUser == null || communityUser.isSkillSetModuleActive() == null || !communityUser.isSkillSetModuleActive()) {
            skillSetLayout.setVisibility(View.GONE);
            return;
        }

        skillSetLayout.setVisibility(View.VISIBLE);
        endorseProgress.setVisibility(View.VISIBLE);
        skillSetChips.setVisibility(View.GONE);
        moreSkillSetLayout.setVisibility(View.GONE);

        WorkplaceApi api = new WorkplaceApi();

        api.getUserSkillSet(communityUser.getId(), new TypedResponseHandler<List<Skill>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<Skill>> apiResponse) {
                // Chips are cleared first, so a reload triggered by the shared flag replaces the
                // old chips instead of appending to them.
                skillSetChips.removeAllViews();
                if (apiResponse.getModel() != null && apiResponse.getModel().size() > 0) {

                    skillSetChips.setVisibility(View.VISIBLE);
                    emptySkillSetLayout.setVisibility(View.GONE);
                    moreSkillSetLayout.setVisibility(View.VISIBLE);
                    endorseProgress.setVisibility(View.GONE);
                    // The full list is stored on communityUser even though at most five chips are
                    // drawn, so the edit screen receives every item.
                    communityUser.setSkillSetList(apiResponse.getModel());

                    for (int i = 0; i < apiResponse.getModel().size(); i++) {
                        Skill skill = apiResponse.getModel().get(i);
                        Chip chip = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.item_endorsement_chip, skillSetChips, false);
                        // A positive count is appended after a bullet as bold colored text through
                        // Html.fromHtml. A count of 0 or less shows only the plain text.
                        if (skill.getCount() > 0) {
                            chip.setText(Html.fromHtml(skill.getText() + "&nbsp; \u2022 &nbsp;<b><font color='#3a4ac7'>" + skill.getCount() + "</font></b>"), TextView.BufferType.SPANNABLE);
                        } else {
                            chip.setText(skill.getText());
                        }
                        chip.setOnClickListener(new DebouncedClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                // Only endorsed skills open the bottom sheet of endorsers. Tapping
                                // a chip with count 0 does nothing.
                                if (skill.getCount() > 0) {
                                    UserListBottomSheet.FACTORY.createWithEndorse(UserListType.EndorseUsers, communityUser.getId(),
                                            skill.getKey(), skill.getCount(), skill.getText()).show(getFragmentManager(), "");
                                }
                            }
                        });
                        skillSetChips.addView(chip);
                        // Stops after index 4, so at most five chips are drawn. With eight skills,
                        // items 0 to 4 become chips and the rest are reached through the more
                        // link.
                        if (i == 4) break;
                    }
                } else {
                    // A null or empty response stores an empty list and shows the empty state. The
                    // section stays visible only on the signed-in user's own record and is hidden
                    // for anyone else.
                    communityUser.setSkillSetList(new ArrayList<>());
                    emptySkillSetLayout.setVisibility(View.VISIBLE);
                    endorseProgress.setVisibility(View.GONE);
                    if (communityUser.getId().equalsIgnoreCase(SessionData.getAuthentication().getId())) {
                        skillSetLayout.setVisibility(View.VISIBLE);
                    } else {
                        skillSetLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                // On failure the whole section is hidden, and no empty state is shown.
                skillSetLayout.setVisibility(View.GONE);
                endorseProgress.setVisibility(View.GONE);
            }
        });

        // Runs right after the request is sent, not when it returns. It only ever makes the icon
        // visible and never hides it.
        if (communityUser.getId().equalsIgnoreCase(SessionData.getAuthentication().getId())) {
            editSkillSetIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors loadSkillSet for interests, with the same module flag gate, five-chip limit,
     * empty-state rule and own-record edit icon. The chip click behaves differently, as noted
     * below.
     */
    private void loadInterests() {
        if (communityUser == null || communityUser.getInterestModuleActive() == null || !communityUser.getInterestModuleActive()) {
            interestsLayout.setVisibility(View.GONE);
            return;
        }

        interestsLayout.setVisibility(View.VISIBLE);
        interestsProgress.setVisibility(View.VISIBLE);
        interestChips.setVisibility(View.GONE);
        moreInterestsLayout.setVisibility(View.GONE);

        WorkplaceApi api = new WorkplaceApi();

        api.getUserInterest(communityUser.getId(), new TypedResponseHandler<List<Skill>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<Skill>> apiResponse) {
                interestChips.removeAllViews();
                if (apiResponse.getModel() != null && apiResponse.getModel().size() > 0) {

                    interestChips.setVisibility(View.VISIBLE);
                    emptyInterestsLayout.setVisibility(View.GONE);
                    moreInterestsLayout.setVisibility(View.VISIBLE);
                    interestsProgress.setVisibility(View.GONE);
                    // The whole interest list is kept on communityUser for the interest edit
                    // screen, whatever the chip limit.
                    communityUser.setInterestList(apiResponse.getModel());

                    for (int i = 0; i < apiResponse.getModel().size(); i++) {
                        Skill skill = apiResponse.getModel().get(i);
                        Chip chip = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.item_endorsement_chip, interestChips, false);
                        if (skill.getCount() > 0) {
                            chip.setText(Html.fromHtml(skill.getText() + "&nbsp; \u2022 &nbsp;<b><font color='#3a4ac7'>" + skill.getCount() + "</font></b>"), TextView.BufferType.SPANNABLE);
                        } else {
                            chip.setText(skill.getText());
                        }
                        chip.setOnClickListener(new DebouncedClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                // Unlike skill chips, the count is ignored here. Every interest
                                // chip opens SkillsUsersFragment for that interest whenever
                                // activity is set.
                                if (activity != null) {
                                    ((MainActivity) activity).showFragment(SkillsUsersFragment.newInstance(skill, SkillSetType.Interest));
                                }
                            }
                        });
                        interestChips.addView(chip);
                        // Same five-chip limit as loadSkillSet.
                        if (i == 4) break;
                    }
                } else {
                    // As for skills, only the own record keeps the empty interest section visible.
                    communityUser.setInterestList(new ArrayList<>());
                    emptyInterestsLayout.setVisibility(View.VISIBLE);
                    interestsProgress.setVisibility(View.GONE);
                    if (communityUser.getId().equalsIgnoreCase(SessionData.getAuthentication().getId())) {
                        interestsLayout.setVisibility(View.VISIBLE);
                    } else {
                        interestsLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                // A failed request hides the section and its spinner.
                interestsLayout.setVisibility(View.GONE);
                interestsProgress.setVisibility(View.GONE);
            }
        });

        if (communityUser.getId().equalsIgnoreCase(SessionData.getAuthentication().getId())) {
            editInterestsIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the contact fields for the current mode, then runs updateManagerVisibility and starts
     * both list loads. In community mode with a null user it returns early, so neither the manager
     * check nor the loads run.
     */
    private void bindUserInfo() {
        if (!isCommunityUserMode()) {
            // Exchange mode writes every field without null checks, with the empty string as the
            // fallback for email and manager.
            AppUtils.setTextOrFallback(emailText, exchangeUser.getEmail(), "");
            AppUtils.setFormattedPhone(workPhoneText, exchangeUser.getBusinessPhone());
            AppUtils.setFormattedPhone(mobilePhoneText, exchangeUser.getMobilePhone());
            AppUtils.setTextOrFallback(managerText, exchangeUser.getManager(), "");

            // The call handler is attached only for a non-empty email, which becomes the call
            // address.
            if (exchangeUser.getEmail() != null && !exchangeUser.getEmail().equals("")) {
                setSkypeClickListener(exchangeUser.getEmail());
            }
        } else {
            // isOwnProfile is false whenever the user or the session authentication is missing.
            // skypeLayout is shown for other people and hidden on the own profile.
            if (communityUser == null || SessionData.getAuthentication() == null || !communityUser.getId().equalsIgnoreCase(SessionData.getAuthentication().getId())) {
                isOwnProfile = false;
                skypeLayout.setVisibility(View.VISIBLE);
            } else {
                isOwnProfile = true;
                skypeLayout.setVisibility(View.GONE);
            }

            if (communityUser == null) return;

            // Each field here is written only when its value is non-null. A null value leaves
            // whatever text the layout or an earlier bind put in that view.
            if (communityUser.getAbout() != null) {
                AppUtils.setTextOrFallback(aboutText, communityUser.getAbout(), "-");
            }

            if (communityUser.getEmailAddress() != null) {
                AppUtils.setTextOrFallback(emailText, communityUser.getEmailAddress(), "");
            }

            if (communityUser.getPhone() != null) {
                AppUtils.setFormattedPhone(workPhoneText, communityUser.getPhone());
            }

            if (communityUser.getMobile() != null) {
                AppUtils.setFormattedPhone(mobilePhoneText, communityUser.getMobile());
            }

            if (communityUser.getManager() != null) {
                AppUtils.setTextOrFallback(managerText, communityUser.getManager(), "");
            }

            // As in exchange mode, a blank email leaves skypeLayout without a click handler.
            if (communityUser.getEmailAddress() != null && !communityUser.getEmailAddress().equals("")) {
                setSkypeClickListener(communityUser.getEmailAddress());
            }

        }

        // Hide manager section when data is not available
        updateManagerVisibility();

        // In exchange mode both loads find communityUser null and only hide their sections.
        loadSkillSet();
        loadInterests();
    }

    /**
     * Checks whether the fragment is confirmed to a CommunityUser Mode
     *
     * @return is current UserMode CommunityUser
     */
    private boolean isCommunityUserMode() {
        // Returns false only when communityUser is null and exchangeUser is set. Community set and
        // exchange null gives true, null and set gives false, and both null gives true. A true
        // result therefore does not guarantee that communityUser is non-null.
        return communityUser != null || exchangeUser == null;
    }

    /**
     * Changes the visibility of manager section layout
     */
    private void updateManagerVisibility() {
        // This method only ever hides the card and never shows it. Once hidden, the card stays
        // hidden even if a later bind supplies a manager.
        if (isCommunityUserMode() && AppUtils.isNullOrEmpty(communityUser.getManager())) {
            managerCard.setVisibility(View.GONE);
        } else if (!isCommunityUserMode() && AppUtils.isNullOrEmpty(exchangeUser.getManager())) {
            managerCard.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the text shown in emailText as the single recipient, so mail goes to whatever
     * bindUserInfo last wrote there. startActivity throws ActivityNotFoundException when no app
     * can take the intent, and that case shows the no-mail-app notice.
     */
    private void sendEmail() {
        if (emailText.getText() != null) {
            emailText.getText().toString();
            String[] emails = {emailText.getText().toString()};

            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("text/plain");

            emailIntent.putExtra(Intent.EXTRA_EMAIL, emails);
            try {
                startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)));
            } catch (ActivityNotFoundException ignored) {
                UiHelper.showNotice(activity, getString(R.string.there_is_no_mail_app), 1, NoticeLevel.Error);
            }
        }
    }

    /**
     * Second-stage manager lookup through searchContactOnEws. Both outcomes dismiss
     * progressDialog. An empty or null result shows the could-not-get notice. Otherwise the first
     * match goes into SessionData and its profile opens, by community user id when that id is
     * non-empty, and with null and false when it is not.
     */
    private void loadManagerExchange(String userIdentifier) {
        new WorkplaceApi().searchContactOnEws(userIdentifier, new TypedResponseHandler<List<ExchangeModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<ExchangeModel>> apiResponse) {
                progressDialog.dismiss();
                if (apiResponse.getModel() == null || apiResponse.getModel().isEmpty()) {
                    if (activity != null) {
                        UiHelper.showNotice(activity, getString(R.string.user_infos_could_not_get), 1, NoticeLevel.Error);
                    }
                    return;
                }
                SessionData.setExchange(apiResponse.getModel().get(0));

                ProfileFragment profileFragment = null;

                profileFragment = (ProfileFragment) ProfileFragment.newInstanceById(null, false);

                //This user exists in db we can open it with id
                if (!AppUtils.isNullOrEmpty(SessionData.getExchange().getCommunityUserId())) {
                    profileFragment = (ProfileFragment) ProfileFragment.newInstanceById(SessionData.getExchange().getCommunityUserId(), true);
                } else {
                    profileFragment = (ProfileFragment) ProfileFragment.newInstanceById(null, false);
                }
                openFragment(profileFragment);

            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                progressDialog.dismiss();
                // Errors show the generic notice, with activity as the owner even if it is null.
                UiHelper.showNotice(activity, getString(R.string.error), 1, NoticeLevel.Error);

            }
        });
    }

    /**
     * Returns a handler that opens the dialer with the captured number pre-filled. ACTION_DIAL
     * does not place the call itself and needs no call permission.
     */
    private DebouncedClickListener createDialListener(final String tel) {
        return new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + tel));
                startActivity(callIntent);
            }
        };
    }

    /**
     * Attaches a handler to skypeLayout. When isLyncInstalled finds its package, the handler opens
     * a video call URI built from the given address. Otherwise it shows a warning dialog that can
     * lead to the store page.
     */
    private void setSkypeClickListener(final String sipAddress) {
        skypeLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (isLyncInstalled(getActivity())) {
                    // The video flag is appended after the id parameter, so the final URI carries
                    // the id and then video=true.
                    String video = "&video=true";
                    String queryUrl = "ms-sfb://call?id=" + sipAddress;
                    Uri uri = Uri.parse(queryUrl + video);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                } else {
                    AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());

                    // The positive button opens the store page through openLyncStore, and the
                    // negative one only cancels the dialog.
                    adb.setPositiveButton(R.string.ok, (dialog, which) -> openLyncStore(getActivity()));

                    adb.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());

                    adb.setTitle(R.string.warning);
                    adb.setMessage(R.string.skype_must_be_loaded);
                    adb.create().show();
                }
            }
        });
    }

    /**
     * Sets a touch listener on the view that never consumes touch events.
     *
     * @param view The view to setup the OnTouchListener
     * @return The view with OnTouchListener implemented
     */
    public View setupTouchIgnore(View view) {
        view.setOnTouchListener((view1, motionEvent) -> false);
        return view;
    }

    /**
     * The host must be MainActivity and activity must already be set by onCreateView, because the
     * field is cast and dereferenced here.
     */
    public void openFragment(Fragment fragment) {
        ((MainActivity) activity).showFragment(fragment);
    }

    /**
     * Probes the package with getPackageInfo, which throws NameNotFoundException when it is not
     * installed, and that exception becomes false.
     */
    private boolean isLyncInstalled(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            manager.getPackageInfo("com.microsoft.office.lync15", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Joins name, middle name and last name, skipping null or empty parts, with a single space
     * before the middle and last parts. Name First, an empty middle and last Last give First Last.
     * An empty name with middle M and last L gives a leading space, as in " M L". A null user
     * gives the empty string.
     */
    String buildFullName(CommunityUserModel communityUser) {
        String name = "";
        if (communityUser != null) {
            if (!AppUtils.isNullOrEmpty(communityUser.getName())) {
                name = name + communityUser.getName();
            }
            if (!AppUtils.isNullOrEmpty(communityUser.getMiddleName())) {
                name = name + " " + communityUser.getMiddleName();
            }
            if (!AppUtils.isNullOrEmpty(communityUser.getLastName())) {
                name = name + " " + communityUser.getLastName();
            }
        }
        return name;
    }

    private void openLyncStore(Context context) {
        Uri uri = Uri.parse("market://details?id=com.microsoft.office.lync15");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        // FLAG_ACTIVITY_NEW_TASK lets the store intent start even when the given context is not an
        // Activity.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(goToMarket);
    }

    /**
     * Builds one batch: a raw contact insert with null account type and name, so it is tied to no
     * sync account, followed by data rows for the display name, the work phone, an optional mobile
     * phone and the email. Each data row is linked to the raw contact by back reference, and the
     * batch is applied through the activity's content resolver.
     */
    private static void insertContact(String contactName,
                                      String contactWorkNumber,
                                      String contactMobileNumber,
                                      String contactEmail,
                                      Activity activity) {
        //Add Contact
        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();
        // Index of the raw contact insert inside the batch. It is 0 because the list is still
        // empty, and every data row uses it as a back reference to the row id that insert
        // produces.
        int rawContactID = contentProviderOperations.size();

        // Adding insert operation to operations list
        // to insert a new raw contact in the table ContactsContract.RawContacts
        contentProviderOperations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        // Adding insert operation to operations list
        // to insert display name in the table ContactsContract.Data
        contentProviderOperations.add(insertContactDisplayName(rawContactID,
                contactName));

        // Adding insert operations to operations list
        // to insert phone numbers in the table ContactsContract.Data
        contentProviderOperations.add(insertContactNumber(rawContactID,
                contactWorkNumber, ContactsContract.CommonDataKinds.Phone.TYPE_WORK));
        // The mobile row is added only when the mobile number is non-empty and differs from the
        // work number, ignoring case. With work and mobile both 555, only one phone row is
        // written.
        if (!contactWorkNumber.equalsIgnoreCase(contactMobileNumber) && !AppUtils.isNullOrEmpty(contactMobileNumber)) {
            contentProviderOperations.add(insertContactNumber(rawContactID,
                    contactMobileNumber, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE));
        }

        // Adding insert operation to operations list
        // to insert email in the table ContactsContract.Data
        contentProviderOperations.add(insertContactEmail(rawContactID,
                contactEmail));

        try {
            // Executing all the insert operations as a single database
            // transaction
            activity.getContentResolver().applyBatch(ContactsContract.AUTHORITY,
                    contentProviderOperations);
            // Reached only when applyBatch returns normally. On a RemoteException or
            // OperationApplicationException, no notice is shown.
            UiHelper.showNotice(activity, activity.getResources().getString(R.string.contact_added),
                    1, NoticeLevel.Success);

        } catch (RemoteException | OperationApplicationException e) {
            e.getMessage();
        }
    }

    /**
     * Inserts the contact only when findContactPhone finds no stored number containing the work
     * number. Otherwise it shows the already-added notice, provided activity is non-null. Any
     * exception that escapes the lookup or the insert is caught here and ends the call without a
     * notice.
     */
    public static void addContactIfAbsent(String contactName, String contactWorkNumber,
                                          String contactMobileNumber, String contactEmail, Activity activity) {
        try {
            String contactPhone = findContactPhone(contactWorkNumber, activity);
            if (contactPhone == null) {
                insertContact(contactName, contactWorkNumber,
                        contactMobileNumber, contactEmail, activity);
            } else if (activity != null) {
                UiHelper.showNotice(activity, activity.getResources().getString(R.string.contact_already_added), 1, NoticeLevel.Information);
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Matches device phone numbers with a LIKE pattern that wraps the work number in wildcards, so
     * 1234 matches a stored 0012345. It returns the first matching number, or null when nothing
     * matches or the query throws, and a thrown query also shows the error notice.
     */
    public static String findContactPhone(String contactWorkNumber, Activity activity) {
        String selection = ContactsContract.CommonDataKinds.Phone.NUMBER
                + " like ?";
        String[] selectionArgs = new String[]{"%" + contactWorkNumber + "%"};
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor;
        String phone = null;
        try {
            cursor = activity.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection, selection, selectionArgs, null);
            if (cursor.moveToFirst()) {
                phone = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {
            UiHelper.showNotice(activity, activity.getString(R.string.error), 1, NoticeLevel.Error);
        }
        return phone;
    }

    /**
     * Builds the name row. withValueBackReference fills RAW_CONTACT_ID from the result of the
     * batch operation at index rawContactID, so this row must be applied in the same batch, after
     * that insert.
     */
    private static ContentProviderOperation insertContactDisplayName(
            int rawContactID, String displayName) {
        return ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                        rawContactID)
                .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(
                        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        displayName).build();
    }

    /**
     * Builds one phone row with the phone type passed in, which insertContact sets to work or
     * mobile. It links to the raw contact through the same back reference.
     */
    private static ContentProviderOperation insertContactNumber(int rawContactID,
                                                                String contactNumber, int contactTypeMobile) {
        return ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                        rawContactID)
                .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                        contactNumber)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                        contactTypeMobile).build();
    }

    /**
     * Builds the email row linked to the raw contact by back reference, with the address stored in
     * DATA1.
     */
    private static ContentProviderOperation insertContactEmail(int rawContactID,
                                                               String email) {
        return ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
                        rawContactID)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Email.DATA1, email)
                .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.DATA1).build();
    }

    /**
     * Replaces the user, then rebinds every field and reloads both lists. Call it only after
     * onCreateView, because bindUserInfo uses the view fields. The dial handlers attached in
     * setClickListeners are not rebuilt.
     */
    public void setCommunityUser(CommunityUserModel communityUser) {
        this.communityUser = communityUser;
        bindUserInfo();
    }
}
