/*
 * Shows an ImpressController inside an empty layout for the user id passed as the "toUid" extra,
 * and returns RESULT_OK to the caller when the controller reports a change.
 */
package com.galnovo.one.activity;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.galnovo.common.arch.AbsActivity;

import app.evaluation.ImpressController;

import drawable.LayoutIds;
import drawable.ResourceIds;

public class LiveAddImpressActivity extends AbsActivity {

    public ImpressController impressHelper;

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_empty;
    }

    @Override
    public void main() {
        String toUid = getIntent().getStringExtra("toUid");
        if (TextUtils.isEmpty(toUid)) {
            // Without a target id the controller is never built, so impressHelper stays null.
            return;
        }
        impressHelper = new ImpressController(mContext, (ViewGroup) findViewById(ResourceIds.container));
        impressHelper.addToParent();
        impressHelper.prepare();
        impressHelper.toUid = toUid;
        impressHelper.loadData();
    }

    @Override
    public void onBackPressed() {
        // The null check covers that early return in main.
        if (impressHelper != null && impressHelper.changed) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
