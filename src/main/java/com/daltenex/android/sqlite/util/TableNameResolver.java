package com.daltenex.android.sqlite.util;

/**
 * Table of an entity class: Room names it after the class's simple name.
 */
public class TableNameResolver<T> {

  public String getTableName(Class<T> modelClass) {
    // Classes with the same simple name in different packages resolve to the same table.
    return modelClass.getSimpleName();
  }
}
