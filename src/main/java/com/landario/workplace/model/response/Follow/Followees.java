/*
 * Wraps one FollowerProperties that Gson binds to the JSON key "properties". @Expose keeps the
 * field in when Gson is set to honour that annotation.
 */
package com.landario.workplace.model.response.Follow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Followees {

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
