/*
 * Carries a search text plus skip and limit paging values. The three-argument constructor fills
 * all of them at once, while the empty one leaves text null and both numbers at zero.
 */
package com.landario.workplace.model.response.Hashtag;

public class HashtagRequestModel {

    private int limit;
    private int skipCount;
    private String text;

    public HashtagRequestModel() {
    }

    public int getLimit() {
        return limit;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public String getText() {
        return text;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Arguments come as text, skipCount, limit, which differs from the field declaration order.
     * For example, new HashtagRequestModel("a", 20, 10) sets skipCount to 20 and limit to 10.
     */
    public HashtagRequestModel(String text, int skipCount, int limit) {
        this.text = text;
        this.skipCount = skipCount;
        this.limit = limit;
    }
}
