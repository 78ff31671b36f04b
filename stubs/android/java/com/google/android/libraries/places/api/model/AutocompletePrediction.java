// Stand-in for the Places SDK 2.x AutocompletePrediction, not served in a compatible version: a place that matches the typed text.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String primary;
    private final String secondary;
    private final int matchStart;
    private final int matchEnd;

    /** The match is given as a range of the full text, "primary, secondary". */
    public AutocompletePrediction(String placeId, String primary, String secondary, int matchStart, int matchEnd) {
        this.placeId = placeId;
        this.primary = primary;
        this.secondary = secondary;
        this.matchStart = matchStart;
        this.matchEnd = matchEnd;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return styled(primary, 0, matchStyle);
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return styled(secondary, primary.length() + 2, matchStyle);
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        return styled(primary + ", " + secondary, 0, matchStyle);
    }

    /** The text (starting at offset in the full text) with the style on its part of the match. */
    private SpannableString styled(String text, int offset, CharacterStyle matchStyle) {
        SpannableString span = new SpannableString(text);
        int start = Math.max(0, matchStart - offset), end = Math.min(text.length(), matchEnd - offset);
        if (matchStyle != null && start < end) {
            span.setSpan(CharacterStyle.wrap(matchStyle), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
