package app.guide

import com.galnovo.im.bean.ImUserBean

// admin 优先，其他按时间戳排序
val AdminFirstComparator: java.util.Comparator<ImUserBean> =
    java.util.Comparator { user1, user2 ->
        when {
            "admin" == user1.id -> -1
            "admin" == user2.id -> 1
            else -> user2.lastTimeStamp.compareTo(user1.lastTimeStamp)
        }
    }
