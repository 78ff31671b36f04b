/*
 * Top level of an upload reply as read by Gson: entity-type, name and type map to strings, and
 * properties maps to a nested PropertiesModel. The uploaded file id is therefore reached through
 * properties, then file:content, then upload-fileId. The class is package-private, so only code in
 * this package can name it.
 */
package com.landario.workplace.model.response.Uploadfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class UploadModel {

    @SerializedName("entity-type")
    @Expose
    private String entityType;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("properties")
    @Expose
    private PropertiesModel properties;
    @SerializedName("type")
    @Expose
    private String type;

    public String getEntityType() {
        return entityType;
    }

    public String getName() {
        return name;
    }

    public PropertiesModel getProperties() {
        return properties;
    }

    public String getType() {
        return type;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProperties(PropertiesModel properties) {
        this.properties = properties;
    }

    public void setType(String type) {
        this.type = type;
    }
}
