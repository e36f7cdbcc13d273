package app.guide;

import android.content.Context;
import android.view.ViewGroup;

import app.res3.ApiUrls;

/** The wallet page of what the coins were spent on. */
public class WalletOtherPage extends WebPage {
    public WalletOtherPage(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.expendUrl;
    }
}
