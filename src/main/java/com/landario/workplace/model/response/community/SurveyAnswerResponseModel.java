/*
 * Holds one survey answer option: its text, its position, the owning post id, whether it is
 * answered and a count. It can travel in an Android Parcel or through Java serialization. For the
 * Parcel, writeToParcel and the private Parcel constructor (reached through CREATOR) must agree on
 * field order, and only answer and order take part.
 */
package com.landario.workplace.model.response.community;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SurveyAnswerResponseModel implements Parcelable, Serializable {

    /**
     * id, communityPostId, isAnswered and count are not written to the Parcel, so an instance
     * rebuilt from one has null, null, false and 0 here. Java serialization does carry them.
     */
    private String id;
    private String communityPostId;
    private String answer;
    /**
     * Boxed so that order can be null; writeValue and readValue keep that null across a Parcel.
     */
    private Integer order;
    private boolean isAnswered;
    private int count;

    public String getAnswer() {
        return answer;
    }

    public String getCommunityPostId() {
        return communityPostId;
    }

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public Integer getOrder() {
        return order;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }

    public void setCommunityPostId(String communityPostId) {
        this.communityPostId = communityPostId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public static final Creator<SurveyAnswerResponseModel> CREATOR = new Creator<SurveyAnswerResponseModel>() {

        @Override
        public SurveyAnswerResponseModel createFromParcel(Parcel source) {
            return new SurveyAnswerResponseModel(source);
        }

        @Override
        public SurveyAnswerResponseModel[] newArray(int size) {
            // Returns an array of size slots, all null.
            return new SurveyAnswerResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the flattened object holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answer);
        // order is written as a value, so a null order is kept as null.
        dest.writeValue(order);
    }

    public SurveyAnswerResponseModel() {
    }

    public SurveyAnswerResponseModel(String answer, int order) {
        this.answer = answer;
        // The int argument is autoboxed, so order set here is never null. For example, ("Yes", 2)
        // gives answer "Yes", order 2, and the other fields at their defaults.
        this.order = order;
    }

    /**
     * Reads must stay in the same order and types as writeToParcel: string first, then Integer value.
     */
    private SurveyAnswerResponseModel(Parcel in) {
        answer = in.readString();
        order = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
