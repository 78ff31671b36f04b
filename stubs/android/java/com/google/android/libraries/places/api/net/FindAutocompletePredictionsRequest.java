// Stand-in for the Places SDK 2.x FindAutocompletePredictionsRequest, not served in a compatible version: the typed text and its limits.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;

public final class FindAutocompletePredictionsRequest {
    private String query;
    private String country;
    private RectangularBounds locationBias;
    private RectangularBounds locationRestriction;
    private TypeFilter typeFilter;
    private AutocompleteSessionToken sessionToken;

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    public String getCountry() {
        return country;
    }

    public RectangularBounds getLocationRestriction() {
        return locationRestriction;
    }

    public static final class Builder {
        private final FindAutocompletePredictionsRequest request = new FindAutocompletePredictionsRequest();

        public Builder setQuery(String query) {
            request.query = query;
            return this;
        }

        public Builder setCountry(String country) {
            request.country = country;
            return this;
        }

        public Builder setLocationBias(RectangularBounds bias) {
            request.locationBias = bias;
            return this;
        }

        public Builder setLocationRestriction(RectangularBounds restriction) {
            request.locationRestriction = restriction;
            return this;
        }

        public Builder setTypeFilter(TypeFilter typeFilter) {
            request.typeFilter = typeFilter;
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken token) {
            request.sessionToken = token;
            return this;
        }

        /**
         * Returns the builder's own request, so later setters change it too, unlike the SDK's.
         */
        public FindAutocompletePredictionsRequest build() {
            return request;
        }
    }
}
