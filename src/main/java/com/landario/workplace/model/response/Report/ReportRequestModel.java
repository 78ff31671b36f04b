/*
 * Holds the three fields of a report against a community post: the post's id, an integer report
 * type and a description. The fields are capitalised and all of them are reference types, so any
 * field left unset stays null. It can be filled either through the setters or all at once through
 * the three-argument constructor.
 */
package com.landario.workplace.model.response.Report;

/*
CommunityPostId!   string($uuid)
ReportType!  IssueCategoryEnum > integer($int32)
Description!   string
 */

public class ReportRequestModel {
    private String CommunityPostId;
    /**
     * Boxed Integer, so a report with no type holds null rather than 0.
     */
    private Integer ReportType;
    private String Description;


    public ReportRequestModel() {
    }

    public String getCommunityPostId() {
        return CommunityPostId;
    }

    public String getDescription() {
        return Description;
    }

    public Integer getReportType() {
        return ReportType;
    }

    public void setCommunityPostId(String communityPostId) {
        CommunityPostId = communityPostId;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setReportType(Integer reportType) {
        ReportType = reportType;
    }

    @Override
    public String toString() {
        return "ReportRequestModel{" +
                "CommunityPostId='" + CommunityPostId + '\'' +
                ", ReportType=" + ReportType +
                ", Description='" + Description + '\'' +
                '}';
    }

    /**
     * Takes its arguments in field order: post id, report type, description.
     */
    public ReportRequestModel(String communityPostId, Integer reportType, String description) {
        CommunityPostId = communityPostId;
        ReportType = reportType;
        Description = description;
    }
}
