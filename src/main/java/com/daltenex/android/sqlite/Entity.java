package com.daltenex.android.sqlite;

import java.io.Serializable;

/**
 * Base of every stored model: the primary key column id, of key type K.
 */
public abstract class Entity<K> implements Serializable {

  /**
   * For an object key type this is null until it is assigned.
   */
  public K id;

  public K getId() {
    return id;
  }

  public void setId(K id) {
    this.id = id;
  }
}
