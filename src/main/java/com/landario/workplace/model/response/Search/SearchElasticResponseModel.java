package com.landario.workplace.model.response.Search;

import com.google.gson.annotations.SerializedName;

/**
 * One search hit; its content sits under _source.
 */
public class SearchElasticResponseModel {
    /**
     * The JSON key starts with an underscore, so it is named explicitly.
     */
    @SerializedName("_source")
    private Source source;

    public Source getSource() {
        return source;
    }
}
