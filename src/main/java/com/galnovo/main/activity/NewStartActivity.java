/*
 * Collects the data for a new profile: an avatar image, a nickname, a gender code and a birthday,
 * each kept in a public field of the activity. The listeners set up in main write those fields: a
 * text watcher for the nickname, the two gender rows, BirthdayClickListener through
 * BirthdayCallback, and the photo picker's listener. The continue button checks avatar, nickname
 * and birthday in that order. Once all three are set, it shows a loading dialog and uploads the
 * avatar file with an UploadCallback bound to this activity.
 */
package com.galnovo.main.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.upload.UploadQnImpl;
import com.galnovo.common.utils.DialogUitl;

import app.common.DebouncedClickListener;
import app.common.ImagePicker;
import app.common.ToastUtil;

import callback.AvatarSelectCallback;
import callback.UploadCallback;

import app.image.ImageLoader;

import res.R;

import camera.FileCallback;

import model.UploadItem;
import model.Uploader;

import java.io.File;
import java.util.ArrayList;

@Deprecated
public class NewStartActivity extends AbsActivity {

    public static final int NONE = 0;

    // 1 = boy, 2 = girl
    public int gender = 1;
    /**
     * Set only by the photo picker's listener, and only for a non-null file; while it is null, the
     * continue button stops with a toast.
     */
    public File avatarFile;
    /**
     * Trimmed text of the nickname box, updated on every edit; it stays null until the first edit,
     * and the continue check treats null the same as empty.
     */
    public String nickName;
    /**
     * Filled by BirthdayCallback with the picker's date string; while it is null or empty, the
     * continue step stops with a toast.
     */
    public String birthday;
    public RoundedImageView avatarView;
    public Dialog loadingDialog;
    public ImagePicker photoPicker;
    public Uploader uploader;
    public ImageView boyIcon;
    public ImageView girlIcon;
    public String placeholder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_start;
    }

    @Override
    public void main() {
        EditText nickNameInput = findViewById(R.id.et_nick_name);
        nickNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming turns a name made only of spaces into an empty string, so it clears the
                // selected state and fails the continue check.
                nickName = s.toString().trim();
                nickNameInput.setSelected(!TextUtils.isEmpty(nickName));
            }
        });
        TextView birthdayTextView = findViewById(R.id.tv_birthday);
        birthdayTextView.setOnClickListener(new BirthdayClickListener(this, birthdayTextView));
        LinearLayout boyLayout = findViewById(R.id.ll_boy);
        LinearLayout girlLayout = findViewById(R.id.ll_girl);
        boyIcon = findViewById(R.id.iv_boy);
        girlIcon = findViewById(R.id.iv_girl);
        TextView boyTextView = findViewById(R.id.tv_boy);
        TextView girlTextView = findViewById(R.id.tv_girl);
        // Each gender row sets the code and swaps both icons and text colors so only one row looks
        // active; the girl handler below mirrors this one with code 2.
        boyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = 1;
                boyLayout.setSelected(true);
                girlLayout.setSelected(false);
                boyIcon.setImageResource(R.drawable.icon_start_boy);
                girlIcon.setImageResource(R.drawable.icon_start_girl_hint);
                boyTextView.setTextColor(getResources().getColor(R.color.white));
                girlTextView.setTextColor(getResources().getColor(R.color.white61));
            }
        });
        girlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = 2;
                boyLayout.setSelected(false);
                girlLayout.setSelected(true);
                boyIcon.setImageResource(R.drawable.icon_start_boy_hint);
                girlIcon.setImageResource(R.drawable.icon_start_girl);
                boyTextView.setTextColor(getResources().getColor(R.color.white61));
                girlTextView.setTextColor(getResources().getColor(R.color.white));
            }
        });
        // Runs the boy handler once so the views match the default gender of 1 before the user
        // taps anything.
        boyLayout.performClick();
        avatarView = findViewById(R.id.riv_avatar);
        RelativeLayout avatarLayout = findViewById(R.id.rl_avatar);
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers camera and album options; AvatarSelectCallback receives the choice along
                // with this activity.
                DialogUitl.showListDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, true,
                        new AvatarSelectCallback(NewStartActivity.this));
            }
        });
        Button button = findViewById(R.id.btn_continue);
        button.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The checks run before any dialog or upload, and the first missing value (avatar,
                // then nickname, then birthday) shows its toast and returns.
                if (avatarFile == null) {
                    ToastUtil.show(R.string.auth_tip_57);
                    return;
                }
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.show(R.string.edit_profile_name_empty);
                    return;
                }
                if (TextUtils.isEmpty(birthday)) {
                    ToastUtil.show(R.string.auth_tip_56);
                    return;
                }
                // The dialog and uploader are created on the first valid tap and kept, so later
                // taps reuse the same instance of each.
                if (loadingDialog == null) {
                    loadingDialog = DialogUitl.createLoadingDialog(mContext);
                }
                loadingDialog.show();
                if (uploader == null) {
                    uploader = new UploadQnImpl(mContext);
                }
                // Only the avatar file goes into this list; the nickname, gender and birthday are
                // not part of the upload call.
                ArrayList<UploadItem> list = new ArrayList<>();
                list.add(new UploadItem(avatarFile));
                // The loading dialog is left showing here, and nothing in this method dismisses
                // it.
                uploader.upload(list, true, new UploadCallback(NewStartActivity.this));
            }
        });
        photoPicker = new ImagePicker(this);
        // The picker reports its result through this listener; beforeCamera does nothing, and
        // onSuccess shows the file in the avatar view.
        photoPicker.listener = new FileCallback() {
            @Override
            public void beforeCamera() {
            }

            @Override
            public void onSuccess(File file) {
                // A null file leaves any earlier avatar preview and avatarFile unchanged.
                if (null != file) {
                    ImageLoader.loadFile(mContext, file, avatarView);
                    avatarFile = file;
                }
            }
        };
    }

    /**
     * The empty body replaces the default back handling, so pressing back does nothing on this
     * screen.
     */
    @Override
    public void onBackPressed() {

    }

}
