package app.guide;

import android.view.View;
import android.widget.PopupWindow;

/** A pick in the account type list of the add-account page: that type's inputs show, the list closes. */
public class CashTypeClickListener implements View.OnClickListener {
    private final AddCashAccountViewHolder page;
    private final PopupWindow popupWindow;

    public CashTypeClickListener(AddCashAccountViewHolder page, PopupWindow popupWindow) {
        this.page = page;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        int type = (int) v.getTag();
        page.cashType = type;
        page.chooseTypeButton.setText(page.typeLabels.get(type));
        page.aliGroup.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        page.wxGroup.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        page.bankGroup.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        popupWindow.dismiss();
    }
}
