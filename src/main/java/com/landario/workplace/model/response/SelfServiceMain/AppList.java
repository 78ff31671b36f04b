/*
 * Describes one application entry: its owning company id, display text, link, icon, header
 * settings, active flag and ordering value. Every field is a boxed type, so the no-argument
 * constructor leaves each one null, while the thirteen-argument constructor sets all of them in
 * one call. Implementing Serializable lets instances be written with Java object streams, and
 * every field is a String, Integer or Boolean, which are themselves serializable.
 */
package com.landario.workplace.model.response.SelfServiceMain;

public class AppList implements java.io.Serializable {

    private Integer id;
    private Integer companyId;
    private String name;
    private String description;
    private String url;
    private String icon;
    private String appId;
    /**
     * Boolean wrapper, so it can be null when never set, not only true or false; unboxing a null
     * into a boolean throws NullPointerException.
     */
    private Boolean hasAuthHeader;
    private String customHeader1;
    private String customHeader2;
    private String customHeader3;
    /**
     * Read and written through getActive and setActive rather than accessors named after isActive,
     * so callers must use those names.
     */
    private Boolean isActive;
    /**
     * Ordering value kept exactly as given; nothing in this class compares or sorts by it.
     */
    private Integer isOrder;

    public AppList() {
    }

    public Boolean getActive() {
        return isActive;
    }

    public String getAppId() {
        return appId;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public String getCustomHeader1() {
        return customHeader1;
    }

    public String getCustomHeader2() {
        return customHeader2;
    }

    public String getCustomHeader3() {
        return customHeader3;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getHasAuthHeader() {
        return hasAuthHeader;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsOrder() {
        return isOrder;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setCustomHeader1(String customHeader1) {
        this.customHeader1 = customHeader1;
    }

    public void setCustomHeader2(String customHeader2) {
        this.customHeader2 = customHeader2;
    }

    public void setCustomHeader3(String customHeader3) {
        this.customHeader3 = customHeader3;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasAuthHeader(Boolean hasAuthHeader) {
        this.hasAuthHeader = hasAuthHeader;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsOrder(Integer isOrder) {
        this.isOrder = isOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Builds a one-line dump in which strings are wrapped in single quotes and null fields
        // print as null. For example, with only id=3 and name=Mail set, the text starts
        // AppList{id=3, companyId=null, name='Mail'.
        return "AppList{" +
                "id=" + id +
                ", companyId=" + companyId +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", url='" + url + '\'' +
                ", icon='" + icon + '\'' +
                ", appId='" + appId + '\'' +
                ", hasAuthHeader=" + hasAuthHeader +
                ", customHeader1='" + customHeader1 + '\'' +
                ", customHeader2='" + customHeader2 + '\'' +
                ", customHeader3='" + customHeader3 + '\'' +
                ", isActive=" + isActive +
                ", isOrder=" + isOrder +
                '}';
    }

    /**
     * Assigns the arguments in declaration order with no checks, so any of them may be null.
     */
    public AppList(Integer id, Integer companyId, String name, String description, String url, String icon, String appId, Boolean hasAuthHeader, String customHeader1, String customHeader2, String customHeader3, Boolean isActive, Integer isOrder) {
        this.id = id;
        this.companyId = companyId;
        this.name = name;
        this.description = description;
        this.url = url;
        this.icon = icon;
        this.appId = appId;
        this.hasAuthHeader = hasAuthHeader;
        this.customHeader1 = customHeader1;
        this.customHeader2 = customHeader2;
        this.customHeader3 = customHeader3;
        this.isActive = isActive;
        this.isOrder = isOrder;
    }


}
