/*
 * Runs a paged onboarding guide as a vertically scrolling RecyclerView, whose GuideAdapter pages
 * are added according to the chosen sex or an invite-code start. EventBus events arriving on the
 * main thread drive the flow: GuideWrapPosition either scrolls to a page, starts photo or voice
 * uploads, or triggers the final profile submission to User.SetUserRegExtra, while photo events
 * prepare UCrop crops whose results are posted back as events. Profile answers are read from the
 * GuideUploadData singleton, and uploaded file keys wait in imageRemoteFileName until submission.
 * An accelerometer listener, registered from onResume to onPause, feeds rounded tilt values to an
 * optional SensorListener.
 */
package com.galnovo.main.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.event.AuthBindEvent;
import com.galnovo.common.event.AuthGuideEvent;
import com.galnovo.common.event.NewGuideFinishedEvent;
import com.galnovo.common.event.PhotoCropEvent;
import com.galnovo.common.event.PhotoEvent;
import com.galnovo.common.event.ShowCropEvent;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.common.upload.UploadQnImpl;
import com.galnovo.common.utils.DialogUitl;
import com.galnovo.main.activity.HostVerifyBeforeActivity;
import com.galnovo.main.activity.HostVerifyBindActivity;
import com.galnovo.main.activity.LoginWithPhoneActivity;
import com.yalantis.ucrop.UCrop;

import app.common.AppPrefs;
import app.common.ImagePicker;
import app.common.StringResolver;
import app.common.ToastUtil;

import res.R;

import app.res3.AppSession;

import app.api.UserApi;

import model.UploadFinishListener;
import model.UploadItem;
import model.Uploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideActivity extends AbsActivity {


    private RecyclerView guideRecycleView;
    private GuideLayoutManager layoutManager;
    private LinearScroller linearScroller;
    private SensorManager mSensorManager;
    private Sensor mDefaultSensor;
    /**
     * Last rounded accelerometer reading, kept so the SensorListener is only called when a value
     * changes.
     */
    private int lastX;
    private int lastY;
    /**
     * Parsed from the first info string in requestGuideConfig and passed to the config-driven
     * pages as it stands.
     */
    public GuideConfigData guideConfigData;


    public SensorListener sensorListener;
    /**
     * Set from the "isInviteCodeTag" intent extra in main(); in requestGuideConfig it selects the
     * invite-code female page list over the sex choice.
     */
    public boolean isInviteCodeTag =false;
    private GuideAdapter<? super ItemManager,? super GuideAdapter.BaseViewHolder> adapter;
    private File photoFile;
    private List<File> fileList;
    private Uploader mUploadStrategy;
    /**
     * Remote key or keys sent as "avatar": one key for sex 1, or the comma-joined keys of the
     * multi-photo upload for sex 2.
     */
    private String imageRemoteFileName;
    private Dialog dialog;
    private File voiceFile;
    private int mVoiceLenght;
    /**
     * Shown only for the multi-file upload and dismissed when any upload finishes.
     */
    private Dialog waitDialog;
    /**
     * Request codes that onActivityResult uses to tell the square avatar crop from the 9:16 crop.
     */
    public static final int PHOTO_REQUEST_CODE = 2;
    public static final int PHOTO_REQUEST_CODE_FOR_FEMALE = 3;
    /**
     * resuleFile is the destination of the latest crop and is replaced on each photo or crop
     * event, so one crop result should be consumed before the next event arrives.
     */
    private File resuleFile,oneCropFile,twoCropFile,threeCropFile,fourCropFile,fiveCropFile,sixCropFile;
    private Uri inputUri,resultUri;
    /**
     * Slot index forwarded with the 9:16 crop result in ShowCropEvent; it is overwritten by each
     * PhotoCropEvent.
     */
    private int cropSelectPos=1;



    /**
     * Accelerometer readings are truncated to ints, with y doubled before truncation, so small
     * jitter below one unit produces no callback.
     */
    private SensorEventListener listerner = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float[] values = event.values;
                // Example: values 3.7 and 1.6 give x = 3 and y = (int) 3.2 = 3, and the listener
                // receives (-3, 3).
                int x = (int) values[0];
                int y = (int) (values[1] * 2);

                // The last values are stored even when no listener is set, so a listener attached
                // later is only notified of the next change.
                if (lastX != x || lastY != y) {
                    if (sensorListener != null) {
                        sensorListener.updatePosition(-x, y);
                    }
                }
                lastX = x;
                lastY = y;

            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };


    /**
     * On success only info[0] is parsed; the invite-code path builds the full female page list at
     * once, otherwise only the start and sex pages are added.
     */
    private void requestGuideConfig() {
        HttpCallback callback =new HttpCallback(){
            @Override
            public void onSuccess(int code, String msg, String[] info){
                if(info!=null&&info.length>0){
                    guideConfigData = JSON.parseObject(info[0], GuideConfigData.class);
                    if(isInviteCodeTag){
                        stepByInviteCodeFemale();
                    }else {
                        getSexItem();
                    }
                }else {
                    // An empty or null info array makes the guide unusable, so the user sees a
                    // failure toast and the activity closes.
                    ToastUtil.showRes(R.string.load_failure);
                    finish();
                }


            }
        };


        HttpClient.getInstance().post("Home.GetGuideConfig", "getGuideConfig")
                .execute(callback);
    }
    /**
     * Chooses the next screen from the "LoginWayToApp" preference: "stepByPhone" opens
     * HostVerifyBeforeActivity, the two social-login values open LoginWithPhoneActivity with
     * isVideo = 2, and an empty or unknown value does nothing.
     */
    private void skipToSmsCode(){
        String loginWay= AppPrefs.getInstance().preferences.getString("LoginWayToApp", "");
        if (!TextUtils.isEmpty(loginWay)){
            if ("stepByPhone".equals(loginWay)){
                mContext.startActivity(new Intent(mContext,HostVerifyBeforeActivity.class));
            }else if ("stepByFacebook".equals(loginWay)||"stepByGoogle".equals(loginWay)){
                Context context = mContext;
                Intent intent = new Intent(context, LoginWithPhoneActivity.class);
                intent.putExtra("isVideo", 2);
                if (context != null) {
                    context.startActivity(intent);
                }
            }
        }
    }
    /**
     *上传新用户引导信息
     */
    private void uploadGuideData(String voiceConst, int voiceLength) {
        // Reads every answer from the GuideUploadData singleton at call time, so pages must have
        // stored their values before this runs; the avatar comes from the last image upload.
        int sex = GuideUploadData.getInstance().sex;
        String user_nickname = GuideUploadData.getInstance().user_nickname;
        String birthday = GuideUploadData.getInstance().birthday;
        String tags_of_interest = GuideUploadData.getInstance().tags_of_interest;
        int relationship_kind = GuideUploadData.getInstance().relationship_kind;
        String avatar = imageRemoteFileName;
        String language = GuideUploadData.getInstance().language;
        int religion = GuideUploadData.getInstance().religion;
        int smoking_situation = GuideUploadData.getInstance().smoking_situation;
        int drinking_situation = GuideUploadData.getInstance().drinking_situation;
        int education = GuideUploadData.getInstance().education;
        int occupation = GuideUploadData.getInstance().occupation;
        String height = GuideUploadData.getInstance().height;
        String labelid = GuideUploadData.getInstance().labelid;
        String character = GuideUploadData.getInstance().character;
        int is_kiss = GuideUploadData.getInstance().is_kiss;
        int is_role = GuideUploadData.getInstance().is_role;
        int is_careful = GuideUploadData.getInstance().is_careful;
        int sex_way = GuideUploadData.getInstance().sex_way;
        String voice_introduction = voiceConst;
        int length = voiceLength;
        // The app version code is sent as a string alongside the fixed "Android" platform value.
        String version= String.valueOf(GuideUtils.getVersionCode(this));
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A closing activity skips all UI work, including the completion flag and
                // singleton cleanup.
                if (isFinishing()) {
                    return;
                }
                int sex = GuideUploadData.getInstance().sex;
                if (code == 0) {
                    // Code 0 marks the guide as done in preferences before branching on sex.
                    com.facebook.login.PrefsFlagWriter.putBoolean(AppPrefs.getInstance().preferences, "is_finish_guide", true);
                    if (dialog != null) dialog.dismiss();
                    // Sex 1 refreshes base info, announces completion, clears the collected
                    // answers and closes; the singleton must be read before clean() runs.
                    if(GuideUploadData.getInstance().sex ==1){
                        UserApi.getBaseInfo(null,"GuideActivity");
                        EventBusHelper.getDefault().post(new NewGuideFinishedEvent());
                        GuideUploadData.clean();
                        finish();
                    }else if(GuideUploadData.getInstance().sex ==2) {
                        // Sex 2 does not close here; it posts SkipAuthEvent, and the activity is
                        // left open until an AuthGuideEvent calls finish().
                        EventBusHelper.getDefault().post( new SkipAuthEvent());

                    }
                } else {
                    // A non-zero code shows the server message and keeps the user on the current
                    // page so they can retry.
                    if (dialog != null) dialog.dismiss();
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                if (!isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
            }

        };


        // The uid and token of the current session authenticate the request, and every collected
        // profile field is sent in one call.
        HttpClient.getInstance().post("User.SetUserRegExtra", "setUserRegExtra")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())

                .params("sex", sex)
                .params("user_nickname", user_nickname)
                .params("birthday", birthday)
                .params("tags_of_interest", tags_of_interest)
                .params("relationship_kind", relationship_kind)
                .params("avatar", avatar)
                .params("language", language)
                .params("religion", religion)
                .params("smoking_situation",smoking_situation)
                .params("drinking_situation", drinking_situation)
                .params("education", education)
                .params("occupation", occupation)
                .params("height", height)
                .params("labelid", labelid)
                .params("character", character)
                .params("is_kiss", is_kiss)
                .params("is_role", is_role)
                .params("is_careful", is_careful)
                .params("voice_introduction", voice_introduction)
                .params("length", length)
                .params("version", version)
                .params("platform", "Android")
                .execute(callback);
    }
    /**
     * Short submission used by the base-info page: only sex, nickname and birthday are sent, with
     * reg = 1, and code 0 finishes the guide for either sex.
     */
    private void uploadGuideDataV2() {
        int sex = GuideUploadData.getInstance().sex;
        String user_nickname = GuideUploadData.getInstance().user_nickname;
        String birthday = GuideUploadData.getInstance().birthday;
        String version= String.valueOf(GuideUtils.getVersionCode(this));
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (isFinishing()) {
                    return;
                }
                int sex = GuideUploadData.getInstance().sex;
                if (code == 0) {
                    // The preference is written through an editor with apply(), so the write is
                    // asynchronous and does not block the main thread.
                    SharedPreferences.Editor editor = AppPrefs.getInstance().preferences.edit();
                    editor.putBoolean("is_finish_guide", true);
                    editor.apply();
                    UserApi.getBaseInfo(null,"GuideActivity");
                    EventBusHelper.getDefault().post(new NewGuideFinishedEvent());
                    GuideUploadData.clean();
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }

            // The loading dialog is dismissed in onFinish rather than per branch, so it closes
            // whether the request succeeds, returns a non-zero code or fails.
            @Override
            public void onFinish() {
                super.onFinish();
                if (!isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
            }

        };


        HttpClient.getInstance().post("User.SetUserRegExtra", "setUserRegExtra")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("sex", sex)
                .params("user_nickname", user_nickname)
                .params("birthday", birthday)
                .params("version", version)
                .params("platform", "Android")
                .params("reg", 1)
                .execute(callback);
    }
    /**
     * Starts the guide with isInviteCodeTag left at its false default.
     */
    public static void forward(Activity context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }
    /**
     * Passes the flag as the "isInviteCodeTag" extra, which main() reads back.
     */
    public static void forward(Activity context,boolean _isInviteCodeTag) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("isInviteCodeTag",_isInviteCodeTag);
        context.startActivity(intent);
    }

    /**
     * Receives the tilt offsets described at the sensor listener: x is negated before delivery.
     */
    public interface SensorListener {
        void updatePosition(int x, int y);
    }

    public void setSensorListener(SensorListener sensorListener) {
        this.sensorListener = sensorListener;
    }

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    /**
     * Builds pages 0 and 1 (start and sex); a sex tap rebuilds the pages after index 1 so
     * switching sex never stacks two flows.
     */
    private void getSexItem() {
        adapter.add(new StartItem(this, null, StartItem.StartItemViewholder.class));
        adapter.add(new SexItem(this, null, SexItem.SexViewHolder.class, new OnClickSexListener() {
            @Override
            public void clickFemale() {
                // The female pages are added before the bind screen opens, so they are in place
                // when AuthBindEvent later scrolls to position 2.
                stepByFemale();
                Intent intent = new Intent(GuideActivity.this, HostVerifyBindActivity.class);
                intent.putExtra("isFromRegisterAuth","isFromRegisterAuth");
                startActivity(intent);


            }

            @Override
            public void clickMale() {
                // Posting GuideWrapPosition(2) routes through recyclerViewScrollTo to scroll to
                // the name page at index 2.
                stepByMale();
                EventBusHelper.getDefault().post(new GuideWrapPosition(2));
            }
        }));
        adapter.notifyDataSetChanged();
    }

    /**
     * Default page set: index 0 start and index 1 base info; the base-info flow ends through the
     * finishFromCommonBaseInfoPage branch of recyclerViewScrollTo.
     */
    private void setUpNewGuideItem() {
        adapter.add(new StartItem(this, null, StartItem.StartItemViewholder.class));
        adapter.add(new BaseInfoItem(this, null, BaseInfoItem.BaseInfoViewHolder.class));

    }


    /**
     * Callbacks from the sex page; the invite-code flow passes null because sex is already fixed
     * there.
     */
    public interface OnClickSexListener {
        void clickFemale();
        void clickMale();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }


    /**
     * The sensor is looked up here but registered only in onResume, so onResume relies on this
     * having run first.
     */
    @Override
    public void main() {
        mSensorManager = (SensorManager) (mContext.getSystemService(Context.SENSOR_SERVICE));
        mDefaultSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Registration must precede page creation so events posted by pages reach the @Subscribe
        // handlers; onDestroy unregisters it.
        EventBusHelper.getDefault().register(this);
        linearScroller = new LinearScroller(this);
        guideRecycleView = (RecyclerView) findViewById(R.id.guide_recyclerview);
        layoutManager = new GuideLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        guideRecycleView.setLayoutManager(layoutManager);
        // The adapter is attached before items are added, and the layout manager's vertical
        // scrolling is enabled by the scroll steps below.
        adapter = new GuideAdapter();
        guideRecycleView.setAdapter(adapter);
        // Read after the adapter exists; the flag only matters once requestGuideConfig runs.
        isInviteCodeTag = getIntent().getBooleanExtra("isInviteCodeTag",false);
        setUpNewGuideItem();

    }

    /**
     * Empty override: the back key does nothing here, so the guide is left through the finish()
     * calls in this class or other navigation.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Unregistering stops EventBus from delivering events to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * Checks run in priority order: base-info finish, early end, a position one past the last page
     * for sex 2, then upload or scroll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recyclerViewScrollTo(GuideWrapPosition event) {
        // The request starts first and the loading dialog is shown after; its callback dismisses
        // the dialog.
        if (event.finishFromCommonBaseInfoPage) {
            uploadGuideDataV2();

            if (dialog == null) dialog = DialogUitl.createLoadingDialog(this);
            dialog.show();
            return;
        }else if (event.endEarly) {
            // Early end submits the full profile with no voice (empty key, length 0).
            uploadGuideData("", 0);
            if (dialog == null) dialog = DialogUitl.createLoadingDialog(this);
            dialog.show();
            return;
        }else if (event.position==adapter.getmData().size()&&GuideUploadData.getInstance().sex==2){
            skipToSmsCode();
        } else {
            // With a single avatar file and sex 1, no scroll happens here; the upload callback
            // sends the guide data, and that request's success closes the activity.
            // The voice page hands on its recording, which uploadVoice sends.
            if (event.voiceFile != null) {
                voiceFile = event.voiceFile;
                mVoiceLenght = event.voiceLength;
            }
            // For sex 1 a single photo ends the scroll path; for other values execution falls
            // through to the file-list check and the scroll.
            if (event.file != null) {
                photoFile = event.file;
                uploadImage(1, 0);
                if (GuideUploadData.getInstance().sex == 1) {
                    dialog = DialogUitl.createLoadingDialog(this);
                    dialog.show();
                    return;
                }
            }
            // With five or more files the scroll is deferred to the upload callback, so the user
            // stays on the photo page until all uploads succeed.
            if (event.fileList != null && event.fileList.size() >= 5) {
                fileList = event.fileList;
                uploadImage(2, event.position);
                return;
            }
            // Vertical scrolling is enabled on the layout manager before every programmatic scroll
            // to the target page.
            layoutManager.setCanVerticalScoll(true);
            linearScroller.setTargetPosition(event.position);
            layoutManager.startSmoothScroll(linearScroller);
        }
    }

    /**
     * Flag 1 uploads the single photoFile, flag 2 uploads every non-null file in fileList;
     * position is the page scrolled to after a successful sex 2 multi-upload.
     */
    private void uploadImage(final int flag, final int position) {
        if (mUploadStrategy == null) {
            mUploadStrategy = new UploadQnImpl(mContext);
        }
        ArrayList<UploadItem> items = new ArrayList<>();
        // Any other flag value uploads an empty list.
        if (flag == 1) {
            items.add(new UploadItem(photoFile));

        } else if (flag == 2) {
            for (int i = 0; i < fileList.size(); i++) {
                File file = fileList.get(i);
                if (file != null) {
                    items.add(new UploadItem(file));
                }
            }
            // Only the multi-file upload shows its own wait dialog with a message.
            waitDialog = DialogUitl.createLoadingDialogWithMessage(this, StringResolver.getString(R.string.reg_auth_upload_flag));
            waitDialog.show();
        }
        int size = items.size();


        mUploadStrategy.upload(items, false, new UploadFinishListener() {
            @Override
            public void onFinish(List<UploadItem> list, boolean isSuccess) {
                // Results arriving after the activity started closing are ignored.
                if (isFinishing()) {
                    return;
                }
                if(waitDialog!=null)waitDialog.dismiss();

                // Success also requires a non-null first result; otherwise both dialogs are
                // dismissed and an upload failure toast appears.
                if (isSuccess && list!=null&&list.size()>0&&list.get(0)!=null) {
                    if (list!=null&&list.size()>0&&list.get(0)!=null){

                        // For sex 1 the first key becomes the avatar and the full profile is
                        // submitted straight away.
                        if (GuideUploadData.getInstance().sex == 1) {
                            imageRemoteFileName = list.get(0).key;
                            String remoteName = imageRemoteFileName;
                            uploadGuideData("", 0);
                        } else if (GuideUploadData.getInstance().sex == 2) {
                            // Fewer than five results for sex 2 leave imageRemoteFileName and the
                            // page unchanged.
                            if(list.size()>=5) {
                                // Keys are joined with a trailing comma and null keys are skipped;
                                // keys a, b, c, d, e give "a,b,c,d,e,".
                                StringBuilder names = new StringBuilder();
                                for (int i = 0; i < list.size(); i++) {
                                    String remoteName=list.get(i).key;
                                    if (remoteName!=null)names.append(remoteName + ",");
                                }
                                imageRemoteFileName = names.toString();
                                layoutManager.setCanVerticalScoll(true);
                                linearScroller.setTargetPosition(position);
                                layoutManager.startSmoothScroll(linearScroller);
                                String remoteName = imageRemoteFileName;
                            }
                        }
                    }

                } else {
                    if (dialog != null) dialog.dismiss();
                    ToastUtil.show(StringResolver.getString(R.string.upload_fail));

                }
            }
        });

    }

    /**
     * Sends the voiceFile stored from the last GuideWrapPosition carrying one, then submits the
     * profile with the returned key and its stored length.
     */
    public void uploadVoice() {
        if (mUploadStrategy == null) {
            mUploadStrategy = new UploadQnImpl(mContext);
        }
        ArrayList<UploadItem> items = new ArrayList<>();
        UploadItem item = new UploadItem();
        // The item is built field by field with status 3 instead of via the file constructor used
        // for images.
        item.status = 3;
        item.file = voiceFile;
        items.add(item);
        mUploadStrategy.upload(items, false, new UploadFinishListener() {
            @Override
            public void onFinish(List<UploadItem> list, boolean isSuccess) {
                // A failed or empty result leaves the guide as is with no toast.
                if (isSuccess && list != null && list.size() > 0) {
                    uploadGuideData(list.get(0).key, mVoiceLenght);
                }
            }
        });
    }


    /**
     * The guard keeps removeItems from running when only the start and sex pages exist; eight
     * female pages are then appended from index 2.
     */
    private void stepByFemale() {
        if (adapter.getItemCount() > 2) {
            adapter.removeItems(2);
        }
        // The false flag distinguishes this name page from the male one, which passes true.
        adapter.add(new NameItem(this, null, NameItem.GuideNameViewHolder.class, false));
        adapter.add(new FemalePhotoItem(this, null, FemalePhotoItem.PhotoViewHolder.class));
        adapter.add(new BirthdayItem(this, null, BirthdayItem.GuideBirthdayViewholder.class));
        adapter.add(new LanguageItem(this, guideConfigData, LanguageItem.LanguageViewHolder.class));
        adapter.add(new OccupationItem(this, guideConfigData, OccupationItem.OccupationViewHolder.class));
        adapter.add(new EducationItem(this, guideConfigData, EducationItem.EducationViewHolder.class));
        adapter.add(new HeightItem(this, null, HeightItem.HeigthViewholder.class));
        adapter.add(new FigureItem(this, guideConfigData, FigureItem.FigureViewHolder.class));
        adapter.notifyDataSetChanged();
    }
    /**
     * Invite-code start: sex is fixed to 2 and the full female list is built without waiting for a
     * sex choice.
     */
    private void stepByInviteCodeFemale(){
        GuideUploadData.getInstance().sex = 2;
        adapter.add(new StartItem(this, null, StartItem.StartItemViewholder.class));
        // A null listener means taps on this sex page call nothing in this class.
        adapter.add(new SexItem(this, null, SexItem.SexViewHolder.class, null));
        adapter.add(new NameItem(this, null, NameItem.GuideNameViewHolder.class, false));
        adapter.add(new FemalePhotoItem(this, null, FemalePhotoItem.PhotoViewHolder.class));
        adapter.add(new BirthdayItem(this, null, BirthdayItem.GuideBirthdayViewholder.class));
        adapter.add(new LanguageItem(this, guideConfigData, LanguageItem.LanguageViewHolder.class));
        adapter.add(new OccupationItem(this, guideConfigData, OccupationItem.OccupationViewHolder.class));
        adapter.add(new EducationItem(this, guideConfigData, EducationItem.EducationViewHolder.class));
        adapter.add(new HeightItem(this, null, HeightItem.HeigthViewholder.class));
        adapter.add(new FigureItem(this, guideConfigData, FigureItem.FigureViewHolder.class));
        adapter.notifyDataSetChanged();
        // The scroll to index 2 (the name page) is posted with a 100 ms delay on the view's queue
        // instead of running right after notifyDataSetChanged.
        if(guideRecycleView!=null){
        guideRecycleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.setCanVerticalScoll(true);
                linearScroller.setTargetPosition(2);
                layoutManager.startSmoothScroll(linearScroller);
            }
        },100);}
    }


    /**
     * The male flow has only the name page after the sex page; its later steps arrive as
     * GuideWrapPosition events.
     */
    private void stepByMale() {
        if (adapter.getItemCount() > 2) {
            adapter.removeItems(2);
        }
        adapter.add(new NameItem(this, null, NameItem.GuideNameViewHolder.class, true));
        adapter.notifyDataSetChanged();
    }

    /**
     * After the bind screen reports success, the same scroll to the name page is triggered as for
     * the male choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthBindEvent(AuthBindEvent event){
        EventBusHelper.getDefault().post(new GuideWrapPosition(2));

    }
    /**
     * Closes the guide; this is how the sex 2 path, which does not call finish() on submission, is
     * left.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthGuideEvent(AuthGuideEvent event){
       finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // SENSOR_DELAY_UI sets a moderate update rate for the tilt listener.
        mSensorManager.registerListener(listerner, mDefaultSensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Unregistering in onPause stops sensor callbacks while the screen is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(listerner);

    }
    /**
     * Records the slot and source, creates a fresh output file and launches the 9:16 crop at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCropPhotoUri(PhotoCropEvent event){
        cropSelectPos = event.pos;
        inputUri = event.inputUri;
       // A new file per crop keeps an earlier crop result from being overwritten by the next one.
       resuleFile = ImagePicker.newPhotoFile();
        try {
           // Uri.fromFile is tried first; if it throws, a FileProvider URI is built with the
           // authority from the FILE_PROVIDER string, and a second failure leaves resultUri null
           // so no crop starts.
           resultUri = Uri.fromFile(resuleFile);
        }catch (Exception e){
            try {
                resultUri = FileProvider.getUriForFile(mContext, StringResolver.getString(R.string.FILE_PROVIDER), resuleFile);
            } catch (Exception e1) {
                e1.printStackTrace();
                resultUri = null;
            }
        }
        jumpCropActivityForFemale();
    }
    /**
     * Same URI setup as the crop event but without launching anything; jumpCropActivity must be
     * called afterwards to crop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPhotoUri(PhotoEvent event){
        inputUri = event.inputUri;
        resuleFile = ImagePicker.newPhotoFile();
        try {
            resultUri = Uri.fromFile(resuleFile);
        }catch (Exception e){
            try {
                resultUri = FileProvider.getUriForFile(mContext, StringResolver.getString(R.string.FILE_PROVIDER), resuleFile);
            } catch (Exception e1) {
                e1.printStackTrace();
                resultUri = null;
            }
        }
    }
    /**
     * Square crop capped at 400 x 400; it silently does nothing when either URI is missing.
     */
    public void jumpCropActivity() {
        if (inputUri!=null&&resultUri!=null){
            Intent intent = UCrop.of(inputUri,resultUri)
                    .withAspectRatio(1,1)
                    .withMaxResultSize(400,400)
                    .getIntent(mContext);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ((GuideActivity)mContext).startActivityForResult(intent,PHOTO_REQUEST_CODE);
        }
    }
    /**
     * Portrait 9:16 crop capped at 900 x 1600, which keeps the same 9:16 ratio.
     */
    public void jumpCropActivityForFemale() {
        if (inputUri!=null&&resultUri!=null){
            Intent intent = UCrop.of(inputUri,resultUri)
                    .withAspectRatio(9,16)
                    .withMaxResultSize(900,1600)
                    .getIntent(mContext);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ((GuideActivity)mContext).startActivityForResult(intent,PHOTO_REQUEST_CODE_FOR_FEMALE);
        }
    }

    /**
     * Hands the cropped file and the slot chosen in getCropPhotoUri back to the photo page.
     */
    public void sendToFemalePhotoItem() {
        EventBusHelper.getDefault().post(new ShowCropEvent(resuleFile,cropSelectPos));

    }
    /**
     * Only RESULT_OK is handled; a cancelled crop posts nothing, and resuleFile stays as an
     * unfilled file.
     */
    @Override
    public void onActivityResult(final int requestCode,final int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if (requestCode==PHOTO_REQUEST_CODE&&resultCode==RESULT_OK){
            // The File itself is posted as the event, so subscribers receive it by its File type.
            EventBusHelper.getDefault().post(resuleFile);
        }else if (requestCode==PHOTO_REQUEST_CODE_FOR_FEMALE&&resultCode==RESULT_OK){
            sendToFemalePhotoItem();
        }
    }

    /**
     * Submits the full profile without voice when the event asks for it; the avatar value is
     * whatever the last image upload stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadFemale(UploadFemaleEvent event){
        if(event.isUploadFemale){
            uploadGuideData("", 0);
        }
    }
}
