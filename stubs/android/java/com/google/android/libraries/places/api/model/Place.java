// Stand-in for the Places SDK 2.x Place (com.google.android.libraries.places), not served in a compatible version: a place's id, name and address.
package com.google.android.libraries.places.api.model;

public final class Place {
    /**
     * No LatLng is kept here, even for LAT_LNG.
     */
    public enum Field { ID, NAME, ADDRESS, LAT_LNG }

    private final String id;
    private final String name;
    private final String address;

    public Place(String id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
