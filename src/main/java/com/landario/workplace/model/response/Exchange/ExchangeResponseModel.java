/*
 * Package-private holder of one ExchangeModel list. The setter keeps the given list itself, and
 * the field is null until set.
 */
package com.landario.workplace.model.response.Exchange;

import java.util.ArrayList;

class ExchangeResponseModel {
    private ArrayList<ExchangeModel> multiData;

    public ArrayList<ExchangeModel> getMultiData() {
        return multiData;
    }

    public void setMultiData(ArrayList<ExchangeModel> multiData) {
        this.multiData = multiData;
    }
}
