/*
 * DiffUtil callback for user search results, shared as one instance, that matches entries by
 * community user id alone.
 */
package com.landario.workplace.view.main.usersearch;

import androidx.recyclerview.widget.DiffUtil;

import com.landario.workplace.model.kotlin.usersearch.UserSearchResponseModel;

import kotlin.jvm.internal.Intrinsics;

public final class UserSearchDiffCallback extends DiffUtil.ItemCallback<UserSearchResponseModel> {
    public static final UserSearchDiffCallback instance = new UserSearchDiffCallback();

    private UserSearchDiffCallback() {
    }

    @Override
    public boolean areItemsTheSame(UserSearchResponseModel oldItem, UserSearchResponseModel newItem) {
        return Intrinsics.areEqual(oldItem.getCommunityUserId(), newItem.getCommunityUserId());
    }

    @Override
    public boolean areContentsTheSame(UserSearchResponseModel oldItem, UserSearchResponseModel newItem) {
        // Contents are compared by the same id used for identity, so a user whose other fields
        // change between lists is never rebound.
        return Intrinsics.areEqual(oldItem.getCommunityUserId(), newItem.getCommunityUserId());
    }
}
