package app.layout

import com.alibaba.android.vlayout.layout.LinearLayoutHelper

/** A vlayout section of full-width rows, one item a row (the help-desk entry of the messages tab). */
class GridHelper : LinearLayoutHelper()
