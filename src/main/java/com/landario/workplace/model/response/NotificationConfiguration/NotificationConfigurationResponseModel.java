/*
 * Package-private subtype of GenericResponseModel whose payload type is
 * NotificationConfigurationModel; it adds only an empty public constructor.
 */
package com.landario.workplace.model.response.NotificationConfiguration;

import com.landario.workplace.model.response.GenericResponseModel;

class NotificationConfigurationResponseModel extends GenericResponseModel<NotificationConfigurationModel> {

    public NotificationConfigurationResponseModel(){
    }

}
