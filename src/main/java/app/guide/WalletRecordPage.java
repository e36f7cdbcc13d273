package app.guide;

import android.content.Context;
import android.view.ViewGroup;

import app.res3.ApiUrls;

/** A wallet record page: type 0 the coin charges, type 1 the income. */
public class WalletRecordPage extends WebPage {
    public final int type;

    public WalletRecordPage(Context context, ViewGroup parent, int type) {
        super(context, parent);
        this.type = type;
    }

    @Override
    public String getBaseUrl() {
        return type == 0 ? ApiUrls.chargeUrl : ApiUrls.incomeUrl;
    }
}
