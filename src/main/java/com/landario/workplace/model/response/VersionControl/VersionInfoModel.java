/*
 * Holds what a version check returns: the latest app version, where to download it, and whether
 * the update is mandatory. Each value is read and written through plain accessors with no checks.
 */
package com.landario.workplace.model.response.VersionControl;

public class VersionInfoModel {
    private String latestAppVersion;
    private String appDownloadUrl;
    private Boolean isUpdateMandatory;

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getLatestAppVersion() {
        return latestAppVersion;
    }

    /**
     * Returns the wrapper as stored, so it is null until set, and unboxing it then throws.
     */
    public Boolean getUpdateMandatory() {
        return isUpdateMandatory;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public void setLatestAppVersion(String latestAppVersion) {
        this.latestAppVersion = latestAppVersion;
    }

    public void setUpdateMandatory(Boolean updateMandatory) {
        isUpdateMandatory = updateMandatory;
    }
}
