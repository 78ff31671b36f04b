/*
 * Static adapters that bind image views to URLs or to model objects. loadImage uses AppUtils'
 * placeholder loader. Each avatar overload takes the photo URL from its model and hands it to
 * loadRound, which uses the AppUtils URL loader. A null model passes a null URL on, so an empty
 * avatar is handled by AppUtils.loadImageFromUrl.
 */
package com.landario.workplace.common.binding;

import android.widget.ImageView;

import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.kotlin.usersearch.UserSearchResponseModel;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;
import com.landario.workplace.model.response.communityuser.CommunityUserModel;
import com.landario.workplace.offline.message.Room;

/**
 * Image adapters called from the bindings: pictures get the placeholder while loading, avatars are
 * drawn round.
 */
public final class ImageBindingAdapter {

    private ImageBindingAdapter() {
    }

    public static void loadImage(ImageView view, String url) {
        AppUtils.loadImageWithPlaceholder(view.getContext(), view, url);
    }

    public static void bindAvatar(ImageView view, CommunityUserModel user) {
        loadRound(view, user != null ? user.getPhotoUrl() : null);
    }

    public static void bindAvatar(ImageView view, UserSearchResponseModel user) {
        loadRound(view, user != null ? user.getPhotoUrl() : null);
    }

    public static void loadAvatar(ImageView view, CommunityGroupUserModel model) {
        loadRound(view, model != null ? model.getPhotoUrl() : null);
    }

    public static void setRoomAvatar(ImageView view, Room room) {
        loadRound(view, room != null ? room.getPhotoUrl() : null);
    }

    /**
     * The single path every avatar overload goes through, so a change to how avatars load is made
     * here once.
     */
    private static void loadRound(ImageView view, String url) {
        AppUtils.loadImageFromUrl(view.getContext(), url, view);
    }
}
