/*
 * Package-private GenericResponseModel subtype with a Boolean payload, adding only an empty public
 * constructor.
 */
package com.landario.workplace.model.response.NotificationConfiguration;

import com.landario.workplace.model.response.GenericResponseModel;

class NotificationConfigurationStatusUpdate extends GenericResponseModel<Boolean>{
    public NotificationConfigurationStatusUpdate(){
    }
}
