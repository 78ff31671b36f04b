/*
 * Checks the link parser on mixed post text. YouTube watch, short and shorts links are found and
 * reduced to their video ids. Links to other hosts and a watch link with a too-short id are not
 * taken as videos.
 */
package com.landario.workplace.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** A pasted post text: its YouTube links become video items by their ids; other links stay for the preview. */
public class LinkParserTest {

    private final LinkParser parser = new LinkParser();

    @Test
    public void findsBothLinkFormsAndTheirIds() {
        // The v parameter comes after another query parameter. The short link has no scheme and
        // ends in a query that stays part of the matched link but not of the id.
        String text = "look https://www.youtube.com/watch?feature=share&v=dQw4w9WgXcQ and\nyoutu.be/abcdefghij_?t=3 end";
        assertEquals(Collections.singletonList("https://www.youtube.com/watch?feature=share&v=dQw4w9WgXcQ"),
                parser.findYouTubeLinks(text));
        // On the same text, findVideoLinks returned only the short form, while findYouTubeLinks
        // returned only the watch form.
        assertEquals(Collections.singletonList("youtu.be/abcdefghij_?t=3"), parser.findVideoLinks(text));
        assertEquals("dQw4w9WgXcQ", parser.extractVideoId(parser.findYouTubeLinks(text).get(0)));
        assertEquals("abcdefghij_", parser.extractVideoId("youtu.be/abcdefghij_?t=3"));
        assertEquals(Arrays.asList("m.youtube.com/shorts/A1b2C3d4E5f"), parser.findYouTubeLinks("m.youtube.com/shorts/A1b2C3d4E5f"));
    }

    @Test
    public void otherLinksAndShortIdsAreNoVideos() {
        // A watch path on another host and a YouTube link whose v value is only five characters
        // both yield no links.
        String text = "https://example.com/watch?v=dQw4w9WgXcQ https://www.youtube.com/watch?v=short";
        assertEquals(Collections.emptyList(), parser.findYouTubeLinks(text));
        assertEquals(Collections.emptyList(), parser.findVideoLinks(text));
        assertNull(parser.extractVideoId("https://example.com/page"));
    }
}
