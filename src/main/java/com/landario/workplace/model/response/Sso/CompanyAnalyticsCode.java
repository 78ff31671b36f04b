/*
 * Holds one analytics code record with its id, owning company id and creation time.
 */
package com.landario.workplace.model.response.Sso;

public class CompanyAnalyticsCode {

    private String analyticsCode;
    /**
     * Primitive int, so it reads as 0 rather than null when never set.
     */
    private int companyId;
    /**
     * Kept as raw text; no parsing or format check happens here.
     */
    private String creationTime;
    private String id;

    public String getAnalyticsCode() {
        return analyticsCode;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getId() {
        return id;
    }

    public void setAnalyticsCode(String analyticsCode) {
        this.analyticsCode = analyticsCode;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setId(String id) {
        this.id = id;
    }

}
