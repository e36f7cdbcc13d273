package com.galnovo.main.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.arch.ClickDispatcher;
import com.galnovo.flipmatch.R;

/**
 * The matching guidelines, opened from the ban notice.
 */
@Route(path = "/main/GuideLineActivity")
public class GuideLineActivity extends AbsActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_line;
    }

    @Override
    public void main() {
        findViewById(R.id.guide_line_back).setOnClickListener(new ClickDispatcher(this));
    }
}
