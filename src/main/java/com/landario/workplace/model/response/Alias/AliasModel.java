/*
 * Holds one alias record as a plain mutable bean, where each private field is read and written
 * only through its own getter and setter pair, with no checks or logic between them. Most fields
 * are wrapper types that stay null until set, while maxAnswerCount starts at 5 and alertCount
 * starts at 0. Nested data is kept as a PortalModel, a list of UserAgreementModel entries and a
 * String array of modules, all stored by reference.
 */
package com.landario.workplace.model.response.Alias;

import com.landario.workplace.model.response.Portal.PortalModel;

import java.util.List;

public class AliasModel {
    private String alias;
    private String creationTime;
    private Integer creatorUserId;
    private String lastModificationTime;
    private String lastModifierUserId;
    /**
     * Boolean flags named with an is prefix are exposed through accessors without it, such as
     * getDeleted and setDeleted, so under JavaBeans naming the property is deleted, not isDeleted;
     * isActive, isTrial, isConnectedToSso and isOtpProcess follow the same pattern.
     */
    private Boolean isDeleted;
    private Integer ewsVersion;
    private String ewsDomain;
    private String headerColor;
    private String fontColor;
    private Boolean isActive;
    private String ewsUrl;
    private Integer networkCompanyCount;
    private Integer id;
    private String name;
    private String ssoLoginUrl;
    /**
     * Starts at 5 for every new instance, so a model whose setMaxAnswerCount is never called
     * reports 5; the setter accepts null, after which the getter returns null.
     */
    private Integer maxAnswerCount = 5;
    private String[] modules;
    private String backgroundColor;
    private Integer surveyLastDayValue;
    private String image;
    private Boolean isTrial;
    private PortalModel portal;
    private Boolean isConnectedToSso;
    private Boolean isOtpProcess;
    private List<UserAgreementModel> userAgreements;
    /**
     * A primitive int, unlike the wrapper fields above, so it reads 0 rather than null when never
     * set and can never hold null.
     */
    private int alertCount;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public Integer getCreatorUserId() {
        return creatorUserId;
    }

    public void setCreatorUserId(Integer creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public String getLastModificationTime() {
        return lastModificationTime;
    }

    public void setLastModificationTime(String lastModificationTime) {
        this.lastModificationTime = lastModificationTime;
    }

    public String getLastModifierUserId() {
        return lastModifierUserId;
    }

    public void setLastModifierUserId(String lastModifierUserId) {
        this.lastModifierUserId = lastModifierUserId;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    public Integer getEwsVersion() {
        return ewsVersion;
    }

    public void setEwsVersion(Integer ewsVersion) {
        this.ewsVersion = ewsVersion;
    }

    public String getEwsDomain() {
        return ewsDomain;
    }

    public void setEwsDomain(String ewsDomain) {
        this.ewsDomain = ewsDomain;
    }

    public String getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(String headerColor) {
        this.headerColor = headerColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public String getEwsUrl() {
        return ewsUrl;
    }

    public void setEwsUrl(String ewsUrl) {
        this.ewsUrl = ewsUrl;
    }

    public Integer getNetworkCompanyCount() {
        return networkCompanyCount;
    }

    public void setNetworkCompanyCount(Integer networkCompanyCount) {
        this.networkCompanyCount = networkCompanyCount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSsoLoginUrl() {
        return ssoLoginUrl;
    }

    public void setSsoLoginUrl(String ssoLoginUrl) {
        this.ssoLoginUrl = ssoLoginUrl;
    }

    public Integer getMaxAnswerCount() {
        return maxAnswerCount;
    }

    public void setMaxAnswerCount(Integer maxAnswerCount) {
        this.maxAnswerCount = maxAnswerCount;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into its elements changes this
     * model's modules too.
     */
    public String[] getModules() {
        return modules;
    }

    /**
     * Keeps the caller's array reference, so later changes made through that reference show up
     * here.
     */
    public void setModules(String[] modules) {
        this.modules = modules;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Integer getSurveyLastDayValue() {
        return surveyLastDayValue;
    }

    public void setSurveyLastDayValue(Integer surveyLastDayValue) {
        this.surveyLastDayValue = surveyLastDayValue;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Boolean getTrial() {
        return isTrial;
    }

    public void setTrial(Boolean trial) {
        isTrial = trial;
    }

    public PortalModel getPortal() {
        return portal;
    }

    /**
     * Stores the nested PortalModel by reference; no copy is taken, so the portal object is shared
     * with whoever set it.
     */
    public void setPortal(PortalModel portal) {
        this.portal = portal;
    }

    public Boolean getConnectedToSso() {
        return isConnectedToSso;
    }

    public void setConnectedToSso(Boolean connectedToSso) {
        isConnectedToSso = connectedToSso;
    }

    public Boolean getOtpProcess() {
        return isOtpProcess;
    }

    public void setOtpProcess(Boolean otpProcess) {
        isOtpProcess = otpProcess;
    }

    public List<UserAgreementModel> getUserAgreements() {
        return userAgreements;
    }

    /**
     * Stores the list reference as given, so a null list and an empty list stay distinct, and
     * later edits to the caller's list are seen through getUserAgreements.
     */
    public void setUserAgreements(List<UserAgreementModel> userAgreements) {
        this.userAgreements = userAgreements;
    }

    public int getAlertCount() {
        return alertCount;
    }

    public void setAlertCount(int alertCount) {
        this.alertCount = alertCount;
    }
}
