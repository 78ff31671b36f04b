/*
 * Holds a search key with skipCount and maxResultCount, all null until set; the accessors store
 * values as given, with no range checks on the counts.
 */
package com.landario.workplace.model.response.community;

public class SearchCommunityGroupsModel {
    private String key;
    private Integer maxResultCount;
    private Integer skipCount;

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
