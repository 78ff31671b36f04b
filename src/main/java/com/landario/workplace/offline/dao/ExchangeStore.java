/*
 * Exposes deleting one ExchangeModel row by id and clearing the table, each forwarded unchanged to
 * getDao().
 */
package com.landario.workplace.offline.dao;

import com.landario.workplace.model.response.Exchange.ExchangeModel;

import com.daltenex.android.sqlite.BaseDao;

public class ExchangeStore extends BaseDao<ExchangeModel, ExchangeDao> {

    public void deleteById(String id){
        getDao().deleteById(id);
    }

    public void clear(){
        getDao().clear();
    }
}
