/*
 * Bundles what a completed sign-in returns: the company as an AliasModel, the user as an
 * AuthenticationModel and that company's list of CompanyAnalyticsCode entries. All three fields
 * start null and are filled only through their setters; the list is stored and returned as given.
 */
package com.landario.workplace.model.response.Sso;

import com.landario.workplace.model.response.Alias.AliasModel;
import com.landario.workplace.model.response.Authentication.AuthenticationModel;

import java.util.List;

public class AuthCompleteModel {

    private AliasModel company;
    private List<CompanyAnalyticsCode> companyAnalyticsCode;
    private AuthenticationModel user;


    public AliasModel getCompany() {
        return company;
    }

    public List<CompanyAnalyticsCode> getCompanyAnalyticsCode() {
        return companyAnalyticsCode;
    }

    public AuthenticationModel getUser() {
        return user;
    }

    public void setCompany(AliasModel company) {
        this.company = company;
    }

    public void setCompanyAnalyticsCode(List<CompanyAnalyticsCode> companyAnalyticsCode) {
        this.companyAnalyticsCode = companyAnalyticsCode;
    }

    public void setUser(AuthenticationModel user) {
        this.user = user;
    }

}
