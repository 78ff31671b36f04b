/*
 * Holds one Integer join status, null until set, with a plain getter and setter.
 */
package com.landario.workplace.model.response.community;

public class GroupJoinModel {
    private Integer joinStatus;

    public Integer getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(Integer joinStatus) {
        this.joinStatus = joinStatus;
    }
}
