/*
 * Collects a six-entry verification code. Each text typed into the EditText is moved into the
 * codes list and the field is cleared, while a delete key press drops the last entry. After every
 * change, showCode copies the list into the six TextViews in order and reports to OnInputListener:
 * the joined code once six entries are held, and a plain notice otherwise. showSoftInput opens the
 * keyboard on the field after a short delay.
 */
package com.galnovo.main.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import res.R;

import java.util.ArrayList;
import java.util.List;

public class VerifyCodeView extends RelativeLayout {

    private EditText et_code;
    private TextView tv_code1;
    private TextView tv_code2;
    private TextView tv_code3;
    private TextView tv_code4;
    private TextView tv_code5;
    private TextView tv_code6;

    /**
     * Entered pieces in order, at most six. An entry is the whole text the field held, so a pasted
     * string lands in one entry and one box.
     */
    private List<String> codes = new ArrayList<>();

    private InputMethodManager imm;
    private Context mContext;

    public interface OnInputListener {
        void onSuccess(String code);
        void onInput();
    }
    public VerifyCodeView(Context context) {
        this(context, null);
    }
    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        loadView();
    }

    private void loadView() {
        // Fetched once here; showSoftInput checks it for null before use.
        imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_verify_code,this);
        initView(view);
        initEvent();
    }

    private void initView(View view) {
        tv_code1 = (TextView) view.findViewById(R.id.tv_code1);
        tv_code2 = (TextView) view.findViewById(R.id.tv_code2);
        tv_code3 = (TextView) view.findViewById(R.id.tv_code3);
        tv_code4 = (TextView) view.findViewById(R.id.tv_code4);
        tv_code5 = (TextView) view.findViewById(R.id.tv_code5);
        tv_code6 = (TextView) view.findViewById(R.id.tv_code6);
        et_code = (EditText) view.findViewById(R.id.et_code);
    }
    private void initEvent() {
        // Focus goes to the field at construction, so typed keys reach its watcher and key
        // listener.
        et_code.requestFocus();
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field re-enters this method with empty text, which this length
                // check skips.
                if (s != null && s.length() > 0) {
                    et_code.setText("");
                    // The field is cleared before this check, so input beyond six entries is
                    // dropped rather than kept in the field.
                    if (codes.size() < 6) {
                        codes.add(s.toString());
                        showCode();
                    }
                }
            }
        });
        et_code.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of a delete press removes an entry; with an empty list the
                // event is left to the field.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && codes.size() > 0) {
                    codes.remove(codes.size() - 1);
                    showCode();
                    return true;
                } else {
                    return false;
                }

            }
        });
    }

    /**
     * 焦点
     *
     */
    private void setColor() {
        tv_code1.setFocusable(false);
        tv_code2.setFocusable(false);
        tv_code3.setFocusable(false);
        tv_code4.setFocusable(false);
        tv_code5.setFocusable(false);
        tv_code6.setFocusable(false);

        switch (codes.size()) {
            case 1:
                tv_code1.setFocusable(true);
                tv_code1.requestFocus();
                break;
            case 2:
                tv_code2.setFocusable(true);
                tv_code2.requestFocus();
                break;
            case 3:
                tv_code3.setFocusable(true);
                tv_code3.requestFocus();
                break;
            case 4:
                tv_code4.setFocusable(true);
                tv_code4.requestFocus();
                break;
            case 5:
                tv_code5.setFocusable(true);
                tv_code5.requestFocus();
                break;
            case 6:
                tv_code6.setFocusable(true);
                tv_code6.requestFocus();
                break;
        }
    }

    /**
     * 显示获取的验证码
     *
     */
    private void showCode() {

        // Box n shows entry n-1 or nothing, so after a delete the trailing box is emptied. For
        // example, with three entries boxes 4 to 6 are blank.
        String s_code1 = codes.size() >= 1 ? codes.get(0) : "";
        String s_code2 = codes.size() >= 2 ? codes.get(1) : "";
        String s_code3 = codes.size() >= 3 ? codes.get(2) : "";
        String s_code4 = codes.size() >= 4 ? codes.get(3) : "";
        String s_code5 = codes.size() >= 5 ? codes.get(4) : "";
        String s_code6 = codes.size() >= 6 ? codes.get(5) : "";
        tv_code1.setText(s_code1);
        tv_code2.setText(s_code2);
        tv_code3.setText(s_code3);
        tv_code4.setText(s_code4);
        tv_code5.setText(s_code5);
        tv_code6.setText(s_code6);
        callBack();
    }

    /**
     * 获取验证码
     *
     */
    public String getPhoneCode() {
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            sb.append(code);
        }
        // Empty string when no entry has been made.
        return sb.toString();
    }

    private OnInputListener onInputListener;
    //监听
    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    private void callBack() {
        // Without a listener the display still updates, but nothing is notified.
        if (onInputListener == null) {
            return;
        }
        // onSuccess fires every time the list reaches six, including again after a delete and a
        // new entry. Every other size, zero included, gives onInput.
        if (codes.size() == 6) {
            onInputListener.onSuccess(getPhoneCode());
        } else {
            onInputListener.onInput();
        }
    }

    public void showSoftInput() {
        if (imm != null && et_code != null) {
            // The request runs 200 ms later through the field's message queue rather than at once.
            et_code.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(et_code, 0);
                }
            }, 200);
        }
    }
}
