/*
 * Gson-mapped grouping of a day label with that day's program entries. SerializedName fixes the
 * JSON keys, and Expose matters only when Gson is built to exclude unannotated fields.
 */
package com.landario.workplace.model.response.EventProgram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventProgramResponseModel {
    @SerializedName("day")
    @Expose
    private String day;

    /**
     * Stays null, not empty, when the JSON lacks this key.
     */
    @SerializedName("programResponseModel")
    @Expose
    private List<ProgramResponseModel> programResponseModel = null;

    public String getDay() {
        return day;
    }

    public List<ProgramResponseModel> getProgramResponseModel() {
        return programResponseModel;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setProgramResponseModel(List<ProgramResponseModel> programResponseModel) {
        this.programResponseModel = programResponseModel;
    }
}
