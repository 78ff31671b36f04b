// Stand-in for the Places SDK 2.x Autocomplete widget, not served in a compatible version: starts AutocompleteActivity and reads the place it picked.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    static final String EXTRA_FIELDS = "places.fields";
    static final String EXTRA_COUNTRY = "places.country";

    public static Place getPlaceFromIntent(Intent intent) {
        return new Place(intent.getStringExtra(Place.Field.ID.name()), intent.getStringExtra(Place.Field.NAME.name()),
                intent.getStringExtra(Place.Field.ADDRESS.name()));
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent();

        /**
         * The mode is not read: the SDK shows FULLSCREEN and OVERLAY differently.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field field : fields) names.add(field.name());
            intent.putStringArrayListExtra(EXTRA_FIELDS, names);
        }

        public IntentBuilder setCountry(String country) {
            intent.putExtra(EXTRA_COUNTRY, country);
            return this;
        }

        public Intent build(Context context) {
            return new Intent(intent).setClass(context, AutocompleteActivity.class);
        }
    }
}
