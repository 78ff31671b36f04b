// Stand-in for the Places SDK 2.x AutocompleteActivity, not served in a compatible version: type a text, pick a matching place.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteActivity extends Activity {
    private final List<AutocompletePrediction> predictions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlacesClient client = Places.createClient(this);
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        EditText query = new EditText(this);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                predictions.clear();
                // Only the country is passed on; getResult works because the local task is already
                // complete, where the SDK's throws while pending.
                predictions.addAll(client.findAutocompletePredictions(FindAutocompletePredictionsRequest.builder()
                        .setQuery(s.toString()).setCountry(getIntent().getStringExtra(Autocomplete.EXTRA_COUNTRY))
                        .setSessionToken(token).build()).getResult().getAutocompletePredictions());
                adapter.clear();
                for (AutocompletePrediction prediction : predictions) adapter.add(prediction.getFullText(null));
            }
        });
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            AutocompletePrediction picked = predictions.get(position);
            List<String> fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
            Intent result = new Intent();
            if (fields.contains(Place.Field.ID.name())) result.putExtra(Place.Field.ID.name(), picked.getPlaceId());
            if (fields.contains(Place.Field.NAME.name())) result.putExtra(Place.Field.NAME.name(), picked.getPrimaryText(null).toString());
            if (fields.contains(Place.Field.ADDRESS.name())) result.putExtra(Place.Field.ADDRESS.name(), picked.getSecondaryText(null).toString());
            setResult(RESULT_OK, result);
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(query);
        root.addView(list);
        setContentView(root);
    }
}
