/*
 * Takes the first record of the answer and copies its fields onto AuthActivity. These are the
 * cover key, the photo list in imageAdapter, the text fields, the kept choice values shown in
 * their views, the impress and interest tags, and the voice introduction player.
 */
package callback;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.bean.ImpressBean;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.im.utils.VoiceMediaPlayerUtil;
import com.galnovo.main.activity.AuthActivity;

import app.res2.IdRes;
import app.res2.StringRes;
import model.UploadItem;

/**
 * AuthActivity: the stored form (Auth.getAuth) fills the screen. Stored photos are kept by url (as
 * their key), so they pass the submit check without a new upload; a status below 0 means nothing
 * was sent yet.
 */
public class DefaultAvatarCallback extends HttpCallback {
    public final AuthActivity activity;

    public DefaultAvatarCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, String[] info) {
        // Any failure, empty answer or closing screen leaves the form as it is.
        if (code != 0 || info == null || info.length == 0 || activity.isFinishing()) {
            return;
        }
        JSONObject auth = JSON.parseObject(info[0]);
        // getIntValue reads a missing status as 0, so only an explicit negative value stops the
        // fill.
        if (auth.getIntValue("status") < 0) {
            return;
        }
        AuthActivity a = activity;
        a.coverItem.key = auth.getString("thumb");
        a.coverView.showImageData(a.coverItem);
        String photos = auth.getString("photos");
        if (!TextUtils.isEmpty(photos)) {
            // Only a non-empty photos string replaces the list; otherwise the adapter keeps its
            // items.
            a.imageAdapter.items.clear();
            // "a,b,c" gives three items keyed by url, then a fourth with no key because three is
            // under six; six photos get no extra item.
            for (String url : photos.split(",")) {
                UploadItem item = new UploadItem();
                item.key = url;
                a.imageAdapter.items.add(item);
            }
            if (a.imageAdapter.items.size() < 6) {
                a.imageAdapter.items.add(new UploadItem());
            }
            a.imageAdapter.notifyDataSetChanged();
        }
        a.nameEdit.setText(auth.getString("name"));
        a.phoneEdit.setText(auth.getString("mobile"));
        a.heightEdit.setText(auth.getString("height"));
        a.weightEdit.setText(auth.getString("weight"));
        a.birthdayView.setText(auth.getString("birthday"));
        a.starView.setText(auth.getString("constellation"));
        // getInteger leaves sex null when it is absent, and sexView is then not set; 1 shows male,
        // any other value female.
        a.sex = auth.getInteger("sex");
        if (a.sex != null) {
            a.sexView.setText(a.sex == 1 ? StringRes.sex_male : StringRes.sex_female);
        }
        a.marriageSituation = auth.getString("marriage_situation");
        a.merryView.setText(a.marriageSituation);
        a.smokingSituation = auth.getString("smoking_situation");
        a.smokeView.setText(a.smokingSituation);
        a.drinkingSituation = auth.getString("drinking_situation");
        a.drinkView.setText(a.drinkingSituation);
        a.updateImpressTip(JSON.parseArray(auth.getString("impress"), ImpressBean.class));
        a.updateInterestTip(JSON.parseArray(auth.getString("interest"), ImpressBean.class));
        a.province = auth.getString("province");
        a.city = auth.getString("city");
        a.district = auth.getString("district");
        a.cityView.setText(a.city);
        a.introEdit.setText(auth.getString("intr"));
        a.signEdit.setText(auth.getString("signature"));
        a.voiceIntroduction = auth.getString("voice_introduction");
        // A missing length reads as 0.
        a.voiceLength = auth.getIntValue("length");
        // The voice row is shown and btn_voice hidden only when a recording url came back; an
        // existing voicePlayer is reused.
        if (!TextUtils.isEmpty(a.voiceIntroduction)) {
            a.findViewById(IdRes.rl_voice_view).setVisibility(View.VISIBLE);
            a.findViewById(IdRes.btn_voice).setVisibility(View.GONE);
            if (a.voicePlayer == null) {
                a.voicePlayer = new VoiceMediaPlayerUtil(a);
            }
            a.voicePlayView.setVoiceMediaPlayerUtil(a.voicePlayer);
            a.voicePlayView.setVoiceInfo(a.voiceLength, a.voiceIntroduction);
        }
    }
}
