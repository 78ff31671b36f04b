/*
 * Plain holder for a group search hit's description and type, filled through setters or the
 * two-argument constructor.
 */
package com.landario.workplace.model.response.Search.Properties;

public class GroupProperties {
    private String groupDescription;
    private String groupType;

    public GroupProperties() {}

    public String getGroupDescription() {
        return groupDescription;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /**
     * Each value is wrapped in single quotes, so description "Team" with a null type prints
     * GroupProperties{groupDescription='Team', groupType='null'}.
     */
    @Override
    public String toString() {
        return "GroupProperties{" +
                "groupDescription='" + groupDescription + '\'' +
                ", groupType='" + groupType + '\'' +
                '}';
    }

    public GroupProperties(String groupDescription, String groupType) {
        this.groupDescription = groupDescription;
        this.groupType = groupType;
    }
}
