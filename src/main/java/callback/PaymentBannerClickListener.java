package callback;

import android.view.View;

import com.galnovo.main.adapter.MainMessageV2PaymentAdapter;

import app.common.AppRouter;

/** The message tab's payment banner: a tap opens the pay page that the banner names. */
public class PaymentBannerClickListener implements View.OnClickListener {

    private final MainMessageV2PaymentAdapter adapter;

    public PaymentBannerClickListener(MainMessageV2PaymentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.payBanner != null) {
            AppRouter.navigateToPayWeb(adapter.payBanner.getBannerUrl(), null, null);
        }
    }
}
