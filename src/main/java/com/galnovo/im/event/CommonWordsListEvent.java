package com.galnovo.im.event;

import com.galnovo.common.bean.CommonWordsBean;

import java.util.List;

/** The quick-reply phrases in their new order (after managing them). */
public class CommonWordsListEvent {
    private final List<CommonWordsBean> list;

    public CommonWordsListEvent(List<CommonWordsBean> list) {
        this.list = list;
    }

    public List<CommonWordsBean> getList() {
        return list;
    }
}
