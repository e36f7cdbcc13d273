/*
 * Drives a form that adds a withdrawal account of type 1, 2 or 3, labelled through typeLabels.
 * initView sets cashType to 1, binds the inputs and builds submitCallback. The type button opens a
 * popup that offers the other two types, and CashTypeClickListener then writes cashType and shows
 * that type's input group. Confirm checks the current type's inputs and sends Cash.SetUserAccount.
 * submitCallback appends the returned account to the host CashActivity's list, so the holder must
 * be created with that activity as its context.
 */
package app.guide;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.main.activity.CashActivity;
import com.galnovo.main.bean.CashAccountBean;

import app.adapter.CashAccountAdapter;
import app.base.BaseViewHolder;
import app.common.DensityUtil;
import app.common.ToastUtil;
import app.res3.AppSession;
import app.util.EditTextUtils;

@Deprecated
public class AddCashAccountViewHolder extends BaseViewHolder implements View.OnClickListener {

    /**
     * Shows the current type's label and anchors the type popup.
     */
    public TextView chooseTypeButton;
    public View aliGroup;
    public View wxGroup;
    public View bankGroup;
    public EditText aliAccountInput;
    public EditText aliNameInput;
    public EditText wxAccountInput;
    public EditText bankNameInput;
    public EditText bankAccountInput;
    public EditText bankUserNameInput;
    /**
     * Built once in initView and reused for every submit.
     */
    public HttpCallback submitCallback;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the root only runs onResume, which clears paused.
        if (id == app.res2.IdRes.root) {
            onResume();
        } else if (id == app.res2.IdRes.btn_choose_type) {
            final View popContent = inflater.inflate(app.res2.LayoutRes.view_cash_type_pop, null);
            // 60dp wide and focusable, and with outside touch enabled a tap outside dismisses it.
            final PopupWindow popupWindow = new PopupWindow(popContent, DensityUtil.dpToPx(60), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(context.getDrawable(app.res2.DrawableRes.bg_pop_cash));
            final TextView typeButton1 = popContent.findViewById(app.res2.IdRes.btn_1);
            final TextView typeButton2 = popContent.findViewById(app.res2.IdRes.btn_2);
            // typeLabels keeps its keys sorted as 1, 2, 3, so index i holds type i+1. The popup
            // offers the two types other than cashType. For cashType 2 it reads indexes 0 and 2,
            // which are ali and bank. The default branch covers 3 and any other value, and offers
            // 1 and 2.
            switch (cashType) {
                case 1:
                    // The int type key goes into the tag for CashTypeClickListener to read back.
                    typeButton1.setTag(typeLabels.keyAt(1));
                    typeButton1.setText(typeLabels.valueAt(1));
                    typeButton2.setTag(typeLabels.keyAt(2));
                    typeButton2.setText(typeLabels.valueAt(2));
                    break;
                case 2:
                    typeButton1.setTag(typeLabels.keyAt(0));
                    typeButton1.setText(typeLabels.valueAt(0));
                    typeButton2.setTag(typeLabels.keyAt(2));
                    typeButton2.setText(typeLabels.valueAt(2));
                    break;
                default:
                    typeButton1.setTag(typeLabels.keyAt(0));
                    typeButton1.setText(typeLabels.valueAt(0));
                    typeButton2.setTag(typeLabels.keyAt(1));
                    typeButton2.setText(typeLabels.valueAt(1));
                    break;
            }
            CashTypeClickListener clickListener = new CashTypeClickListener(this, popupWindow);
            typeButton1.setOnClickListener(clickListener);
            typeButton2.setOnClickListener(clickListener);
            popupWindow.showAsDropDown(chooseTypeButton);
        } else if (id == app.res2.IdRes.btn_confirm) {
            // Values a type does not use stay null and are sent as null.
            String account = null;
            String name = null;
            String bank = null;
            switch (cashType) {
                // Type 1 needs account and name, and type 2 only an account. The default (bank)
                // branch needs account, holder name and bank name.
                case 1:
                    account = EditTextUtils.getText(aliAccountInput);
                    if (TextUtils.isEmpty(account)) {
                        ToastUtil.show(app.res2.StringRes.cash_input_ali_account);
                        return;
                    }
                    // Each input is emptied as soon as its own check passes, so a return on a
                    // later empty field leaves the earlier fields already blank.
                    aliAccountInput.setText("");
                    name = EditTextUtils.getText(aliNameInput);
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.show(app.res2.StringRes.cash_input_ali_name);
                        return;
                    }
                    aliNameInput.setText("");
                    break;
                case 2:
                    account = EditTextUtils.getText(wxAccountInput);
                    if (TextUtils.isEmpty(account)) {
                        ToastUtil.show(app.res2.StringRes.cash_input_wx_account);
                        return;
                    }
                    wxAccountInput.setText("");
                    break;
                default:
                    account = EditTextUtils.getText(bankAccountInput);
                    if (TextUtils.isEmpty(account)) {
                        ToastUtil.show(app.res2.StringRes.cash_input_bank_account);
                        return;
                    }
                    bankAccountInput.setText("");
                    name = EditTextUtils.getText(bankUserNameInput);
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.show(app.res2.StringRes.cash_input_bank_user_name);
                        return;
                    }
                    bankUserNameInput.setText("");
                    bank = EditTextUtils.getText(bankNameInput);
                    if (TextUtils.isEmpty(bank)) {
                        ToastUtil.show(app.res2.StringRes.cash_input_bank_name);
                        return;
                    }
                    bankNameInput.setText("");
                    break;
            }
            // Marks the holder as not paused before the request goes out.
            onResume();
            // account, name, bank and cashType are sent as read above, and submitCallback handles
            // the reply.
            HttpClient.getInstance().get("Cash.SetUserAccount", "addCashAccount")
                    .params("uid", AppSession.getInstance().getUid())
                    .params("token", AppSession.getInstance().getToken())
                    .params("account", account)
                    .params("name", name)
                    .params("account_bank", bank)
                    .params("type", cashType)
                    .execute(submitCallback);
        }
    }

    /**
     * Keys 1 to 3 map to the type label string ids, filled in initView.
     */
    public SparseIntArray typeLabels;
    /**
     * Starts at 1 in initView and is changed only by CashTypeClickListener.
     */
    public int cashType;
    public LayoutInflater inflater;
    public boolean paused;

    public AddCashAccountViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public int getLayoutId() {
        return app.res2.LayoutRes.view_add_cash_account;
    }

    @Override
    public void initView() {
        typeLabels = new SparseIntArray();
        typeLabels.put(1, app.res2.StringRes.cash_type_ali);
        typeLabels.put(2, app.res2.StringRes.cash_type_wx);
        typeLabels.put(3, app.res2.StringRes.cash_type_bank);
        cashType = 1;
        inflater = LayoutInflater.from(context);
        findView(app.res2.IdRes.root).setOnClickListener(this);
        findView(app.res2.IdRes.btn_confirm).setOnClickListener(this);
        chooseTypeButton = (TextView) findView(app.res2.IdRes.btn_choose_type);
        chooseTypeButton.setOnClickListener(this);
        aliGroup = findView(app.res2.IdRes.input_group_1);
        wxGroup = findView(app.res2.IdRes.input_group_2);
        bankGroup = findView(app.res2.IdRes.input_group_3);
        aliAccountInput = (EditText) findView(app.res2.IdRes.input_ali_account);
        aliNameInput = (EditText) findView(app.res2.IdRes.input_ali_name);
        wxAccountInput = (EditText) findView(app.res2.IdRes.input_wx_account);
        bankNameInput = (EditText) findView(app.res2.IdRes.input_bank_name);
        bankAccountInput = (EditText) findView(app.res2.IdRes.input_bank_account);
        bankUserNameInput = (EditText) findView(app.res2.IdRes.input_bank_user_name);
        // The reply handler closes over context and is shared by every submit.
        submitCallback = new HttpCallback() {
            @Override
            public void onSuccess(int ret, String msg, String[] datas) {
                // Only a success code with a non-empty payload adds a row, while msg is toasted in
                // every case.
                if (ret == 0 && datas != null && datas.length > 0) {
                    CashAccountBean account = JSON.parseObject(datas[0], CashAccountBean.class);
                    // The cast fails unless context is a CashActivity.
                    CashActivity cashActivity = (CashActivity) context;
                    // With no adapter yet, the new account is not added, though the toast still
                    // shows.
                    if (cashActivity.accountAdapter != null) {
                        // The first added account hides the empty placeholder.
                        if (cashActivity.emptyView.getVisibility() == View.VISIBLE) {
                            cashActivity.emptyView.setVisibility(View.INVISIBLE);
                        }
                        CashAccountAdapter adapter = cashActivity.accountAdapter;
                        // insertIndex is the size before adding, so it points at the new last row.
                        // With two accounts, the new one goes in at index 2.
                        int insertIndex = adapter.accounts.size();
                        adapter.accounts.add(account);
                        adapter.notifyItemInserted(insertIndex);
                    }
                }
                ToastUtil.show(msg);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }
}
