package com.jaltelin.bluetooth_codec_converter.data.crowdsource.local;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.CodecDatabaseOpenCallback;
import unnamed.DelegatingSupplier;
import unnamed.DeviceDao;
import unnamed.fw2;
import unnamed.qw0;
import unnamed.rq1;
import unnamed.rv0;
import unnamed.tj3;

public final class CodecDatabase_Impl extends CodecDatabase {
    public final tj3 daoLazy = new tj3(new DelegatingSupplier(this, 12));

    @Override
    public final rq1 b() {
        // Both maps start empty, and the trailing names are the tables of this database.
        return new rq1(this, new LinkedHashMap(), new LinkedHashMap(), "phones", "headphones", "codec_meta");
    }

    @Override
    public final rv0 c() {
        return new CodecDatabaseOpenCallback(this);
    }

    @Override
    public final List a(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final Set f() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap g() {
        // DeviceDao is the only class given an entry here.
        LinkedHashMap typeConvertersMap = new LinkedHashMap<>();
        typeConvertersMap.put(fw2.a(DeviceDao.class), qw0.a);
        return typeConvertersMap;
    }

    @Override
    public final DeviceDao codecDao() {
        return (DeviceDao) this.daoLazy.getValue();
    }
}
