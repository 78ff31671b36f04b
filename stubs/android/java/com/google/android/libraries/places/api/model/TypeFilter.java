// Stand-in for the Places SDK 2.x TypeFilter, not served in a compatible version: the kind of place asked for.
package com.google.android.libraries.places.api.model;

public enum TypeFilter { ADDRESS }
