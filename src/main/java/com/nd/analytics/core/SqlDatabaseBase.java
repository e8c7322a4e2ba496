/*
 * Opens a SQLite database either through a supplied SQLiteOpenHelper or straight from a file path.
 * In the path case it keeps one cached connection and, when the file's stored schema version
 * differs from the target, runs the subclass's onCreate or onUpgrade inside a transaction. Both
 * open methods are synchronized on the instance, so the cached connection is swapped under one
 * lock. A readable open first tries a writable one and falls back to read-only only when a path is
 * set.
 */
package com.nd.analytics.core;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class SqlDatabaseBase
{
  private static final String TAG = SqlDatabaseBase.class.getSimpleName();

  private int version;
  private SQLiteOpenHelper helper;
  private String path;
  private SQLiteDatabase cachedDatabase = null;

  public SqlDatabaseBase(SQLiteOpenHelper helper) {
    this.helper = helper;
  }

  public SqlDatabaseBase(String path)
  {
    this.path = path;
    // Path-based instances always target schema version 1; helper-based ones leave version at 0
    // and never read it.
    this.version = 1;
  }

  public abstract void onCreate(SQLiteDatabase database);

  public abstract void onUpgrade(SQLiteDatabase database);

  public final synchronized SQLiteDatabase openWritableDatabase() {
    SQLiteDatabase database = null;
    if (this.helper != null) {
      database = this.helper.getWritableDatabase();
    } else if ((this.cachedDatabase != null) && (this.cachedDatabase.isOpen()) && (!this.cachedDatabase.isReadOnly())) {
      database = this.cachedDatabase;
    } else {
      try {
        database = SQLiteDatabase.openOrCreateDatabase(this.path, null);
        int currentVersion = database.getVersion();
        // Version 0 marks a fresh file and gets onCreate; any other mismatch gets onUpgrade.
        // setVersion runs inside the transaction, so a failure leaves the old version and the next
        // open tries again.
        if (currentVersion != this.version) {
          database.beginTransaction();
          try {
            if (currentVersion == 0)
              onCreate(database);
            else {
              onUpgrade(database);
            }
            database.setVersion(this.version);
            database.setTransactionSuccessful();
          } finally {
            database.endTransaction();
          }
        }
      } catch (Throwable t) {
        // Closes the half-opened connection before rethrowing, so a failed open leaves nothing
        // open.
        if (database != null) {
          database.close();
        }
        throw t;
      }
      // The previous cached connection, which may be read-only or closed, is closed before it is
      // replaced.
      if (this.cachedDatabase != null) {
        try {
          this.cachedDatabase.close();
        }
        catch (Exception e)
        {
        }
      }
      this.cachedDatabase = database;
    }
    return database;
  }

  public final synchronized SQLiteDatabase openReadableDatabase() {
    SQLiteDatabase database = null;
    if (this.helper != null) {
      database = this.helper.getReadableDatabase();
    } else if ((this.cachedDatabase != null) && (this.cachedDatabase.isOpen())) {
      database = this.cachedDatabase;
    } else {
      try {
        database = openWritableDatabase();
      }
      catch (SQLiteException sqliteException) {
        SQLiteDatabase readOnlyDatabase;
        if (this.path == null) {
          throw sqliteException;
        }
        Log.e(TAG, "Couldn't open " + this.path + " for writing (will try read-only):", sqliteException);
        readOnlyDatabase = null;
        try {
          readOnlyDatabase = SQLiteDatabase.openDatabase(this.path, null, SQLiteDatabase.OPEN_READONLY);
          // A read-only connection cannot run onCreate or onUpgrade, so any version mismatch is an
          // error.
          if (readOnlyDatabase.getVersion() != this.version) {
            throw new SQLiteException("Can't upgrade read-only database from version " + readOnlyDatabase.getVersion() + " to " + this.version + ": " + this.path);
          }

          Log.w(TAG, "Opened " + this.path + " in read-only mode");

          this.cachedDatabase = readOnlyDatabase;
          database = this.cachedDatabase;
        } finally {
          // Closes the read-only connection when the version check throws; on success it is now
          // the cached one and stays open.
          if ((readOnlyDatabase != null) && (readOnlyDatabase != this.cachedDatabase)) {
            readOnlyDatabase.close();
          }
        }
      }
    }
    return database;
  }
}
