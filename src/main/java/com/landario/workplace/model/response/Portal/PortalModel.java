/*
 * Plain mutable holder for one portal record: an integer company id and id, plus link, logo and
 * name strings. The ints are 0 and the strings null until their setters run. The setters take
 * m-prefixed parameters but assign the unprefixed fields, so an instance is filled only through
 * these setters.
 */
package com.landario.workplace.model.response.Portal;

public class PortalModel {
    private int companyId;
    private int id;
    private String portalLink;
    private String portalLogo;
    private String portalName;

    public int getCompanyId() {
        return companyId;
    }

    public int getId() {
        return id;
    }

    public String getPortalLink() {
        return portalLink;
    }

    public String getPortalLogo() {
        return portalLogo;
    }

    public String getPortalName() {
        return portalName;
    }

    public void setCompanyId(int mCompanyId) {
        this.companyId = mCompanyId;
    }

    public void setId(int mId) {
        this.id = mId;
    }

    public void setPortalLink(String mPortalLink) {
        this.portalLink = mPortalLink;
    }

    public void setPortalLogo(String mPortalLogo) {
        this.portalLogo = mPortalLogo;
    }

    public void setPortalName(String mPortalName) {
        this.portalName = mPortalName;
    }
}
