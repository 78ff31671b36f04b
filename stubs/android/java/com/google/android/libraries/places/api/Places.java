// Stand-in for the Places SDK 2.x entry point (com.google.android.libraries.places), not served in a compatible version: clients answer from places.tsv.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    /** The key is for Google's service, which this stand-in does not call. */
    public static void initialize(Context context, String apiKey) {
    }

    /**
     * Works without initialize, unlike the Places SDK.
     */
    public static PlacesClient createClient(Context context) {
        return new LocalPlacesClient(context.getApplicationContext());
    }
}
