package com.galnovo.main.bean

/** One option of a profile field (body type, language, ...) or a free-text value with an empty id. */
class EditItemInfo(var id: String = "", var name: String? = null)
