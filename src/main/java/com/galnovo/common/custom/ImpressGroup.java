package com.galnovo.common.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.galnovo.common.bean.ImpressBean;
import com.galnovo.common.views.FlowLayout;

import java.util.List;

/** The tags shown on the auth form (impressions or interests): the list it shows is the list it hands back. */
public class ImpressGroup extends FlowLayout {
    private List<ImpressBean> impressBeanList;

    public ImpressGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<ImpressBean> getImpressBeanList() {
        return impressBeanList;
    }

    public void showData(List<ImpressBean> list) {
        impressBeanList = list;
        removeAllViews();
        addImpressBeans(list);
    }
}
