/*
 * Lists the users who have a given skill or interest, ten at a time, and opens a user's profile
 * when a row is tapped. onCreate reads the skill and screen type from the arguments and starts the
 * first page in the view model; onViewCreated then wires the list, the users observer and the
 * toolbar. Scrolling makes the pagination listener raise offset by pageSize and ask for the next
 * page with append set. The users observer clears isLoading and decides isLastPage from the size
 * of the whole list. The screen type picks both the search used and the toolbar title.
 */
package com.landario.workplace.view.search.skillsusers;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.module.base.ui.annotation.FragmentLayout;
import core.module.base.ui.fragment.BaseFragment;
import app.databinding2.SkillsUsersFragmentBinding;
import app.ui.listener.LoadingState;

import com.landario.shared.common.other.EndlessScrollListener;
import com.landario.workplace.R;
import com.landario.workplace.model.response.communityuser.CommunityUserModel;
import com.landario.workplace.model.response.endorsement.Skill;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.chat.ProfileFragment;
import com.landario.workplace.view.main.ToolbarMode;
import com.landario.workplace.view.skillset.SkillSetType;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;

@FragmentLayout(R.layout.skills_users_fragment)
public final class SkillsUsersFragment extends BaseFragment<SkillsUsersFragmentBinding> implements LoadingState {

    public static final SkillsUsersFragmentFactory factory = new SkillsUsersFragmentFactory(null);

    private Skill skill;
    private SkillSetType screenType;
    /**
     * Rows per request, and also the step by which offset grows.
     */
    private final int pageSize = 10;
    /**
     * Set by the users observer and read by the pagination listener through its isLastPage
     * override.
     */
    private boolean isLastPage;
    /**
     * True from loadMore until the next users list arrives.
     */
    private boolean isLoading;
    private boolean isAppending;
    private List<CommunityUserModel> users;
    private HashMap viewCache;
    /**
     * Starts at 0 for the first page and only grows, by pageSize in each loadMore.
     */
    private int offset;

    private CommunityUsersAdapter adapter;
    private SkillsUsersViewModel viewModel;

    /**
     * Shows the searched skill in bold, underlined red text followed by the not-found message.
     */
    private void showNotFoundText() {
        String searchedText = '<' + "b><u style=color:\\'#ff0000\\'>" + skill.getText() + "</u></b>";
        getBinding().searchNullText.setText(Html.fromHtml(
                searchedText + getString(R.string.search_result_not_found)), TextView.BufferType.SPANNABLE);
    }

    private void setupRecyclerView() {
        // Tapping a row opens that user's profile on top of the current content.
        adapter = new CommunityUsersAdapter(new Function1<CommunityUserModel, Unit>() {
            @Override
            public Unit invoke(CommunityUserModel it) {
                FragmentActivity appActivity = getBaseActivity();
                // With no base activity the tap does nothing, but the function still returns Unit.
                if (appActivity != null) {
                    FragmentTransaction transaction = appActivity.getSupportFragmentManager().beginTransaction();
                    String communityUserId = it.getCommunityUserId();
                    transaction.add(R.id.content_main, ProfileFragment.newInstanceById(communityUserId, true));
                    // Being on the back stack, the profile can be popped with Back to show this
                    // list again.
                    transaction.addToBackStack("PersonDetailFragment");
                    FragmentActivity lifecycleActivity = getActivity();
                    MainActivity activity = (MainActivity) (!(lifecycleActivity instanceof MainActivity) ? null : lifecycleActivity);
                    if (activity != null) {
                        activity.updateToolbarState(ToolbarMode.PROFILE_TITLE, "", null);
                    }
                    // Lets the commit run even after the activity has saved its state, at the cost
                    // of losing it if that state is restored.
                    transaction.commitAllowingStateLoss();
                }
                return Unit.INSTANCE;
            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        getBinding().recyclerView.removeItemDecoration(dividerItemDecoration);
        getBinding().recyclerView.addItemDecoration(dividerItemDecoration);
        RecyclerView recyclerView = getBinding().recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this.adapter);
        // This instance is both the recycler's final layout manager and the one handed to the
        // pagination listener.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        RecyclerView recyclerView2 = getBinding().recyclerView;
        recyclerView2.setLayoutManager(layoutManager);
        addPaginationListener(layoutManager);
    }

    private void observeViewModel() {
        // The fragment is the owner, so a list posted by the load started in onCreate reaches this
        // observer once it is active, because LiveData gives a new observer its latest value.
        this.viewModel.getUsers().observe(this, new Observer<List<CommunityUserModel>>() {
            @Override
            public final void onChanged(List<CommunityUserModel> items) {
                isLoading = false;
                // The size counts the whole list, appended pages included. With offset 0 and
                // pageSize 10, 7 users give 7 < 10 and mark the last page; after one loadMore,
                // offset is 10, so 20 users give 20 < 20, false, and paging goes on.
                isLastPage = items.size() < offset + pageSize;
                users = items;
                adapter.getDiffer().submitList(users);
                // Only an empty list shows the not-found text with the skill name.
                if (items.size() == 0)
                    showNotFoundText();
            }
        });
    }

    @Override
    public void setupToolbar() {
        // SkillSetType.Skill titles the toolbar with the skill string; every other type uses the
        // interests string.
        if (screenType.equals(SkillSetType.Skill)) {
            MainActivity activity = (MainActivity) (!(getActivity() instanceof MainActivity) ? null : getActivity());
            if (activity != null) {
                activity.updateToolbarState(ToolbarMode.OTHER_TITLE, getString(R.string.skill), null);
            }
            return;
        } else {
            MainActivity activity = (MainActivity) (!(getActivity() instanceof MainActivity) ? null : getActivity());
            if (activity != null) {
                activity.updateToolbarState(ToolbarMode.OTHER_TITLE, getString(R.string.interests), null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from the two-argument constructor or newInstance; with no bundle
        // these calls throw, and a missing screenType makes the equals below throw.
        skill = getArguments().getParcelable("skill");
        screenType = (SkillSetType) getArguments().getSerializable("screenType");
        // The view model comes from the provider tied to this fragment, so it outlives
        // configuration changes together with its users list.
        ViewModel model = ViewModelProviders.of(this, getViewModelFactory()).get(SkillsUsersViewModel.class);
        this.viewModel = (SkillsUsersViewModel) model;

        if (screenType.equals(SkillSetType.Skill))
            viewModel.loadSkillUsers(skill, pageSize, offset, false);
        else
            viewModel.loadUsers(skill, pageSize, offset, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SkillsUsersFragmentBinding binding = getBinding();
        binding.setViewModel(this.viewModel);
        // The adapter must exist before observeViewModel, since the observer submits each list to
        // it.
        setupRecyclerView();
        observeViewModel();
        // Here, not in onCreate: a fragment that the system recreates is created before its
        // activity has its toolbar.
        setupToolbar();
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    public static final SkillsUsersFragment newInstance(Skill skill, SkillSetType screenType) {
        return factory.createInstance(skill, screenType);
    }

    public SkillsUsersFragment() {
        super();
        // Starts empty so users is not null before the first list arrives.
        this.users = CollectionsKt.toMutableList((Collection) CollectionsKt.emptyList());
    }

    /** Keeps the skill and the screen type in the arguments, so a recreated fragment has them too. */
    public SkillsUsersFragment(Skill skill, SkillSetType _screenType) {
        this();
        Bundle args = new Bundle();
        args.putParcelable("skill", skill);
        args.putSerializable("screenType", _screenType);
        setArguments(args);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final SkillSetType getScreenType() {
        return screenType;
    }

    public final Skill getSkill() {
        return skill;
    }

    /**
     * The listener reads this fragment's flags and offset on each call and writes the same fields
     * that the users observer later resets.
     */
    private void addPaginationListener(LinearLayoutManager layoutManager) {
        getBinding().recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public boolean isLastPage() {
                return SkillsUsersFragment.this.isLastPage;
            }

            @Override
            public boolean isLoading() {
                return SkillsUsersFragment.this.isLoading;
            }

            @Override
            public int getVisibleThreshold() {
                // Equals the rows requested so far: 10 at first, then 20 after one loadMore.
                return offset + pageSize;
            }

            @Override
            protected void loadMore() {
                // Both flags are raised before the request, so isLoading reports true until the
                // observer clears it.
                SkillsUsersFragment.this.isLoading = true;
                SkillsUsersFragment.this.isAppending = true;
                // The offset moves past the rows already asked for, so 0 becomes 10 and then 20.
                offset = offset + pageSize;
                SkillsUsersViewModel _viewModel = viewModel;
                // Uses the same type test as onCreate, so later pages come from the same search as
                // the first.
                if (screenType.equals(SkillSetType.Skill))
                    _viewModel.loadSkillUsers(skill, pageSize, offset, SkillsUsersFragment.this.isAppending);
                else
                    _viewModel.loadUsers(skill, pageSize, offset, SkillsUsersFragment.this.isAppending);
            }
        });
    }

    public static final class SkillsUsersFragmentFactory {

        private SkillsUsersFragmentFactory() {
        }

        public final SkillsUsersFragment createInstance(Skill skill, SkillSetType screenType) {
            return new SkillsUsersFragment(skill, screenType);
        }

        /**
         * Ignores its marker argument; the static factory field is built through it with null.
         */
        public SkillsUsersFragmentFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
