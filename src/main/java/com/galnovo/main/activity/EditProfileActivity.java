/*
 * Lets the user change their nickname and avatar. main() wires the views and an ImagePicker whose
 * callback previews and stores the chosen file, then fills the form from the session user or,
 * failing that, from a base-info request. Save checks that the name is non-empty and that
 * something changed. If a new avatar file was picked, it shows a loading dialog and uploads the
 * file with UploadResultListener. Otherwise it calls submitProfile directly. submitProfile sends
 * the update, refreshes the session user and closes the screen on success.
 */
package com.galnovo.main.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.common.upload.UploadQnImpl;
import com.galnovo.common.utils.DialogUitl;

import app.common.ImagePicker;
import app.common.StringResolver;
import app.common.ToastUtil;
import app.api.UserApi;
import app.callback2.AvatarChoiceListener;
import app.callback2.UploadResultListener;
import app.image.ImageLoader;
import mainres.LayoutIds;
import mainres.StringIds;
import mainres.ViewIds;
import app.res3.AppSession;

import model.UploadItem;
import model.Uploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class EditProfileActivity extends AbsActivity implements View.OnClickListener {

    public ImageView avatarView;
    public EditText nameEdit;
    public ImagePicker imagePicker;
    public Dialog loadingDialog;
    public UserBean userBean;
    public Uploader uploader;
    /**
     * Remote avatar address that submitProfile sends as is; nothing in this class assigns it.
     */
    public String avatarUrl;
    /**
     * Set only when the picker returns a non-null file; a non-null value counts as a change and
     * routes the save through the upload.
     */
    public File avatarFile;
    public String nickName;
    /**
     * Serves both as the success code checked in submitProfile and as the index of the first info
     * entry.
     */
    public static final int DEFAULT_CODE = 0;


    @Override
    public int getLayoutId() {
        return LayoutIds.activity_edit_profile;
    }

    @Override
    public void main() {
        setTitle(StringResolver.getString(StringIds.edit_profile));
        avatarView = (ImageView) findViewById(ViewIds.avatar);
        nameEdit = (EditText) findViewById(ViewIds.name);
        findViewById(ViewIds.btn_save).setOnClickListener(this);
        findViewById(ViewIds.btn_avatar).setOnClickListener(this);
        imagePicker = new ImagePicker(this);
        // The picked image is previewed at once but only kept in avatarFile; nothing is sent until
        // save.
        imagePicker.fileCallback = new camera.FileCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    ImageLoader.loadFile(mContext, file, avatarView);
                    avatarFile = file;
                }
            }
        };

        // Prefer the cached session user; otherwise fetch base info tagged with this activity's
        // name, and bind it when it arrives, ignoring a null result.
        UserBean user = AppSession.getInstance().getUser();
        if (user != null) {
            bindUser(user);
        } else {
            UserApi.getBaseInfo(new app.callback.ResultCallback() {
                @Override
                public void onResult(Object bean) {
                    if (bean != null) {
                        bindUser((UserBean) bean);
                    }
                }
            }, "EditProfileActivity");
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == ViewIds.btn_save) {
            nickName = app.util.EditTextUtils.getText(nameEdit);
            if (TextUtils.isEmpty(nickName)) {
                //名称不能为空
                ToastUtil.showToast(StringIds.edit_profile_name_empty);
                return;
            }
            if (userBean != null) {
                // Blocks the save when the name equals the stored nickname and no new avatar was
                // picked; if userBean was never bound, this check is skipped.
                if (nickName.equals(userBean.getUserNiceName()) && avatarFile == null) {
                    //没有改变过
                    ToastUtil.showToast(StringIds.edit_profile_not_update);
                    return;
                }
            }
            if (avatarFile != null) {

                // The dialog and uploader are created lazily and reused across repeated saves.
                if (loadingDialog == null) {
                    loadingDialog = DialogUitl.createLoadingDialog(mContext);
                }
                loadingDialog.show();

                if (uploader == null) {
                    uploader = new UploadQnImpl(mContext);
                }

                List<UploadItem> list = new ArrayList<>();
                list.add(new UploadItem(avatarFile));

                // The list holds just the avatar file, and this activity is handed to the
                // listener; this branch does not call submitProfile itself.
                uploader.upload(list, true, new UploadResultListener(this));

            } else {
                submitProfile();
            }
        } else if (i == ViewIds.btn_avatar) {
            DialogUitl.showListDialog(mContext, new Integer[]{StringIds.camera, StringIds.alumb}, true, new AvatarChoiceListener(this));
        }
    }

    /**
     * Stores the bean for the unchanged check in onClick, loads its avatar with a placeholder, and
     * fills the name field with the cursor after the last character; an empty nickname leaves the
     * field untouched.
     */
    public final void bindUser(UserBean userBean) {
        this.userBean = userBean;
        ImageLoader.loadImageWithDefaultPlaceholder(mContext, userBean.getAvatar(), avatarView);
        String userName = userBean.getUserNiceName();
        if (!TextUtils.isEmpty(userName)) {
            nameEdit.setText(userName);
            nameEdit.setSelection(userName.length());
        }
    }

    public final void submitProfile() {

        // The avatar and name are captured into locals at the moment the request is built.
        String _avatar = avatarUrl;
        String _name = nickName;

        HttpCallback callback = new HttpCallback() {

            @Override
            public void onFinish() {
                // Dismisses the dialog whether or not the save succeeded; for a name-only save the
                // dialog may never have been created, hence the null check.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {

                // Only code 0 with at least one info entry updates the session user from the first
                // entry's JSON and closes the screen; the server message is toasted in every case.
                if (code == DEFAULT_CODE) {
                    if (info != null && info.length > DEFAULT_CODE) {
                        JSONObject o = JSON.parseObject(info[DEFAULT_CODE]);
                        UserBean user = AppSession.getInstance().getUser();
                        if (user != null) {

                            user.setUserNiceName(o.getString("user_nickname"));
                            user.setAvatar(o.getString("avatar"));
                            user.setAvatarThumb(o.getString("avatar_thumb"));
                        }
                        finish();
                    }
                }
                ToastUtil.showToast(msg);
            }
        };
        HttpClient.getInstance().get("User.UpUserInfo", "updateUserInfo")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("avatar", _avatar)
                .params("name", _name)
                .execute(callback);
    }

    @Override
    public void onDestroy() {
        // Cancels by the same tag that submitProfile gives its request.
        UserApi.cancelRequests("updateUserInfo");
        super.onDestroy();
    }


}
