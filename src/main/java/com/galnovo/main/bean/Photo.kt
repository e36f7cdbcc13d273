package com.galnovo.main.bean

/** A profile photo as User.getUserEditBasePhoto lists it; status 1 passed review. */
class Photo(var id: String? = null, var url: String? = null, var status: Int = 0)
