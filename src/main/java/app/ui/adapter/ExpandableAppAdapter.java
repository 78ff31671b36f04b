/*
 * Flattens category sections into one row list and shows it with two row types. Each Section is
 * followed by its AppList children, but only while it is expanded. Every change, whether a
 * category tap or a filter result, rebuilds the flat rows from the current sections and then
 * redraws the whole list. allSections keeps the list given at construction; sections points either
 * at it or at copies made by the filter. App taps open the app's screen through MainActivity, so
 * the hosting activity must be a MainActivity.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.SelfServiceMain.AppList;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.selfservice.SelfServiceAppFragment;
import com.landario.workplace.view.selfservice.SelfServiceListFragment;

import iammert.com.expandablelib.Section;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Self-service apps under their categories. A category row opens or closes its section, an app row
 * opens the app's screen; the filter keeps the apps whose name holds the typed text.
 */
public class ExpandableAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_APP = 1;

    /**
     * The full, unfiltered sections; every filter pass reads from these.
     */
    private final List<Section<String, AppList>> allSections;
    /**
     * The sections currently shown: either allSections itself or the filtered copies.
     */
    private List<Section<String, AppList>> sections;
    /**
     * A flat display list mixing Section and AppList objects, indexed by the RecyclerView
     * position. For example, HR (expanded, with Payslip and Leave) and IT (collapsed) give the
     * rows HR, Payslip, Leave, IT.
     */
    private final List<Object> rows = new ArrayList<>();
    private final Context context;
    private final FragmentActivity activity;
    private final SelfServiceListFragment fragment;

    public ExpandableAppAdapter(List<Section<String, AppList>> sections, Context context,
                                FragmentActivity activity, SelfServiceListFragment fragment) {
        this.allSections = sections;
        this.sections = sections;
        this.context = context;
        this.activity = activity;
        this.fragment = fragment;
        buildRows();
    }

    /**
     * Must run after any change to sections or to an expanded flag, and before notifying.
     * Otherwise getItemCount and the row lookups disagree with the data.
     */
    private void buildRows() {
        rows.clear();
        for (Section<String, AppList> section : sections) {
            rows.add(section);
            if (section.expanded) {
                rows.addAll(section.children);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind follows the row object's class, so a Section is never drawn with the app
        // layout.
        return rows.get(position) instanceof Section ? TYPE_SECTION : TYPE_APP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_SECTION ? R.layout.item_self_service_section : R.layout.item_self_service_app;
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Child views are
        // looked up again on each bind rather than stored.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof Section) {
            Section<String, AppList> section = (Section<String, AppList>) row;
            ((TextView) holder.itemView.findViewById(R.id.selfServiceSectionTv)).setText(section.parent);
            holder.itemView.setOnClickListener(v -> {
                // Flips the flag on the Section object itself. Without a filter this is the
                // instance in allSections, so the state survives later filters. Under a filter it
                // is a copy, which the next filter pass discards.
                section.expanded = !section.expanded;
                buildRows();
                notifyDataSetChanged();
            });
        } else {
            AppList app = (AppList) row;
            ((TextView) holder.itemView.findViewById(R.id.selfServiceAppTv)).setText(app.getName());
            AppUtils.loadImageFromUrl(context, app.getIcon(), (ImageView) holder.itemView.findViewById(R.id.selfServiceAppIv));
            holder.itemView.setOnClickListener(v ->
                    ((MainActivity) activity).showFragment(SelfServiceAppFragment.newInstance(app)));
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The query and the app names are both lowercased in the default locale, so
                // matching ignores case.
                String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
                List<Section<String, AppList>> found = new ArrayList<>();
                if (query.isEmpty()) {
                    // An empty query shows the original sections again, with whatever expanded
                    // flags earlier taps left on them.
                    found = allSections;
                } else {
                    for (Section<String, AppList> section : allSections) {
                        // Matches go into a new Section that is opened so every match is visible,
                        // leaving the original's children and flag untouched. For example, the
                        // query pay over HR (Payslip, Leave) and IT (VPN) yields only HR holding
                        // Payslip; IT has no match and is dropped.
                        Section<String, AppList> match = new Section<>();
                        match.parent = section.parent;
                        match.expanded = true;
                        for (AppList app : section.children) {
                            // An app with a null name never matches a non-empty query.
                            if (app.getName() != null && app.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                                match.children.add(app);
                            }
                        }
                        if (!match.children.isEmpty()) {
                            found.add(match);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                sections = (List<Section<String, AppList>>) results.values;
                buildRows();
                notifyDataSetChanged();
                // The fragment receives the count of flat rows, headers included, so zero means no
                // section matched.
                fragment.setEmptyViewVisible(getItemCount());
            }
        };
    }
}
