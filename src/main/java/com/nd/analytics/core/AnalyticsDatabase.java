/*
 * Defines the SQLite schema for analytics records: errors, events, accumulated events, sessions,
 * logins and installations. The constructor picks a storage location and exposes a SqlDatabase.
 * Both SqlDatabase and OpenHelper send their create and upgrade hooks to the shared static
 * dropTables and createTables, so the schema lives in one place. An upgrade discards every stored
 * row instead of migrating it.
 */
package com.nd.analytics.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

public final class AnalyticsDatabase {

  /**
   * Wraps either an OpenHelper for the app-private file or a raw file path, and rebuilds the same
   * schema as OpenHelper in its hooks.
   */
  public final static class SqlDatabase extends SqlDatabaseBase {

    SqlDatabase(Context context) {
      super(new OpenHelper(context));
    }

    SqlDatabase(String path) {
      super(path);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
      createTables(database);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database) {
      dropTables(database);
      createTables(database);
    }

  }

  public final static class OpenHelper extends SQLiteOpenHelper {

    OpenHelper(Context context) {
      // Schema version 1; raising it makes onUpgrade drop and recreate every table, losing any
      // rows still stored.
      super(context, "91analytics_v4.db", null, 1);

    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
      createTables(database);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldversion, int newversion) {
      dropTables(database);
      createTables(database);
    }

  }


  public SqlDatabase database;
  private boolean useExternalStorage = false;

  /**
   * Opens the database on external storage when enabled and mounted,
   * otherwise in the app's private database directory.
   *
   * @param context Interface for app environment global information
   */
  public AnalyticsDatabase(Context context) {
    String sdCardState = Environment.getExternalStorageState();

    if (useExternalStorage && Environment.MEDIA_MOUNTED.equals(sdCardState)) {
      File externalDir = Environment.getExternalStorageDirectory();
      // Builds the path from the storage root plus a fixed subdirectory: a root of /sdcard gives
      // /sdcard/ndcommplatform/91analytics_v4.db.
      StringBuilder sb = new StringBuilder().append(externalDir.getAbsolutePath())
          .append("/ndcommplatform/91analytics_v4.db");

      database = new SqlDatabase(sb.toString());
    } else {
      database = new SqlDatabase(context);
    }
  }

  /**
   * IF EXISTS lets the drop succeed even when some tables were never created.
   */
  static void dropTables(SQLiteDatabase database) {
    database.execSQL("DROP TABLE IF EXISTS tab_error");
    database.execSQL("DROP TABLE IF EXISTS tab_event");
    database.execSQL("DROP TABLE IF EXISTS tab_eventacc");
    database.execSQL("DROP TABLE IF EXISTS tab_session");
    database.execSQL("DROP TABLE IF EXISTS tab_login");
    database.execSQL("DROP TABLE IF EXISTS tab_installation");
  }

  /**
   * Plain CREATE TABLE without IF NOT EXISTS, so it must run on an empty database or after
   * dropTables; the NOT NULL millis columns mean each insert must supply a time.
   */
  static void createTables(SQLiteDatabase database) {
    database.execSQL("CREATE TABLE tab_error (_id INTEGER PRIMARY KEY AUTOINCREMENT, log TEXT NOT NULL, millis INTEGER NOT NULL, versionname TEXT)");
    database.execSQL("CREATE TABLE tab_event (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER NOT NULL, module INTEGER NOT NULL, uid TEXT, netmode INTEGER, millis INTEGER NOT NULL, session INTEGER NOT NULL, label TEXT, params TEXT, extentdata TEXT)");
    database.execSQL("CREATE TABLE tab_eventacc (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER NOT NULL, module INTEGER NOT NULL, label TEXT, millis INTEGER NOT NULL, daymillis INTEGER NOT NULL, acc INTEGER NOT NULL)");
    database.execSQL("CREATE TABLE tab_session (_id INTEGER PRIMARY KEY AUTOINCREMENT, begintime INTEGER NOT NULL, endtime INTEGER NOT NULL,millis INTEGER NOT NULL,uid TEXT)");
    database.execSQL("CREATE TABLE tab_login (_id INTEGER PRIMARY KEY AUTOINCREMENT, millis INTEGER NOT NULL, uid TEXT,netmode INTEGER,recall INTEGER)");
    database.execSQL("CREATE TABLE tab_installation (_id INTEGER PRIMARY KEY AUTOINCREMENT, millis INTEGER NOT NULL, uid TEXT,netmode INTEGER,versionname TEXT,channel TEXT)");
  }


}
