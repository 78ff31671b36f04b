/*
 * Holds one survey answer's text with an int position, carried inside PostModel's surveyAnswers
 * array as a Parcelable and also Serializable. writeToParcel emits answer and then order, and
 * CREATOR passes the parcel to the private constructor, which reads them back in that sequence.
 */
package com.landario.workplace.model.response.community;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SurveyAnswerRequestModel implements Parcelable, Serializable {
    private String answer;
    /**
     * Because order is a primitive, the no-argument constructor leaves it at 0 rather than null.
     */
    private int order;


    public String getAnswer() {
        return answer;
    }

    public int getOrder() {
        return order;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry a null answer through as null.
        dest.writeString(this.answer);
        dest.writeInt(this.order);
    }

    public SurveyAnswerRequestModel(){}

    public SurveyAnswerRequestModel(String answer, int order){
        this.answer = answer;
        this.order = order;
    }

    private SurveyAnswerRequestModel(Parcel in) {
        this.answer = in.readString();
        this.order = in.readInt();
    }

    public static final Creator<SurveyAnswerRequestModel> CREATOR = new Creator<SurveyAnswerRequestModel>() {
        @Override
        public SurveyAnswerRequestModel createFromParcel(Parcel source) {
            return new SurveyAnswerRequestModel(source);
        }

        @Override
        public SurveyAnswerRequestModel[] newArray(int size) {
            return new SurveyAnswerRequestModel[size];
        }
    };
}
