package app.network;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Points the app's own hosts (every address on a *.example name) at the server that the system
 * property workplace.server names, e.g. "http://127.0.0.1:8080". The property may add
 * "name=base" entries, comma-separated, for a host that is served elsewhere (any host, e.g. a
 * third party's that a stand-in serves):
 * "http://127.0.0.1:8080,socket.example=http://127.0.0.1:8081". Unset, addresses stay as written.
 */
public final class Hosts {

    public static final String PROPERTY = "workplace.server";

    /**
     * Group 1 is the host name. The match ends after an optional port, so only the path and query
     * are kept.
     */
    private static final Pattern HOST = Pattern.compile("^https?://([^/:]+)(:\\d+)?");

    private Hosts() {
    }

    /**
     * Example: "https://api.example/WorkplaceBackend/api/" gives
     * "http://127.0.0.1:8080/WorkplaceBackend/api/" with the property above.
     */
    public static String resolve(String url) {
        String setting = System.getProperty(PROPERTY);
        // A null URL or an unset or blank property leaves the address as written.
        if (url == null || setting == null || setting.trim().isEmpty())
            return url;
        Matcher matcher = HOST.matcher(url);
        // Only http and https URLs, in lower case, are rewritten.
        if (!matcher.find())
            return url;
        String base = null;
        // The first entry without '=' is the default base, and later ones are ignored. A named
        // entry wins as soon as its name equals the host exactly.
        for (String entry : setting.split(",")) {
            int separator = entry.indexOf('=');
            if (separator < 0 && base == null)
                base = entry.trim();
            else if (separator >= 0 && entry.substring(0, separator).trim().equals(matcher.group(1)))
                return strip(entry.substring(separator + 1)) + url.substring(matcher.end());
        }
        // The default base applies only to hosts ending in ".example".
        return base == null || !matcher.group(1).endsWith(".example") ? url : strip(base) + url.substring(matcher.end());
    }

    private static String strip(String base) {
        return base.trim().replaceAll("/+$", "");
    }
}
