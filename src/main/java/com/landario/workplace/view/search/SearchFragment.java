/*
 * Hosts the search screen: a row of category tabs, where the selected tab shows its child fragment
 * in R.id.fragments and the query comes from an InputView search field. The callback comes from
 * newInstance or, for a fragment the system rebuilt, from the host activity in onAttach. onAttach
 * sets firstAttach, and onViewCreated runs its setup only while that flag is set: it clears and
 * watches the search field, adds the tab listener, selects the Group or User tab from the isGroup
 * argument, and removes tabs whose modules are off. Typed text that ends in # switches to the
 * hashtag tab.
 */
package com.landario.workplace.view.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.landario.workplace.R;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.base.SimpleTextWatcher;
import com.landario.workplace.common.state.SearchFilter;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.search2.SearchAllFragment;
import com.landario.workplace.view.search.results.SearchCategoryFragment;

import app.ui.listener.InputView;
import app.ui.listener.LoadingState;

@Priority(R.layout.fragment_search)
public class SearchFragment extends LayoutFragment implements LoadingState {

    private InputView searchCallback;

    private TabLayout tabLayout;
    /**
     * Set in onAttach and cleared once setup in onViewCreated is done, so the tabs and the text
     * watcher are set up once per attach rather than on every view creation.
     */
    private boolean firstAttach = false;

    private void setupTabs(View view) {
        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is read as a SearchFilter id, so the tab order in the layout
                // has to follow those ids.
                int tabId = tab.getPosition();
                Fragment fragment = null;

                // Each case builds the fragment for its category, passing the shared
                // searchCallback, and records a screen name for it.
                switch (SearchFilter.fromId(tabId)) {
                    case All:
                        fragment = SearchAllFragment.newInstance(searchCallback, 1, false);
                        trackScreen("Search All", fragment);
                        break;
                    case User:
                        fragment = SearchCategoryFragment.newInstance(searchCallback, SearchFilter.User.getId());
                        trackScreen("Search User", fragment);
                        break;
                    case Group:
                        fragment = SearchCategoryFragment.newInstance(searchCallback, SearchFilter.Group.getId());
                        trackScreen("Search Group", fragment);
                        break;
                    case Hashtag:
                        fragment = SearchCategoryFragment.newInstance(searchCallback, SearchFilter.Hashtag.getId());
                        trackScreen("Search HashTag", fragment);
                        break;
                    case Post:
                        fragment = SearchCategoryFragment.newInstance(searchCallback, SearchFilter.Post.getId());
                        trackScreen("Search Post", fragment);
                        break;
                    case File:
                        fragment = SearchCategoryFragment.newInstance(searchCallback, SearchFilter.File.getId());
                        trackScreen("Search Document", fragment);
                        break;
                    case Skill:
                        // The Skill tab falls back to an Interest search when the skill set module
                        // is off.
                        if (AppUtils.hasSkillSetModule(getContext())) {
                            fragment = SearchCategoryFragment.newInstance(searchCallback, SearchFilter.Skill.getId());
                            trackScreen("Search Skill", fragment);
                        }
                        else {
                            fragment = SearchCategoryFragment.newInstance(searchCallback, SearchFilter.Interest.getId());
                            trackScreen("Search Interest", fragment);
                        }
                        break;
                    case Interest:
                        fragment = SearchCategoryFragment.newInstance(searchCallback, SearchFilter.Interest.getId());
                        trackScreen("Search Interest", fragment);
                        break;
                }

                showTabFragment(fragment, tabId);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Picks the first tab shown: Group when the screen was opened with isGroup true, User
     * otherwise.
     */
    private void selectTabForGroup(boolean isGroup) {
        if (isGroup) {
            selectTab(SearchFilter.Group.getId());
        }
        else {
            selectTab(SearchFilter.User.getId());
        }
    }

    private void setupSearchField() {
        // The field is cleared before the watcher is added, so the clearing does not pass through
        // it.
        searchCallback.clearInput();

        AppUtils.toggleKeyboard(getActivity());

        searchCallback.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // endsWith alone decides here, since text ending with # also contains it: "dev#"
                // selects the hashtag tab and "#dev" does not.
                if (text.contains("#") && text.endsWith("#")) {
                    selectTab(SearchFilter.Hashtag.getId());
                }
            }
        });
    }

    /**
     * Both tabs are looked up before either is removed, because removing the tab at 6 would move
     * the one at 7 down to 6; a tab that is absent comes back null and is skipped.
     */
    private void removeUnsupportedTabs() {
        TabLayout.Tab skillTab = tabLayout.getTabAt(6);
        TabLayout.Tab interestTab = tabLayout.getTabAt(7);

        boolean hasSkill = AppUtils.hasSkillSetModule(getContext());
        boolean hasInterest = AppUtils.hasInterestModule(getContext());

        if (!hasSkill && skillTab != null) { tabLayout.removeTab(skillTab); }
        if (!hasInterest && interestTab != null) { tabLayout.removeTab(interestTab); }
    }

    @Override
    public void reloadContent() {
        ((MainActivity) getActivity()).showSearch();
    }

    @Override
    public void setupView(View view) {
        // nothing to do here
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment that the system recreates has no callback yet: the host activity is the one.
        // It attaches while that activity is still being created, so the focus request waits for
        // the main thread's next turn.
        if (searchCallback == null) searchCallback = (InputView) context;

        new Handler(Looper.getMainLooper()).post(() -> searchCallback.requestInputFocus());

        firstAttach = true;
    }

    @Override
    public void onDestroy() {
        // Focus goes back to the search field when this fragment is destroyed.
        searchCallback.requestInputFocus();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (firstAttach) {
            boolean isGroup = getArguments().getBoolean("isGroup");

            // setupTabs adds the selection listener before selectTabForGroup selects a tab, so
            // that first selection already shows its child fragment; unsupported tabs are removed
            // only afterwards.
            setupSearchField();
            setupTabs(view);
            selectTabForGroup(isGroup);
            removeUnsupportedTabs();

            firstAttach = false;
        }
    }

    @Override
    public boolean isLoading() {
        // Always reports loading to LoadingState callers, whatever the child fragments are doing.
        return true;
    }

    public static SearchFragment newInstance(InputView searchCallback, boolean isGroup) {
        Bundle args = new Bundle();
        args.putBoolean("isGroup", isGroup);

        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        // The callback is kept only in a field, not in the arguments; a fragment rebuilt by the
        // system takes its host activity in onAttach.
        fragment.searchCallback = searchCallback;
        return fragment;
    }

    public void selectTab(int id) {
        // Uses the SearchFilter id as the tab position, the same mapping that onTabSelected reads
        // in reverse.
        tabLayout.getTabAt(id).select();
    }

    private void showTabFragment(Fragment fragment, Integer tabId) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // Child fragments are tagged with their tab position, so one already made for a tab is put
        // back in place of the new instance built in onTabSelected.
        Fragment existingFragment = fm.findFragmentByTag(tabId.toString());
        if (existingFragment == null) {
            fragmentTransaction.replace(R.id.fragments, fragment, tabId.toString());
        }
        else {
            fragmentTransaction.replace(R.id.fragments, existingFragment);
        }

        // Each tab switch becomes a back stack entry named after the tab position.
        fragmentTransaction.addToBackStack(tabId.toString());
        fragmentTransaction.commit();
    }

    @Override
    public String getScreenName() {
        return "Search Screen";
    }
}
