/*
 * Same shape as Followees: one FollowerProperties field that Gson binds to the JSON key
 * "properties", with @Expose keeping it in when Gson filters on that annotation.
 */
package com.landario.workplace.model.response.Follow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Followers {

    @SerializedName("properties")
    @Expose
    private FollowerProperties properties;

    public FollowerProperties getProperties() {
        return properties;
    }

    public void setProperties(FollowerProperties properties) {
        this.properties = properties;
    }


}
