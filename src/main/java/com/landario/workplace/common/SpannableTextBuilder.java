/*
 * Builds styled text in two steps. append collects plain text and, for each piece given spans,
 * remembers where that piece starts. build copies the text into a SpannableStringBuilder and
 * attaches those spans. toString returns the text with no styling.
 */
package com.landario.workplace.common;

import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class SpannableTextBuilder {
    private final StringBuilder text = new StringBuilder();
    private final List<SpanEntry> spans = new ArrayList<>();

    public SpannableTextBuilder append(String text, ParcelableSpan... spans) {
        if (spans != null && spans.length > 0) {
            // The start is taken before the text is appended, so the span covers exactly this
            // piece. After append("Hi ") and append("Bob", bold), the entry starts at 3 and ends
            // at 6.
            this.spans.add(new SpanEntry(text, this.text.length(), spans));
        }
        this.text.append(text);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }

    public SpannableStringBuilder build() {
        final SpannableStringBuilder builder = new SpannableStringBuilder(text.toString());

        for (SpanEntry span : spans) {
            span.applySpans(builder);
        }

        return builder;
    }

    /**
     * İç içe class olarak ifade edildiği dikkat edilmeli.
     * StringBuilder ile beraber kullanılması halinde;
     * inner class tekil bir referansın üzerinden kullanılmaya açık olduğu için,
     * Aynı instance iki farklı builderde kullanılmaya çalışılırsa spanlar uyuşmaz hale gelebilir.
     */
    private class SpanEntry {
        private final ParcelableSpan[] spans;
        private final String text;
        private final int start;

        SpanEntry(String text, int start, ParcelableSpan... spans) {
            this.spans = spans;
            this.text = text;
            this.start = start;
        }

        void applySpans(SpannableStringBuilder builder) {
            if (builder == null)
                return;

            for (ParcelableSpan span : spans) {
                // With INCLUSIVE_EXCLUSIVE, text later inserted at the start of the range takes
                // the style, and text inserted at its end does not.
                builder.setSpan(span, start, start + text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
