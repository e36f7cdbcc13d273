package com.galnovo.main.room;

import android.content.Context;
import android.database.Cursor;

import app.shared.main.room.CountryDao;
import app.shared.main.room.CountryDao_Impl;

import class_.return_.else__2;
import class_.return_.try_;
import class_.switch_.do_.for_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CountryDatabase_Impl extends CountryDatabase {
  /**
   * Volatile, so a thread that takes the unlocked path in countryDao sees a fully constructed
   * instance.
   */
  public volatile CountryDao _countryDao;

  @Override
  public for_ if__3(class_.return_.if_ configuration) {
    else__2 _openCallback = new else__2(configuration, new else__2.do_(2) {
      @Override
      public void do__4(class_.switch_.do_.if_ _db) {
        class_.switch_.do_.case_.do_ _frameworkDb = (class_.switch_.do_.case_.do_) _db;
        // Creates an integer primary key id and three NOT NULL text columns. IF NOT EXISTS makes a
        // repeated call harmless.
        _frameworkDb.case__3.execSQL("CREATE TABLE IF NOT EXISTS `country` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `name_en` TEXT NOT NULL, `name_cn` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _frameworkDb.case__3.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps one row for that id, and each run overwrites its
        // hash. The same hash string is passed to else__2 after this callback.
        _frameworkDb.case__3.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '63afe05744dcdb0c9945226d79781350')");
      }

      @Override
      public else__2.if_ if__3(class_.switch_.do_.if_ _db) {
        final HashMap<String, class_.return_.final_.for_.do_> _columnsCountry = new HashMap<String, class_.return_.final_.for_.do_>(4);
        // Arguments follow the same order as the rows read from table_info below: name, type,
        // not-null flag, primary-key position and default. Only id has position 1.
        _columnsCountry.put("id", new class_.return_.final_.for_.do_("id", "INTEGER", true, 1, null, 1));
        _columnsCountry.put("code", new class_.return_.final_.for_.do_("code", "TEXT", true, 0, null, 1));
        _columnsCountry.put("name_en", new class_.return_.final_.for_.do_("name_en", "TEXT", true, 0, null, 1));
        _columnsCountry.put("name_cn", new class_.return_.final_.for_.do_("name_cn", "TEXT", true, 0, null, 1));
        // The table is expected to have no foreign keys and no indices.
        final HashSet<class_.return_.final_.for_.if_> _foreignKeysCountry = new HashSet<class_.return_.final_.for_.if_>(0);
        final HashSet<class_.return_.final_.for_.new_> _indicesCountry = new HashSet<class_.return_.final_.for_.new_>(0);
        final class_.return_.final_.for_ _infoCountry = new class_.return_.final_.for_("country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
        class_.switch_.do_.case_.do_ _frameworkDb = (class_.switch_.do_.case_.do_) _db;

        // Read the columns of the table as it exists in the database
        Cursor _columnsCursor = _frameworkDb.for__3(new class_.switch_.do_.do_("PRAGMA table_info(`country`)"));
        HashMap<String, class_.return_.final_.for_.do_> _existingColumns = new HashMap<String, class_.return_.final_.for_.do_>();
        try {
          if (_columnsCursor.getColumnCount() > 0) {
            int _nameIndex = _columnsCursor.getColumnIndex("name");
            int _typeIndex = _columnsCursor.getColumnIndex("type");
            int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
            int _pkIndex = _columnsCursor.getColumnIndex("pk");
            int _defaultValueIndex = _columnsCursor.getColumnIndex("dflt_value");
            while (_columnsCursor.moveToNext()) {
              String _name = _columnsCursor.getString(_nameIndex);
              String _type = _columnsCursor.getString(_typeIndex);
              boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
              // SQLite reports pk as the column's 1-based position in the primary key and 0 for
              // other columns, which matches the 1 and 0 used above.
              int _primaryKeyPosition = _columnsCursor.getInt(_pkIndex);
              String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
              _existingColumns.put(_name, new class_.return_.final_.for_.do_(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
          }
        } finally {
          _columnsCursor.close();
        }

        // Read the foreign keys, grouping the column mappings of each key by its id
        HashSet<class_.return_.final_.for_.if_> _existingForeignKeys = new HashSet<class_.return_.final_.for_.if_>();
        Cursor _foreignKeysCursor = _frameworkDb.for__3(new class_.switch_.do_.do_("PRAGMA foreign_key_list(`country`)"));
        try {
          int _idIndex = _foreignKeysCursor.getColumnIndex("id");
          int _seqIndex = _foreignKeysCursor.getColumnIndex("seq");
          int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
          int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
          int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
          // The mappings are read from the whole cursor first. The loop then places the cursor
          // with moveToPosition, so it does not depend on where that read left it.
          List<class_.return_.final_.for_.for__2> _mappings = class_.return_.final_.for_.do__4(_foreignKeysCursor);
          int _count = _foreignKeysCursor.getCount();
          for (int _position = 0; _position < _count; _position++) {
            _foreignKeysCursor.moveToPosition(_position);
            // A foreign key has one row per column, numbered by seq, so acting only on seq 0 adds
            // each key once. For example, key id 0 over two columns has rows seq 0 and 1, and the
            // seq 0 row collects both column names from _mappings.
            if (_foreignKeysCursor.getInt(_seqIndex) == 0) {
              int _id = _foreignKeysCursor.getInt(_idIndex);
              ArrayList<String> _columnNames = new ArrayList<String>();
              ArrayList<String> _referenceColumnNames = new ArrayList<String>();
              for (class_.return_.final_.for_.for__2 _mapping : _mappings) {
                if (_mapping.try__3 == _id) {
                  _columnNames.add(_mapping.else__4);
                  _referenceColumnNames.add(_mapping.goto__3);
                }
              }
              _existingForeignKeys.add(new class_.return_.final_.for_.if_(_foreignKeysCursor.getString(_tableIndex),
                      _foreignKeysCursor.getString(_onDeleteIndex), _foreignKeysCursor.getString(_onUpdateIndex),
                      _columnNames, _referenceColumnNames));
            }
          }
        } finally {
          _foreignKeysCursor.close();
        }

        // Read the indices created by the table; null when they cannot all be read
        Cursor _indicesCursor = _frameworkDb.for__3(new class_.switch_.do_.do_("PRAGMA index_list(`country`)"));
        HashSet<class_.return_.final_.for_.new_> _existingIndices = null;
        try {
          int _nameIndex = _indicesCursor.getColumnIndex("name");
          int _originIndex = _indicesCursor.getColumnIndex("origin");
          int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
          if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            HashSet<class_.return_.final_.for_.new_> _indices = new HashSet<class_.return_.final_.for_.new_>();
            boolean _complete = true;
            while (_indicesCursor.moveToNext()) {
              // SQLite gives origin "c" to indices made by CREATE INDEX, and indices from UNIQUE
              // or PRIMARY KEY constraints are skipped.
              if (!"c".equals(_indicesCursor.getString(_originIndex))) {
                continue;
              }
              class_.return_.final_.for_.new_ _index = class_.return_.final_.for_.if__3(_frameworkDb,
                      _indicesCursor.getString(_nameIndex), _indicesCursor.getInt(_uniqueIndex) == 1);
              // Stops at the first null instead of keeping a partial set.
              if (_index == null) {
                _complete = false;
                break;
              }
              _indices.add(_index);
            }
            if (_complete) {
              _existingIndices = _indices;
            }
          }
        } finally {
          _indicesCursor.close();
        }

        final class_.return_.final_.for_ _existingCountry = new class_.return_.final_.for_("country", _existingColumns, _existingForeignKeys, _existingIndices);
        // A mismatch returns false with a message that shows both layouts; a match returns true
        // with no message.
        if (!_infoCountry.equals(_existingCountry)) {
          return new else__2.if_(false, "country(com.galnovo.main.room.CountryEntity).\n"
                  + " Expected:\n" + _infoCountry + "\n"
                  + " Found:\n" + _existingCountry);
        }
        return new else__2.if_(true, null);
      }
    }, "63afe05744dcdb0c9945226d79781350", "22a1edff93a16e79500f74e627d8a76b");
    final Context _context = configuration.if__3;
    final String _name = configuration.for__3;
    // The context is checked after the callback is built but before configuration.do__4 is used.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final for_.if_ _sqliteConfig = new for_.if_(_context, _name, _openCallback);
    final for_ _h = configuration.do__4.do__4(_sqliteConfig);
    return _h;
  }

  @Override
  public try_ do__4() {
    // Both maps are empty because no shadow tables or views are declared, so only `country` is
    // given to try_.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new try_(this, _shadowTablesMap, _viewTables, "country");
  }

  @Override
  public CountryDao countryDao() {
    // Once the DAO exists, this path returns it without taking the lock.
    if (_countryDao != null) {
      return _countryDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both missed the first check create
        // only one CountryDao_Impl.
        if(_countryDao == null) {
          _countryDao = new CountryDao_Impl(this);
        }
        return _countryDao;
      }
    }
  }
}
