package com.galnovo.main.bean;

import java.util.List;

/** A filtered user list for one language tab of the home page, sent over the event bus. */
public class FilterWrapData {
    private final int languagePosition;
    private final List<MainPageBean> dataList;

    public FilterWrapData(int languagePosition, List<MainPageBean> dataList) {
        this.languagePosition = languagePosition;
        this.dataList = dataList;
    }

    public int getLanguagePosition() {
        return languagePosition;
    }

    public List<MainPageBean> getDataList() {
        return dataList;
    }
}
