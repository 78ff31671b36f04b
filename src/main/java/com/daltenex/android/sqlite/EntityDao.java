/*
 * Minimal contract BaseDao relies on to insert one entity or a list of entities.
 */
package com.daltenex.android.sqlite;

import java.util.List;

public interface EntityDao<T extends Entity> {

  public long insert(T t);

  public long[] insertAll(List<T> list);

}
