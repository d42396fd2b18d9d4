package com.brivitro.framework.zmas.cat.db;

import androidx.room.RoomDatabase;

/**
 * 数据库类
 *
 */
public abstract class AppDatabase extends RoomDatabase {
}
