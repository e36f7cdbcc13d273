/*
 * A dialog of checkboxes inside a scroll view, one per label from the server. onCreateDialog
 * returns the dialog at once and starts load; the reply later goes through parse and fills the
 * empty column. On OK, the beans of the ticked boxes are collected in box order and passed to
 * deliver. load, parse and deliver are the hooks that the interest picker overrides to reuse this
 * same flow.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.ImpressBean;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;

import app.res3.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The auth form's impression picker: the server's impression labels (Live.GetImpress), those
 * already on the form ticked; the ticked ones go back to the listener on OK.
 */
public class ChooseImpressDialogFragment extends DialogFragment {

    public interface Callback {
        void updateImpressTip(List<ImpressBean> list);
    }

    public List<ImpressBean> impressList;
    public Integer sex;
    public Callback listener;
    /**
     * Holds one box per shown label, in reply order; the OK handler reads them back from here.
     */
    public final List<CheckBox> boxes = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout column = new LinearLayout(getActivity());
        column.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(column);
        load(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A failed reply, an empty one, or one that arrives after the fragment has left
                // its activity adds no boxes.
                if (code != 0 || info == null || info.length == 0 || getActivity() == null) {
                    return;
                }
                for (ImpressBean bean : parse(info)) {
                    CheckBox box = new CheckBox(getActivity());
                    box.setText(bean.getName());
                    // The bean rides on the tag so that OK can hand back the bean itself, not just
                    // the label text.
                    box.setTag(bean);
                    if (impressList != null) {
                        for (ImpressBean chosen : impressList) {
                            // The box is ticked when any already chosen bean matches this label's
                            // id. The OR keeps an earlier match ticked while the loop goes on.
                            box.setChecked(box.isChecked() || chosen.getId() == bean.getId());
                        }
                    }
                    boxes.add(box);
                    column.addView(box);
                }
            }
        });
        return new AlertDialog.Builder(getActivity()).setView(scroll)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    List<ImpressBean> chosen = new ArrayList<>();
                    for (CheckBox box : boxes) {
                        if (box.isChecked()) {
                            chosen.add((ImpressBean) box.getTag());
                        }
                    }
                    deliver(chosen);
                }).create();
    }

    /**
     * Asks for the signed-in user's labels, sending the session uid both as uid and as touid,
     * together with the session token.
     */
    public void load(HttpCallback callback) {
        String uid = AppSession.getInstance().getUid();
        HttpClient.getInstance().get("Live.GetImpress", "getImpress")
                .params("uid", uid)
                .params("token", AppSession.getInstance().getToken())
                .params("touid", uid)
                .execute(callback);
    }

    /** Live.GetImpress answers the labels as one array. */
    public List<ImpressBean> parse(String[] info) {
        return JSON.parseArray(info[0], ImpressBean.class);
    }

    public void deliver(List<ImpressBean> chosen) {
        if (listener != null) {
            listener.updateImpressTip(chosen);
        }
    }
}
