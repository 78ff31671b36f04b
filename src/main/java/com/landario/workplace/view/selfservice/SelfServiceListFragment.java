/*
 * Shows a searchable, expandable list of self-service applications grouped by category.
 * onCreateView inflates the layout only once and keeps it in rootView, so later calls reuse the
 * same views and skip setup. On that first pass it binds the views, requests the applications from
 * WorkplaceApi and wires up the clear button, the focus listener and the search watcher. A
 * successful response goes to showApps, which builds one section per category and attaches an
 * ExpandableAppAdapter. Each edit to the search text waits 500 ms before the adapter's filter
 * runs, and filtering happens only once the search field has had a focus change, which a Boolean
 * tag records.
 */
package com.landario.workplace.view.selfservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.landario.workplace.R;
import com.landario.workplace.common.NonScrollRecylerView;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.SelfServiceMain.AppList;
import com.landario.workplace.model.response.SelfServiceMain.SelfServiceApplicationModel;
import com.landario.workplace.view.MainActivity;

import app.ui.adapter.ExpandableAppAdapter;
import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import iammert.com.expandablelib.Section;

import java.util.ArrayList;
import java.util.List;

public class SelfServiceListFragment extends Fragment {

    /**
     * Caches the inflated layout across view recreation; non-null means the views are bound and
     * the listeners are already attached.
     */
    private View rootView;
    private RelativeLayout progressLayout;
    private EditText searchField;
    private ImageView clearButton;
    private TextView emptyView;
    private NonScrollRecylerView recyclerView;
    /**
     * Stays null until a load returns at least one category; the search watcher checks for this.
     */
    private ExpandableAppAdapter adapter;

    public static SelfServiceListFragment newInstance() {
        return new SelfServiceListFragment();
    }

    /**
     * Needs rootView to be inflated first.
     */
    private void bindViews() {
        recyclerView = rootView.findViewById(R.id.rvSelfServices);
        emptyView = rootView.findViewById(R.id.txtNoApp);
        searchField = rootView.findViewById(R.id.etSelfServices);
        clearButton = (ImageButton) rootView.findViewById(R.id.close_button);
        progressLayout = rootView.findViewById(R.id.progressFirstLoad);
    }

    private void loadApps() {
        WorkplaceApi service = new WorkplaceApi();

        TypedResponseHandler<List<SelfServiceApplicationModel>, ServiceErrorModel> handler = new TypedResponseHandler<List<SelfServiceApplicationModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<SelfServiceApplicationModel>> response) {
                // Both callbacks hide the progress layout, so it disappears whether the request
                // succeeds or fails.
                progressLayout.setVisibility(View.GONE);
                // showApps treats a null model the same as an empty list.
                showApps(response.getModel());
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                progressLayout.setVisibility(View.GONE);
                UiHelper.showSnackbar(getActivity(),getString(R.string.error), Toast.LENGTH_LONG, NoticeLevel.Error);
            }
        };
        service.getSelfServiceApplications(handler);

        progressLayout.setVisibility(View.VISIBLE);
    }

    private TextWatcher createSearchWatcher() {
        return new TextWatcher() {
            // Bound to the main looper, so the delayed search runs on the UI thread and can touch
            // views.
            final Handler handler = new Handler(Looper.getMainLooper());
            Runnable searchRunnable;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing "a" shows the clear button; deleting back to an empty field hides it
                // again.
                if (searchField.getText().toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancelling the pending search on every edit means only the last edit within 500
                // ms triggers filtering.
                handler.removeCallbacks(searchRunnable);
                searchRunnable = () -> {
                    // The tag starts false and turns true on the first focus change, so text
                    // changes before any focus change never filter.
                    if ((Boolean) searchField.getTag()) {
                        if (recyclerView != null) {
                            recyclerView.removeAllViewsInLayout();

                            if (adapter != null && adapter.getFilter() != null) {
                                // Trimmed query, so "  mail " filters as "mail".
                                adapter.getFilter().filter(searchField.getText().toString().trim());
                            } else {
                                // Reached when no adapter exists, for example when nothing has
                                // loaded yet; the snackbar is skipped if the fragment is detached.
                                if (getActivity() != null) {
                                    UiHelper.showSnackbar(getActivity(),getActivity().getString(R.string.error), Toast.LENGTH_LONG, NoticeLevel.Error);
                                }
                            }
                        }
                    }
                };
                handler.postDelayed(searchRunnable, 500);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_self_service_main, container, false);
            // Consumes every touch on the root so it does not pass through to views underneath.
            rootView.setOnTouchListener((view, motionEvent) -> true);
            bindViews();
            // Runs only on first creation; returning to this fragment keeps the earlier data and
            // views.
            loadApps();

            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Emptying the text fires the watcher, which hides this button and, after the
                    // delay, refilters with an empty query.
                    searchField.setText("");
                }
            });

            // Must be set before any text change, because the search runnable casts the tag to
            // Boolean.
            searchField.setTag(false);

            searchField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Both gaining and losing focus set the tag, and it is never set back to
                    // false.
                    searchField.setTag(true);
                }
            });
            searchField.addTextChangedListener(createSearchWatcher());
        }

        ((MainActivity) getActivity()).setOtherTitle(getResources().getString(R.string.self_servis));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        searchField.removeTextChangedListener(createSearchWatcher());
    }

    /**
     * Keeps the input order, using the category name as the section title and that category's apps
     * as its children.
     */
    private List<Section<String, AppList>> buildGroups(List<SelfServiceApplicationModel> appCategories) {
        List<Section<String, AppList>> expandableGroups = new ArrayList<>();
        for (int i = 0; i < appCategories.size(); i++) {
            Section<String, AppList> expandableGroup = new Section<>();
            expandableGroup.parent = appCategories.get(i).getCategoryName();
            expandableGroup.children.addAll(appCategories.get(i).getAppList());
            expandableGroup.expanded = false;
            // Sections with an empty category name start expanded; the index check below then
            // forces the first section open. For example, categories ["HR", "", "IT"] give HR
            // expanded (first), "" expanded (empty name) and IT collapsed.
            expandableGroup.expanded = appCategories.get(i).getCategoryName().equals("");

            if (i == 0) {
                expandableGroup.expanded = true;
            }

            expandableGroups.add(expandableGroup);
        }

        return expandableGroups;
    }

    private void showApps(List<SelfServiceApplicationModel> sections) {
        // A null or empty list shows the empty view in place of the list.
        if (sections != null && sections.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Each load builds a new layout manager and adapter, replacing any earlier ones.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            List<Section<String, AppList>> expandableGroupList = buildGroups(sections);

            adapter = new ExpandableAppAdapter(expandableGroupList, getContext(), getActivity(), this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * A count of 0 or less shows the empty view and 1 or more hides it; the list's own visibility
     * is left unchanged.
     */
    public void setEmptyViewVisible(int adapterItemCount) {
        if (adapterItemCount < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
