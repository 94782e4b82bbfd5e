/*
 * Maps Reminder objects to and from rows of the `reminders` table through one RoomDatabase. Writes
 * go through three adapters built once in the constructor. Each adapter pairs an SQL string with a
 * bind method that copies entity fields into numbered placeholders. Reads prepare a statement,
 * bind any argument, look up each column's position by name, step through the rows and rebuild a
 * Reminder from 18 columns per row. Every suspending method hands its work and its Continuation to
 * DBUtil.performSuspending, while the full list comes back as a Flow that re-runs its query when
 * the table changes, and every prepared statement is closed in a finally block.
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
 * Silences unchecked and deprecation warnings for the whole class, so members added to this class
 * will not raise those warnings either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderDao_Impl implements ReminderDao {
  // The single database every method works on; the adapters hold no connection of their own and
  // only receive one from performSuspending inside each call.
  private final RoomDatabase __db;

  // Built once and reused for every insert; its column list and its bind order must name the same
  // 18 columns in the same order, or values land in the wrong columns.
  private final EntityInsertAdapter<Reminder> __insertAdapterOfReminder;

  // Deletes by id alone, so a Reminder carrying only the right id is enough to remove the row,
  // whatever its other fields hold.
  private final EntityDeleteOrUpdateAdapter<Reminder> __deleteAdapterOfReminder;

  // Overwrites every column of the row whose id equals the entity's id, so the entity must carry
  // the full intended state, not just the changed fields.
  private final EntityDeleteOrUpdateAdapter<Reminder> __updateAdapterOfReminder;

  // Only stores the database and builds the three adapters; no SQL runs and no connection is
  // opened until one of the DAO methods is called.
  public ReminderDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfReminder = new EntityInsertAdapter<Reminder>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so the database picks the key; for
        // example, a Reminder with id 0 gets the next free key, while one with id 7 is written as
        // row 7. With OR REPLACE, any existing row that conflicts on a unique key, such as an
        // existing row 7, is deleted and the new row inserted in its place, rather than the insert
        // failing.
        return "INSERT OR REPLACE INTO `reminders` (`id`,`prayerId`,`hour`,`minute`,`isEnabled`,`label`,`title`,`creationTimestamp`,`nextScheduledTimeInMillis`,`reminderDate`,`repeats`,`soundUri`,`vibrationEnabled`,`isIntervalRepetitionEnabled`,`intervalStartTime`,`intervalEndTime`,`intervalValue`,`intervalUnit`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Reminder entity) {
        // Placeholder 1 is the id; it is a primitive long, so it is never null, and the value 0 is
        // handled by the nullif in the SQL above.
        statement.bindLong(1, entity.getId());
        // Nullable wrapper fields are tested before binding because bindLong and bindText take
        // plain values; passing a null Long straight to bindLong would unbox it and throw
        // NullPointerException.
        if (entity.getPrayerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getPrayerId());
        }
        statement.bindLong(3, entity.getHour());
        statement.bindLong(4, entity.getMinute());
        // Booleans are stored as the integers 1 and 0; the readers below turn any non-zero value
        // back into true.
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
        // creationTimestamp is bound with no null branch, unlike its nullable neighbours, so this
        // column always receives a number from this adapter.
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
        // Both flags are written as 1 or 0, which is what the `isEnabled = 1` filters in the
        // queries below rely on for the enabled flag.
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
        // intervalValue is a nullable integer widened to long for binding; the readers narrow it
        // back to int.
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
    this.__deleteAdapterOfReminder = new EntityDeleteOrUpdateAdapter<Reminder>() {
      @Override
      @NonNull
      protected String createQuery() {
        // If no row has this id, the statement simply affects zero rows; no exception is raised.
        return "DELETE FROM `reminders` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Reminder entity) {
        // Placeholder 1 is the only one in the DELETE, so only getId() is read from the entity.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfReminder = new EntityDeleteOrUpdateAdapter<Reminder>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET list includes id itself, bound to the same value as the WHERE id, so the key
        // stays unchanged. OR ABORT makes a constraint violation stop the statement, undo its own
        // changes and surface as an exception; an id with no matching row just updates nothing.
        return "UPDATE OR ABORT `reminders` SET `id` = ?,`prayerId` = ?,`hour` = ?,`minute` = ?,`isEnabled` = ?,`label` = ?,`title` = ?,`creationTimestamp` = ?,`nextScheduledTimeInMillis` = ?,`reminderDate` = ?,`repeats` = ?,`soundUri` = ?,`vibrationEnabled` = ?,`isIntervalRepetitionEnabled` = ?,`intervalStartTime` = ?,`intervalEndTime` = ?,`intervalValue` = ?,`intervalUnit` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Reminder entity) {
        // Placeholders 1 to 18 follow the same order as the insert binder; adding or moving a
        // column means editing both binders, the SQL strings and every reader below together.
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
        // Placeholder 19 feeds the WHERE clause; for an entity with id 7 the statement becomes SET
        // id = 7, ... WHERE id = 7, so exactly that row is overwritten.
        statement.bindLong(19, entity.getId());
      }
    };
  }

  // Seen from Java, a Kotlin suspend function takes a Continuation and returns Object: either the
  // result itself or a marker that the call has suspended and will resume through the
  // Continuation.
  @Override
  public Object insert(final Reminder reminder, final Continuation<? super Long> $completion) {
    // Rejects a null argument before any database work starts, so no transaction is opened for it.
    if (reminder == null) throw new NullPointerException();
    // The flags mark this as a write (not read-only) run inside a transaction, so the insert is
    // either committed whole or not at all.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The returned value is the new row's id; for an entity inserted with id 0 this is the key
      // the database chose, which the caller needs in order to address the row later.
      return __insertAdapterOfReminder.insertAndReturnId(_connection, reminder);
    }, $completion);
  }

  @Override
  public Object delete(final Reminder reminder, final Continuation<? super Unit> $completion) {
    if (reminder == null) throw new NullPointerException();
    // Same write-and-transaction flags as insert, so the delete commits atomically.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfReminder.handle(_connection, reminder);
      // Unit.INSTANCE is Kotlin's single value for "no result", matching the Continuation<? super
      // Unit> type.
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object update(final Reminder reminder, final Continuation<? super Unit> $completion) {
    if (reminder == null) throw new NullPointerException();
    // Runs the update in its own write transaction; if OR ABORT fires, the exception propagates to
    // the caller through the Continuation.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfReminder.handle(_connection, reminder);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getById(final long id, final Continuation<? super Reminder> $completion) {
    // Looks up a single reminder by its id; the id is passed as a bound parameter, not pasted into
    // the SQL text.
    final String _sql = "SELECT * FROM reminders WHERE id = ?";
    // Read-only and not wrapped in a transaction, since it only selects.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      // The statement belongs to the connection handed to this lambda and must be closed before
      // the lambda returns, which the finally block guarantees.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      // SQLite placeholders are numbered from 1, so the single `?` is index 1.
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        // Column positions are looked up by name rather than assumed from `SELECT *`, so the
        // mapping holds whatever order the table's columns have; a missing column throws here
        // before any row is read.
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
        // Only the first row is read; with no matching row, step() returns false and the result is
        // null.
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final Long _tmpPrayerId;
          if (_stmt.isNull(_columnIndexOfPrayerId)) {
            _tmpPrayerId = null;
          } else {
            _tmpPrayerId = _stmt.getLong(_columnIndexOfPrayerId);
          }
          final int _tmpHour;
          // The stored integer is read as long and narrowed to int for the hour and minute fields.
          _tmpHour = (int) (_stmt.getLong(_columnIndexOfHour));
          final int _tmpMinute;
          _tmpMinute = (int) (_stmt.getLong(_columnIndexOfMinute));
          final boolean _tmpIsEnabled;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsEnabled));
          // Any non-zero stored value reads as true; only 0 gives false.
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
          // Arguments are passed by position, so they must follow the Reminder constructor's
          // parameter order exactly; swapping two same-typed values such as label and title would
          // compile but mix up the data.
          _result = new Reminder(_tmpId,_tmpPrayerId,_tmpHour,_tmpMinute,_tmpIsEnabled,_tmpLabel,_tmpTitle,_tmpCreationTimestamp,_tmpNextScheduledTimeInMillis,_tmpReminderDate,_tmpRepeats,_tmpSoundUri,_tmpVibrationEnabled,_tmpIsIntervalRepetitionEnabled,_tmpIntervalStartTime,_tmpIntervalEndTime,_tmpIntervalValue,_tmpIntervalUnit);
        } else {
          // No matching row gives null, which a Kotlin caller sees as a nullable Reminder.
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or read throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Flow<List<Reminder>> getAllRemindersFlow() {
    // ASC applies to minute, and hour also sorts ascending by default; for example, times 7:30,
    // 6:50 and 7:05 come back as 6:50, 7:05, 7:30. The order of rows with the same hour and minute
    // is left to SQLite.
    final String _sql = "SELECT * FROM reminders ORDER BY hour, minute ASC";
    // createFlow watches the `reminders` table and runs this block again after each committed
    // change to it, emitting a fresh list each time; the false flag means the read is not wrapped
    // in a transaction.
    return FlowUtil.createFlow(__db, false, new String[] {"reminders"}, (_connection) -> {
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
        // A new list is built on every run, so an empty table emits an empty list, never null.
        final List<Reminder> _result = new ArrayList<Reminder>();
        // Unlike getById, this loops over every row until step() returns false.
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
          // Each row becomes its own Reminder object appended in query order, so the list keeps
          // the ORDER BY order.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object getActiveEnabledReminders(final Continuation<? super List<Reminder>> $completion) {
    // Selects only enabled rows, ordered by next scheduled time. In SQLite, NULL sorts before
    // every number in ascending order, so stored times null, 5000 and 2000 come back as null,
    // 2000, 5000. The binders only ever write 1 for an enabled flag, so `= 1` matches every
    // enabled row written here.
    final String _sql = "SELECT * FROM reminders WHERE isEnabled = 1 ORDER BY nextScheduledTimeInMillis ASC";
    // Read-only, no transaction; an empty result gives an empty list.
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
          // Rows are appended in the order SQLite returns them, which here is the
          // nextScheduledTimeInMillis order.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getActiveRemindersForPrayer(final long prayerId,
      final Continuation<? super List<Reminder>> $completion) {
    // `prayerId = ?` never matches a row whose prayerId is NULL, so reminders without a prayer are
    // never returned here. There is no ORDER BY, so the list order is whatever SQLite yields.
    final String _sql = "SELECT * FROM reminders WHERE prayerId = ? AND isEnabled = 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        // prayerId is a primitive long, so a value is always bound here; NULL can never be passed
        // through this method.
        _stmt.bindLong(_argIndex, prayerId);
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
        // No matching rows leave this list empty rather than null.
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

  @Override
  public Object getSummaryReminder(final Continuation<? super Reminder> $completion) {
    // Picks a reminder with interval repetition off and no prayer. isEnabled is not filtered, so a
    // disabled row can be returned. Without ORDER BY the query does not fix which of several
    // matching rows LIMIT 1 keeps.
    final String _sql = "SELECT * FROM reminders WHERE isIntervalRepetitionEnabled = 0 AND prayerId IS NULL LIMIT 1";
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
        final Reminder _result;
        // At most one row exists because of LIMIT 1, so a single step() is enough.
        if (_stmt.step()) {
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
          _result = new Reminder(_tmpId,_tmpPrayerId,_tmpHour,_tmpMinute,_tmpIsEnabled,_tmpLabel,_tmpTitle,_tmpCreationTimestamp,_tmpNextScheduledTimeInMillis,_tmpReminderDate,_tmpRepeats,_tmpSoundUri,_tmpVibrationEnabled,_tmpIsIntervalRepetitionEnabled,_tmpIntervalStartTime,_tmpIntervalEndTime,_tmpIntervalValue,_tmpIntervalUnit);
        } else {
          // With no matching row the result is null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteRemindersForPrayer(final long prayerId,
      final Continuation<? super Unit> $completion) {
    // Removes every reminder tied to the given prayer in one statement; rows whose prayerId is
    // NULL are never matched, so they survive.
    final String _sql = "DELETE FROM reminders WHERE prayerId = ?";
    // Runs as a write inside a transaction, so either all matching rows are removed or none are.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, prayerId);
        // One step() executes the DELETE; it produces no rows, so its return value is ignored, and
        // zero matching rows is not an error.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns an empty list because every column is handled inline as long, int, boolean or String,
  // so this DAO needs no type converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
