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
 * Reads and writes Category rows in the categories table, which has just two columns: id and
 * name. Each write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  // The database every statement runs against. It is set once in the constructor and never
  // replaced.
  private final RoomDatabase __db;

  // Each adapter pairs one SQL statement with a bind method whose positions must line up with
  // that statement. They are built once per DAO and reused on every call.
  private final EntityInsertAdapter<Category> __insertAdapterOfCategory;

  private final EntityDeleteOrUpdateAdapter<Category> __deleteAdapterOfCategory;

  private final EntityDeleteOrUpdateAdapter<Category> __updateAdapterOfCategory;

  public CategoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCategory = new EntityInsertAdapter<Category>() {
      @Override
      @NonNull
      protected String createQuery() {
        // @Insert without a conflict strategy means OR ABORT: inserting an id that is already
        // stored fails with a constraint error instead of replacing the row. nullif(?, 0) turns
        // an id of 0, the default of an unsaved Category, into NULL so SQLite chooses the key.
        return "INSERT OR ABORT INTO `categories` (`id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Category entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
      }
    };
    this.__deleteAdapterOfCategory = new EntityDeleteOrUpdateAdapter<Category>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id is bound; the name of the passed Category plays no part. An id that
        // matches no row deletes nothing and raises no error.
        return "DELETE FROM `categories` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Category entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfCategory = new EntityDeleteOrUpdateAdapter<Category>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The row is found by the entity's id, bound again as parameter 3. SET writes that same
        // id, so the key never moves. An id with no matching row changes nothing.
        return "UPDATE OR ABORT `categories` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Category entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        // Parameter 3 is the WHERE key and repeats the id bound at position 1.
        statement.bindLong(3, entity.getId());
      }
    };
  }

  // A null category fails with NullPointerException before any database work starts.
  @Override
  public Object insert(final Category category, final Continuation<? super Long> $completion) {
    if (category == null) throw new NullPointerException();
    // A writable connection inside a transaction. Returns the rowid of the new row, which for an
    // id of 0 is the key SQLite chose.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfCategory.insertAndReturnId(_connection, category);
    }, $completion);
  }

  // Overwrites the name of the row with the same id.
  @Override
  public Object update(final Category category, final Continuation<? super Unit> $completion) {
    if (category == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfCategory.handle(_connection, category);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Deletes the row whose id equals the category's id. Prayers keep their categoryId: there is no
  // foreign key from prayers to categories.
  @Override
  public Object delete(final Category category, final Continuation<? super Unit> $completion) {
    if (category == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfCategory.handle(_connection, category);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Inserts every category of the list in one transaction: if one insert fails (for example a
  // duplicate id under OR ABORT), none of the list is kept.
  @Override
  public Object insertAll(final List<Category> categories,
      final Continuation<? super Unit> $completion) {
    if (categories == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfCategory.insert(_connection, categories);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Emits every category sorted by name, and emits again after each change to the categories
  // table. An empty table emits an empty list, never null.
  @Override
  public Flow<List<Category>> getAllCategories() {
    // ORDER BY name uses SQLite's default BINARY collation, so the order is by code point: upper
    // case before lower case, and accented letters such as 'Č' after 'Z'.
    final String _sql = "SELECT * FROM categories ORDER BY name ASC";
    return FlowUtil.createFlow(__db, false, new String[] {"categories"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final List<Category> _result = new ArrayList<Category>();
        while (_stmt.step()) {
          final Category _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item = new Category(_tmpId,_tmpName);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // This DAO needs no type converters: both columns are a plain number or text.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
