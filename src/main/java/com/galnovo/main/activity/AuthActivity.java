/*
 * Collects a user's verification profile on one screen and sends it to the server. main binds the
 * views, builds the option arrays and, when authStatus is non-zero, requests the saved profile
 * with the getAuth call. Photos reach the cover or an album slot in two steps:
 * showPhotoSourceDialog records photoIndex, and the picker's onSuccess reads it back. authClick
 * routes button clicks by view id: the picker buttons hand callback objects bound to this activity
 * to the dialogs, and submit checks the form in a fixed order, fills the profile fields and starts
 * the photo upload. submitAuthInfo reads those same fields into one setAuth request, and onDestroy
 * cancels both tagged requests and releases the handler, player and picker.
 */
package com.galnovo.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.bean.ImpressBean;
import com.galnovo.common.custom.ImpressGroup;
import com.galnovo.common.http.HttpClient;
import com.galnovo.common.upload.UploadQnImpl;
import com.galnovo.common.utils.DialogUitl;
import com.galnovo.dynamic.custorm.VoicePlayView;
import com.galnovo.im.utils.VoiceMediaPlayerUtil;
import com.galnovo.main.adapter.AuthImageAdapter;
import com.galnovo.main.custom.UploadImageView;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;
import app.res3.AppSession;
import app.common.AppRouter;
import app.common.ImagePicker;
import app.common.StringResolver;
import app.common.ToastUtil;
import app.util.EditTextUtils;
import mb.CallActions;
import app.util.ProcessResultUtil;
import camera.FileCallback;
import dialog.ChooseImpressDialogFragment;
import dialog.ChooseInterestDialogFragment;
import app.dynamic.media.VoiceRecordDialog;
import callback.ConstellationCallback;
import callback.DefaultAvatarCallback;
import callback.BirthdaySelectCallback;
import callback.DrinkSelectCallback;
import callback.MarriageCallback;
import callback.VoicePermissionCallback;
import callback.SmokeCallback;
import callback.SubmitAuthCallback;
import callback.UploadFinishCallback;
import callback.VoiceDeleteConfirmListener;
import callback.SexSelectCallback;
import model.UploadItem;
import model.Uploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the callback interfaces of the impression, interest and voice-record dialogs;
 * authClick sets this activity as the listener of the impression and interest dialogs.
 */
@Deprecated
public class AuthActivity extends AbsActivity implements
        ChooseImpressDialogFragment.Callback, ChooseInterestDialogFragment.Callback, VoiceRecordDialog.RecordCallback {

    public static final int placeholder = 0;
    public UploadImageView coverView;
    public RecyclerView recyclerView;
    public View impressTipView;
    public View interestTipView;
    public ImpressGroup impressGroup;
    public ImpressGroup interestGroup;
    public EditText nameEdit;
    public EditText phoneEdit;
    public EditText heightEdit;
    public EditText weightEdit;
    public TextView birthdayView;
    public TextView sexView;
    public TextView starView;
    public TextView merryView;
    public TextView drinkView;
    public TextView smokeView;
    public TextView cityView;
    public EditText introEdit;
    public EditText signEdit;
    public TextView introNumView;
    public TextView signNumView;
    public VoicePlayView voicePlayView;

    /**
     * Holds string resource ids rather than resolved text, because showListDialog is given Integer
     * ids, while the wheel pickers below get resolved strings.
     */
    public Integer[] sexItems;
    public String[] merryItems;
    public String[] constellationItems;
    public String[] drinkItems;
    public String[] smokeItems;


    public Dialog photoSourceDialog;
    /**
     * -1 targets the cover photo; 0 or more is a slot index into imageAdapter.items. It must be
     * set before the picker opens, because onSuccess reads it only when the file comes back.
     */
    public int photoIndex;
    public ImagePicker photoPicker;
    public UploadItem coverItem;
    public Dialog loadingDialog;
    public Uploader uploadTask;
    // 上传的照片(封面 及 相册)
    public List<UploadItem> uploadList;
    // 上传的语音
    public List<UploadItem> voiceUploadList;
    public File voiceFile;
    public int voiceLength;
    public AuthImageAdapter imageAdapter;
    public ProcessResultUtil authPresenter;
    /**
     * Read from the "authStatus" intent extra, defaulting to 0; 0 skips loading saved data and 2
     * hides the photo group.
     */
    public int authStatus;
    public VoiceMediaPlayerUtil voicePlayer;
    /**
     * Created with the activity, so the submit path can set its status even if nothing was ever
     * recorded.
     */
    public UploadItem voiceItem = new UploadItem();

    /**
     * Filled by the submit branch of authClick as each check passes and read by submitAuthInfo.
     * authClick only checks marriageSituation, smokingSituation, drinkingSituation and
     * voiceIntroduction; this class never assigns them.
     */
    public String photos;
    public String thumb;
    public String name;
    public String mobile;
    public Integer sex;
    public String height;
    public String weight;
    public String birthday;
    public String constellation;
    public String label;
    public String interestLabel;
    public String province;
    public String city;
    public String district;
    public String intro;
    public String signature;
    public String smokingSituation;
    public String marriageSituation;
    public String drinkingSituation;
    public String voiceIntroduction;

    /**
     * Static and handed the activity, so the caller only needs an instance. It copies every
     * profile field into a local and sends them as one request. Some request keys differ from the
     * field names: intro goes as "intr", interestLabel as "interest_label" and voiceLength as
     * "length".
     */
    public static void submitAuthInfo(final AuthActivity authActivity) {
        String thumb = authActivity.thumb;
        String photos = authActivity.photos;
        String name = authActivity.name;
        String mobile = authActivity.mobile;
        int sex = authActivity.sex;
        String height = authActivity.height;
        String weight = authActivity.weight;
        String constellation = authActivity.constellation;
        String label = authActivity.label;
        String province = authActivity.province;
        String city = authActivity.city;
        String district = authActivity.district;
        String intro = authActivity.intro;
        String signature = authActivity.signature;
        String interestLabel = authActivity.interestLabel;
        String smokingSituation = authActivity.smokingSituation;
        String marriageSituation = authActivity.marriageSituation;
        String drinkingSituation = authActivity.drinkingSituation;
        String voiceIntroduction = authActivity.voiceIntroduction;
        int voiceLength = authActivity.voiceLength;
        String birthday = authActivity.birthday;

        // The second argument "setAuth" is the tag that onDestroy passes to CallActions.cancel, so
        // a request still pending when the screen closes is dropped.
        HttpClient.getInstance().get("Auth.setAuth", "setAuth")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("thumb", thumb)
                .params("photos", photos)
                .params("name", name)
                .params("mobile", mobile)
                .params("sex", sex)
                .params("height", height)
                .params("weight", weight)
                .params("constellation", constellation)
                .params("label", label)
                .params("province", province)
                .params("city", city)
                .params("district", district)
                .params("intr", intro)
                .params("signature", signature)
                .params("interest_label", interestLabel)
                .params("birthday", birthday)
                .params("smoking_situation", smokingSituation)
                .params("marriage_situation", marriageSituation)
                .params("drinking_situation", drinkingSituation)
                .params("voice_introduction", voiceIntroduction)
                .params("length", voiceLength)
                .execute(new SubmitAuthCallback(authActivity));
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_auth;
    }

    @Override
    public void main() {
        setTitle(StringResolver.getString(StringRes.auth_my_auth));
        authPresenter = new ProcessResultUtil(this);
        // Status 0 means no saved profile is fetched; any other value triggers the getAuth request
        // at the end of main.
        authStatus = getIntent().getIntExtra("authStatus", 0);
        photoPicker = new ImagePicker(this);
        // A single listener serves both the cover and the album slots; photoIndex decides where
        // the returned file goes.
        photoPicker.listener = new FileCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                if (file == null) {
                    return;
                }
                int photoIndex = AuthActivity.this.photoIndex;
                // A negative index means the cover. coverItem is assigned later in main, but
                // before any click can launch the picker.
                if (photoIndex < 0) {
                    //第一张封面照片
                    if (coverView != null) {
                        coverItem.file = file;
                        coverView.showImageData(coverItem);
                    }
                } else {
                    // 认证照
                    if (imageAdapter != null) {
                        int itemCount = imageAdapter.items.size();
                        // Range check guards against a stale photoIndex if the adapter list
                        // changed after the dialog opened.
                        if (photoIndex >= 0 && photoIndex < itemCount) {
                            UploadItem item = imageAdapter.items.get(photoIndex);
                            if (item != null) {
                                item.file = file;
                            }
                            imageAdapter.notifyItemChanged(photoIndex);
                            // Filling the last slot grows the strip by one empty slot, up to six.
                            // For example, with 5 slots, filling index 4 adds a sixth; filling
                            // index 5 of 6 adds nothing.
                            if (photoIndex == itemCount - 1) {
                                if (itemCount < 6) {
                                    imageAdapter.items.add(new UploadItem());
                                    itemCount++;
                                    imageAdapter.notifyItemInserted(itemCount - 1);
                                    Handler handler = imageAdapter.scrollHandler;
                                    if (handler != null) {
                                        // Posts message 0 after 300 ms to the adapter's handler,
                                        // so the view reacts only after the inserted item has been
                                        // laid out.
                                        handler.sendEmptyMessageDelayed(0, 300L);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        coverView = findViewById(IdRes.cover);
        coverView.setActionListener(new UploadImageView.ActionListener() {

            @Override
            public void onAddClick(UploadImageView view) {
                // -1 routes the picked file to the cover.
                showPhotoSourceDialog(-1);
            }

            @Override
            public void onDelClick(UploadImageView view) {
                if (coverItem != null) {
                    if (coverView != null) {
                        // Clears the shared coverItem and redraws it, so the submit check on
                        // coverItem.isEmpty() fails again until a new cover is chosen.
                        coverItem.clear();
                        coverView.showImageData(coverItem);
                    }
                }
            }
        });
        recyclerView = findViewById(IdRes.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Horizontal, non-reversed list for the album slots; setHasFixedSize tells RecyclerView
        // that item changes do not resize the list itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        imageAdapter = new AuthImageAdapter(mContext);
        recyclerView.setAdapter(imageAdapter);

        nameEdit = findViewById(IdRes.name);
        phoneEdit = findViewById(IdRes.phone_num);
        heightEdit = findViewById(IdRes.height);
        weightEdit = findViewById(IdRes.weight);
        birthdayView = findViewById(IdRes.birthday);
        sexView = findViewById(IdRes.sex);
        starView = findViewById(IdRes.star);
        merryView = findViewById(IdRes.merry);
        drinkView = findViewById(IdRes.drink);
        smokeView = findViewById(IdRes.smoke);

        impressGroup = findViewById(IdRes.impress_group);
        impressTipView = findViewById(IdRes.impress_tip);

        interestGroup = findViewById(IdRes.interest_group);
        interestTipView = findViewById(IdRes.interest_tip);

        cityView = findViewById(IdRes.city);
        introEdit = findViewById(IdRes.intro);
        signEdit = findViewById(IdRes.sign);
        introNumView = findViewById(IdRes.intro_num);
        signNumView = findViewById(IdRes.sign_num);


        // With status 2 the whole photo group is hidden. The submit branch still requires a cover
        // and one album photo.
        if (authStatus == 2) {
            findViewById(IdRes.photo_group).setVisibility(View.GONE);
        }

        voicePlayView = findViewById(IdRes.voice_view);

        introEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (introNumView != null) {
                    // Only displays the count against 40, e.g. 12 characters show "12/40"; it does
                    // not limit the input itself.
                    introNumView.setText(s.length() + "/40");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        signEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (signNumView != null) {
                    signNumView.setText(s.length() + "/40");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Created after the cover listeners are attached, but before any click can reach them.
        coverItem = new UploadItem();

        merryItems = new String[]{
                StringResolver.getString(StringRes.merry_01),
                StringResolver.getString(StringRes.merry_02),
                StringResolver.getString(StringRes.merry_03),
                StringResolver.getString(StringRes.merry_04),
                StringResolver.getString(StringRes.merry_05),
                StringResolver.getString(StringRes.merry_06),
                StringResolver.getString(StringRes.merry_07)
        };
        // Two entries, male and female, shown through a list dialog rather than a wheel.
        sexItems = new Integer[]{
                StringRes.sex_male, StringRes.sex_female
        };
        constellationItems = new String[]{
                StringResolver.getString(StringRes.xingzuo_00),
                StringResolver.getString(StringRes.xingzuo_01),
                StringResolver.getString(StringRes.xingzuo_02),
                StringResolver.getString(StringRes.xingzuo_03),
                StringResolver.getString(StringRes.xingzuo_04),
                StringResolver.getString(StringRes.xingzuo_05),
                StringResolver.getString(StringRes.xingzuo_06),
                StringResolver.getString(StringRes.xingzuo_07),
                StringResolver.getString(StringRes.xingzuo_08),
                StringResolver.getString(StringRes.xingzuo_09),
                StringResolver.getString(StringRes.xingzuo_10),
                StringResolver.getString(StringRes.xingzuo_11)
        };
        drinkItems = new String[]{
                StringResolver.getString(StringRes.drink_01),
                StringResolver.getString(StringRes.drink_02),
                StringResolver.getString(StringRes.drink_03),
                StringResolver.getString(StringRes.drink_04)
        };
        smokeItems = new String[]{
                StringResolver.getString(StringRes.smoke_01),
                StringResolver.getString(StringRes.smoke_02),
                StringResolver.getString(StringRes.smoke_03),
                StringResolver.getString(StringRes.smoke_04)
        };


        // The "getAuth" tag matches the cancel in onDestroy; the response goes to
        // DefaultAvatarCallback bound to this activity.
        if (authStatus != 0) {
            //获取认证信息
            HttpClient.getInstance().get("Auth.getAuth", "getAuth")
                    .params("uid", AppSession.getInstance().getUid())
                    .params("token", AppSession.getInstance().getToken())
                    .execute(new DefaultAvatarCallback(this));
        }
    }

    public void authClick(View v) {
        int vId = v.getId();
        if (vId == IdRes.btn_star) {
            DialogUitl.showWheelPickerDialog(this, constellationItems, new ConstellationCallback(this));
        } else if (vId == IdRes.btn_merry) {
            DialogUitl.showWheelPickerDialog(this, merryItems, new MarriageCallback(this));
        } else if (vId == IdRes.btn_drink) {
            DialogUitl.showWheelPickerDialog(this, drinkItems, new DrinkSelectCallback(this));
        } else if (vId == IdRes.btn_smoke) {
            DialogUitl.showWheelPickerDialog(this, smokeItems, new SmokeCallback(this));
        } else if (vId == IdRes.btn_sex) {
            DialogUitl.showListDialog(mContext, sexItems, true, new SexSelectCallback(this));
        } else if (vId == IdRes.btn_impression) {
            if (impressGroup != null) {
                // Both the impression and interest dialogs need a chosen sex, so the user is
                // stopped with a toast until one is set.
                if (sex == null) {
                    ToastUtil.showToast(StringRes.auth_tip_24);
                    return;
                }
                ChooseImpressDialogFragment dialogFragment = new ChooseImpressDialogFragment();
                // The dialog receives the current selection and the sex, and reports back to this
                // activity.
                dialogFragment.impressList = impressGroup.getImpressBeanList();
                dialogFragment.sex = sex;
                dialogFragment.listener = this;
                dialogFragment.show(getSupportFragmentManager(), "ChooseImpressDialogFragment");
            }
        } else if (vId == IdRes.btn_interest) {
            if (interestGroup != null) {
                if (sex == null) {
                    ToastUtil.showToast(StringRes.auth_tip_24);
                    return;
                }
                ChooseInterestDialogFragment dialogFragment = new ChooseInterestDialogFragment();
                dialogFragment.impressList = interestGroup.getImpressBeanList();
                dialogFragment.sex = sex;
                dialogFragment.listener = this;
                dialogFragment.show(getSupportFragmentManager(), "ChooseInterestDialogFragment");
            }
        } else if (vId == IdRes.btn_submit) {
            // Validation runs top to bottom and the first failure shows its toast and returns.
            // Fields assigned by earlier checks keep their new values.
            if (coverItem.isEmpty()){
                ToastUtil.showToast(StringRes.auth_tip_32);
                return;
            }
            // A fresh list on each submit, with the cover always first.
            uploadList = new ArrayList<>();
            uploadList.add(coverItem);


            // At least one album slot must hold a photo, but all slots, empty ones included, are
            // added to the upload list.
            boolean isEmpty = true;
            for (UploadItem item : imageAdapter.items) {
                if (!item.isEmpty()) {
                    isEmpty = false;
                    break;
                }
            }
            if (isEmpty) {
                ToastUtil.showToast(StringRes.auth_tip_33);
                return;
            }
            uploadList.addAll(imageAdapter.items);
            name = EditTextUtils.getText(nameEdit);
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(StringRes.auth_tip_22);
                return;
            }
            mobile = EditTextUtils.getText(phoneEdit);
            if (TextUtils.isEmpty(mobile)) {
                ToastUtil.showToast(StringRes.auth_tip_23);
                return;
            }
            if (sex == null) {
                ToastUtil.showToast(StringRes.auth_tip_24);
                return;
            }
            height = EditTextUtils.getText(heightEdit);
            if (TextUtils.isEmpty(height)) {
                ToastUtil.showToast(StringRes.auth_tip_25);
                return;
            }
            weight = EditTextUtils.getText(weightEdit);
            if (TextUtils.isEmpty(weight)) {
                ToastUtil.showToast(StringRes.auth_tip_26);
                return;
            }
            birthday = birthdayView.getText().toString().trim();
            if (TextUtils.isEmpty(birthday)) {
                ToastUtil.showToast(StringRes.auth_tip_56);
                return;
            }
            constellation = starView.getText().toString().trim();
            if (TextUtils.isEmpty(constellation)) {
                ToastUtil.showToast(StringRes.auth_tip_27);
                return;
            }
            List<ImpressBean> impressBeanList = impressGroup.getImpressBeanList();
            if (impressBeanList == null || impressBeanList.size() == 0) {
                ToastUtil.showToast(StringRes.auth_tip_28);
                return;
            }
            // Joins the selected impression ids with commas and no trailing comma: ids 3, 7 and 9
            // give "3,7,9". The interest loop below builds interestLabel the same way.
            label = "";
            for (int i = 0, size = impressBeanList.size(); i < size; i++) {
                ImpressBean impressBean = impressBeanList.get(i);
                label += impressBean.getId();
                if (i < size - 1) {
                    label = label + ",";
                }
            }
            List<ImpressBean> interestBeanList = interestGroup.getImpressBeanList();
            if (interestBeanList == null || interestBeanList.size() == 0) {
                ToastUtil.showToast(StringRes.auth_tip_51);
                return;
            }
            interestLabel = "";
            for (int i = 0, size = interestBeanList.size(); i < size; i++) {
                ImpressBean impressBean = interestBeanList.get(i);
                interestLabel += impressBean.getId();
                if (i < size - 1) {
                    interestLabel = interestLabel + ",";
                }
            }


            if (TextUtils.isEmpty(marriageSituation)) {
                ToastUtil.showToast(StringRes.auth_tip_53);
                return;
            }
            if (TextUtils.isEmpty(smokingSituation)) {
                ToastUtil.showToast(StringRes.auth_tip_52);
                return;
            }
            if (TextUtils.isEmpty(drinkingSituation)) {
                ToastUtil.showToast(StringRes.auth_tip_54);
                return;
            }
            // The voice check passes if a file was recorded, or, with no file, if
            // voiceIntroduction already holds a value.
            if (voiceItem == null || voiceItem.file == null){
                if (TextUtils.isEmpty(voiceIntroduction)){
                    ToastUtil.showToast(StringRes.auth_tip_55);
                    return;
                }
            }
            intro = EditTextUtils.getText(introEdit);
            if (TextUtils.isEmpty(intro)) {
                ToastUtil.showToast(StringRes.auth_tip_30);
                return;
            }
            intro = EditTextUtils.getText(introEdit);

            // Rebuilt on each submit with voiceItem as its only entry. Status 3 is set on
            // voiceItem before it is added.
            voiceUploadList = new ArrayList<>();
            voiceItem.status = 3;
            voiceUploadList.add(voiceItem);
            signature = EditTextUtils.getText(signEdit);
            if (TextUtils.isEmpty(signature)) {
                ToastUtil.showToast(StringRes.auth_tip_31);
                return;
            }

            // The loading dialog and uploader are created on the first submit and reused on later
            // ones.
            if (loadingDialog == null) {
                loadingDialog = DialogUitl.createLoadingDialog(mContext);
            }
            loadingDialog.show();
            if (uploadTask == null) {
                uploadTask = new UploadQnImpl(mContext);
            }
            // Only uploadList, cover plus album slots, goes to the uploader here, with an
            // UploadFinishCallback bound to this activity.
            uploadTask.upload(uploadList, true, new UploadFinishCallback(this));
        }else if (vId == IdRes.btn_birthday) {
            DialogUitl.showDatePickerDialog(mContext, null, new BirthdaySelectCallback(this));
        }  else if (vId == IdRes.btn_voice) {//语音
            // If any one of the three permissions is missing, all three are requested and
            // recording waits for the VoicePermissionCallback result.
            if (!AppRouter.hasPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    !AppRouter.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    !AppRouter.hasPermission(mContext, Manifest.permission.RECORD_AUDIO)) {
                authPresenter.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, new VoicePermissionCallback(this));
                return;
            }

            // A new record dialog each time; onAudioRecorded receives the finished recording.
            VoiceRecordDialog dialog = new VoiceRecordDialog();
            dialog.show(getSupportFragmentManager(), "VoiceRecordDialogFragment");
        } else if (vId == IdRes.btn_voice_del) {//语音删除
            // Asks for confirmation first; the delete itself is left to
            // VoiceDeleteConfirmListener.
            DialogUitl.showTwoButtonDialog(mContext, StringResolver.getString(StringRes.is_del_voice),
                    StringResolver.getString(StringRes.delete), "", new VoiceDeleteConfirmListener(this));
        }
    }


    @Override
    public void onAudioRecorded(File file, int time) {
        // Keeps the file and length both on the activity and on voiceItem, which the submit check
        // and voiceUploadList use.
        voiceFile = file;
        voiceLength = time;
        voiceItem.file = file;
        // Swaps the record button for the playback view.
        findViewById(IdRes.rl_voice_view).setVisibility(View.VISIBLE);
        findViewById(IdRes.btn_voice).setVisibility(View.GONE);

        if (voicePlayView != null) {
            // One player is created on first use and reused for later recordings.
            if (voicePlayer == null) {
                voicePlayer = new VoiceMediaPlayerUtil(mContext);
            }
            voicePlayView.setVoiceMediaPlayerUtil(voicePlayer);
            voicePlayView.setVoiceInfo(voiceLength, file.getAbsolutePath());
        }
    }

    public final void updateImpressTip(List<ImpressBean> list) {
        if (impressGroup != null) {
            impressGroup.showData(list);
        }
        if (list != null && list.size() > 0) {
            // INVISIBLE rather than GONE keeps the tip's space in the layout. The tip changes only
            // when its visibility is actually different, and a null list counts as empty.
            if (impressTipView != null && impressTipView.getVisibility() == View.VISIBLE) {
                impressTipView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (impressTipView != null && impressTipView.getVisibility() != View.VISIBLE) {
                impressTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void updateInterestTip(List<ImpressBean> list) {
        if (interestGroup != null) {
            interestGroup.showData(list);
        }
        if (list != null && list.size() > 0) {
            // Same rule as updateImpressTip, applied to the interest group and its tip.
            if (interestTipView != null && interestTipView.getVisibility() == View.VISIBLE) {
                interestTipView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (interestTipView != null && interestTipView.getVisibility() != View.VISIBLE) {
                interestTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (authPresenter != null) {
            authPresenter.release();
        }
        // Tags match the requests sent from main and submitAuthInfo.
        CallActions.cancel("getAuth");
        CallActions.cancel("setAuth");

        if (imageAdapter != null) {
            // Drops the pending delayed scroll message so it cannot run after the screen is gone,
            // then detaches the handler and listener from the adapter.
            Handler handler = imageAdapter.scrollHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            imageAdapter.scrollHandler = null;
            imageAdapter.actionListener = null;
        }

        if (voicePlayView != null) {
            // Stops playback before releasing the player view.
            voicePlayView.pause();
            voicePlayView.release();
        }

        if (photoPicker != null) {
            photoPicker.release();
        }
        photoPicker = null;
        // Cleanup runs before super.onDestroy, while the fields are still set.
        super.onDestroy();
    }

    public void showPhotoSourceDialog(int photoIndex) {
        this.photoIndex = photoIndex;
        // Built once and reused. The click listener reads AuthActivity.this.photoIndex at click
        // time, so each call only updates the field before showing it again.
        if (photoSourceDialog == null) {
            photoSourceDialog = DialogUitl.createListDialog(mContext, new Integer[]{
                    StringRes.camera, StringRes.alumb
            }, true, new DialogUitl.DialogItemClickListener() {
                @Override
                public void onItemClick(String item, int position) {
                    // The camera flag stays true only for the cover (photoIndex below 0) and is
                    // false for album slots.
                    boolean is_the_front = true;
                    if (position == StringRes.camera) {
                        if (AuthActivity.this.photoIndex >= 0) {
                            is_the_front = false;
                        }
                        photoPicker.takePhoto(is_the_front);
                    } else {
                        // The album call likewise receives true only for the cover.
                        if (AuthActivity.this.photoIndex < 0) {
                            photoPicker.pickFromAlbum(true);
                        } else {
                            photoPicker.pickFromAlbum(false);
                        }
                    }
                }
            });
        }
        photoSourceDialog.show();
    }
}
