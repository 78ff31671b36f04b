/*
 * Turns SurveyAnswerResponseModel arrays into JSON strings and back with a new Gson each call. The
 * TypeToken passes the array type, so fromJson hands back SurveyAnswerResponseModel[].
 */
package com.landario.workplace.offline.communitypost.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landario.workplace.model.response.community.SurveyAnswerResponseModel;

public class SurveyAnswerJsonConverter {

    public String toJson(SurveyAnswerResponseModel[] pages) {
        return new Gson().toJson(pages, new TypeToken<SurveyAnswerResponseModel[]>() {
        }.getType());
    }

    public SurveyAnswerResponseModel[] fromJson(String pagesString) {
        return new Gson().fromJson(pagesString, new TypeToken<SurveyAnswerResponseModel[]>() {
        }.getType());
    }
}
