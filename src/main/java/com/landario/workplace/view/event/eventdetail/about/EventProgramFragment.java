/*
 * Shows an event's programme as a list. On first view creation it reads the event id from the
 * arguments and requests the programmes from the API. It then flattens them into day headers, each
 * followed by its programmes, for a RecyclerView. A failed request or an empty list shows the
 * empty-state text instead, and both outcomes hide the spinner. Instances are meant to be made
 * through Companion.newInstance, which stores the id under the key that view creation reads.
 */
package com.landario.workplace.view.event.eventdetail.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.WorkplaceApi;
import app.databinding2.EventProgramBinding;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.ui.adapter.EventProgramAdapter;

import com.landario.workplace.R;
import com.landario.workplace.common.base.TrackedFragment;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.EventProgram.EventProgramResponseModel;
import com.landario.workplace.model.response.EventProgram.ProgramResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class EventProgramFragment extends TrackedFragment  {

    private String eventId;

    public EventProgramBinding binding;

    private EventProgramAdapter programAdapter;

    /**
     * Guards one-time setup, so a recreated view reuses rootView and its binding instead of
     * inflating and loading again.
     */
    private boolean initialized;
    private View rootView;
    private HashMap viewCache;

    public EventProgramFragment() {
        // Required empty public constructor
    }

    public static final EventProgramFragmentCompanion Companion = new EventProgramFragmentCompanion();

    @Override
    public String getScreenName() {
        return "Event Program";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(!initialized) {
            binding = DataBindingUtil.inflate(inflater,
                    R.layout.fragment_event_program,container,false);
            rootView = binding.getRoot();
            // The arguments must hold the "ID" key set by newInstance; if that key is absent,
            // eventId stays null.
            Bundle bundle = this.getArguments();
            this.eventId = bundle.getString("ID");
            loadPrograms();
            initialized = true;
        }
        return rootView;
    }

    private void loadPrograms() {
        WorkplaceApi api = new WorkplaceApi();
        api.listCommunityEventPrograms(eventId, new TypedResponseHandler<List<EventProgramResponseModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<EventProgramResponseModel>> resultModel) {
                // A null model skips both binding and the empty state, so the spinner keeps
                // showing.
                List<EventProgramResponseModel> list = resultModel.getModel();
                if (list != null) {
                    bindPrograms(list);
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
               showEmptyState();
            }
        });
    }

    private void bindPrograms(List<? extends EventProgramResponseModel> list) {
        if (list != null && !list.isEmpty()) {
            ArrayList<ProgramResponseModel> programList = new ArrayList<>();
            // The rows are built only when no adapter exists yet, so a later call reattaches the
            // first adapter and leaves the new list unused.
            if (programAdapter == null) {
                // Each day becomes a header row followed by its programs.
                Iterator<? extends EventProgramResponseModel> it = list.iterator();
                while (it.hasNext()) {
                    EventProgramResponseModel day = it.next();
                    // For example, two days with three and two programmes give seven rows: a
                    // header, three items, a header, then two items.
                    programList.add(new ProgramResponseModel(day.getDay()));

                    for (ProgramResponseModel program : day.getProgramResponseModel()) {
                        programList.add(program);
                    }
                }
                programAdapter = new EventProgramAdapter(getActivity(), programList);
            }

            binding.recyclerViewProgram.setAdapter(this.programAdapter);
            binding.recyclerViewProgram.setLayoutManager(new LinearLayoutManager(getActivity()));

            binding.eventProgramPb.setVisibility(View.GONE);
            return;
        }


        // Reached for an empty list, so an event with no programme days shows the empty-state
        // text.
        showEmptyState();
    }

    private void showEmptyState() {

        binding.eventProgramEmptyTv.setVisibility(View.VISIBLE);
        binding.recyclerViewProgram.setVisibility(View.GONE);
        binding.eventProgramPb.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Static holder for the factory method, reached through the Companion field.
     */
    public static final class EventProgramFragmentCompanion {
        private EventProgramFragmentCompanion(){}

        public final EventProgramFragment newInstance(String ID){
            EventProgramFragment fragment = new EventProgramFragment();
            Bundle args = new Bundle();
            args.putString("ID", ID);
            fragment.setArguments(args);
            return fragment;
        }
    }

}
