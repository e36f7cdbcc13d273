package com.galnovo.main.views

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/** A tab title of the match page's pager. */
class MatchClipPagerTitleView(context: Context) : SimplePagerTitleView(context)
