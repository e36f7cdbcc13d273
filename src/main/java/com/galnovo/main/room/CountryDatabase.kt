/*
 * Room database type whose country data is reached through a CountryDao.
 */
package com.galnovo.main.room

import androidx.room.RoomDatabase

import app.shared.main.room.CountryDao

abstract class CountryDatabase : RoomDatabase() {
    abstract fun countryDao(): CountryDao
}
