/*
 * Holds one notification setting for a followed item: the record's own id, the item's id, name and
 * integer type, and whether notifications for it are turned off. It extends the empty
 * NotificationConfigurationBaseModel, the same base type NotificationConfigurationTitle uses.
 * Every field is a boxed or reference type, so a field that is never set stays null, and toString
 * then prints it as null.
 */
package com.landario.workplace.model.response.NotificationConfiguration;

public class NotificationConfigurationModel extends NotificationConfigurationBaseModel {

    private String id;
    private String itemId;
    private String itemName;
    /**
     * Boxed Integer, so a missing type is null rather than 0.
     */
    private Integer itemType;
    private Boolean isNotificationsDisabled;


    public String getId(){
        return id;
    }
    public String getItemId(){
        return itemId;
    }
    public String getItemName(){
        return itemName;
    } // Takip etmek istediğimiz Item'in ismi
    public Integer getItemType(){
        return itemType;
    }  // Enum Ise string(karşılaştırma yapılabilir) ide olabilir ama bundan emin değilim
    /**
     * The getter drops the "is" prefix of its field and can return null as well as true or false,
     * so unboxing it straight into a boolean throws when it was never set.
     */
    public Boolean getNotificationsDisabled(){
        return isNotificationsDisabled;
    }

    public void setId(String _id){
        this.id = _id;
    }
    public void setItemId(String _itemId){
        this.itemId = _itemId;
    }
    public void setItemName(String _itemName){
        this.itemName = _itemName;
    } // Takip etmek istediğimiz Item'in ismi
    public void setItemType(Integer _itemType){
        this.itemType = _itemType; // Enum Ise string(karşılaştırma yapılabilir) ide olabilir ama bundan emin değilim
    }
    public void setNotificationsDisabled(Boolean _isNotificationsDisabled){
        this.isNotificationsDisabled = _isNotificationsDisabled;
    }

    @Override
    public String toString() {
        return "NotificationConfigurationModel{" +
                "id='" + id + '\'' +
                ", itemId='" + itemId + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemType=" + itemType +
                ", isNotificationsDisabled=" + isNotificationsDisabled +
                '}';
    }

    /**
     * Leaves all five fields null until the setters run.
     */
    public NotificationConfigurationModel() {
    }

    /**
     * Assigns the arguments in the same order as the fields are declared.
     */
    public NotificationConfigurationModel(String id, String itemId, String itemName,
                                          Integer itemType, Boolean isNotificationsDisabled) {
        this.id = id;
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemType = itemType;
        this.isNotificationsDisabled = isNotificationsDisabled;
    }
}
