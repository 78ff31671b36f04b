/*
 * Holds one reporter's full name and a second string, reporterSmtp; both are null until set and
 * are read and written only through plain accessors.
 */
package com.landario.workplace.model.response.ReportersModel;

public class ReportersModel {

    private String reporterFullName;
    private String reporterSmtp;

    public String getReporterFullName() {
        return reporterFullName;
    }

    public String getReporterSmtp() {
        return reporterSmtp;
    }

    public void setReporterFullName(String reporterFullName) {
        this.reporterFullName = reporterFullName;
    }

    public void setReporterSmtp(String reporterSmtp) {
        this.reporterSmtp = reporterSmtp;
    }
}
