/*
 * Holds a single title string and extends NotificationConfigurationBaseModel, the same base type
 * as NotificationConfigurationModel. The field, getter and setter all use the spelling
 * notifiationTitle, so any renaming must change all of them together.
 */
package com.landario.workplace.model.response.NotificationConfiguration;

public class NotificationConfigurationTitle extends NotificationConfigurationBaseModel{
    private String notifiationTitle;

    public String getNotifiationTitle() {
        return notifiationTitle;
    }

    public void setNotifiationTitle(String notifiationTitle) {
        this.notifiationTitle = notifiationTitle;
    }

    @Override
    public String toString() {
        return "NotificationConfigurationTitle{" +
                "notifiationTitle='" + notifiationTitle + '\'' +
                '}';
    }

    public NotificationConfigurationTitle(String notifiationTitle){
        this.notifiationTitle = notifiationTitle;
    }

    /**
     * Leaves the title null, which toString prints as 'null' inside the quotes.
     */
    public NotificationConfigurationTitle(){

    }
}
