// Stand-in for the Places SDK 2.x service: searches the small list of places in places.tsv (id, name, address, lat, lng, country).
package com.google.android.libraries.places.api;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Answers from places.tsv on the class path, with no network call, unlike the Places service.
 */
final class LocalPlacesClient implements PlacesClient {
    private final Context context;
    private final List<String[]> rows = new ArrayList<>();

    LocalPlacesClient(Context context) {
        this.context = context;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                LocalPlacesClient.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) rows.add(line.split("\t"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Places whose name or address holds the text, in the country and rectangle asked for. */
    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        // Matching is a case-insensitive substring test on "name, address" in file order; location
        // bias, type filter and session token are ignored.
        String query = request.getQuery().trim();
        RectangularBounds restriction = request.getLocationRestriction();
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (String[] row : rows) {
            String full = row[1] + ", " + row[2];
            int at = 0;
            while (at + query.length() <= full.length() && !full.regionMatches(true, at, query, 0, query.length())) at++;
            if (query.isEmpty() || at + query.length() > full.length()) continue;
            if (request.getCountry() != null && !request.getCountry().equalsIgnoreCase(row[5])) continue;
            if (restriction != null && !new LatLngBounds(restriction.getSouthwest(), restriction.getNortheast()).contains(latLng(row))) continue;
            predictions.add(new AutocompletePrediction(row[0], row[1], row[2], at, at + query.length()));
        }
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
    }

    /** Every place, nearest to the device's last known location first, likelihoods summing to 1. */
    @Override
    public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
        Location here = lastLocation();
        List<Place.Field> fields = request.getPlaceFields();
        double[] weights = new double[rows.size()];
        double total = 0;
        for (int i = 0; i < rows.size(); i++) {
            float[] meters = {0};
            if (here != null) {
                LatLng at = latLng(rows.get(i));
                Location.distanceBetween(here.getLatitude(), here.getLongitude(), at.latitude, at.longitude, meters);
            }
            // A place 0 m away weighs 1 and one 1 km away 0.5; with no known location all weigh 1
            // alike, where the service needs location permission.
            total += weights[i] = 1 / (1 + meters[0] / 1000.0);
        }
        List<PlaceLikelihood> likelihoods = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            String[] row = rows.get(i);
            // Only ID, NAME and ADDRESS are filled here; other requested fields stay null.
            Place place = new Place(fields.contains(Place.Field.ID) ? row[0] : null,
                    fields.contains(Place.Field.NAME) ? row[1] : null, fields.contains(Place.Field.ADDRESS) ? row[2] : null);
            likelihoods.add(PlaceLikelihood.newInstance(place, weights[i] / total));
        }
        likelihoods.sort(Comparator.comparingDouble(PlaceLikelihood::getLikelihood).reversed());
        return Tasks.forResult(FindCurrentPlaceResponse.newInstance(likelihoods));
    }

    private Location lastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            } catch (SecurityException ignored) {
            }
        }
        return best;
    }

    private static LatLng latLng(String[] row) {
        return new LatLng(Double.parseDouble(row[3]), Double.parseDouble(row[4]));
    }
}
