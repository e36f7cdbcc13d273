package com.galnovo.im.event;

import com.galnovo.common.bean.CommonWordsBean;

/** A quick-reply phrase was edited. */
public class CommonWordsEditEvent {
    private final CommonWordsBean bean;

    public CommonWordsEditEvent(CommonWordsBean bean) {
        this.bean = bean;
    }

    public CommonWordsBean getBean() {
        return bean;
    }
}
