package com.galnovo.main.room

import class_.return_.case_

import shared.core.main.dao.CountryDao

/**
 * countryDao is abstract, so a concrete subclass must supply the CountryDao.
 */
abstract class CountryDatabase : case_() {
    abstract fun countryDao(): CountryDao
}
