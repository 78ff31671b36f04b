/*
 * Generic DAO base that takes its database from BaseDatabase's static state and reads the entity
 * class from the subclass's generic supertype. Inserts are forwarded to the generated DAO, which
 * daoCreateFactory finds by entity class. getAll runs a raw SELECT on the resolved table and maps
 * each row with EntityMapper.
 */
package com.daltenex.android.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.daltenex.android.sqlite.util.EntityMapper;
import com.daltenex.android.sqlite.util.TableNameResolver;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class for DAO wrappers
 *
 * @param <TModel> is your entity object
 * @param <TDao> is your dao declared
 */
public abstract class BaseDao<TModel extends Entity, TDao extends EntityDao<TModel>> {

  private Class<TModel> modelClass;
  public BaseDatabase database;


  /**
   * the constructor checks the database status to decide between an in memory or an actual database
   */
  public BaseDao() {

    // Takes TModel from the direct superclass, so BookDao extends BaseDao<Book, X> yields Book.
    // Subclasses must therefore extend BaseDao directly with concrete type arguments.
    modelClass = (Class) (((ParameterizedType) this.getClass().getGenericSuperclass())
        .getActualTypeArguments()[0]);

    try {
      // Without init the in-memory database is used. After init, IS_REAL_DATABASE decides which
      // database is used.
      if (!BaseDatabase.isInitDb()) {
        database = BaseDatabase.getInMemoryDatabase();
      } else {
        if (BaseDatabase.getRealDatabaseStatus()) {
          database = BaseDatabase.getRealDatabase();
        } else {
          database = BaseDatabase.getInMemoryDatabase();
        }
      }
    } catch (Exception e) {
    }

  }

  public <T1 extends EntityDao> long insert(TModel entity) {
    return this.<T1>getDao().insert(entity);
  }

  public List<TModel> getAll() {

    List<TModel> list = new ArrayList<TModel>();

    TableNameResolver<TModel> tableNameResolver = new TableNameResolver<>();
    String tableName = tableNameResolver.getTableName(modelClass);

    // A null or empty table name skips the query and returns an empty list.
    if(tableName!=null && !tableName.equalsIgnoreCase("") && tableName.length() !=0) {

      String sql = "SELECT * FROM " + tableName;
      Cursor c = database.getOpenHelper().getReadableDatabase().query(sql);

      if (c != null && c.moveToFirst()) {
        while (c.isAfterLast() == false) {

          ContentValues values = cursorToValues(c);

          TModel item = (TModel) new EntityMapper()
              .toEntity(values, modelClass);

          list.add(item);

          c.moveToNext();
        }
      }
      // The cursor is closed here even when it had no rows.
      if (c != null) {
        c.close();
      }
    }
    return list;
  }

  public <T1 extends EntityDao> long[] insertAll(List<TModel> entities) {
    return this.<T1>getDao().insertAll(entities);
  }

  /**
   * Copies every column of the current row as a string keyed by column name. A column that throws
   * is skipped, and the rest are still copied.
   */
  private ContentValues cursorToValues(Cursor cursor) {
    ContentValues values = new ContentValues();

    try {
      String[] COLUMNS = cursor.getColumnNames();

      if (COLUMNS != null && COLUMNS.length != 0) {
        for (String column : COLUMNS) {
          try {
            values.put(column, cursor.getString(cursor.getColumnIndex(column)));
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return values;
  }

  public TDao getDao() {
    // Finds the DAO by matching the entity's simple name against the type argument of each
    // database method's return type.
    return (TDao) database.daoCreateFactory(modelClass);
  }
}
