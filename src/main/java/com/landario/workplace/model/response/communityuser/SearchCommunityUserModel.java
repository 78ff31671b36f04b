/*
 * Holds a search key with skipCount and maxResultCount. There are only accessors, so null or
 * negative counts are passed on unchanged.
 */
package com.landario.workplace.model.response.communityuser;

public class SearchCommunityUserModel {
    private String key;
    /**
     * Integer rather than int, so an unset count stays null instead of 0.
     */
    private Integer skipCount;
    private Integer maxResultCount;

    public String getKey() {
        return key;
    }

    public Integer getMaxResultCount() {
        return maxResultCount;
    }

    public Integer getSkipCount() {
        return skipCount;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMaxResultCount(Integer maxResultCount) {
        this.maxResultCount = maxResultCount;
    }

    public void setSkipCount(Integer skipCount) {
        this.skipCount = skipCount;
    }
}
