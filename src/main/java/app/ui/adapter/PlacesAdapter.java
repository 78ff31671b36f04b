/*
 * Shows nearby places as rows of name and address, with a check mark on the row whose ID equals
 * the selected ID given at construction. A tap on a row passes its PostPlace to the
 * PlaceSelectListener through a DebouncedClickListener. The list starts empty and is replaced
 * whole by updatePlaces.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.PlacesApi.PostPlace;

import java.util.ArrayList;
import java.util.List;

public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.PlaceViewHolder> {

    private final PlaceSelectListener listener;
    /**
     * Fixed for the adapter's life, so the marked row cannot change without creating a new
     * adapter.
     */
    private final String selectedId;

    public interface PlaceSelectListener {
        void onPlaceSelected(PostPlace place);
    }

    class PlaceViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView nameText;
        private final AppCompatTextView addressText;
        private final ImageView selectedImage;

        PlaceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.textViewPlace);
            addressText = itemView.findViewById(R.id.textViewPlaceAddress);
            selectedImage = itemView.findViewById(R.id.selectedImg);
        }

        void bind(PostPlace place, PlaceSelectListener listener) {
            nameText.setText(place.getName());
            addressText.setText(place.getAddress());

            // When AppUtils.isNullOrEmpty reports the selected ID as null or empty, no row is
            // marked. Otherwise the mark appears only on an exact ID match.
            if (!AppUtils.isNullOrEmpty(getSelectedId()) && getSelectedId().equals(place.getId())) {
                selectedImage.setVisibility(View.VISIBLE);
            } else {
                selectedImage.setVisibility(View.GONE);
            }

            // A new listener is set on each bind, so the tap reports the place now shown in this
            // row.
            itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    listener.onPlaceSelected(place);
                }
            });
        }
    }

    /**
     * Starts empty. updatePlaces may later set null, which getItemCount treats as zero rows.
     */
    private List<PostPlace> places = new ArrayList<>();

    public PlacesAdapter(PlaceSelectListener listener, String selectedId) {
        this.listener = listener;
        this.selectedId = selectedId;
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceViewHolder holder, int position) {
        holder.bind(places.get(position), listener);
    }

    public String getSelectedId() {
        return selectedId;
    }

    @Override
    public int getItemCount() {
        return places != null ? places.size() : 0;
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void updatePlaces(List<PostPlace> places) {
        this.places = places;
        notifyDataSetChanged();
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.layout_near_places_item, parent, false);
        return new PlaceViewHolder(v);
    }

}
