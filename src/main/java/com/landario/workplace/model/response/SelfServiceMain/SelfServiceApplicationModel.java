/*
 * Groups AppList entries under one category name. appList starts as an empty ArrayList, so a model
 * built with the default constructor returns an empty list. The setter and the two-argument
 * constructor store the caller's list as given, including null.
 */
package com.landario.workplace.model.response.SelfServiceMain;

import java.util.ArrayList;
import java.util.List;

public class SelfServiceApplicationModel {

    private String categoryName;
    private List<AppList> appList = new ArrayList<>();

    public SelfServiceApplicationModel(){

    }

    public List<AppList> getAppList() {
        return appList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setAppList(List<AppList> appList) {
        this.appList = appList;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public SelfServiceApplicationModel(String categoryName, List<AppList> appList) {
        this.categoryName = categoryName;
        this.appList = appList;
    }
}
