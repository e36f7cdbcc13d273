/*
 * Shows a full-width input bar at the bottom of the screen for commenting on a dynamic. It posts
 * either a top-level comment or, when a reply bean arrives in the arguments, a reply to that
 * comment. The window height is kept at keyboardHeight plus whatever popup is open: resizeWindow
 * grows it for the face panel built by showFacePanel, and the PopupPanel.Callback hook resetPanel
 * shrinks it back. On creation the arguments decide whether the face panel or the soft keyboard
 * opens, each posted 200 ms later on the shared handler. sendComment posts the text to
 * Dynamic.setComment and, on success, broadcasts the new comment and calls messagePush for the
 * recipient.
 */
package app.dynamic.media;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.http.CommonHttpUtil;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.common.utils.DialogUitl;
import com.galnovo.dynamic.activity.AbsDynamicCommentActivity;
import com.galnovo.dynamic.bean.DynamicCommentBean;
import com.galnovo.dynamic.event.DynamicCommentEvent;

import app.common.DensityUtil;
import app.common.StringResolver;
import app.common.ToastUtil;
import app.chat.ui.FacePagerAdapter;
import app.dialog3.BaseDialogFragment;
import app.dialog3.PopupPanel;
import app.event.EventBusHelper;
import app.network.RequestManager;
import app.res3.AppSession;
import app.resource.DynamicLayoutIds;
import app.resource.DynamicViewIds;
import app.resource.ResStrings;
import app.resource.ResStyles;
import app.util.EditTextUtils;

public class CommentInputDialog extends BaseDialogFragment implements View.OnClickListener, PopupPanel.Callback {
    /**
     * Zero, used both as the lowest face height that still counts as unset and as the first
     * indicator index.
     */
    public static final int DEFAULT_VALUE=0;
    public Handler handler;
    public EditText inputEdit;
    public InputMethodManager inputMethodManager;
    /**
     * Height of the bare input bar in pixels, set from 48 dp in setWindowAttributes; every resize
     * adds the popup height to it.
     */
    public int keyboardHeight;

    public CheckBox faceToggle;
    /**
     * Set by the caller before sending; sendComment returns without doing anything while either is
     * empty.
     */
    public String dynamicId,toUid;
    public PopupPanel popupPanel;
    public View faceView;
    /**
     * Face panel height; it comes from the videoFaceHeight argument and is replaced by the
     * measured height once the panel view is inflated.
     */
    public int faceHeight =0;
    public boolean openFaceOnShow;
    /**
     * Comment being replied to; when non-null it supplies the hint and the recipient, comment id
     * and parent id of the request.
     */
    public DynamicCommentBean replyBean;



    /**
     * Sets the window height to the bar plus popupHeight, for example 144 + 600 = 744 px when
     * keyboardHeight is 144; passing 0 returns to the bar alone. Does nothing before the dialog or
     * its window exists.
     */
    public final void resizeWindow(int popupHeight){
        Dialog dialog=getDialog();
        if(dialog==null){
            return;
        }
        Window window=dialog.getWindow();
        if(window==null){
            return;
        }
        WindowManager.LayoutParams params=window.getAttributes();
        int targetHeight = keyboardHeight +popupHeight;
        params.height=targetHeight;
        window.setAttributes(params);
    }

    /**
     * Builds the face panel view on first use and keeps it in faceView for later calls, then opens
     * a new PopupPanel with it at the bottom of the root view.
     */
    public static void showFacePanel(CommentInputDialog dialog){
        // The panel opens only once a positive height is known, so a dialog started without
        // videoFaceHeight never shows it here.
        if(dialog.faceHeight <=DEFAULT_VALUE){
            return;
        }
        // The window is grown before the panel is built, using the height known so far.
        dialog.resizeWindow(dialog.faceHeight);
        if(dialog.faceView ==null){
            LayoutInflater inflater=LayoutInflater.from(dialog.mContext);
            dialog.faceView =inflater.inflate(DynamicLayoutIds.view_chat_face,null);
            // Measuring with 0, 0 (unspecified in both directions) yields the view's natural
            // height, which then replaces faceHeight for later resizes.
            dialog.faceView.measure(0,0);
            dialog.faceHeight =dialog.faceView.getMeasuredHeight();

            View sendButton=dialog.faceView.findViewById(DynamicViewIds.btn_send);
            sendButton.setOnClickListener(new FaceButtonClickListener(dialog));
            RadioGroup radioGroup=(RadioGroup) dialog.faceView.findViewById(DynamicViewIds.radio_group);

            ViewPager faceListView =dialog.faceView.findViewById(DynamicViewIds.viewPager);
            // Keeps up to 10 pages on each side of the current one alive while swiping.
            faceListView.setOffscreenPageLimit(10);
            FacePagerAdapter facePagerAdapter=new FacePagerAdapter(dialog.mContext,new ResultListenerAdapter(dialog));
            faceListView.setAdapter(facePagerAdapter);

            faceListView.addOnPageChangeListener(new FacePageChangeListener(dialog,radioGroup));

            int count=facePagerAdapter.getCount();
            // One indicator per adapter page, with ids 10000 + i (page 3 gets 10003); only the
            // first starts checked.
            for(int i=DEFAULT_VALUE;i<count;i++){
                RadioButton radioButton=(RadioButton)inflater.inflate(DynamicLayoutIds.view_chat_indicator,radioGroup,false);
                radioButton.setId(10000+i);
                if(i==DEFAULT_VALUE){
                    radioButton.setChecked(true);
                }
                radioGroup.addView(radioButton);
            }
        }

        if(dialog.faceView !=null) {
            // A new panel is created on every call, replacing any earlier reference in popupPanel.
            dialog.popupPanel = new PopupPanel(dialog.mRootView, dialog.faceView, false, dialog);
            dialog.popupPanel.showAtLocation(dialog.popupPanel.anchorView, Gravity.BOTTOM, 0, 0);
        }


    }

    /**
     * PopupPanel.Callback hook: shrinks the window to the bar height and drops the panel
     * reference, which onDestroy and onClick check before dismissing.
     */
    @Override
    public void resetPanel() {
        resizeWindow(0);
        popupPanel=null;
    }



    /**
     * keyboardHeight is first set here; until then it is 0, and resizeWindow would size the window
     * to the popup alone.
     */
    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(ResStyles.bottomToTopAnim);
        WindowManager.LayoutParams params=window.getAttributes();
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        keyboardHeight =DensityUtil.dp2px(48);
        params.height=keyboardHeight;
        params.gravity= Gravity.BOTTOM;
        window.setAttributes(params);

    }

    @Override
    public int getLayoutId() {
        return DynamicLayoutIds.dialog_dynamic_input_light;
    }

    @Override
    public int getDialogStyle() {
        return ResStyles.dialog2;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Services and views are looked up here, so hideKeyboard, onClick and sendComment assume
        // this has run.
        inputMethodManager=(InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        handler=new Handler();
        inputEdit = mRootView.findViewById(DynamicViewIds.input);
        inputEdit.setOnClickListener(this);
        mRootView.findViewById(DynamicViewIds.btn_at).setOnClickListener(this);
        mRootView.findViewById(DynamicViewIds.btn_voice_input).setOnClickListener(this);
        faceToggle =  mRootView.findViewById(DynamicViewIds.btn_face);
        faceToggle.setOnClickListener(this);
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action posts the comment; returning true consumes it, while other
                // actions get default handling.
                if(actionId== EditorInfo.IME_ACTION_SEND){
                    sendComment();
                    return true;
                }
                return false;
            }
        });
        // Without arguments the dialog opens the keyboard with no reply target and a face height
        // of 0.
        Bundle bundle=getArguments();
        if(bundle!=null){
            openFaceOnShow=bundle.getBoolean("videoOpenFace",false);
            faceHeight =bundle.getInt("videoFaceHeight",0);
            replyBean = bundle.getParcelable("videoCommnetBean");
            if(replyBean!=null){
                UserBean toUserBean=replyBean.getUserBean();
                if(toUserBean!=null){
                    // The hint becomes the reply prefix string followed by the nickname of the
                    // user being replied to.
                    inputEdit.setHint(StringResolver.getString(ResStrings.video_comment_reply)+toUserBean.getUserNiceName());
                }
            }

        }
        // Face mode: the toggle is checked first, so a later tap on it reads as turning the panel
        // off.
        if(openFaceOnShow){
            if(faceToggle!=null){
                faceToggle.setChecked(true);
            }
            // With no positive face height the method returns here, so neither the panel nor the
            // keyboard is opened.
            if(faceHeight <=DEFAULT_VALUE){
                return;
            }
            resizeWindow(faceHeight);
            if(handler==null){
                return;
            }
            // The delayed post is cleared in onDestroy, so it never runs against a destroyed
            // dialog.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFacePanel(CommentInputDialog.this);
                }
            },200L);
        }else{
            if(handler==null){
                return;
            }
            // Keyboard mode: shows the soft input forcibly and focuses the field after 200 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(inputMethodManager!=null) {
                        inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
                    }
                    if(inputEdit!=null){
                        inputEdit.requestFocus();
                    }

                }
            },200L);
        }


    }

    @Override
    public void onDestroy() {
        mContext=null;
        // Uses the same tag sendComment gives its request, so an unfinished comment request is
        // cancelled.
        RequestManager.cancelTag("Dynamic.setComment");
        if(handler!=null) {
            // Drops any pending 200 ms task, so showFacePanel or the keyboard task cannot run
            // after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        handler=null;
        if(popupPanel!=null){
            popupPanel.dismiss();
        }
        popupPanel=null;
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    public void hideKeyboard(){
        if(inputMethodManager!=null){
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(),0);
        }
    }

    @Override
    public void onClick(View v) {
        if (!canClick()) {
            return;
        }
        int id = v.getId();
        // The field and the face toggle share one branch because both switch between keyboard and
        // face panel.
        if(id==DynamicViewIds.btn_face||id==DynamicViewIds.input){
            if(id==DynamicViewIds.input){
                // Tapping the field closes the face panel and unchecks the toggle, leaving the
                // keyboard in control.
                if(popupPanel!=null){
                    popupPanel.dismiss();
                }
                if(faceToggle!=null){
                    faceToggle.setChecked(false);
                }
            }else {
                // A CheckBox flips its checked state before its click listener runs, so isChecked
                // here is the state just chosen: checked opens the panel, unchecked brings the
                // keyboard back.
                if (faceToggle.isChecked()) {
                    // The keyboard is hidden first and the panel is shown 200 ms later.
                    hideKeyboard();
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showFacePanel(CommentInputDialog.this);
                            }

                        }, 200L);
                    }
                }else{
                    if(popupPanel!=null){
                        popupPanel.dismiss();
                    }
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
                    }
                    if (inputEdit != null) {
                        inputEdit.requestFocus();
                    }
                }
            }


        }else if(id==DynamicViewIds.btn_voice_input){
            // Voice input leaves this dialog: it closes, and the host, which must be an
            // AbsDynamicCommentActivity for the cast, receives the dynamic id, recipient and reply
            // bean.
            hideKeyboard();
            dismiss();
            ((AbsDynamicCommentActivity)mContext).requestPermissionsAndShowInput(dynamicId,toUid, replyBean);

        }
    }

    /**
     * Validates the target and text, picks top-level or reply parameters, and sends one GET
     * request with a loading dialog shown.
     */
    public void sendComment() {
        // Each failing check returns silently, except empty content, which shows a toast.
        if(TextUtils.isEmpty(dynamicId)||TextUtils.isEmpty(toUid)){
            return;
        }
        if(inputEdit==null){
            return;
        }
        if(!canClick()){
            return;
        }
        String content= EditTextUtils.getText(inputEdit);
        if(TextUtils.isEmpty(content)){
            ToastUtil.showToast(ResStrings.content_empty);
            return;
        }
        // A top-level comment keeps both ids at "0" and sends to toUid. For a reply whose bean has
        // uid "7", commentId "12" and id "34", the request carries touid=7, commentid=12 and
        // parentid=34.
        String commentId="0";
        String parentId="0";
        String sendToUid = toUid;
        if(replyBean!=null){
            sendToUid = replyBean.getUid();
            commentId =replyBean.getCommentId();
            parentId =replyBean.getId();
        }

        String dId=dynamicId;
        // Copied into a final local so the anonymous callback can pass it to messagePush.
        final String targetUid = sendToUid;
        HttpCallback callback=new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 with at least one info entry counts as success; any other response
                // leaves the text in place and shows nothing here.
                if(code==0 && info!=null && info.length>0){
                    if(inputEdit!=null){
                        inputEdit.setText("");
                    }
                    // info[0] is parsed as a JSON object, and its comments field is posted on the
                    // event bus with the dynamic id; the dialog itself stays open.
                    String comment=JSON.parseObject(info[0]).getString("comments");
                    EventBusHelper.getInstance().post(new DynamicCommentEvent(dynamicId,comment));
                    ToastUtil.showToast(msg);
                    // messagePush gets the sender's nickname and uid and the reply or top-level
                    // recipient; its callback ignores the result.
                    CommonHttpUtil.messagePush(6, 2, AppSession.getInstance().getUser().getUserNiceName(),
                            null, AppSession.getInstance().getUid(), targetUid, new HttpCallback() {

                                @Override
                                public void onSuccess(int code, String msg, String[] info) {
                                }
                            });
                }
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return  DialogUitl.createLoadingDialog(mContext);
            }
        };
        // The tag Dynamic.setComment is the one onDestroy cancels.
        HttpClient.getInstance().get("Dynamic.setComment", "Dynamic.setComment")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("touid",sendToUid)
                .params("dynamicid",dId)
                .params("commentid",commentId)
                .params("parentid",parentId)
                .params("content",content)
                .params("at_info","")
                .params("type",0)
                .params("voice","")
                .params("length",0)
                .execute(callback);
    }
}
