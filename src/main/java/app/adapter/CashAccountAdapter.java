/*
 * Shows the cash-out accounts in a RecyclerView, each row with a type icon, the account text, a
 * radio button and a delete button. On every bind, each row view and its delete button get the row
 * position as a tag. The two click listeners made in the constructor are shared by all rows and
 * read that tag to find the bean in accounts. Tapping a row saves that account to AppPrefs when it
 * differs from the activity's current one, then backs out of the activity. Tapping delete opens a
 * confirmation dialog.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.IconMapping;
import app.callback2.DeleteAccountListener;
import app.common.AppPrefs;
import app.common.StringResolver;
import app.res2.AppResources;

import com.galnovo.common.utils.DialogUitl;
import com.galnovo.main.activity.CashActivity;
import com.galnovo.main.bean.CashAccountBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CashAccountAdapter extends RecyclerView.Adapter {

    public List<CashAccountBean> accounts = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * Id of the account shown as checked; each row compares its bean id against it on bind.
     */
    public String selectedId;

    /**
     * Both listeners ignore taps while this is null and cast it to CashActivity once it is set.
     */
    public CashAccountCallback callback;

    public View.OnClickListener deleteClickListener;
    public View.OnClickListener selectClickListener;

    public CashAccountAdapter(Context context, String selectedId) {
        this.selectedId = selectedId;
        this.inflater = LayoutInflater.from(context);
        // The Integer tag is unboxed back to the row index to look up the bean.
        this.selectClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null && callback != null) {
                    int position = (int) tag;
                    CashAccountBean bean = accounts.get(position);
                    CashActivity activity = (CashActivity) callback;
                    // Store the chosen account only when it differs from the current one
                    if (!bean.getId().equals(activity.cashAccountId)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("cashAccountID", bean.getId());
                        map.put("cashAccount", bean.getAccount());
                        map.put("cashAccountType", String.valueOf(bean.getType()));
                        AppPrefs.getInstance().putStrings(map);
                    }
                    // Runs whether or not anything was saved, so tapping the account that is
                    // already chosen still closes the screen.
                    activity.onBackPressed();
                }
            }
        };
        this.deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null && callback != null) {
                    int position = (int) tag;
                    CashAccountBean bean = accounts.get(position);
                    CashActivity activity = (CashActivity) callback;
                    // The dialog is given a DeleteAccountListener built from the activity, the
                    // bean and its position.
                    DialogUitl.showMessageDialog(activity.mContext, StringResolver.getString(AppResources.StringRes.cash_delete),
                            new DeleteAccountListener(activity, bean, position));
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CashAccountViewHolder(inflater.inflate(AppResources.LayoutRes.item_cash_account, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        CashAccountViewHolder itemHolder = (CashAccountViewHolder) holder;
        Object payload = payloads.size() > 0 ? payloads.get(0) : null;
        CashAccountBean bean = accounts.get(position);

        // Tags are reset even on payload binds so they keep matching the current position.
        itemHolder.itemView.setTag(position);
        itemHolder.deleteButton.setTag(position);
        if (payload == null) {
            itemHolder.icon.setImageResource(IconMapping.cashIcons.get(bean.getType()));
            itemHolder.accountText.setText(bean.getAccount());
        }
        // A null selectedId leaves every row unchecked, because equals(null) is false.
        itemHolder.radioButton.setChecked(bean.getId().equals(selectedId));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public class CashAccountViewHolder extends RecyclerView.ViewHolder {

        public RadioButton radioButton;
        public ImageView icon;
        public TextView accountText;
        public View deleteButton;

        public CashAccountViewHolder(View view) {
            super(view);
            radioButton = view.findViewById(AppResources.IdRes.radioButton);
            icon = view.findViewById(AppResources.IdRes.icon);
            accountText = view.findViewById(AppResources.IdRes.account);
            deleteButton = view.findViewById(AppResources.IdRes.btn_delete);
            // Listeners are attached once per holder rather than on every bind.
            view.setOnClickListener(selectClickListener);
            deleteButton.setOnClickListener(deleteClickListener);
        }

    }

    public interface CashAccountCallback {
    }

}
