/*
 * Concrete Room database over the phones, headphones and codec_meta tables. Room calls the create
 * and getRequired hooks while it builds the database. The invalidation tracker watches the three
 * tables, and the open delegate handles opening the schema. No auto-migrations or migration specs
 * are declared. The DAO is created on the first codecDao call and reused after that.
 */
package com.jaltelin.bluetooth_codec_converter.data.crowdsource.local;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.CodecDatabaseOpenCallback;
import unnamed.DelegatingSupplier;
import unnamed.DeviceDao;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;

public final class CodecDatabase_Impl extends CodecDatabase {
    /**
     * Kotlin lazy builds the DAO once, on the first getValue, and returns that same instance on
     * every later call.
     */
    public final Lazy daoLazy = LazyKt.lazy(new DelegatingSupplier(this, 12));

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new LinkedHashMap(), new LinkedHashMap(), "phones", "headphones", "codec_meta");
    }

    @Override
    protected final RoomOpenDelegate createOpenDelegate() {
        return new CodecDatabaseOpenCallback(this);
    }

    @Override
    public final List createAutoMigrations(java.util.Map autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecClasses() {
        return new LinkedHashSet();
    }

    @Override
    protected final java.util.Map getRequiredTypeConverterClasses() {
        LinkedHashMap typeConvertersMap = new LinkedHashMap<>();
        // DeviceDao is registered with an empty list, so Room supplies it with no type converters.
        typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(DeviceDao.class), CollectionsKt.emptyList());
        return typeConvertersMap;
    }

    @Override
    public final void clearAllTables() {
        // These table names must match the tracker's list, or a clear would leave a table
        // untouched.
        performClear(false, "phones", "headphones", "codec_meta");
    }

    /** Room's own tracker set-up on each open, for the open delegate in another package. */
    public final void initInvalidationTracker(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final DeviceDao codecDao() {
        return (DeviceDao) this.daoLazy.getValue();
    }
}
