package com.daltenex.android.sqlite;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.daltenex.android.sqlite.migration.Migration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

/**
 * BaseDatabase
 *
 * <p>BaseDatabase is abstract class for your own Database to need implemented and also for create instance
 * or RoomDatabase
 */
public abstract class BaseDatabase<T extends BaseDatabase> extends RoomDatabase {

  /**
   * DATABASE_NAME is the database name, defaults to the simple name of typeOfT
   */
  protected static String DATABASE_NAME;
  /**
   * typeOfT is the reference of Database DN like TestDb extends BaseDatabase T is TestDb
   */
  private static Class<?> typeOfT = null;
  /**
   * IS_REAL_DATABASE selects a named database instead of an in-memory one
   */
  protected static boolean IS_REAL_DATABASE = false;
  /**
   * No need for manual, since there have static methods for
   * create instance of Room DB BaseDatabase.getInMemoryDatabase / BaseDatabase.getRealDatabase
   */
  protected static BaseDatabase INSTANCE = null;
  /**
   * IS_INIT_DB will be changed to true once init() has been called
   */
  protected static boolean IS_INIT_DB = false;
  private static Context context = null;
  /**
   * Migration passed to init()
   */
  protected static Migration migration;

  /**
   * Returns the name set by init, or the database class's simple name if none was given.
   */
  public static String getDbName() {
    return DATABASE_NAME;
  }

  /**
   * Returns null until init has supplied a context. The first built database is cached in INSTANCE
   * and returned to all later callers, whichever factory built it.
   */
  public static <T extends BaseDatabase> T getInMemoryDatabase() {
    if (context != null) {
      if (INSTANCE == null) {
        RoomDatabase.Builder builder = Room
            .inMemoryDatabaseBuilder(context, (Class<T>) typeOfT);
        builder.allowMainThreadQueries();
        INSTANCE = (T) builder.build();
      }
      return (T) INSTANCE;
    } else
      return null;
  }


  /**
   * Creates a named database on first use and returns the cached instance afterwards.
   */
  public static <T extends BaseDatabase> T getRealDatabase() {
    if (context != null) {
      if (INSTANCE == null) {
        RoomDatabase.Builder builder = Room
            .databaseBuilder(context, (Class<T>) typeOfT, getDbName());
        builder.fallbackToDestructiveMigration();
        builder.allowMainThreadQueries();
        // When a migration is set, migrate runs before the database is built.
        if (migration != null) {
          migration.migrate();
        }

        INSTANCE = (T) builder.build();

      }
      return (T) INSTANCE;
    } else
      return null;
  }

  public static boolean getRealDatabaseStatus() {
    return IS_REAL_DATABASE;
  }

  /**
   * Stores static configuration only; no database is built until a get method is called. A null
   * name falls back to the class's simple name.
   */
  public static <T extends BaseDatabase> void init(Context context, Class<T> databaseClass, String name,
      boolean isRealDatabase) {
    BaseDatabase.typeOfT = databaseClass;
    BaseDatabase.context = context;
    IS_REAL_DATABASE = isRealDatabase;
    DATABASE_NAME = name == null ? BaseDatabase.typeOfT.getSimpleName() : name;
    IS_INIT_DB = true;

  }

  /**
   * Same as the other init, and also stores the migration used by getRealDatabase.
   */
  public static <T extends BaseDatabase> void init(Context context, Class<T> databaseClass, String name,
      boolean isRealDatabase, Migration migration) {
    BaseDatabase.typeOfT = databaseClass;
    BaseDatabase.migration = migration;
    BaseDatabase.context = context;
    IS_REAL_DATABASE = isRealDatabase;
    DATABASE_NAME = name == null ? BaseDatabase.typeOfT.getSimpleName() : name;
    IS_INIT_DB = true;
  }

  public static boolean isInitDb() {
    return IS_INIT_DB;
  }


  /**
   * daoCreateFactory finds the DAO accessor of the database whose DAO interface is parameterized
   * with the given entity class and invokes it.
   */
  public <T2 extends EntityDao, T extends Entity> T2 daoCreateFactory(Class<T> cls) {
    Method method = null;
    // This scans the cached INSTANCE's methods, so the instance must exist before this is called.
    Method[] methods = INSTANCE.getClass().getMethods();
    for (int i = 0, length = methods.length; i < length; i++) {

      boolean isEntityDao;
      try {

        // The entity type is taken from the first generic interface of each method's return type.
        // Methods whose return type does not fit this shape throw and are skipped.
        String innerClass = ((Class) ((ParameterizedType) methods[i].getReturnType()
            .getGenericInterfaces()[0])
            .getActualTypeArguments()[0]).getSimpleName();

        // Entity names are compared by simple name, ignoring case.
        isEntityDao = innerClass.equalsIgnoreCase(cls.getSimpleName());

      } catch (Exception ignored) {
        // methods not returning a parameterized DAO are skipped
        continue;
      }
      if (isEntityDao) {
        method = methods[i];
        break;
      }
    }
    if (method == null) {
      throw new IllegalArgumentException(
          "No DAO class found in your database, or not DAO implemented?");
    }
    try {
      // Reflection failures are printed and the method returns null.
      return (T2) method.invoke(this);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }
    return null;
  }


  /**
   * daoFactory creates a DAO by invoking the database method named after the DAO class,
   * e.g. BookDao -> bookDao()
   */
  public <T extends EntityDao> T daoFactory(Class<T> cls) {

    String daoName = cls.getSimpleName();
    // Class names without "Dao" give null.
    boolean isDaoName = daoName.contains("Dao");

    if (!isDaoName)
      return null;

    // For example, "BookDao" becomes "book" and then "bookDao". Every "Dao" in the name is
    // removed, not just the suffix.
    String daoRealName = daoName.replace("Dao", "").toLowerCase();
    Method method;

    String daoClass = daoRealName + "Dao";

    try {
      method = INSTANCE.getClass().getMethod(daoClass);
      return (T) method.invoke(this);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }

    return null;
  }
}
