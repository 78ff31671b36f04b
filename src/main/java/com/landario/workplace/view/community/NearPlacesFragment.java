/*
 * Lists places near the device so the user can attach one, search for another, or remove the
 * current one. setupView builds the Places and fused-location clients. onViewCreated and
 * pull-to-refresh both call loadLocation, which checks permission, then the last known location,
 * then GPS state. When no location is cached, it asks for one fresh update before querying the
 * current places. Results fill a PlacesAdapter, which also uses this fragment as its selection
 * callback; autocomplete results and the remove button likewise end in onPlaceSelected. That
 * method restores the host toolbar, pops this screen and passes the place on.
 */
package com.landario.workplace.view.community;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.landario.workplace.R;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.response.PlacesApi.PostPlace;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.event.eventcreate.base.CreateEventFirstFragment;

import androidx.core.content.ContextCompat;

import app.ui.adapter.PlaceAutocompleteAdapter;
import app.ui.adapter.PlacesAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

@Priority(R.layout.fragment_near_places)
public class NearPlacesFragment extends LayoutFragment implements PlacesAdapter.PlaceSelectListener, PlaceAutocompleteAdapter.AutocompleteListener {

    private RecyclerView placesList;
    private PlacesAdapter placesAdapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView messageView;
    private FusedLocationProviderClient locationClient;
    private PlacesClient placesClient;
    private LocationRequest locationRequest;
    private View searchView;
    private TextView removeLocationButton;
    /**
     * When set, this listener receives the chosen place instead of the event bus.
     */
    private PlacesAdapter.PlaceSelectListener placeListener;
    /**
     * Fragment that opened this screen; it decides which toolbar onPlaceSelected restores. It is
     * kept only as a field, not in the arguments.
     */
    private Fragment sourceFragment;
    private Dialog loadingDialog;

    private List<PostPlace> places = new ArrayList<>();
    /**
     * Request code tying the autocomplete screen to its branch in onActivityResult; request code 1
     * is used for the location settings screen.
     */
    private int autocompleteRequestCode = 12;

    /**
     * Only the GPS provider is checked, so a device with network location alone counts as
     * disabled.
     */
    private boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Clearing the field makes repeated calls no-ops; loadLocation calls this first, so a refresh
     * never stacks dialogs.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    private void requestLocationPermission() {
        // Request code 1000 is matched in onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
    }

    /**
     * Queries the device's current place likelihoods, asking for name, id and address. The
     * location fix obtained by callers is not passed in; it only signals that a location is
     * available. On success it clears the message, the loading dialog and the refresh spinner,
     * then shows either the list or the empty state. On failure it only prints the error and
     * closes the dialog.
     */
    private void fetchNearbyPlaces() {
        List<Place.Field> placeFields = Arrays.asList(Place.Field.NAME, Place.Field.ID, Place.Field.ADDRESS);

        FindCurrentPlaceRequest request = FindCurrentPlaceRequest.builder(placeFields).build();
        Task<FindCurrentPlaceResponse> placeResponse = placesClient.findCurrentPlace(request);
        placeResponse.addOnSuccessListener((response) -> {
            resetState();
            if (response.getPlaceLikelihoods() != null && response.getPlaceLikelihoods().size() > 0) {
                List<PostPlace> results = new ArrayList<>(4);
                addPlacesFrom(response, results);
                messageView.setVisibility(View.GONE);
                placesList.setVisibility(View.VISIBLE);
                placesList.setAdapter(placesAdapter);
                placesAdapter.updatePlaces(results);
            } else {
                showEmptyState();
                places = new ArrayList<>();
            }

        }).addOnFailureListener((exception) -> {
            exception.printStackTrace();
            dismissLoading();
        });
    }

    private void showPermissionDenied() {
        if (activity != null) {
            showMessage(activity.getResources().getString(R.string.permission_location_denied));
        }
    }

    private void showPlacesNotFound() {
        if (activity != null) {
            showMessage(activity.getResources().getString(R.string.near_places_not_found));
        }
    }

    /**
     * Back can cancel the dialog, but touching outside it cannot.
     */
    private void showLoading() {
        loadingDialog = UiHelper.showMessageDialog(activity, getString(R.string.near_places_loading));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
    }

    private void showMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Non-cancelable prompt. Yes opens the system location settings with request code 1, which
     * onActivityResult answers; No leaves this screen through the activity's back handling.
     */
    private void showEnableGpsDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final String action = android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = getString(R.string.permission_location_denied);

        builder.setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.yes,
                        (d, id) -> startActivityForResult(new Intent(action), 1))
                .setNegativeButton(R.string.no, (d, id) -> {
                    activity.onBackPressed();
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void clearMessage() {
        messageView.setText("");
        messageView.setVisibility(View.GONE);
    }

    private void resetState() {
        clearMessage();
        dismissLoading();
        stopRefreshing();
    }

    /**
     * Empties the adapter, hides the list and shows the not-found text. Used for a null location
     * result, a failed last-location lookup and a place response with no likelihoods.
     */
    private void showEmptyState() {
        dismissLoading();
        placesAdapter.updatePlaces(new ArrayList<>());
        placesList.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        showPlacesNotFound();
    }

    /**
     * One-shot callback: it unregisters itself on the first result, so the repeating request
     * yields a single fix before places are queried.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            locationClient.removeLocationUpdates(this);
            if (locationResult == null) {
                showEmptyState();
            } else {
                fetchNearbyPlaces();
            }
        }
    };

    /**
     * MissingPermission is suppressed because hasLocationPermission guards the calls. With
     * permission, a cached last location leads straight to the place query. Without a cached
     * location, a disabled GPS provider opens the settings prompt; otherwise a loading dialog
     * appears and one fresh update is requested. Without permission, it shows the denied text and
     * requests the permission, and a grant re-enters here through onRequestPermissionsResult.
     */
    @SuppressLint("MissingPermission")
    private void loadLocation() {
        dismissLoading();
        if (hasLocationPermission()) {
            locationClient.getLastLocation().addOnSuccessListener(location -> {
                if (location != null) {
                    fetchNearbyPlaces();
                } else {
                    if (!isLocationEnabled()) {
                        showEnableGpsDialog();
                    } else {
                        showLoading();
                        locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    }
                }
            }).addOnFailureListener(e -> showEmptyState());
        } else {
            showPermissionDenied();
            requestLocationPermission();
        }
    }

    private boolean hasLocationPermission() {
        // Below Android 6 (API 23) permissions are granted at install, so the check passes without
        // asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(getContext().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void reloadContent() {
        ((MainActivity) activity).setOtherTitle(getResources().getString(R.string.add_location));
    }

    /**
     * Handles both activities started here. Code 1 is the location settings screen: if GPS is now
     * on, one fresh update is requested; if still off, this screen is popped. The autocomplete
     * code turns the returned place into a PostPlace and selects it. A cancelled autocomplete
     * (result not OK) does nothing.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (isLocationEnabled()) {
                showLoading();
                locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            } else {
                activity.getSupportFragmentManager().popBackStackImmediate();
            }
        }
        if (requestCode == autocompleteRequestCode && resultCode == Activity.RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            String placeId = place.getId();
            String name = place.getName();
            String address = place.getAddress();
            onPlaceSelected(new PostPlace(placeId, name, address));
        }
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        super.onDestroyView();
        // Unregisters the callback in case its single update has not arrived, so it cannot run
        // against destroyed views.
        locationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1000) {
            // Runs loadLocation only when granted; a denial just shows the message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadLocation();
            } else {
                showPermissionDenied();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadLocation();
    }

    /**
     * Only placeId goes into the arguments; it marks the currently selected place, and when
     * non-empty it makes the remove button visible.
     */
    public static NearPlacesFragment newInstance(String placeId, Fragment sourceFragment) {
        NearPlacesFragment myFragment = new NearPlacesFragment();
        Bundle args = new Bundle();
        args.putString("placeId", placeId);
        myFragment.setArguments(args);
        myFragment.sourceFragment = sourceFragment;

        return myFragment;
    }

    @Override
    public String getScreenName() {
        return "Location Selection";
    }

    @Override
    public void setupView(View view) {

        String selectedPlace = getArguments().getString("placeId");
        // Places is initialized and a client is created only the first time; a recreated view
        // reuses the existing client.
        if (placesClient == null) {
            Places.initialize(getActivity(), getResources().getString(R.string.google_api_key));
            placesClient = Places.createClient(getActivity());
        }
        locationClient = LocationServices.getFusedLocationProviderClient(activity);

        // Consumes all touches so they do not fall through to the fragment below.
        view.setOnTouchListener((v, event) -> true);
        messageView = (TextView) view.findViewById(R.id.textViewMessage);
        placesList = (RecyclerView) view.findViewById(R.id.recyclerViewPlaces);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        removeLocationButton = (TextView) view.findViewById(R.id.btnRemoveLocation);
        searchView = view.findViewById(R.id.editTextSearch);
        // Pull-to-refresh reruns the whole location flow, starting from the permission check.
        refreshLayout.setOnRefreshListener(() -> {
            loadLocation();
        });

        placesAdapter = new PlacesAdapter(this, selectedPlace);
        placesList.setLayoutManager(new LinearLayoutManager(activity));
        placesList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        PlaceAutocompleteAdapter placeAutocompleteAdapter = new PlaceAutocompleteAdapter(activity, placesClient, null, this);

        // The remove option appears only when a place was already chosen.
        if (!TextUtils.isEmpty(selectedPlace))
            removeLocationButton.setVisibility(View.VISIBLE);

        removeLocationButton.setOnClickListener(view1 -> {
            // Removing the location selects null, so a set listener receives null.
            onPlaceSelected((PostPlace) null);
        });
        reloadContent();

        // Interval 10 s, fastest 5 s, high accuracy; only the first fix is used, since the
        // callback unregisters after it.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        searchView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Set the fields to specify which types of place data to return after the user has made a selection.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

                // Start the autocomplete intent.
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                        .setCountry("TR")
                        .build(getActivity());
                // Suggestions are limited to the TR country code, and the chosen place returns to
                // onActivityResult under autocompleteRequestCode.
                startActivityForResult(intent, autocompleteRequestCode);
            }
        });
    }

    /**
     * Fills results in the order the response lists the likelihoods; the likelihood values
     * themselves are not kept.
     */
    private void addPlacesFrom(FindCurrentPlaceResponse response, List<PostPlace> results) {
        PlaceLikelihood likelihood;
        // Places without a name are skipped; a missing address becomes an empty string.
        for (Iterator<PlaceLikelihood> iterator = response.getPlaceLikelihoods().iterator(); iterator.hasNext(); ) {
            likelihood = iterator.next();
            if (likelihood.getPlace().getName() != null) {
                String placeId = likelihood.getPlace().getId();
                String name = likelihood.getPlace().getName().toString();
                String address = likelihood.getPlace().getAddress() != null ? likelihood.getPlace().getAddress() : "";
                results.add(new PostPlace(placeId, name, address));
            }
        }
    }

    @Override
    public void onPlacesFound(List<PostPlace> places) {

    }

    @Override
    public void onNoResults() {

    }

    /**
     * Restores the toolbar of the screen underneath: the create-event title when opened from event
     * creation, otherwise the share-post bar. The pop runs before the listener call, so the
     * listener acts with the previous fragment back on top.
     */
    @Override
    public void onPlaceSelected(PostPlace place) {
        AppUtils.hideKeyboard(activity);
        if (sourceFragment instanceof CreateEventFirstFragment) {
            ((MainActivity) activity).setOtherTitle(getResources().getString(R.string.create_event));
        } else {
            ((MainActivity) activity).showShareButton(getResources().getString(R.string.share_post), getResources().getString(R.string.share));
        }

        activity.getSupportFragmentManager().popBackStackImmediate();
        if (placeListener != null) {
            placeListener.onPlaceSelected(place);
        } else if (place != null) {
            // With no listener set, a chosen place is posted on the event bus for whoever
            // subscribes; the bus takes no null, so a removal posts nothing.
            org.greenrobot.eventbus.EventBus.getDefault().post(place);
        }
    }

    /**
     * Must be set before a selection to receive it directly; it also receives null when the
     * location is removed.
     */
    public void setPlaceListener(PlacesAdapter.PlaceSelectListener placeListener) {
        this.placeListener = placeListener;
    }
}
