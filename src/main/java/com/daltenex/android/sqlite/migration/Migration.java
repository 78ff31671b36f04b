package com.daltenex.android.sqlite.migration;

/**
 * Migration step handed to BaseDatabase.init and run before the real database is built.
 */
public interface Migration {

  /**
   * No database handle is passed; an implementation reaches what it changes on its own.
   */
  void migrate();
}
