/*
 * Ties each deep-link kind to a path-like string; the static block copies every constant into ALL
 * in declaration order, and fromValue scans that list to turn an incoming string back into a
 * constant.
 */
package com.landario.workplace.common.state;

import java.util.ArrayList;
import java.util.List;

public enum DeepLink {

    Profile("profile"),
    PostDetail("post-detail"),
    HashTag("hashtag"),
    GroupFeed("groups-feed"),
    ProfileByEmail("profile-email"),
    Announcement("announcements"),
    SelfServices("self-service"),
    Events("activities"),
    Files("file"),
    AllGroups("groups/allgroups"),
    Groups("groups"),
    MyGroups("mygroups");

    private static final List<DeepLink> ALL = new ArrayList<>();

    static  {
        DeepLink[] all = DeepLink.values();
        for(DeepLink link : all) {
            ALL.add(link);
        }
    }

    private final String value;
    DeepLink(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matching ignores case and needs the whole string, so "Groups" returns Groups while
     * "groups/allgroups" matches only AllGroups; an unknown or null value returns null.
     */
    public static DeepLink fromValue(String value) {

        DeepLink link = null;
        for (int i =0 ; i< ALL.size() ; i++)
        {
            if ( ALL.get(i).getValue().equalsIgnoreCase(value))
            {
                link = ALL.get(i);
                break;
            }
        }

        return link;
    }
}
