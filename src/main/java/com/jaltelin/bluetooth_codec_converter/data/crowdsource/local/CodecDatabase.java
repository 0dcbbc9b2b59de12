/*
 * Abstract Room database whose data access goes through the DAO returned by codecDao.
 */
package com.jaltelin.bluetooth_codec_converter.data.crowdsource.local;

import unnamed.DeviceDao;
import androidx.room.RoomDatabase;

public abstract class CodecDatabase extends RoomDatabase {


    public abstract DeviceDao codecDao();
}
