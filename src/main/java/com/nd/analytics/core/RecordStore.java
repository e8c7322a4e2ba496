/*
 * Stores analytics records in SQLite tables and returns them in batches for upload. Apart from
 * initDatabase, every public method opens the database through the shared helper, does its insert,
 * update, query or delete, and closes the handle in a finally block. All methods are static
 * synchronized, so calls run one at a time on the class lock. Each reader returns up to 1000 rows
 * (200 for crashes) in ascending _id order, along with the largest _id it read. The matching
 * delete removes every row with _id up to that value, so a caller reads, uploads, then deletes
 * with the returned maxId.
 */
package com.nd.analytics.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.nd.analytics.core.model.AccumulatedEventRecord;
import com.nd.analytics.core.model.CrashReport;
import com.nd.analytics.core.model.EventBatch;
import com.nd.analytics.core.model.EventItem;
import com.nd.analytics.core.model.EventRecord;
import com.nd.analytics.core.model.LoginRecord;
import com.nd.analytics.core.model.SessionRecord;

import java.util.ArrayList;
import java.util.List;

public final class RecordStore {

	/**
	 * Shared helper set by initDatabase. Every other method dereferences it inside its try block,
	 * so a call made before initDatabase prints the NullPointerException and does no work.
	 */
	private static AnalyticsDatabase databaseHelper;

	public synchronized static void initDatabase() {
		// Replaces any earlier helper; calls made after this use the new one.
		databaseHelper = new AnalyticsDatabase(GlobalConfig.appContext);
	}

	public synchronized static void cleanUp() {
		trimAllTables();
	}

	/**
	 * 如果表中的数据量大于10000条，清空所有数据，否则删除超时的数据
	 * 
	 */
	private synchronized static void trimAllTables() {
		SQLiteDatabase database = null;
		try {
			// One writable handle serves all six trims, and the finally closes it even if a trim
			// throws. A failure in one table skips every table listed after it.
			database = databaseHelper.database.openWritableDatabase();

			trimTable("tab_event", database);
			trimTable("tab_eventacc", database);
			trimTable("tab_error", database);
			trimTable("tab_session", database);
			trimTable("tab_login", database);
			trimTable("tab_installation", database);
		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * Keeps a table bounded: above 10000 rows the table is emptied outright, otherwise rows whose
	 * millis column is older than 30 days are removed. Each table passed in needs a millis column,
	 * or the delete throws and trimAllTables stops at that table.
	 */
	private static void trimTable(String tableName, SQLiteDatabase database) {
		DebugLog.logDebug("9Analytics", "Verify Table:" + tableName);

		String countSql = "SELECT COUNT(*) FROM " + tableName;
		SQLiteStatement statement = database.compileStatement(countSql);
		// COUNT(*) yields a single row with a single column, so simpleQueryForLong returns the row
		// count directly.
		long count = statement.simpleQueryForLong();
		statement.close();

		// The test is strictly greater, so a table holding exactly 10000 rows still takes the
		// age-based path.
		if (count > 10000L) {
			DebugLog.logDebug("9Analytics", "Table :" + count
					+ ", Clean.");
			database.delete(tableName, null, null);
		}
		else {
			// 删除30天之前的数据
			long millis = System.currentTimeMillis()
					- 2592000000L;
			// 2592000000 ms is 30 × 86400000. The clamp stops the cutoff going negative when the
			// clock reads less than 30 days after the epoch.
			millis = millis >= 0 ? millis : 0;
			int deleted = database.delete(tableName, "millis<?",
					new String[] { String.valueOf(millis) });
			DebugLog.logDebug("9Analytics", "Table delete time out row "
					+ deleted);
		}
	}

	/**
	 * 保存异常log到数据库
	 * 
	 * @param crashReport
	 *            异常信息
	 */
	public synchronized static void insertException(CrashReport crashReport) {
		// Crash logs are stored only while the exception switch is on. Otherwise the report is
		// dropped without any error.
		if (!ConfigStore.isExceptionSwitchOn()) {
			DebugLog.logDebug("9Analytics", "Switch Exception: Close.");
			return;
		}

		SQLiteDatabase database = null;
		try {
			database = databaseHelper.database.openWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("log", crashReport.stackTrace);
			// millis comes from the report rather than the insert time, so trimTable ages a crash
			// from when it was recorded.
			values.put("millis", crashReport.millis);
			// A null or empty version leaves versionname unset in the insert, instead of storing
			// an empty string.
			if (!TextUtils.isEmpty(crashReport.appVersion)) {
				values.put("versionname", crashReport.appVersion);
			}

			long id = database.insert("tab_error", null, values);
			DebugLog.logDebug("9Analytics", "Insert Exception id:" + id);
		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * 保存session到数据库
	 * 
	 * @param session
	 */
	public synchronized static void insertSession(SessionRecord session) {
		if (!ConfigStore.isSessionSwitchOn()) {
			DebugLog.logDebug("9Analytics", "Switch Session: Close.");
			return;
		}

		SQLiteDatabase database = null;
		try {
			database = databaseHelper.database.openWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("begintime", session.startTime);
			values.put("endtime", session.endTime);
			// Unlike the other inserts, millis here is the insert time, not a field of the record,
			// so trimTable ages sessions from when they were stored.
			values.put("millis", System.currentTimeMillis());
			if (!TextUtils.isEmpty(session.uid)) {
				values.put("uid", session.uid);
			}

			long id = database.insert("tab_session", null, values);
			DebugLog.logDebug("9Analytics", "Insert Session id:" + id);
		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * 保存login记录
	 * 
	 * @param login
	 */
	public synchronized static boolean insertLogin(LoginRecord login) {

		SQLiteDatabase database = null;
		try {
			database = databaseHelper.database.openWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("millis", login.time);
			if (!TextUtils.isEmpty(login.uid)) {
				values.put("uid", login.uid);
			}
			values.put("netmode", login.netMode);
			// Stored as 0 or 1; queryLogins turns it back into a boolean by comparing with 1.
			values.put("recall", login.reInstall ? 1 : 0);

			long id = database.insert("tab_login", null, values);
			// SQLiteDatabase.insert returns -1 on failure. On success this returns true at once,
			// with the finally still closing the database, so the log line below runs only on
			// failure.
			if (id != -1) {
				return true;
			}
			DebugLog.logDebug("9Analytics", "Insert login id:" + id);
		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}

		return false;
	}

	/**
	 * 保存installation记录
	 * 
	 * @param eventItem
	 */
	public synchronized static boolean insertInstallation(EventItem eventItem) {
		SQLiteDatabase database = null;
		try {
			database = databaseHelper.database.openWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("millis", eventItem.time);
			if (!TextUtils.isEmpty(eventItem.uid)) {
				values.put("uid", eventItem.uid);
			}
			values.put("netmode", eventItem.netMode);

			if (!TextUtils.isEmpty(eventItem.appVersion)) {
				values.put("versionname", eventItem.appVersion);
			}
			else {
				// An empty version is stored as an empty string, so installation rows always get a
				// versionname value, unlike crash rows.
				values.put("versionname", "");
			}

			if (!TextUtils.isEmpty(eventItem.channel)) {
				values.put("channel", eventItem.channel);
			}

			long id = database.insert("tab_installation", null, values);
			// Returns false when the insert fails and also on any exception (catch below); true
			// only after a row id other than -1.
			if (id == -1) {
				return false;
			}
			DebugLog.logDebug("9Analytics", "Insert installation id:"
					+ id);
		} catch (Exception exp) {
			exp.printStackTrace();
			return false;
		} finally {
			if (database != null) {
				database.close();
			}
		}

		return true;
	}

	/**
	 * 保存event记录到数据库
	 * 
	 * @param event
	 */
	public synchronized static void insertEvent(EventRecord event) {
		// Both plain and accumulated events are controlled by the event switch.
		if (!ConfigStore.isEventSwitchOn()) {
			DebugLog.logDebug("9Analytics", "Switch Event: Close.");
			return;
		}

		SQLiteDatabase database = null;
		try {
			database = databaseHelper.database.openWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("id", event.eventId);
			values.put("module", event.moduleId);
			if (!TextUtils.isEmpty(event.uid)) {
				values.put("uid", event.uid);
			}
			values.put("netmode", event.netMode);

			values.put("millis", event.time);
			// The session time is kept beside the event time. queryEvents reads both back by
			// column position, so the column order must stay in step with this insert.
			values.put("session", event.sessionTime);

			if (!TextUtils.isEmpty(event.label)) {
				values.put("label", event.label);
			}
			if (!TextUtils.isEmpty(event.paramsJson)) {
				values.put("params", event.paramsJson);
			}

			if (!TextUtils.isEmpty(event.extentData)) {
				values.put("extentdata", event.extentData);
			}

			long id = database.insert("tab_event", null, values);
			DebugLog.logDebug("9Analytics", "Insert event id:" + id);
		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}

	}

	/**
	 * 保存accumulated event到数据库
	 * 
	 * @param acc
	 */
	public synchronized static void insertAccumulatedEvent(
			AccumulatedEventRecord acc) {
		// Accumulated events share the event switch with plain events.
		if (!ConfigStore.isEventSwitchOn()) {
			DebugLog.logDebug("9Analytics",
					"Switch Accumulated Event: Close.");
			return;
		}

		SQLiteDatabase database = null;
		try {
			database = databaseHelper.database.openWritableDatabase();
			long millis = System.currentTimeMillis();
			// Truncates to the start of the UTC day. For millis 90000000, 90000000 % 86400000 is
			// 3600000, giving 86400000. Counts are keyed by event, module, label and day, so the
			// same key on a new day starts a new row.
			long dayMillis = millis - millis % 86400000;

			long recID = 0;
			int count = 0;
			int oldCount = 0;
			String selection = "id=? and module=? and label=? and daymillis =?";
			// Newest matching row first, so if several rows match, only the one with the highest
			// _id is incremented.
			Cursor cursor = database.query("tab_eventacc",
					null, selection, new String[] { String.valueOf(acc.eventId),
							String.valueOf(acc.moduleId), acc.label,
							String.valueOf(dayMillis) }, null, null,
					"_id DESC");
			if (cursor.moveToFirst()) {
				// Columns are read by position: 0 is taken as the row id and 6 as the stored
				// count, so the table's column order must match.
				recID = cursor.getLong(0);
				oldCount = cursor.getInt(6);

				// 如果超过一万次直接忽略
				count = oldCount + 1;
				// Capped at 10000. Once a row reaches the cap, further hits rewrite 10000 and the
				// count stays there.
				count = count > 10000 ? 10000
						: count;

				ContentValues values = new ContentValues();
				values.put("acc", count);
				database.update("tab_eventacc", values,
						"_id=?", new String[] { String.valueOf(recID) });
				DebugLog.logDebug("9Analytics",
						"Update accumulated event id:" + recID + ", count "
								+ count);
			}
			else {
				ContentValues values = new ContentValues();
				values.put("id", acc.eventId);
				values.put("module", acc.moduleId);
				values.put("label", acc.label);
				// millis is the event's own time and is what trimTable ages by. daymillis comes
				// from the current clock and only groups the counts.
				values.put("millis", acc.time);
				values.put("acc", 1);
				values.put("daymillis", dayMillis);
				long id = database.insert(
						"tab_eventacc", null, values);
				DebugLog.logDebug("9Analytics",
						"Insert accumulated event id:" + id);
			}

			// The cursor is closed after either branch, once the update or insert has used its
			// result.
			cursor.close();

		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * 读取session数据
	 */
	public synchronized static EventBatch<SessionRecord> querySessions() {
		SQLiteDatabase database = null;
		EventBatch<SessionRecord> opResult = new EventBatch<SessionRecord>();
		List<SessionRecord> sessions = new ArrayList<SessionRecord>();
		try {
			database = databaseHelper.database.openReadableDatabase();
			Cursor cursor = database.query("tab_session", null, null,
					null, null, null, "_id ASC");
			// On an empty result moveToFirst leaves isAfterLast true, so the loop body never runs
			// and the list stays empty.
			cursor.moveToFirst();

			int index = 0;
			long maxID = 0;
			while (!cursor.isAfterLast()) {
				index++;
				// index is incremented before the check, so rows 1 to 1000 are read and the 1001st
				// ends the loop.
				if (index > 1000) {
					break;
				}

				SessionRecord session = new SessionRecord();
				// Columns read by position: 1 and 2 are begin and end time, 4 is uid.
				session.startTime = cursor.getLong(1);
				session.endTime = cursor.getLong(2);
				session.uid = cursor.getString(4);

				maxID = cursor.getLong(0);
				// Rows arrive in ascending _id, so the last one read carries the largest id.
				// Passing this to deleteSessions covers every row in the batch.
				opResult.maxId = maxID;

				sessions.add(session);
				cursor.moveToNext();
			}

			cursor.close();
			opResult.items = sessions;

			DebugLog.logDebug("9Analytics", "Get Session list:"
					+ sessions.size());

		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}

		return opResult;
	}

	/**
	 * 删除id及之前的session数据
	 */
	public synchronized static void deleteSessions(long id) {
		SQLiteDatabase database = null;
		try {
			database = databaseHelper.database.openWritableDatabase();
			// Deletes every row with _id up to and including id, which clears the batch whose
			// maxId was passed in.
			int deleted = database.delete("tab_session", "_id<=?",
					new String[] { String.valueOf(id) });
			DebugLog.logDebug("9Analytics", "Delete Session " + deleted);
		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * 获取event数据
	 */
	public synchronized static EventBatch<EventRecord> queryEvents() {
		SQLiteDatabase database = null;
		EventBatch<EventRecord> opResult = new EventBatch<EventRecord>();
		List<EventRecord> events = new ArrayList<EventRecord>();

		try {
			database = databaseHelper.database.openReadableDatabase();
			Cursor cursor = database.query(
					"tab_event", null, null,
					null, null, null, "_id ASC");
			cursor.moveToFirst();

			int index = 0;
			long maxID = 0;
			while (!cursor.isAfterLast()) {
				index++;
				if (index > 1000) {
					break;
				}

				EventRecord item = new EventRecord();

				// Columns 1 to 9 are read by position in the same order insertEvent writes them,
				// so a schema change must keep that order.
				item.eventId = cursor.getInt(1);
				item.moduleId = cursor.getInt(2);
				item.uid = cursor.getString(3);
				item.netMode = cursor.getInt(4);

				item.time = cursor.getLong(5);
				item.sessionTime = cursor.getLong(6);

				item.label = cursor.getString(7);
				item.paramsJson = cursor.getString(8);

				item.extentData = cursor.getString(9);

				maxID = cursor.getLong(0);
				// Updated on every row; with ascending order the final value is the batch's
				// largest id, as deleteEvents expects.
				opResult.maxId = maxID;

				events.add(item);

				cursor.moveToNext();
			}

			cursor.close();
			opResult.items = events;

			DebugLog.logDebug("9Analytics", "Get Event list:"
					+ events.size());

		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}

		return opResult;
	}

	/**
	 * 获取accumulated event数据
	 */
	public synchronized static EventBatch<AccumulatedEventRecord> queryAccumulatedEvents() {
		SQLiteDatabase database = null;
		EventBatch<AccumulatedEventRecord> opResult = new EventBatch<AccumulatedEventRecord>();
		List<AccumulatedEventRecord> events = new ArrayList<AccumulatedEventRecord>();

		try {
			database = databaseHelper.database.openReadableDatabase();
			Cursor cursor = database.query(
					"tab_eventacc",
					null, null, null, null, null, "_id ASC");
			cursor.moveToFirst();

			int index = 0;
			long maxID = 0;
			while (!cursor.isAfterLast()) {
				index++;
				if (index > 1000) {
					break;
				}

				AccumulatedEventRecord item = new AccumulatedEventRecord();

				item.eventId = cursor.getInt(1);
				item.moduleId = cursor.getInt(2);
				item.label = cursor.getString(3);

				item.time = cursor.getLong(4);
				// Column 5 is skipped; column 6 holds the count that insertAccumulatedEvent
				// increments.
				item.count = cursor.getInt(6);

				maxID = cursor.getLong(0);
				// Like the other readers, maxId ends as the id of the last row read, which is the
				// batch's largest.
				opResult.maxId = maxID;

				events.add(item);
				cursor.moveToNext();
			}

			cursor.close();
			opResult.items = events;
			DebugLog.logDebug("9Analytics",
					"Get Accumulated Event list:" + events.size());

		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}

		return opResult;
	}

	/**
	 * 删除id及之前的event数据
	 */
	public synchronized static void deleteEvents(long id) {
		SQLiteDatabase database = null;
		try {
			database = databaseHelper.database.openWritableDatabase();
			// Removes the uploaded batch and every row with a smaller _id.
			int deleted = database.delete("tab_event", "_id<=?",
					new String[] { String.valueOf(id) });
			DebugLog.logDebug("9Analytics", "Delete Event " + deleted);
		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * 删除id及之前的accumulated event数据
	 */
	public synchronized static void deleteAccumulatedEvents(long id) {
		SQLiteDatabase database = null;
		try {
			database = databaseHelper.database.openWritableDatabase();
			// Once uploaded rows are deleted, the next hit of the same key on the same day finds
			// no match and inserts a fresh row starting at 1.
			int deleted = database.delete("tab_eventacc",
					"_id<=?", new String[] { String.valueOf(id) });
			DebugLog.logDebug("9Analytics", "Delete Accumulated Event "
					+ deleted);
		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * 批量读取异常日志数据
	 */
	public synchronized static EventBatch<CrashReport> queryExceptions() {
		SQLiteDatabase database = null;
		EventBatch<CrashReport> opResult = new EventBatch<CrashReport>();
		List<CrashReport> exps = new ArrayList<CrashReport>();
		try {

			database = databaseHelper.database.openReadableDatabase();
			Cursor cursor = database.query(
					"tab_error", null, null, null,
					null, null, "_id ASC");
			cursor.moveToFirst();

			int index = 0;
			long maxID = 0;
			while (!cursor.isAfterLast()) {
				index++;
				// Crash batches are capped at 200 rows, lower than the 1000 used for other tables.
				if (index > 200) {
					break;
				}

				CrashReport item = new CrashReport();
				// Columns 1 to 3 are read as the stack trace, the time and the version, matching
				// insertException's fields.
				item.stackTrace = cursor.getString(1);
				item.millis = cursor.getLong(2);
				item.appVersion = cursor.getString(3);

				maxID = cursor.getLong(0);
				opResult.maxId = maxID;

				exps.add(item);
				cursor.moveToNext();
			}

			cursor.close();
			opResult.items = exps;

			DebugLog.logDebug("9Analytics", "Get Exception list:"
					+ exps.size());

		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}

		return opResult;
	}

	/**
	 * 删除id及之前的exception log数据
	 */
	public synchronized static void deleteExceptions(long maxRecordID) {
		SQLiteDatabase database = null;
		try {
			database = databaseHelper.database.openWritableDatabase();
			// Clears the crash rows up to maxRecordID, which is normally the maxId returned by
			// queryExceptions.
			int deleted = database.delete("tab_error", "_id<=?",
					new String[] { String.valueOf(maxRecordID) });
			DebugLog.logDebug("9Analytics", "Delete Exception " + deleted);
		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * 批量读取login数据
	 */
	public synchronized static EventBatch<LoginRecord> queryLogins() {
		EventBatch<LoginRecord> opResult = new EventBatch<LoginRecord>();
		List<LoginRecord> logins = new ArrayList<LoginRecord>();
		SQLiteDatabase database = null;
		try {

			database = databaseHelper.database.openReadableDatabase();
			Cursor cursor = database.query(
					"tab_login", null, null, null, null,
					null, "_id ASC");
			cursor.moveToFirst();

			int index = 0;
			while (!cursor.isAfterLast()) {
				index++;
				if (index > 1000) {
					break;
				}

				LoginRecord item = new LoginRecord();
				item.time = cursor.getLong(1);
				item.uid = cursor.getString(2);
				item.netMode = cursor.getInt(3);
				// Any value other than 1 reads as false, matching the 0 or 1 written by
				// insertLogin.
				item.reInstall = cursor.getInt(4) == 1;

				long maxID = cursor.getLong(0);
				// Keeps the largest id seen, not just the last one; with ascending order the two
				// agree. With no rows, maxId keeps the batch's initial value.
				if (maxID > opResult.maxId) {
					opResult.maxId = maxID;
				}

				logins.add(item);
				cursor.moveToNext();
			}

			cursor.close();
			opResult.items = logins;

			DebugLog.logDebug("9Analytics", "Get Login list:"
					+ logins.size());

		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}

		return opResult;
	}

	/**
	 * 批量读取installation数据
	 */
	public synchronized static EventBatch<EventItem> queryInstallations() {
		EventBatch<EventItem> opResult = new EventBatch<EventItem>();
		List<EventItem> eventItemList = new ArrayList<EventItem>();
		SQLiteDatabase database = null;
		try {

			database = databaseHelper.database.openReadableDatabase();
			Cursor cursor = database.query("tab_installation", null,
					null, null, null, null, "_id ASC");
			cursor.moveToFirst();

			int index = 0;
			while (!cursor.isAfterLast()) {
				index++;
				if (index > 1000) {
					break;
				}

				EventItem item = new EventItem();
				item.time = cursor.getLong(1);
				item.uid = cursor.getString(2);
				item.netMode = cursor.getInt(3);
				// versionname is never unset for rows from insertInstallation, but channel can be,
				// since that insert skips empty channels.
				item.appVersion = cursor.getString(4);
				item.channel = cursor.getString(5);

				long maxID = cursor.getLong(0);
				// Same largest-id tracking as queryLogins, so deleteInstallations with this value
				// clears the batch.
				if (maxID > opResult.maxId) {
					opResult.maxId = maxID;
				}

				eventItemList.add(item);

				cursor.moveToNext();
			}

			cursor.close();
			opResult.items = eventItemList;

			DebugLog.logDebug("9Analytics", "Get Installation list:"
					+ eventItemList.size());

		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}

		return opResult;
	}

	/**
	 * 删除id及之前的login数据
	 */
	public synchronized static void deleteLogins(long id) {
		SQLiteDatabase database = null;
		try {
			database = databaseHelper.database.openWritableDatabase();
			// Deletes login rows with _id up to and including id.
			int deleted = database.delete("tab_login", "_id<=?",
					new String[] { String.valueOf(id) });
			DebugLog.logDebug("9Analytics", "Delete Login " + deleted);
		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * 删除id及之前的installation数据
	 */
	public synchronized static void deleteInstallations(long id) {
		SQLiteDatabase database = null;
		try {
			database = databaseHelper.database.openWritableDatabase();
			// Deletes installation rows with _id up to and including id; pair it with the maxId
			// from queryInstallations.
			int deleted = database.delete("tab_installation", "_id<=?",
					new String[] { String.valueOf(id) });
			DebugLog.logDebug("9Analytics", "Delete Installation "
					+ deleted);
		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}
}
