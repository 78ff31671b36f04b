/*
 * Holds the current session in process-wide static fields: token, authentication, selected
 * exchange, media list, badge count, and shared exchange and community user lists. Getters return
 * the stored objects themselves, so every caller shares them and can change them. Only
 * setAuthentication also persists its value, through Hawk under the key my_information; every
 * other value lives only in memory.
 */
package com.landario.workplace.common.base;

import com.landario.workplace.model.response.Authentication.AuthenticationModel;
import com.landario.workplace.model.response.Exchange.ExchangeModel;
import com.landario.workplace.model.response.Media.MediaModel;
import com.landario.workplace.model.response.community.CommunityGroupModel;
import com.landario.workplace.model.response.communityuser.CommunityUserModel;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class SessionData {

    public final static List<ExchangeModel> exchangeList = new ArrayList<>();
    /**
     * Starts empty rather than null, so getToken returns null only after setToken is given null.
     */
    private static String token = "";
    private static AuthenticationModel authentication;
    private static ExchangeModel exchange;
    private static List<MediaModel> mediaList;
    public final static List<CommunityUserModel> communityUsers = new ArrayList<>();
    /**
     * Defaults to 0, so callers can unbox getBadgeCount before any setter runs.
     */
    private static Integer badgeCount = 0;

    public static void setCommunityGroup(CommunityGroupModel communityGroup) {
    }


    public static void setMediaList(List<MediaModel> mediaList) {
        SessionData.mediaList = mediaList;
    }

    public static Integer getBadgeCount() {
        return badgeCount;
    }

    public static ExchangeModel getExchange() { return SessionData.exchange; }

    public static String getToken() { return token; }

    public static List<MediaModel> getMediaList() { return mediaList; }

    public static AuthenticationModel getAuthentication() { return authentication; }

    public static void setAuthentication(AuthenticationModel authentication) { SessionData.authentication = authentication;
    Hawk.put("my_information",authentication);
    }

    public static void setToken(String token) { SessionData.token = token;
    }

    public static void setBadgeCount(Integer badgeCount) {
        SessionData.badgeCount = badgeCount;
    }

    public static void setExchange(ExchangeModel exchange) {
        SessionData.exchange = exchange;
    }
}
