/*
 * Reads attribution values saved in preferences and asks the server for the ads config when two
 * conditions hold: a stored flag has marked location as loaded, and Flags.isValid("-1") passes.
 * The request carries those values plus the session uid and token. The reply arrives
 * asynchronously through the callback, which is the only place AppSession.globalConfig is written.
 */
package app.ads;

import android.content.Context;

import flags.Flags;
import app.prefs.PrefsHelper;
import app.res3.AppSession;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.request.GetRequest;
import com.galnovo.common.bean.GlobalConfigBean;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;

public class AdsConfigLoader {
    public static void loadAdsConfig(Context context){
        String isOrganic = PrefsHelper.getValue(context,"af:af_status","").toString();
        String realLocation = PrefsHelper.getValue(context,"af:isFlag","0").toString();
        // Only "1" sets locationLoaded; any other value leaves the session field as it was, so a
        // true from an earlier call still lets the request go out.
        if(realLocation.equals("1")){
            AppSession.locationLoaded = true;
        }
        boolean isValid = Flags.isValid("-1");
        if(isValid && AppSession.locationLoaded){
            String mediaSource = PrefsHelper.getValue(context,"af:media_source","").toString();
            String campaign = PrefsHelper.getValue(context,"af:campaign","").toString();
            HttpCallback result = new HttpCallback(){
                @Override
                public void onSuccess(int errCode, String errMsg, String[] response) {
                    // Only response[0] is parsed; a nonzero errCode or an empty array leaves
                    // globalConfig at its previous value.
                    if(errCode == 0 && response != null && response.length > 0) {
                        AppSession.globalConfig = JSON.parseObject(response[0], GlobalConfigBean.class);
                    }
                }
            };
            HttpClient.getInstance().get("Ads.GetAds","")
                    .params("media_source",mediaSource)
                    .params("campaign",campaign)
                    .params("uid", AppSession.getInstance().getUid())
                    .params("token", AppSession.getInstance().getToken())
                    .params("isOrganic",isOrganic).execute(result);
        }
    }
}
