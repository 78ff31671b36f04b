/*
 * Adds two deletes to EntityDao's ExchangeModel contract: one row by its id, and every row.
 */
package com.landario.workplace.offline.dao;

import com.landario.workplace.model.response.Exchange.ExchangeModel;

import com.daltenex.android.sqlite.EntityDao;

public abstract class ExchangeDao implements EntityDao<ExchangeModel> {
    public abstract void deleteById(String id);

    public abstract void clear();
}
