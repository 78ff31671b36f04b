// Stand-in for the Places SDK 2.x AutocompleteActivityMode, not served in a compatible version: how the search screen shows.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { FULLSCREEN }
