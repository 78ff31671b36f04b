package com.landario.workplace.offline.cache;

import com.landario.workplace.model.response.community.CommunityGroupPostModel;

import java.util.List;

/**
 * Cache facade over PostDao; getDao() returns the DAO the base class holds.
 */
public class PostCache extends com.daltenex.android.sqlite.BaseDao<CommunityGroupPostModel, PostDao> {

    /**
     * Removes every cached post, not only those of one group.
     */
    public void clear() {
        getDao().deleteAll();
    }

    public List<CommunityGroupPostModel> getPosts() {
        return getDao().getAll();
    }
}
