package com.landario.workplace.common;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the YouTube videos in a text: youtube.com links (watch, embed, shorts) and youtu.be short
 * links, and the 11-character video id in such a link.
 */
public class LinkParser {

    /**
     * Exactly 11 id characters; the lookahead rejects a longer run, so no part of a longer token
     * matches.
     */
    private static final String ID = "([\\w-]{11})(?![\\w-])";
    /**
     * (?:\S*?&)? lets v= follow other query parameters, e.g. "watch?feature=x&v=...".
     */
    private static final Pattern YOUTUBE = Pattern.compile(
            "(?:https?://)?(?:www\\.|m\\.)?youtube\\.com/(?:watch\\?(?:\\S*?&)?v=|embed/|shorts/|v/)" + ID + "\\S*",
            Pattern.CASE_INSENSITIVE);
    /**
     * Example: "youtu.be/abcdefghijk?t=5" matches whole, with id "abcdefghijk".
     */
    private static final Pattern SHORT = Pattern.compile("(?:https?://)?youtu\\.be/" + ID + "\\S*", Pattern.CASE_INSENSITIVE);

    public List<String> findYouTubeLinks(String text) {
        return find(YOUTUBE, text);
    }

    /** The short youtu.be video links. */
    public List<String> findVideoLinks(String text) {
        return find(SHORT, text);
    }

    /** The video id of a YouTube link, or null if it is none. */
    public String extractVideoId(String link) {
        // The long form is tried first. The link may sit anywhere in the string, as find searches
        // rather than matching whole.
        for (Pattern pattern : new Pattern[]{YOUTUBE, SHORT}) {
            Matcher matcher = pattern.matcher(link);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    private static List<String> find(Pattern pattern, String text) {
        List<String> links = new ArrayList<>();
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // The whole link is kept, including any trailing non-space text such as query
            // parameters.
            links.add(matcher.group());
        }
        return links;
    }
}
