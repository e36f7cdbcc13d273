package app.shared.main.room

/** The country table's data-access object ([com.galnovo.main.room.CountryDatabase.countryDao]); nothing queries it yet. */
interface CountryDao
