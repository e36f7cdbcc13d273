package dialog;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.ImpressBean;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;

import java.util.Arrays;
import java.util.List;

/** The auth form's interest picker: as the impression picker, over the interest tags (Label.GetInterestTagsList). */
public class ChooseInterestDialogFragment extends ChooseImpressDialogFragment {

    public interface Callback {
        void updateInterestTip(List<ImpressBean> list);
    }

    public Callback listener;

    @Override
    public void load(HttpCallback callback) {
        HttpClient.getInstance().get("Label.GetInterestTagsList", "interestList").execute(callback);
    }

    /** One tag per entry of the answer. */
    @Override
    public List<ImpressBean> parse(String[] info) {
        return JSON.parseArray(Arrays.toString(info), ImpressBean.class);
    }

    @Override
    public void deliver(List<ImpressBean> chosen) {
        if (listener != null) {
            listener.updateInterestTip(chosen);
        }
    }
}
