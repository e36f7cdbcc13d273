/*
 * Base activity for screens that post comments, offering a text dialog with a face (emoticon)
 * panel and a voice comment view. The face panel is built once, and its pager reports picks back
 * to this activity through insertFace and deleteFace, which edit the input field of the dialog
 * that is currently open. The panel's send button goes through onClick to that dialog's
 * sendComment. requestPermissionsAndShowInput needs permissionRequester, which is created in main,
 * and it shows the voice view only after the permissions are granted. Pause, resume and destroy
 * are passed on to the inherited videoPlayView.
 */
package com.galnovo.dynamic.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import callback.OnFaceClickListener;
import app.callback.ResultCallback;

import app.util.ProcessResultUtil;

import com.galnovo.common.bean.UserBean;
import com.galnovo.dynamic.bean.DynamicCommentBean;

import app.dynamic.media.CommentInputDialog;
import app.dynamic.voicecomment.CommentListPanel;
import app.dynamic.voicecomment.VoiceCommentView;

import app.chat.ui.FacePagerAdapter;
import app.common.StringResolver;
import face.FaceTextBuilder;
import app.resource.DynamicLayoutIds;
import app.resource.DynamicViewIds;
import app.resource.ResStrings;

import listener.FacePageChangeListener;

public abstract class AbsDynamicCommentActivity extends AbsDynamicActivity implements View.OnClickListener, OnFaceClickListener {


    /**
     * The dialog most recently opened by showVideoInputDialog; face insertion, deletion and the
     * send button all act on this instance and do nothing while it is null.
     */
    public CommentInputDialog inputDialog;
    /**
     * Created on the first permission grant and reused afterwards; its target fields are
     * overwritten on every call.
     */
    public VoiceCommentView commentInputView;
    public ProcessResultUtil permissionRequester;
    public CommentListPanel mediaHelper;
    public View facePanelView;
    public int faceHeight;

    /**
     * Builds and caches the face panel on the first call, then opens a fresh CommentInputDialog
     * with the panel's measured height and the optional reply target.
     */
    public void showVideoInputDialog(boolean openFaceFirst, String uid, String toUid, DynamicCommentBean replyBean) {
        if (facePanelView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(DynamicLayoutIds.view_chat_face, null);
            // A spec of 0 is UNSPECIFIED with size 0, so the height is the panel's natural height,
            // not one bounded by a parent.
            view.measure(0, 0);
            faceHeight = view.getMeasuredHeight();
            view.findViewById(DynamicViewIds.btn_send).setOnClickListener(this);
            RadioGroup rgFaceIndicator = (RadioGroup) view.findViewById(DynamicViewIds.radio_group);
            ViewPager vp = (ViewPager) view.findViewById(DynamicViewIds.viewPager);
            vp.setOffscreenPageLimit(10);
            FacePagerAdapter faceAdapter = new FacePagerAdapter(mContext, this);
            vp.setAdapter(faceAdapter);
            vp.addOnPageChangeListener(new FacePageChangeListener(this, rgFaceIndicator));
            RadioButton rbFaceIndicator;
            // Adds one indicator radio button per adapter page and checks only the first.
            for (int i = 0, size = faceAdapter.getCount(); i < size; i++) {
                rbFaceIndicator = (RadioButton) inflater.inflate(DynamicLayoutIds.view_chat_indicator, rgFaceIndicator, false);
                // Gives each indicator its own id, offset from the page index: page 0 gets 10000,
                // page 2 gets 10002.
                rbFaceIndicator.setId(i + 10000);
                if (i == 0) {
                    rbFaceIndicator.setChecked(true);
                }
                rgFaceIndicator.addView(rbFaceIndicator);
            }
            // Cached only once fully built, so later calls skip the inflation and reuse
            // faceHeight.
            facePanelView = view;
        }
        // A new dialog on each call replaces the previous reference, so face callbacks reach only
        // the newest dialog.
        inputDialog = new CommentInputDialog();
        inputDialog.videoId = uid;
        inputDialog.toUid = toUid;
        Bundle arguments = new Bundle();
        // The dialog receives these three values under these keys; replyBean may be null, as the
        // null check in the voice path also allows.
        arguments.putBoolean("videoOpenFace", openFaceFirst);
        arguments.putInt("videoFaceHeight", faceHeight);
        arguments.putParcelable("videoCommnetBean", replyBean);
        inputDialog.setArguments(arguments);
        inputDialog.show(getSupportFragmentManager(), "VideoInputDialogFragment");
    }

    @Override
    public void insertFace(String faceName, int faceId) {
        if (null != inputDialog) {
            EditText editText = inputDialog.inputView;
            if (editText != null) {
                Editable editable = editText.getText();
                // Inserts at the selection start, so selected text is kept and the face text goes
                // before it.
                editable.insert(editText.getSelectionStart(), FaceTextBuilder.buildFaceText(faceName, faceId));
            }
        }
    }

    @Override
    public void deleteFace() {
        if (null != inputDialog) {
            EditText editText = inputDialog.inputView;
            if (null != editText) {
                int selectionStart = editText.getSelectionStart();
                String text = editText.getText().toString();
                // With the cursor at 0 there is nothing before it, so nothing is deleted.
                if (selectionStart > 0) {
                    int start = selectionStart - 1;
                    String subStr = text.substring(start, selectionStart);
                    if ("]".equals(subStr)) {
                        int startIndex = text.lastIndexOf("[", selectionStart);
                        if (startIndex >= 0) {
                            editText.getText().delete(startIndex, selectionStart);
                            return;
                        }
                    }
                    editText.getText().delete(start, selectionStart);
                }
            }
        }
    }

    @Override
    public void main() {
        super.main();
        // Until this runs, requestPermissionsAndShowInput returns without doing anything.
        permissionRequester = new ProcessResultUtil(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == DynamicViewIds.btn_send) {
            if (null != inputDialog) {
                inputDialog.sendComment();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayView != null) {
            videoPlayView.destroy();
        }
        // Cleared after destroy so that the destroyed player is not used again.
        videoPlayView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayView != null) {
            videoPlayView.pausePlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayView != null) {
            videoPlayView.resumePlay();
        }
    }

    /**
     * Asks for storage and audio permissions and, once granted, shows the voice comment view aimed
     * at the given dynamic, receiver and optional reply.
     */
    public void requestPermissionsAndShowInput(String uid, String toUid, DynamicCommentBean replyBean) {
        if (permissionRequester == null) {
            return;
        }
        permissionRequester.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // A denied or null result shows nothing; Boolean.TRUE.equals handles null without
                // unboxing.
                if (!Boolean.TRUE.equals(result)) {
                    return;
                }
                if (null != inputDialog) {
                    // Hides any open text dialog's keyboard before the voice view appears.
                    inputDialog.hideKeyboard();
                }
                if (commentInputView == null) {
                    commentInputView = new VoiceCommentView(mContext, (ViewGroup) findViewById(DynamicViewIds.rootView));
                }
                // Reset on every call so a reused view never keeps the previous target; the hint
                // falls back to defaultHint when replyBean or its user is null.
                commentInputView.dynamicId = uid;
                commentInputView.receiverUid = toUid;
                commentInputView.replyComment = replyBean;
                // Replying to a user shows their nickname in the hint
                commentInputView.hint = commentInputView.defaultHint;
                if (replyBean != null) {
                    UserBean userBean = replyBean.getUserBean();
                    if (userBean != null) {
                        commentInputView.hint = StringResolver.getString(ResStrings.video_comment_reply_2) + userBean.getUserNiceName();
                    }
                }
                commentInputView.show();
            }
        });
    }

}
