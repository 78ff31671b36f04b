/*
 * Holds the contact and job details for a user search hit: company, department, email, an exchange
 * username, mobile and phone numbers, and title. Values are stored as given, with no format
 * checks, either field by field through setters or together through the seven-argument
 * constructor.
 */
package com.landario.workplace.model.response.Search.Properties;

public class UserProperties{
    private String userCompanyName;
    private String userDepartment;
    private String userEmail;
    private String userExchangeUsername;
    /**
     * Mobile and phone are separate fields, so either can be null independently of the other.
     */
    private String userMobile;
    private String userPhone;
    private String userTitle;

    public UserProperties() {}

    public String getUserCompanyName() {
        return userCompanyName;
    }

    public String getUserDepartment() {
        return userDepartment;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public Object getUserExchangeUsername() {
        return userExchangeUsername;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserCompanyName(String userCompanyName) {
        this.userCompanyName = userCompanyName;
    }

    public void setUserDepartment(String userDepartment) {
        this.userDepartment = userDepartment;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserExchangeUsername(String userExchangeUsername) {
        this.userExchangeUsername = userExchangeUsername;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    /**
     * Every value except userExchangeUsername is wrapped in single quotes, so with an email of x
     * and no exchange username the output contains userEmail='x', userExchangeUsername=null.
     */
    @Override
    public String toString() {
        return "UserProperties{" +
                "userCompanyName='" + userCompanyName + '\'' +
                ", userDepartment='" + userDepartment + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userExchangeUsername=" + userExchangeUsername +
                ", userMobile='" + userMobile + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", userTitle='" + userTitle + '\'' +
                '}';
    }

    /**
     * Takes seven Strings in field declaration order; the compiler cannot catch two of them passed
     * in swapped positions, such as mobile and phone.
     */
    public UserProperties(String userCompanyName, String userDepartment, String userEmail, String userExchangeUsername, String userMobile, String userPhone, String userTitle) {
        this.userCompanyName = userCompanyName;
        this.userDepartment = userDepartment;
        this.userEmail = userEmail;
        this.userExchangeUsername = userExchangeUsername;
        this.userMobile = userMobile;
        this.userPhone = userPhone;
        this.userTitle = userTitle;
    }
}
