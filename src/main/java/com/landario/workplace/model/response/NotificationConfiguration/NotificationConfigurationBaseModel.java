package com.landario.workplace.model.response.NotificationConfiguration;

// Bu modal hem güncelleme  yapmak için kullanılacak modal hem de listenin başlığını tutmak için görev yapacak
public class NotificationConfigurationBaseModel {
    public NotificationConfigurationBaseModel(){

    }

}
