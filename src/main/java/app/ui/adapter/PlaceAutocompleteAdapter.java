/*
 * Turns typed text into Google Places autocomplete predictions and hands them to a listener as
 * PostPlace objects instead of rendering them as list rows. The Filter's performFiltering builds a
 * request limited to the given bounds, the country code tr and address results. It then blocks its
 * worker thread for up to 60 seconds while waiting on the Places task. publishResults stores the
 * predictions that getCount and getItem read, and chooses which listener callback to fire.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.landario.workplace.model.response.PlacesApi.PostPlace;
import com.landario.workplace.view.community.NearPlacesFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {
    private static final String TAG = PlaceAutocompleteAdapter.class.getSimpleName();
    private static final CharacterStyle BOLD_STYLE = new StyleSpan(Typeface.NORMAL);

    public interface AutocompleteListener {
        void onPlacesFound(List<PostPlace> places);

        void onNoResults();
    }

    /**
     * The constructor assigns a NearPlacesFragment here, so that fragment implements
     * AutocompleteListener.
     */
    private AutocompleteListener listener;

    /**
     * Null until a search returns at least one prediction. A search with no results leaves the
     * previous list in place.
     */
    private ArrayList<AutocompletePrediction> predictions;
    private final LatLngBounds bounds;

    private final PlacesClient placesClient;

    public PlaceAutocompleteAdapter(Context context, PlacesClient placesClient, LatLngBounds bounds, NearPlacesFragment listener) {
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
        this.placesClient = placesClient;
        this.bounds = bounds;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call.
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Converts a chosen prediction to its full text without styling.
                if (resultValue instanceof AutocompletePrediction) {
                    return ((AutocompletePrediction) resultValue).getFullText(null);
                } else {
                    return super.convertResultToString(resultValue);
                }
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                List<AutocompletePrediction> filterData = new ArrayList<>();

                // A null constraint skips the request and publishes an empty result.
                if (constraint != null) {
                    filterData = fetchPredictions(constraint);
                }

                results.values = filterData;
                // fetchPredictions returns null when the task failed, and that counts as zero
                // results.
                if (filterData != null) {
                    results.count = filterData.size();
                } else {
                    results.count = 0;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // There are three outcomes: any results go to onPlacesFound; a non-blank query
                // with no results sends an empty list; a null or blank query calls onNoResults.
                // Example: a query of two spaces trims to length 0, so it calls onNoResults.
                if (results != null && results.count > 0) {
                    predictions = (ArrayList<AutocompletePrediction>) results.values;
                    listener.onPlacesFound(toPlaces(predictions));
                } else if (constraint != null && constraint.toString().trim().length() != 0) {
                    listener.onPlacesFound(new ArrayList<>());
                } else {
                    listener.onNoResults();
                }
            }
        };
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return predictions.get(position);
    }

    private List<AutocompletePrediction> fetchPredictions(CharSequence constraint) {

        // Create a new token for the autocomplete session.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();

        // The same rectangle serves as both bias and restriction, so predictions outside the
        // bounds are excluded.
        RectangularBounds rectangularBounds = RectangularBounds.newInstance(bounds);
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setLocationBias(rectangularBounds)
                .setLocationRestriction(rectangularBounds)
                .setCountry("tr")
                .setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(token)
                .setQuery(constraint.toString())
                .build();

        Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(request);

        try {
            // Failures are only logged here; a failed task surfaces again from getResult below.
            Tasks.await(task, 60, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
        }

        try {
            FindAutocompletePredictionsResponse response = task.getResult();
            return response.getAutocompletePredictions();
        } catch (RuntimeExecutionException e) {
            return null;
        }

    }

    /**
     * Maps each prediction, in order, to a PostPlace made of its place ID, full text and secondary
     * text.
     */
    private List<PostPlace> toPlaces(Iterable<AutocompletePrediction> predictions) {
        Iterator<AutocompletePrediction> iter = predictions.iterator();
        List<PostPlace> postPlaces = new ArrayList<>(4);
        while (iter.hasNext()) {
            AutocompletePrediction autocompletePrediction = iter.next();
            String id = autocompletePrediction.getPlaceId();
            String title = autocompletePrediction.getFullText(BOLD_STYLE).toString();
            String desc = autocompletePrediction.getSecondaryText(BOLD_STYLE).toString();
            postPlaces.add(new PostPlace(id, title, desc));
        }
        return postPlaces;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
