/*
 * Maps the prayers and reminders tables of a Room database to Prayer, Reminder and
 * ReminderWithPrayerTitle objects and back, implementing PrayerDao. Writes go through four
 * adapters built once in the constructor. Each adapter pairs a fixed INSERT OR REPLACE or UPDATE
 * OR ABORT statement with a bind method that fills its placeholders from an entity. Reads prepare
 * a SELECT, resolve column indexes by name, then step through the rows and build objects field by
 * field. One-shot calls run as suspending work through DBUtil.performSuspending, while four
 * methods return Flows from FlowUtil.createFlow that rerun their query when the named tables
 * change. Status and Priority are stored as their constant names through the private converters at
 * the end, and two composite operations run the interface's default bodies inside one transaction.
 */
package com.example.mojeprvniaplikace;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Each statement this class prepares on a connection handed in by the Room helpers is used and
 * then closed in a finally block, so no statement outlives the call that opened it. The only state
 * kept is the database and the four adapters, all assigned once in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PrayerDao_Impl implements PrayerDao {
  // Database on whose connections every query, adapter call and transaction here runs; the flows
  // created below also observe it for changes to the tables they name.
  private final RoomDatabase __db;

  // Insert adapter for the prayers table, built once in the constructor and reused by each
  // insertPrayer call; insertPrayer gets the row id back from it.
  private final EntityInsertAdapter<Prayer> __insertAdapterOfPrayer;

  // Insert adapter for the reminders table, built once in the constructor and used by
  // insertReminder to write a reminder and get back its row id.
  private final EntityInsertAdapter<Reminder> __insertAdapterOfReminder;

  // Update adapter for prayers that rewrites a whole row matched by id; updatePrayer uses it.
  private final EntityDeleteOrUpdateAdapter<Prayer> __updateAdapterOfPrayer;

  // Update adapter for reminders that rewrites a whole row matched by id; updateReminder uses it.
  private final EntityDeleteOrUpdateAdapter<Reminder> __updateAdapterOfReminder;

  // Stores the database and builds the four adapters. Nothing touches the database here; the SQL
  // returned by each createQuery runs only when an insert or update method hands the adapter a
  // connection.
  public PrayerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Adapter for inserting a Prayer; createQuery supplies the SQL and bind fills in one entity's
    // values each time the adapter runs.
    this.__insertAdapterOfPrayer = new EntityInsertAdapter<Prayer>() {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE makes this an upsert: when the new row conflicts with an existing one
        // on a key or unique constraint, SQLite deletes the old row and inserts the new one.
        // nullif(?, 0) turns an id of 0 into NULL, which has SQLite assign a new row id. For
        // example, a Prayer with id 0 is stored under a fresh id, while one with id 12 overwrites
        // row 12.
        return "INSERT OR REPLACE INTO `prayers` (`id`,`title`,`shortDescription`,`personName`,`fullDescription`,`status`,`priority`,`isArchived`,`categoryId`,`timestamp`,`lastEditedTimestamp`,`scheduledDate`,`completionDate`,`isCompleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 14 placeholders in the same order as the column list in createQuery. If a column
      // moves in one place but not the other, values land in the wrong columns without any error.
      // Nullable text and numbers are bound as SQL NULL when absent, not as an empty string or 0.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Prayer entity) {
        // The id is bound as a plain long; the nullif in the SQL, not this code, turns 0 into
        // NULL.
        statement.bindLong(1, entity.getId());
        // Each nullable String is checked first, so a Java null becomes SQL NULL and the read side
        // can map it back to null through isNull.
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTitle());
        }
        if (entity.getShortDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getShortDescription());
        }
        if (entity.getPersonName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPersonName());
        }
        if (entity.getFullDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getFullDescription());
        }
        // Status and Priority are written as their constant names, so Priority.HIGH is stored as
        // "HIGH". The reading queries turn them back with the matching stringToEnum method, so
        // both directions must use the same spelling.
        statement.bindText(6, __Status_enumToString(entity.getStatus()));
        statement.bindText(7, __Priority_enumToString(entity.getPriority()));
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false.
        // getAllPrayers, getArchivedPrayers and getActivePrayersForSummary filter on exactly these
        // two values.
        final int _tmp = entity.isArchived() ? 1 : 0;
        statement.bindLong(8, _tmp);
        // categoryId is a nullable Integer. It is widened to long for binding, and a missing
        // category is stored as NULL.
        if (entity.getCategoryId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getCategoryId());
        }
        // timestamp and lastEditedTimestamp are primitive longs and are always bound.
        // lastEditedTimestamp sets the order of both prayer-list flows.
        statement.bindLong(10, entity.getTimestamp());
        statement.bindLong(11, entity.getLastEditedTimestamp());
        // scheduledDate and completionDate are nullable Longs, so a prayer without them stores
        // NULL rather than 0.
        if (entity.getScheduledDate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getScheduledDate());
        }
        if (entity.getCompletionDate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getCompletionDate());
        }
        // The completion flag is stored as 0 or 1. getActivePrayersForSummary keeps only rows
        // where it is 0.
        final int _tmp_1 = entity.isCompleted() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
      }
    };
    // Adapter for inserting a Reminder; it follows the same pattern as the prayer insert adapter,
    // over 18 columns.
    this.__insertAdapterOfReminder = new EntityInsertAdapter<Reminder>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Same upsert and id rules as the prayers insert. An id of 0 becomes NULL, so a new
        // reminder gets an assigned row id, and insertReminder returns it. A non-zero id that
        // already exists replaces the old row.
        return "INSERT OR REPLACE INTO `reminders` (`id`,`prayerId`,`hour`,`minute`,`isEnabled`,`label`,`title`,`creationTimestamp`,`nextScheduledTimeInMillis`,`reminderDate`,`repeats`,`soundUri`,`vibrationEnabled`,`isIntervalRepetitionEnabled`,`intervalStartTime`,`intervalEndTime`,`intervalValue`,`intervalUnit`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the 18 placeholders in the column order of the query above; nullable fields become
      // SQL NULL when absent.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Reminder entity) {
        statement.bindLong(1, entity.getId());
        // prayerId is a nullable Long, so a reminder can exist without a prayer. A NULL here keeps
        // the row out of getPrayerIdsWithReminders and gives a null prayerTitle in
        // getRemindersWithPrayerTitles.
        if (entity.getPrayerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getPrayerId());
        }
        // hour and minute are primitive ints and are always bound; getRemindersWithPrayerTitles
        // orders its rows by these two columns.
        statement.bindLong(3, entity.getHour());
        statement.bindLong(4, entity.getMinute());
        // The enabled flag is stored as 0 or 1, and getAllEnabledReminders selects rows where it
        // equals 1.
        final int _tmp = entity.isEnabled() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getLabel() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getLabel());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getTitle());
        }
        statement.bindLong(8, entity.getCreationTimestamp());
        // A NULL nextScheduledTimeInMillis carries meaning for the queries below.
        // getOverdueReminders skips such rows, and getUnscheduledOneTimeReminders picks them when
        // reminderDate is set.
        if (entity.getNextScheduledTimeInMillis() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getNextScheduledTimeInMillis());
        }
        // reminderDate is nullable. Together with a NULL next scheduled time it is what
        // getUnscheduledOneTimeReminders filters on.
        if (entity.getReminderDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getReminderDate());
        }
        if (entity.getRepeats() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getRepeats());
        }
        if (entity.getSoundUri() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getSoundUri());
        }
        // The vibration and interval-repetition flags are both stored as 0 or 1, like the other
        // booleans.
        final int _tmp_1 = entity.getVibrationEnabled() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        final int _tmp_2 = entity.isIntervalRepetitionEnabled() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        // The interval start and end times are stored as text and can be null. intervalValue is a
        // nullable Integer, and intervalUnit is nullable text.
        if (entity.getIntervalStartTime() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getIntervalStartTime());
        }
        if (entity.getIntervalEndTime() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getIntervalEndTime());
        }
        if (entity.getIntervalValue() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getIntervalValue());
        }
        if (entity.getIntervalUnit() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getIntervalUnit());
        }
      }
    };
    // Adapter for updating a Prayer; it rewrites every column of an existing row picked by its id.
    this.__updateAdapterOfPrayer = new EntityDeleteOrUpdateAdapter<Prayer>() {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT rewrites every column of the row whose id matches, including id itself,
        // which is set to the same value. If a constraint fails, the statement is aborted and its
        // changes are undone. A Prayer whose id matches no row changes nothing and raises no
        // error.
        return "UPDATE OR ABORT `prayers` SET `id` = ?,`title` = ?,`shortDescription` = ?,`personName` = ?,`fullDescription` = ?,`status` = ?,`priority` = ?,`isArchived` = ?,`categoryId` = ?,`timestamp` = ?,`lastEditedTimestamp` = ?,`scheduledDate` = ?,`completionDate` = ?,`isCompleted` = ? WHERE `id` = ?";
      }

      // Binds 15 placeholders. The first 14 match the insert adapter's binding exactly, and the
      // last one feeds the WHERE clause.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Prayer entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTitle());
        }
        if (entity.getShortDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getShortDescription());
        }
        if (entity.getPersonName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPersonName());
        }
        if (entity.getFullDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getFullDescription());
        }
        statement.bindText(6, __Status_enumToString(entity.getStatus()));
        statement.bindText(7, __Priority_enumToString(entity.getPriority()));
        final int _tmp = entity.isArchived() ? 1 : 0;
        statement.bindLong(8, _tmp);
        if (entity.getCategoryId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getCategoryId());
        }
        statement.bindLong(10, entity.getTimestamp());
        statement.bindLong(11, entity.getLastEditedTimestamp());
        if (entity.getScheduledDate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getScheduledDate());
        }
        if (entity.getCompletionDate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getCompletionDate());
        }
        final int _tmp_1 = entity.isCompleted() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        // Placeholder 15 is the WHERE id. It is the same value as placeholder 1, so this update
        // never changes a row's key.
        statement.bindLong(15, entity.getId());
      }
    };
    // Adapter for updating a Reminder; it rewrites every column of an existing row picked by its
    // id.
    this.__updateAdapterOfReminder = new EntityDeleteOrUpdateAdapter<Reminder>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Rewrites all 18 reminder columns of the row with the matching id, aborting the statement
        // on a constraint failure; an unknown id updates nothing.
        return "UPDATE OR ABORT `reminders` SET `id` = ?,`prayerId` = ?,`hour` = ?,`minute` = ?,`isEnabled` = ?,`label` = ?,`title` = ?,`creationTimestamp` = ?,`nextScheduledTimeInMillis` = ?,`reminderDate` = ?,`repeats` = ?,`soundUri` = ?,`vibrationEnabled` = ?,`isIntervalRepetitionEnabled` = ?,`intervalStartTime` = ?,`intervalEndTime` = ?,`intervalValue` = ?,`intervalUnit` = ? WHERE `id` = ?";
      }

      // Binds 19 placeholders. The first 18 mirror the reminder insert binding, so changes to one
      // list must be made in both.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Reminder entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getPrayerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getPrayerId());
        }
        statement.bindLong(3, entity.getHour());
        statement.bindLong(4, entity.getMinute());
        final int _tmp = entity.isEnabled() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getLabel() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getLabel());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getTitle());
        }
        statement.bindLong(8, entity.getCreationTimestamp());
        if (entity.getNextScheduledTimeInMillis() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getNextScheduledTimeInMillis());
        }
        if (entity.getReminderDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getReminderDate());
        }
        if (entity.getRepeats() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getRepeats());
        }
        if (entity.getSoundUri() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getSoundUri());
        }
        final int _tmp_1 = entity.getVibrationEnabled() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        final int _tmp_2 = entity.isIntervalRepetitionEnabled() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        if (entity.getIntervalStartTime() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getIntervalStartTime());
        }
        if (entity.getIntervalEndTime() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getIntervalEndTime());
        }
        if (entity.getIntervalValue() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getIntervalValue());
        }
        if (entity.getIntervalUnit() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getIntervalUnit());
        }
        // Placeholder 19 is the WHERE id, equal to placeholder 1, so a reminder's key stays
        // unchanged.
        statement.bindLong(19, entity.getId());
      }
    };
  }

  // Rejects a null prayer with NullPointerException before any database work. It then inserts on a
  // writable connection inside a transaction (isReadOnly false, inTransaction true). The caller
  // resumes with the row id from insertAndReturnId, which for an id of 0 is the newly assigned id.
  @Override
  public Object insertPrayer(final Prayer prayer, final Continuation<? super Long> $completion) {
    if (prayer == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfPrayer.insertAndReturnId(_connection, prayer);
    }, $completion);
  }

  // Rejects a null reminder, then upserts it in a write transaction. The caller resumes with its
  // row id; for example, 0 goes in and 42 comes out if SQLite assigns 42.
  @Override
  public Object insertReminder(final Reminder reminder, final Continuation<? super Long> $completion) {
    if (reminder == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfReminder.insertAndReturnId(_connection, reminder);
    }, $completion);
  }

  // Rejects a null prayer, then rewrites its row by id in a write transaction. The caller resumes
  // with Unit whether or not a row matched, because the count from handle is not used.
  @Override
  public Object updatePrayer(final Prayer prayer, final Continuation<? super Unit> $completion) {
    if (prayer == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfPrayer.handle(_connection, prayer);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Rejects a null reminder and rewrites its row by id in a write transaction. Like updatePrayer,
  // it completes with Unit even when no row has that id.
  @Override
  public Object updateReminder(final Reminder reminder, final Continuation<? super Unit> $completion) {
    if (reminder == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfReminder.handle(_connection, reminder);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Runs the body that PrayerDao itself declares for this method, passing this DAO so its calls
  // reach the implementations here. performInTransactionSuspending wraps it in one transaction, so
  // the writes it makes commit together, or are rolled back together if the body throws.
  @Override
  public Object deletePrayerAndReminders(final long prayerId, final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> PrayerDao.DefaultImpls.deletePrayerAndReminders(PrayerDao_Impl.this, prayerId, __cont), $completion);
  }

  // Runs PrayerDao's own body for insertOrUpdate inside one transaction, in the same way as
  // deletePrayerAndReminders. The Long it produces is handed back to the caller unchanged.
  @Override
  public Object insertOrUpdate(final Reminder reminder, final Continuation<? super Long> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> PrayerDao.DefaultImpls.insertOrUpdate(PrayerDao_Impl.this, reminder, __cont), $completion);
  }

  // Returns a Flow instead of suspending. FlowUtil.createFlow runs the query when the Flow is
  // collected and again whenever the prayers table is reported changed, emitting a fresh list each
  // time. Only rows with isArchived = 0 are kept, newest edit first, so lastEditedTimestamp values
  // come out as 300, 200, 100. An empty table emits an empty list, not null.
  @Override
  public Flow<List<Prayer>> getAllPrayers() {
    final String _sql = "SELECT * FROM prayers WHERE isArchived = 0 ORDER BY lastEditedTimestamp DESC";
    // The false argument runs each evaluation outside an explicit transaction. The single table
    // name is what decides when the flow re-queries.
    return FlowUtil.createFlow(__db, false, new String[] {"prayers"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once per run, before the row loop.
        // getColumnIndexOrThrow throws when the result lacks a column, so a schema mismatch fails
        // loudly instead of reading the wrong data.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfShortDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortDescription");
        final int _columnIndexOfPersonName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "personName");
        final int _columnIndexOfFullDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fullDescription");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfPriority = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "priority");
        final int _columnIndexOfIsArchived = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArchived");
        final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryId");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfLastEditedTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastEditedTimestamp");
        final int _columnIndexOfScheduledDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scheduledDate");
        final int _columnIndexOfCompletionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completionDate");
        final int _columnIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCompleted");
        final List<Prayer> _result = new ArrayList<Prayer>();
        // step() moves to the next row and returns false after the last one, so the loop stops
        // there and an empty result leaves the list empty.
        while (_stmt.step()) {
          final Prayer _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpShortDescription;
          if (_stmt.isNull(_columnIndexOfShortDescription)) {
            _tmpShortDescription = null;
          } else {
            _tmpShortDescription = _stmt.getText(_columnIndexOfShortDescription);
          }
          final String _tmpPersonName;
          if (_stmt.isNull(_columnIndexOfPersonName)) {
            _tmpPersonName = null;
          } else {
            _tmpPersonName = _stmt.getText(_columnIndexOfPersonName);
          }
          final String _tmpFullDescription;
          if (_stmt.isNull(_columnIndexOfFullDescription)) {
            _tmpFullDescription = null;
          } else {
            _tmpFullDescription = _stmt.getText(_columnIndexOfFullDescription);
          }
          final Status _tmpStatus;
          final String _tmp;
          // The stored name is turned back into a Status constant. Text the converter does not
          // know, such as "URGENT", throws IllegalArgumentException and ends this run of the
          // query.
          _tmp = _stmt.getText(_columnIndexOfStatus);
          _tmpStatus = __Status_stringToEnum(_tmp);
          final Priority _tmpPriority;
          final String _tmp_1;
          _tmp_1 = _stmt.getText(_columnIndexOfPriority);
          _tmpPriority = __Priority_stringToEnum(_tmp_1);
          final boolean _tmpIsArchived;
          final int _tmp_2;
          // Flags come back as long and count as true when non-zero. A stored 1 reads as true, 0
          // as false, and any other non-zero value also reads as true.
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsArchived));
          _tmpIsArchived = _tmp_2 != 0;
          final Integer _tmpCategoryId;
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            // The category id is read as a long and narrowed to int for the entity's Integer
            // field; NULL stays null.
            _tmpCategoryId = (int) (_stmt.getLong(_columnIndexOfCategoryId));
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final long _tmpLastEditedTimestamp;
          _tmpLastEditedTimestamp = _stmt.getLong(_columnIndexOfLastEditedTimestamp);
          final Long _tmpScheduledDate;
          if (_stmt.isNull(_columnIndexOfScheduledDate)) {
            _tmpScheduledDate = null;
          } else {
            _tmpScheduledDate = _stmt.getLong(_columnIndexOfScheduledDate);
          }
          final Long _tmpCompletionDate;
          if (_stmt.isNull(_columnIndexOfCompletionDate)) {
            _tmpCompletionDate = null;
          } else {
            _tmpCompletionDate = _stmt.getLong(_columnIndexOfCompletionDate);
          }
          final boolean _tmpIsCompleted;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsCompleted));
          _tmpIsCompleted = _tmp_3 != 0;
          // The arguments follow the parameter order of the Prayer constructor. All four prayer
          // queries in this class build the object from the same 14 values in the same order.
          _item = new Prayer(_tmpId,_tmpTitle,_tmpShortDescription,_tmpPersonName,_tmpFullDescription,_tmpStatus,_tmpPriority,_tmpIsArchived,_tmpCategoryId,_tmpTimestamp,_tmpLastEditedTimestamp,_tmpScheduledDate,_tmpCompletionDate,_tmpIsCompleted);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup, an enum conversion
        // or the constructor throws.
        _stmt.close();
      }
    });
  }

  // Counterpart of getAllPrayers for rows with isArchived = 1, in the same newest-edit-first
  // order. It also watches the prayers table, so archivePrayerById and unarchivePrayerById make
  // both flows emit again, with the prayer moved from one list to the other.
  @Override
  public Flow<List<Prayer>> getArchivedPrayers() {
    final String _sql = "SELECT * FROM prayers WHERE isArchived = 1 ORDER BY lastEditedTimestamp DESC";
    return FlowUtil.createFlow(__db, false, new String[] {"prayers"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfShortDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortDescription");
        final int _columnIndexOfPersonName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "personName");
        final int _columnIndexOfFullDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fullDescription");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfPriority = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "priority");
        final int _columnIndexOfIsArchived = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArchived");
        final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryId");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfLastEditedTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastEditedTimestamp");
        final int _columnIndexOfScheduledDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scheduledDate");
        final int _columnIndexOfCompletionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completionDate");
        final int _columnIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCompleted");
        // A new list is built on each run, so every emission is a separate list.
        final List<Prayer> _result = new ArrayList<Prayer>();
        while (_stmt.step()) {
          final Prayer _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpShortDescription;
          if (_stmt.isNull(_columnIndexOfShortDescription)) {
            _tmpShortDescription = null;
          } else {
            _tmpShortDescription = _stmt.getText(_columnIndexOfShortDescription);
          }
          final String _tmpPersonName;
          if (_stmt.isNull(_columnIndexOfPersonName)) {
            _tmpPersonName = null;
          } else {
            _tmpPersonName = _stmt.getText(_columnIndexOfPersonName);
          }
          final String _tmpFullDescription;
          if (_stmt.isNull(_columnIndexOfFullDescription)) {
            _tmpFullDescription = null;
          } else {
            _tmpFullDescription = _stmt.getText(_columnIndexOfFullDescription);
          }
          final Status _tmpStatus;
          final String _tmp;
          _tmp = _stmt.getText(_columnIndexOfStatus);
          _tmpStatus = __Status_stringToEnum(_tmp);
          final Priority _tmpPriority;
          final String _tmp_1;
          _tmp_1 = _stmt.getText(_columnIndexOfPriority);
          _tmpPriority = __Priority_stringToEnum(_tmp_1);
          final boolean _tmpIsArchived;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsArchived));
          _tmpIsArchived = _tmp_2 != 0;
          final Integer _tmpCategoryId;
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = (int) (_stmt.getLong(_columnIndexOfCategoryId));
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final long _tmpLastEditedTimestamp;
          _tmpLastEditedTimestamp = _stmt.getLong(_columnIndexOfLastEditedTimestamp);
          final Long _tmpScheduledDate;
          if (_stmt.isNull(_columnIndexOfScheduledDate)) {
            _tmpScheduledDate = null;
          } else {
            _tmpScheduledDate = _stmt.getLong(_columnIndexOfScheduledDate);
          }
          final Long _tmpCompletionDate;
          if (_stmt.isNull(_columnIndexOfCompletionDate)) {
            _tmpCompletionDate = null;
          } else {
            _tmpCompletionDate = _stmt.getLong(_columnIndexOfCompletionDate);
          }
          final boolean _tmpIsCompleted;
          final int _tmp_3;
          // Text and flag columns here are read exactly as in getAllPrayers; only the WHERE filter
          // differs.
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsCompleted));
          _tmpIsCompleted = _tmp_3 != 0;
          _item = new Prayer(_tmpId,_tmpTitle,_tmpShortDescription,_tmpPersonName,_tmpFullDescription,_tmpStatus,_tmpPriority,_tmpIsArchived,_tmpCategoryId,_tmpTimestamp,_tmpLastEditedTimestamp,_tmpScheduledDate,_tmpCompletionDate,_tmpIsCompleted);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Reads once, read-only and outside a transaction (isReadOnly true, inTransaction false). The
  // caller resumes with the prayer whose id matches, or with null when there is none.
  @Override
  public Object getPrayerById(final long id, final Continuation<? super Prayer> $completion) {
    final String _sql = "SELECT * FROM prayers WHERE id = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Placeholder indexes start at 1, so the only ? in the query is index 1.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfShortDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortDescription");
        final int _columnIndexOfPersonName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "personName");
        final int _columnIndexOfFullDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fullDescription");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfPriority = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "priority");
        final int _columnIndexOfIsArchived = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArchived");
        final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryId");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfLastEditedTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastEditedTimestamp");
        final int _columnIndexOfScheduledDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scheduledDate");
        final int _columnIndexOfCompletionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completionDate");
        final int _columnIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCompleted");
        final Prayer _result;
        // Only the first matching row is read. No match leaves step() false and leads to the null
        // result below.
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpShortDescription;
          if (_stmt.isNull(_columnIndexOfShortDescription)) {
            _tmpShortDescription = null;
          } else {
            _tmpShortDescription = _stmt.getText(_columnIndexOfShortDescription);
          }
          final String _tmpPersonName;
          if (_stmt.isNull(_columnIndexOfPersonName)) {
            _tmpPersonName = null;
          } else {
            _tmpPersonName = _stmt.getText(_columnIndexOfPersonName);
          }
          final String _tmpFullDescription;
          if (_stmt.isNull(_columnIndexOfFullDescription)) {
            _tmpFullDescription = null;
          } else {
            _tmpFullDescription = _stmt.getText(_columnIndexOfFullDescription);
          }
          final Status _tmpStatus;
          final String _tmp;
          _tmp = _stmt.getText(_columnIndexOfStatus);
          _tmpStatus = __Status_stringToEnum(_tmp);
          final Priority _tmpPriority;
          final String _tmp_1;
          _tmp_1 = _stmt.getText(_columnIndexOfPriority);
          _tmpPriority = __Priority_stringToEnum(_tmp_1);
          final boolean _tmpIsArchived;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsArchived));
          _tmpIsArchived = _tmp_2 != 0;
          final Integer _tmpCategoryId;
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = (int) (_stmt.getLong(_columnIndexOfCategoryId));
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final long _tmpLastEditedTimestamp;
          _tmpLastEditedTimestamp = _stmt.getLong(_columnIndexOfLastEditedTimestamp);
          final Long _tmpScheduledDate;
          if (_stmt.isNull(_columnIndexOfScheduledDate)) {
            _tmpScheduledDate = null;
          } else {
            _tmpScheduledDate = _stmt.getLong(_columnIndexOfScheduledDate);
          }
          final Long _tmpCompletionDate;
          if (_stmt.isNull(_columnIndexOfCompletionDate)) {
            _tmpCompletionDate = null;
          } else {
            _tmpCompletionDate = _stmt.getLong(_columnIndexOfCompletionDate);
          }
          final boolean _tmpIsCompleted;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsCompleted));
          _tmpIsCompleted = _tmp_3 != 0;
          _result = new Prayer(_tmpId,_tmpTitle,_tmpShortDescription,_tmpPersonName,_tmpFullDescription,_tmpStatus,_tmpPriority,_tmpIsArchived,_tmpCategoryId,_tmpTimestamp,_tmpLastEditedTimestamp,_tmpScheduledDate,_tmpCompletionDate,_tmpIsCompleted);
        } else {
          // A missing id is not an error: the caller receives null and must handle it.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // One-shot read-only query for prayers that are neither archived nor completed, so both flags
  // are 0. Unlike the two flows it has no ORDER BY, so rows come in whatever order SQLite returns
  // and a caller that needs an order must sort. No matches give an empty list.
  @Override
  public Object getActivePrayersForSummary(final Continuation<? super List<Prayer>> $completion) {
    final String _sql = "SELECT * FROM prayers WHERE isArchived = 0 AND isCompleted = 0";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfShortDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortDescription");
        final int _columnIndexOfPersonName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "personName");
        final int _columnIndexOfFullDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fullDescription");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfPriority = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "priority");
        final int _columnIndexOfIsArchived = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isArchived");
        final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryId");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfLastEditedTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastEditedTimestamp");
        final int _columnIndexOfScheduledDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scheduledDate");
        final int _columnIndexOfCompletionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completionDate");
        final int _columnIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCompleted");
        // The list is filled row by row from the query result; zero matches return an empty list
        // rather than null.
        final List<Prayer> _result = new ArrayList<Prayer>();
        while (_stmt.step()) {
          final Prayer _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpShortDescription;
          if (_stmt.isNull(_columnIndexOfShortDescription)) {
            _tmpShortDescription = null;
          } else {
            _tmpShortDescription = _stmt.getText(_columnIndexOfShortDescription);
          }
          final String _tmpPersonName;
          if (_stmt.isNull(_columnIndexOfPersonName)) {
            _tmpPersonName = null;
          } else {
            _tmpPersonName = _stmt.getText(_columnIndexOfPersonName);
          }
          final String _tmpFullDescription;
          if (_stmt.isNull(_columnIndexOfFullDescription)) {
            _tmpFullDescription = null;
          } else {
            _tmpFullDescription = _stmt.getText(_columnIndexOfFullDescription);
          }
          final Status _tmpStatus;
          final String _tmp;
          _tmp = _stmt.getText(_columnIndexOfStatus);
          _tmpStatus = __Status_stringToEnum(_tmp);
          final Priority _tmpPriority;
          final String _tmp_1;
          _tmp_1 = _stmt.getText(_columnIndexOfPriority);
          _tmpPriority = __Priority_stringToEnum(_tmp_1);
          final boolean _tmpIsArchived;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsArchived));
          _tmpIsArchived = _tmp_2 != 0;
          final Integer _tmpCategoryId;
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = (int) (_stmt.getLong(_columnIndexOfCategoryId));
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final long _tmpLastEditedTimestamp;
          _tmpLastEditedTimestamp = _stmt.getLong(_columnIndexOfLastEditedTimestamp);
          final Long _tmpScheduledDate;
          if (_stmt.isNull(_columnIndexOfScheduledDate)) {
            _tmpScheduledDate = null;
          } else {
            _tmpScheduledDate = _stmt.getLong(_columnIndexOfScheduledDate);
          }
          final Long _tmpCompletionDate;
          if (_stmt.isNull(_columnIndexOfCompletionDate)) {
            _tmpCompletionDate = null;
          } else {
            _tmpCompletionDate = _stmt.getLong(_columnIndexOfCompletionDate);
          }
          final boolean _tmpIsCompleted;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsCompleted));
          _tmpIsCompleted = _tmp_3 != 0;
          _item = new Prayer(_tmpId,_tmpTitle,_tmpShortDescription,_tmpPersonName,_tmpFullDescription,_tmpStatus,_tmpPriority,_tmpIsArchived,_tmpCategoryId,_tmpTimestamp,_tmpLastEditedTimestamp,_tmpScheduledDate,_tmpCompletionDate,_tmpIsCompleted);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Reads once, read-only, and resumes the caller with the reminder that has this id, or null when
  // none exists.
  @Override
  public Object getReminderById(final long id, final Continuation<? super Reminder> $completion) {
    final String _sql = "SELECT * FROM reminders WHERE id = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The id is bound into the one placeholder before column lookup and stepping.
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPrayerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prayerId");
        final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
        final int _columnIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
        final int _columnIndexOfIsEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEnabled");
        final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creationTimestamp");
        final int _columnIndexOfNextScheduledTimeInMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nextScheduledTimeInMillis");
        final int _columnIndexOfReminderDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reminderDate");
        final int _columnIndexOfRepeats = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeats");
        final int _columnIndexOfSoundUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "soundUri");
        final int _columnIndexOfVibrationEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vibrationEnabled");
        final int _columnIndexOfIsIntervalRepetitionEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isIntervalRepetitionEnabled");
        final int _columnIndexOfIntervalStartTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalStartTime");
        final int _columnIndexOfIntervalEndTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalEndTime");
        final int _columnIndexOfIntervalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalValue");
        final int _columnIndexOfIntervalUnit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalUnit");
        final Reminder _result;
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          // The linked prayer id is kept as a nullable Long, so a reminder without a prayer reads
          // back with null here.
          final Long _tmpPrayerId;
          if (_stmt.isNull(_columnIndexOfPrayerId)) {
            _tmpPrayerId = null;
          } else {
            _tmpPrayerId = _stmt.getLong(_columnIndexOfPrayerId);
          }
          final int _tmpHour;
          // hour and minute are stored as integers and narrowed back to int for the entity.
          _tmpHour = (int) (_stmt.getLong(_columnIndexOfHour));
          final int _tmpMinute;
          _tmpMinute = (int) (_stmt.getLong(_columnIndexOfMinute));
          final boolean _tmpIsEnabled;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsEnabled));
          _tmpIsEnabled = _tmp != 0;
          final String _tmpLabel;
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final long _tmpCreationTimestamp;
          _tmpCreationTimestamp = _stmt.getLong(_columnIndexOfCreationTimestamp);
          final Long _tmpNextScheduledTimeInMillis;
          if (_stmt.isNull(_columnIndexOfNextScheduledTimeInMillis)) {
            _tmpNextScheduledTimeInMillis = null;
          } else {
            _tmpNextScheduledTimeInMillis = _stmt.getLong(_columnIndexOfNextScheduledTimeInMillis);
          }
          final Long _tmpReminderDate;
          if (_stmt.isNull(_columnIndexOfReminderDate)) {
            _tmpReminderDate = null;
          } else {
            _tmpReminderDate = _stmt.getLong(_columnIndexOfReminderDate);
          }
          final String _tmpRepeats;
          if (_stmt.isNull(_columnIndexOfRepeats)) {
            _tmpRepeats = null;
          } else {
            _tmpRepeats = _stmt.getText(_columnIndexOfRepeats);
          }
          final String _tmpSoundUri;
          if (_stmt.isNull(_columnIndexOfSoundUri)) {
            _tmpSoundUri = null;
          } else {
            _tmpSoundUri = _stmt.getText(_columnIndexOfSoundUri);
          }
          final boolean _tmpVibrationEnabled;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfVibrationEnabled));
          _tmpVibrationEnabled = _tmp_1 != 0;
          final boolean _tmpIsIntervalRepetitionEnabled;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsIntervalRepetitionEnabled));
          _tmpIsIntervalRepetitionEnabled = _tmp_2 != 0;
          final String _tmpIntervalStartTime;
          if (_stmt.isNull(_columnIndexOfIntervalStartTime)) {
            _tmpIntervalStartTime = null;
          } else {
            _tmpIntervalStartTime = _stmt.getText(_columnIndexOfIntervalStartTime);
          }
          final String _tmpIntervalEndTime;
          if (_stmt.isNull(_columnIndexOfIntervalEndTime)) {
            _tmpIntervalEndTime = null;
          } else {
            _tmpIntervalEndTime = _stmt.getText(_columnIndexOfIntervalEndTime);
          }
          final Integer _tmpIntervalValue;
          if (_stmt.isNull(_columnIndexOfIntervalValue)) {
            _tmpIntervalValue = null;
          } else {
            _tmpIntervalValue = (int) (_stmt.getLong(_columnIndexOfIntervalValue));
          }
          final String _tmpIntervalUnit;
          if (_stmt.isNull(_columnIndexOfIntervalUnit)) {
            _tmpIntervalUnit = null;
          } else {
            _tmpIntervalUnit = _stmt.getText(_columnIndexOfIntervalUnit);
          }
          // The arguments follow the parameter order of the Reminder constructor. Each reminder
          // query in this class passes the same 18 values in this order.
          _result = new Reminder(_tmpId,_tmpPrayerId,_tmpHour,_tmpMinute,_tmpIsEnabled,_tmpLabel,_tmpTitle,_tmpCreationTimestamp,_tmpNextScheduledTimeInMillis,_tmpReminderDate,_tmpRepeats,_tmpSoundUri,_tmpVibrationEnabled,_tmpIsIntervalRepetitionEnabled,_tmpIntervalStartTime,_tmpIntervalEndTime,_tmpIntervalValue,_tmpIntervalUnit);
        } else {
          // When no row has the id, step() is false and the caller gets null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // One-shot read of reminders whose isEnabled is 1. A reminder saved with the flag false is
  // stored as 0 and left out. The result is unordered, and empty when none match.
  @Override
  public Object getAllEnabledReminders(final Continuation<? super List<Reminder>> $completion) {
    final String _sql = "SELECT * FROM reminders WHERE isEnabled = 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPrayerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prayerId");
        final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
        final int _columnIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
        final int _columnIndexOfIsEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEnabled");
        final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creationTimestamp");
        final int _columnIndexOfNextScheduledTimeInMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nextScheduledTimeInMillis");
        final int _columnIndexOfReminderDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reminderDate");
        final int _columnIndexOfRepeats = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeats");
        final int _columnIndexOfSoundUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "soundUri");
        final int _columnIndexOfVibrationEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vibrationEnabled");
        final int _columnIndexOfIsIntervalRepetitionEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isIntervalRepetitionEnabled");
        final int _columnIndexOfIntervalStartTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalStartTime");
        final int _columnIndexOfIntervalEndTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalEndTime");
        final int _columnIndexOfIntervalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalValue");
        final int _columnIndexOfIntervalUnit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalUnit");
        final List<Reminder> _result = new ArrayList<Reminder>();
        while (_stmt.step()) {
          final Reminder _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final Long _tmpPrayerId;
          if (_stmt.isNull(_columnIndexOfPrayerId)) {
            _tmpPrayerId = null;
          } else {
            _tmpPrayerId = _stmt.getLong(_columnIndexOfPrayerId);
          }
          final int _tmpHour;
          _tmpHour = (int) (_stmt.getLong(_columnIndexOfHour));
          final int _tmpMinute;
          _tmpMinute = (int) (_stmt.getLong(_columnIndexOfMinute));
          final boolean _tmpIsEnabled;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsEnabled));
          _tmpIsEnabled = _tmp != 0;
          final String _tmpLabel;
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final long _tmpCreationTimestamp;
          _tmpCreationTimestamp = _stmt.getLong(_columnIndexOfCreationTimestamp);
          final Long _tmpNextScheduledTimeInMillis;
          if (_stmt.isNull(_columnIndexOfNextScheduledTimeInMillis)) {
            _tmpNextScheduledTimeInMillis = null;
          } else {
            _tmpNextScheduledTimeInMillis = _stmt.getLong(_columnIndexOfNextScheduledTimeInMillis);
          }
          final Long _tmpReminderDate;
          if (_stmt.isNull(_columnIndexOfReminderDate)) {
            _tmpReminderDate = null;
          } else {
            _tmpReminderDate = _stmt.getLong(_columnIndexOfReminderDate);
          }
          final String _tmpRepeats;
          if (_stmt.isNull(_columnIndexOfRepeats)) {
            _tmpRepeats = null;
          } else {
            _tmpRepeats = _stmt.getText(_columnIndexOfRepeats);
          }
          final String _tmpSoundUri;
          if (_stmt.isNull(_columnIndexOfSoundUri)) {
            _tmpSoundUri = null;
          } else {
            _tmpSoundUri = _stmt.getText(_columnIndexOfSoundUri);
          }
          final boolean _tmpVibrationEnabled;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfVibrationEnabled));
          _tmpVibrationEnabled = _tmp_1 != 0;
          final boolean _tmpIsIntervalRepetitionEnabled;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsIntervalRepetitionEnabled));
          _tmpIsIntervalRepetitionEnabled = _tmp_2 != 0;
          final String _tmpIntervalStartTime;
          if (_stmt.isNull(_columnIndexOfIntervalStartTime)) {
            _tmpIntervalStartTime = null;
          } else {
            _tmpIntervalStartTime = _stmt.getText(_columnIndexOfIntervalStartTime);
          }
          final String _tmpIntervalEndTime;
          if (_stmt.isNull(_columnIndexOfIntervalEndTime)) {
            _tmpIntervalEndTime = null;
          } else {
            _tmpIntervalEndTime = _stmt.getText(_columnIndexOfIntervalEndTime);
          }
          final Integer _tmpIntervalValue;
          if (_stmt.isNull(_columnIndexOfIntervalValue)) {
            _tmpIntervalValue = null;
          } else {
            _tmpIntervalValue = (int) (_stmt.getLong(_columnIndexOfIntervalValue));
          }
          final String _tmpIntervalUnit;
          if (_stmt.isNull(_columnIndexOfIntervalUnit)) {
            _tmpIntervalUnit = null;
          } else {
            _tmpIntervalUnit = _stmt.getText(_columnIndexOfIntervalUnit);
          }
          _item = new Reminder(_tmpId,_tmpPrayerId,_tmpHour,_tmpMinute,_tmpIsEnabled,_tmpLabel,_tmpTitle,_tmpCreationTimestamp,_tmpNextScheduledTimeInMillis,_tmpReminderDate,_tmpRepeats,_tmpSoundUri,_tmpVibrationEnabled,_tmpIsIntervalRepetitionEnabled,_tmpIntervalStartTime,_tmpIntervalEndTime,_tmpIntervalValue,_tmpIntervalUnit);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Selects reminders with a next scheduled time strictly before currentTimeMillis. With 1000
  // passed, a row at 999 is returned, one at 1000 is not, and rows with NULL are excluded.
  // isEnabled is not part of the filter, so disabled reminders with a past time are returned too.
  @Override
  public Object getOverdueReminders(final long currentTimeMillis,
      final Continuation<? super List<Reminder>> $completion) {
    final String _sql = "SELECT * FROM reminders WHERE nextScheduledTimeInMillis IS NOT NULL AND nextScheduledTimeInMillis < ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The caller's clock value is bound as the only parameter; it is compared in the same
        // millisecond units that nextScheduledTimeInMillis holds.
        _stmt.bindLong(_argIndex, currentTimeMillis);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPrayerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prayerId");
        final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
        final int _columnIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
        final int _columnIndexOfIsEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEnabled");
        final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creationTimestamp");
        final int _columnIndexOfNextScheduledTimeInMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nextScheduledTimeInMillis");
        final int _columnIndexOfReminderDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reminderDate");
        final int _columnIndexOfRepeats = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeats");
        final int _columnIndexOfSoundUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "soundUri");
        final int _columnIndexOfVibrationEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vibrationEnabled");
        final int _columnIndexOfIsIntervalRepetitionEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isIntervalRepetitionEnabled");
        final int _columnIndexOfIntervalStartTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalStartTime");
        final int _columnIndexOfIntervalEndTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalEndTime");
        final int _columnIndexOfIntervalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalValue");
        final int _columnIndexOfIntervalUnit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalUnit");
        // Each matching row becomes one Reminder in the list, in no guaranteed order.
        final List<Reminder> _result = new ArrayList<Reminder>();
        while (_stmt.step()) {
          final Reminder _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final Long _tmpPrayerId;
          if (_stmt.isNull(_columnIndexOfPrayerId)) {
            _tmpPrayerId = null;
          } else {
            _tmpPrayerId = _stmt.getLong(_columnIndexOfPrayerId);
          }
          final int _tmpHour;
          _tmpHour = (int) (_stmt.getLong(_columnIndexOfHour));
          final int _tmpMinute;
          _tmpMinute = (int) (_stmt.getLong(_columnIndexOfMinute));
          final boolean _tmpIsEnabled;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsEnabled));
          _tmpIsEnabled = _tmp != 0;
          final String _tmpLabel;
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final long _tmpCreationTimestamp;
          _tmpCreationTimestamp = _stmt.getLong(_columnIndexOfCreationTimestamp);
          final Long _tmpNextScheduledTimeInMillis;
          if (_stmt.isNull(_columnIndexOfNextScheduledTimeInMillis)) {
            _tmpNextScheduledTimeInMillis = null;
          } else {
            _tmpNextScheduledTimeInMillis = _stmt.getLong(_columnIndexOfNextScheduledTimeInMillis);
          }
          final Long _tmpReminderDate;
          if (_stmt.isNull(_columnIndexOfReminderDate)) {
            _tmpReminderDate = null;
          } else {
            _tmpReminderDate = _stmt.getLong(_columnIndexOfReminderDate);
          }
          final String _tmpRepeats;
          if (_stmt.isNull(_columnIndexOfRepeats)) {
            _tmpRepeats = null;
          } else {
            _tmpRepeats = _stmt.getText(_columnIndexOfRepeats);
          }
          final String _tmpSoundUri;
          if (_stmt.isNull(_columnIndexOfSoundUri)) {
            _tmpSoundUri = null;
          } else {
            _tmpSoundUri = _stmt.getText(_columnIndexOfSoundUri);
          }
          final boolean _tmpVibrationEnabled;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfVibrationEnabled));
          _tmpVibrationEnabled = _tmp_1 != 0;
          final boolean _tmpIsIntervalRepetitionEnabled;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsIntervalRepetitionEnabled));
          _tmpIsIntervalRepetitionEnabled = _tmp_2 != 0;
          final String _tmpIntervalStartTime;
          if (_stmt.isNull(_columnIndexOfIntervalStartTime)) {
            _tmpIntervalStartTime = null;
          } else {
            _tmpIntervalStartTime = _stmt.getText(_columnIndexOfIntervalStartTime);
          }
          final String _tmpIntervalEndTime;
          if (_stmt.isNull(_columnIndexOfIntervalEndTime)) {
            _tmpIntervalEndTime = null;
          } else {
            _tmpIntervalEndTime = _stmt.getText(_columnIndexOfIntervalEndTime);
          }
          final Integer _tmpIntervalValue;
          if (_stmt.isNull(_columnIndexOfIntervalValue)) {
            _tmpIntervalValue = null;
          } else {
            _tmpIntervalValue = (int) (_stmt.getLong(_columnIndexOfIntervalValue));
          }
          final String _tmpIntervalUnit;
          if (_stmt.isNull(_columnIndexOfIntervalUnit)) {
            _tmpIntervalUnit = null;
          } else {
            _tmpIntervalUnit = _stmt.getText(_columnIndexOfIntervalUnit);
          }
          _item = new Reminder(_tmpId,_tmpPrayerId,_tmpHour,_tmpMinute,_tmpIsEnabled,_tmpLabel,_tmpTitle,_tmpCreationTimestamp,_tmpNextScheduledTimeInMillis,_tmpReminderDate,_tmpRepeats,_tmpSoundUri,_tmpVibrationEnabled,_tmpIsIntervalRepetitionEnabled,_tmpIntervalStartTime,_tmpIntervalEndTime,_tmpIntervalValue,_tmpIntervalUnit);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // One-shot read of reminders that have a reminderDate but no nextScheduledTimeInMillis. Once a
  // time is stored in nextScheduledTimeInMillis, for example through updateReminder, the row no
  // longer matches.
  @Override
  public Object getUnscheduledOneTimeReminders(
      final Continuation<? super List<Reminder>> $completion) {
    final String _sql = "SELECT * FROM reminders WHERE reminderDate IS NOT NULL AND nextScheduledTimeInMillis IS NULL";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPrayerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prayerId");
        final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
        final int _columnIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
        final int _columnIndexOfIsEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEnabled");
        final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creationTimestamp");
        final int _columnIndexOfNextScheduledTimeInMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nextScheduledTimeInMillis");
        final int _columnIndexOfReminderDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reminderDate");
        final int _columnIndexOfRepeats = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeats");
        final int _columnIndexOfSoundUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "soundUri");
        final int _columnIndexOfVibrationEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vibrationEnabled");
        final int _columnIndexOfIsIntervalRepetitionEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isIntervalRepetitionEnabled");
        final int _columnIndexOfIntervalStartTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalStartTime");
        final int _columnIndexOfIntervalEndTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalEndTime");
        final int _columnIndexOfIntervalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalValue");
        final int _columnIndexOfIntervalUnit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalUnit");
        // Rows are mapped exactly as in getReminderById; only the filter and the list result
        // differ.
        final List<Reminder> _result = new ArrayList<Reminder>();
        while (_stmt.step()) {
          final Reminder _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final Long _tmpPrayerId;
          if (_stmt.isNull(_columnIndexOfPrayerId)) {
            _tmpPrayerId = null;
          } else {
            _tmpPrayerId = _stmt.getLong(_columnIndexOfPrayerId);
          }
          final int _tmpHour;
          _tmpHour = (int) (_stmt.getLong(_columnIndexOfHour));
          final int _tmpMinute;
          _tmpMinute = (int) (_stmt.getLong(_columnIndexOfMinute));
          final boolean _tmpIsEnabled;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsEnabled));
          _tmpIsEnabled = _tmp != 0;
          final String _tmpLabel;
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final long _tmpCreationTimestamp;
          _tmpCreationTimestamp = _stmt.getLong(_columnIndexOfCreationTimestamp);
          final Long _tmpNextScheduledTimeInMillis;
          if (_stmt.isNull(_columnIndexOfNextScheduledTimeInMillis)) {
            _tmpNextScheduledTimeInMillis = null;
          } else {
            _tmpNextScheduledTimeInMillis = _stmt.getLong(_columnIndexOfNextScheduledTimeInMillis);
          }
          final Long _tmpReminderDate;
          if (_stmt.isNull(_columnIndexOfReminderDate)) {
            _tmpReminderDate = null;
          } else {
            _tmpReminderDate = _stmt.getLong(_columnIndexOfReminderDate);
          }
          final String _tmpRepeats;
          if (_stmt.isNull(_columnIndexOfRepeats)) {
            _tmpRepeats = null;
          } else {
            _tmpRepeats = _stmt.getText(_columnIndexOfRepeats);
          }
          final String _tmpSoundUri;
          if (_stmt.isNull(_columnIndexOfSoundUri)) {
            _tmpSoundUri = null;
          } else {
            _tmpSoundUri = _stmt.getText(_columnIndexOfSoundUri);
          }
          final boolean _tmpVibrationEnabled;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfVibrationEnabled));
          _tmpVibrationEnabled = _tmp_1 != 0;
          final boolean _tmpIsIntervalRepetitionEnabled;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsIntervalRepetitionEnabled));
          _tmpIsIntervalRepetitionEnabled = _tmp_2 != 0;
          final String _tmpIntervalStartTime;
          if (_stmt.isNull(_columnIndexOfIntervalStartTime)) {
            _tmpIntervalStartTime = null;
          } else {
            _tmpIntervalStartTime = _stmt.getText(_columnIndexOfIntervalStartTime);
          }
          final String _tmpIntervalEndTime;
          if (_stmt.isNull(_columnIndexOfIntervalEndTime)) {
            _tmpIntervalEndTime = null;
          } else {
            _tmpIntervalEndTime = _stmt.getText(_columnIndexOfIntervalEndTime);
          }
          final Integer _tmpIntervalValue;
          if (_stmt.isNull(_columnIndexOfIntervalValue)) {
            _tmpIntervalValue = null;
          } else {
            _tmpIntervalValue = (int) (_stmt.getLong(_columnIndexOfIntervalValue));
          }
          final String _tmpIntervalUnit;
          if (_stmt.isNull(_columnIndexOfIntervalUnit)) {
            _tmpIntervalUnit = null;
          } else {
            _tmpIntervalUnit = _stmt.getText(_columnIndexOfIntervalUnit);
          }
          _item = new Reminder(_tmpId,_tmpPrayerId,_tmpHour,_tmpMinute,_tmpIsEnabled,_tmpLabel,_tmpTitle,_tmpCreationTimestamp,_tmpNextScheduledTimeInMillis,_tmpReminderDate,_tmpRepeats,_tmpSoundUri,_tmpVibrationEnabled,_tmpIsIntervalRepetitionEnabled,_tmpIntervalStartTime,_tmpIntervalEndTime,_tmpIntervalValue,_tmpIntervalUnit);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Flow of the distinct prayer ids that at least one reminder points to, emitted again whenever
  // the reminders table changes. Two reminders on prayer 7 and one on prayer 9 give one 7 and one
  // 9, in no guaranteed order since there is no ORDER BY. Changes to the prayers table alone do
  // not make it emit.
  @Override
  public Flow<List<Long>> getPrayerIdsWithReminders() {
    final String _sql = "SELECT DISTINCT prayerId FROM reminders WHERE prayerId IS NOT NULL";
    return FlowUtil.createFlow(__db, false, new String[] {"reminders"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<Long> _result = new ArrayList<Long>();
        while (_stmt.step()) {
          final Long _item;
          // The result has a single column, so it is read by position 0 rather than by name.
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = _stmt.getLong(0);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Flow pairing each reminder with its prayer's title, ordered by time of day: 7:30 comes before
  // 8:05, and 8:05 before 8:15. It watches both reminders and prayers, so renaming a prayer makes
  // it emit again. Passing true for the transaction flag runs each evaluation of the join inside a
  // transaction.
  @Override
  public Flow<List<ReminderWithPrayerTitle>> getRemindersWithPrayerTitles() {
    // The LEFT JOIN keeps reminders whose prayerId is NULL or points to no prayer, with
    // prayerTitle NULL for them. Aliasing p.title as prayerTitle keeps it apart from r.title, so
    // the lookup of "title" below finds the reminder's own column.
    final String _sql = "\n"
            + "        SELECT r.*, p.title as prayerTitle\n"
            + "        FROM reminders as r\n"
            + "        LEFT JOIN prayers as p ON r.prayerId = p.id\n"
            + "        ORDER BY r.hour, r.minute\n"
            + "    ";
    return FlowUtil.createFlow(__db, true, new String[] {"reminders",
        "prayers"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPrayerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prayerId");
        final int _columnIndexOfHour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hour");
        final int _columnIndexOfMinute = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "minute");
        final int _columnIndexOfIsEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEnabled");
        final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfCreationTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creationTimestamp");
        final int _columnIndexOfNextScheduledTimeInMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nextScheduledTimeInMillis");
        final int _columnIndexOfReminderDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reminderDate");
        final int _columnIndexOfRepeats = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "repeats");
        final int _columnIndexOfSoundUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "soundUri");
        final int _columnIndexOfVibrationEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vibrationEnabled");
        final int _columnIndexOfIsIntervalRepetitionEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isIntervalRepetitionEnabled");
        final int _columnIndexOfIntervalStartTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalStartTime");
        final int _columnIndexOfIntervalEndTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalEndTime");
        final int _columnIndexOfIntervalValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalValue");
        final int _columnIndexOfIntervalUnit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervalUnit");
        // The joined prayer title is looked up by its alias, separately from the reminder's title
        // column.
        final int _columnIndexOfPrayerTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prayerTitle");
        final List<ReminderWithPrayerTitle> _result = new ArrayList<ReminderWithPrayerTitle>();
        while (_stmt.step()) {
          final ReminderWithPrayerTitle _item;
          final Reminder _tmpReminder;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final Long _tmpPrayerId;
          if (_stmt.isNull(_columnIndexOfPrayerId)) {
            _tmpPrayerId = null;
          } else {
            _tmpPrayerId = _stmt.getLong(_columnIndexOfPrayerId);
          }
          final int _tmpHour;
          _tmpHour = (int) (_stmt.getLong(_columnIndexOfHour));
          final int _tmpMinute;
          _tmpMinute = (int) (_stmt.getLong(_columnIndexOfMinute));
          final boolean _tmpIsEnabled;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsEnabled));
          _tmpIsEnabled = _tmp != 0;
          final String _tmpLabel;
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final long _tmpCreationTimestamp;
          _tmpCreationTimestamp = _stmt.getLong(_columnIndexOfCreationTimestamp);
          final Long _tmpNextScheduledTimeInMillis;
          if (_stmt.isNull(_columnIndexOfNextScheduledTimeInMillis)) {
            _tmpNextScheduledTimeInMillis = null;
          } else {
            _tmpNextScheduledTimeInMillis = _stmt.getLong(_columnIndexOfNextScheduledTimeInMillis);
          }
          final Long _tmpReminderDate;
          if (_stmt.isNull(_columnIndexOfReminderDate)) {
            _tmpReminderDate = null;
          } else {
            _tmpReminderDate = _stmt.getLong(_columnIndexOfReminderDate);
          }
          final String _tmpRepeats;
          if (_stmt.isNull(_columnIndexOfRepeats)) {
            _tmpRepeats = null;
          } else {
            _tmpRepeats = _stmt.getText(_columnIndexOfRepeats);
          }
          final String _tmpSoundUri;
          if (_stmt.isNull(_columnIndexOfSoundUri)) {
            _tmpSoundUri = null;
          } else {
            _tmpSoundUri = _stmt.getText(_columnIndexOfSoundUri);
          }
          final boolean _tmpVibrationEnabled;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfVibrationEnabled));
          _tmpVibrationEnabled = _tmp_1 != 0;
          final boolean _tmpIsIntervalRepetitionEnabled;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsIntervalRepetitionEnabled));
          _tmpIsIntervalRepetitionEnabled = _tmp_2 != 0;
          final String _tmpIntervalStartTime;
          if (_stmt.isNull(_columnIndexOfIntervalStartTime)) {
            _tmpIntervalStartTime = null;
          } else {
            _tmpIntervalStartTime = _stmt.getText(_columnIndexOfIntervalStartTime);
          }
          final String _tmpIntervalEndTime;
          if (_stmt.isNull(_columnIndexOfIntervalEndTime)) {
            _tmpIntervalEndTime = null;
          } else {
            _tmpIntervalEndTime = _stmt.getText(_columnIndexOfIntervalEndTime);
          }
          final Integer _tmpIntervalValue;
          if (_stmt.isNull(_columnIndexOfIntervalValue)) {
            _tmpIntervalValue = null;
          } else {
            _tmpIntervalValue = (int) (_stmt.getLong(_columnIndexOfIntervalValue));
          }
          final String _tmpIntervalUnit;
          if (_stmt.isNull(_columnIndexOfIntervalUnit)) {
            _tmpIntervalUnit = null;
          } else {
            _tmpIntervalUnit = _stmt.getText(_columnIndexOfIntervalUnit);
          }
          // The reminder is built from the r.* columns first, then wrapped together with the
          // joined title.
          _tmpReminder = new Reminder(_tmpId,_tmpPrayerId,_tmpHour,_tmpMinute,_tmpIsEnabled,_tmpLabel,_tmpTitle,_tmpCreationTimestamp,_tmpNextScheduledTimeInMillis,_tmpReminderDate,_tmpRepeats,_tmpSoundUri,_tmpVibrationEnabled,_tmpIsIntervalRepetitionEnabled,_tmpIntervalStartTime,_tmpIntervalEndTime,_tmpIntervalValue,_tmpIntervalUnit);
          final String _tmpPrayerTitle;
          // A NULL title from the LEFT JOIN, when no prayer matches, becomes a null prayerTitle
          // rather than an error.
          if (_stmt.isNull(_columnIndexOfPrayerTitle)) {
            _tmpPrayerTitle = null;
          } else {
            _tmpPrayerTitle = _stmt.getText(_columnIndexOfPrayerTitle);
          }
          _item = new ReminderWithPrayerTitle(_tmpReminder,_tmpPrayerTitle);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes the prayers row with this id in a write transaction. An unknown id deletes nothing and
  // the call still completes with Unit. This statement touches only the prayers table;
  // deleteRemindersForPrayer and deletePrayerAndReminders are the methods here that remove
  // reminders.
  @Override
  public Object deletePrayerById(final long id, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM prayers WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // step() runs the DELETE; it produces no rows, and its return value is not needed.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets only the isArchived flag, leaving lastEditedTimestamp and every other column as they
  // were. The prayer therefore keeps its place by edit time when it moves from the getAllPrayers
  // flow to getArchivedPrayers.
  @Override
  public Object archivePrayerById(final long prayerId,
      final Continuation<? super Unit> $completion) {
    // Archiving a prayer that is already archived, or an id that does not exist, changes nothing
    // and raises no error.
    final String _sql = "UPDATE prayers SET isArchived = 1 WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, prayerId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Clears the archive flag for one prayer, moving it back into the getAllPrayers flow. Its
  // timestamps are left unchanged, so it appears in its old edit-time position.
  @Override
  public Object unarchivePrayerById(final long prayerId,
      final Continuation<? super Unit> $completion) {
    final String _sql = "UPDATE prayers SET isArchived = 0 WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, prayerId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes one reminder by id in a write transaction. A missing id is a no-op that still
  // completes with Unit.
  @Override
  public Object deleteReminderById(final long id, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM reminders WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes every reminder linked to the given prayer. Reminders with a NULL prayerId never match,
  // because NULL = ? is never true in SQL. Zero matches is not an error.
  @Override
  public Object deleteRemindersForPrayer(final long prayerId,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM reminders WHERE prayerId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, prayerId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns an empty list: no separate type converter classes are needed, because Status and
  // Priority, the only enum columns, are converted by the private methods below.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each Status constant to its exact name for storage. The text must match
  // __Status_stringToEnum case for case, or rows written here could not be read back.
  private String __Status_enumToString(@NonNull final Status _value) {
    switch (_value) {
      case UNANSWERED: return "UNANSWERED";
      case ANSWERED: return "ANSWERED";
      case PARTIALLY_ANSWERED: return "PARTIALLY_ANSWERED";
      case CONCLUDED: return "CONCLUDED";
      // The default branch runs only for a constant with no case above, for instance if a new
      // Status value is added without one; it throws instead of storing text that could not be
      // read back.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Maps each Priority constant to its name for the priority column; the three strings must stay
  // in step with __Priority_stringToEnum.
  private String __Priority_enumToString(@NonNull final Priority _value) {
    switch (_value) {
      case LOW: return "LOW";
      case MEDIUM: return "MEDIUM";
      case HIGH: return "HIGH";
      // The default branch runs only for a constant with no case above; it throws
      // IllegalArgumentException rather than binding a value the reader would not accept.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Turns stored text back into a Status by exact, case-sensitive match, so "answered" in lower
  // case would not match "ANSWERED".
  private Status __Status_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "UNANSWERED": return Status.UNANSWERED;
      case "ANSWERED": return Status.ANSWERED;
      case "PARTIALLY_ANSWERED": return Status.PARTIALLY_ANSWERED;
      case "CONCLUDED": return Status.CONCLUDED;
      // Stored text matching no Status name throws IllegalArgumentException, which ends the whole
      // query run that was reading the row.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Turns stored text back into a Priority by exact, case-sensitive match against the names that
  // __Priority_enumToString writes.
  private Priority __Priority_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "LOW": return Priority.LOW;
      case "MEDIUM": return Priority.MEDIUM;
      case "HIGH": return Priority.HIGH;
      // Stored text matching none of the three names throws IllegalArgumentException, so one bad
      // row makes the whole read fail rather than being skipped.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
