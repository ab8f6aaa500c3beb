/*
 * Concrete database class that AppDatabase.build loads by reflection. It supplies an invalidation
 * tracker over the countdowns and pancake_counter tables and an open delegate. It declares no auto
 * migrations or specs, and its converter map lists no converters for either DAO, so build's
 * matching checks pass with an empty configuration. Each of the two DAOs is created on first
 * request and then reused.
 */
package com.weldelin.amarradi.palatschinkencounter.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppDatabaseOpenDelegate;
import unnamed.CountdownDao;
import unnamed.OpenDelegate;
import unnamed.PancakeDao;
import unnamed.TableTracker;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile CountdownDao _countdownDao;
    public volatile PancakeDao _pancakeDao;

    @Override
    public final TableTracker createInvalidationTracker() {
        // No shadow tables or view tables are tracked, only the two named tables.
        HashMap shadowTables = new HashMap<>(0);
        HashMap viewTables = new HashMap<>(0);
        return new TableTracker(this, shadowTables, viewTables, "countdowns", "pancake_counter");
    }

    @Override
    public final OpenDelegate createOpenDelegate() {
        return new AppDatabaseOpenDelegate(this);
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrations) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Both DAO classes map to the empty list, so build finds no required converters.
        final HashMap _typeConvertersMap = new HashMap();
        List noConverters = Collections.EMPTY_LIST;
        _typeConvertersMap.put(CountdownDao.class, noConverters);
        _typeConvertersMap.put(PancakeDao.class, noConverters);
        return _typeConvertersMap;
    }

    @Override
    public final CountdownDao countdownDao() {
        // Double-checked creation: the volatile read serves later calls without locking, and the
        // second check under the lock keeps two threads from creating two DAOs. pancakeDao works
        // the same way.
        if (this._countdownDao != null) {
            return this._countdownDao;
        } else {
            synchronized(this) {
                if(this._countdownDao == null) {
                    this._countdownDao = new CountdownDao(this);
                }
                return this._countdownDao;
            }
        }
    }

    @Override
    public final PancakeDao pancakeDao() {
        if (this._pancakeDao != null) {
            return this._pancakeDao;
        } else {
            synchronized(this) {
                if(this._pancakeDao == null) {
                    this._pancakeDao = new PancakeDao(this);
                }
                return this._pancakeDao;
            }
        }
    }
}
