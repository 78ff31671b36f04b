/*
 * Declares the DAO contract for cached posts: fetch every stored CommunityGroupPostModel, or
 * delete them all.
 */
package com.landario.workplace.offline.cache;

import com.landario.workplace.model.response.community.CommunityGroupPostModel;

import java.util.List;

public abstract class PostDao implements com.daltenex.android.sqlite.EntityDao<CommunityGroupPostModel> {
    public abstract List<CommunityGroupPostModel> getAll();

    public abstract void deleteAll();
}
