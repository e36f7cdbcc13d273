/*
 * Static helpers that build and show the app's dialogs: confirm and two-button prompts,
 * bottom-anchored item lists, a simple tip, a loading indicator, a date picker and a wheel picker.
 * Most helpers create a Dialog with one of the app styles, set a layout resource, find views by
 * id, and wire click handlers that dismiss the dialog before or after notifying a callback. In the
 * list helpers, each Integer item becomes a full-width TextView whose text and tag both come from
 * that value. Methods named create return the dialog unshown, while the show methods display it
 * themselves.
 */
package com.galnovo.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import app.common.CalendarDateListener;
import app.common.DateConfirmClickListener;
import app.common.DensityUtil;
import common.TipDismissListener;
import picker.StringWheelPicker;
import picker.WheelItemSelectListener;
import pickerclick.CancelClickListener;
import pickerclick.SubmitClickListener;
import pickerutil.PickerUtils;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResIds;
import app.res3.StringIds;
import app.res3.StyleRes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DialogUitl {
    /**
     * 显示消息对话框
     * @param context Context
     * @param message 消息
     * @param confirmListener 确认监听器
     */
    public static void showMessageDialog(Context context, String message,
                                         ConfirmListener confirmListener) {
        // Delegates with a null title and cancelable set to true, so the dialog closes on a back
        // press or an outside tap.
        showConfirmDialog(context, null, message,
                true, confirmListener);
    }

    /**
     * The confirm and two-button dialogs built here pass an empty string as inputMsg.
     */
    public interface ConfirmListener {
        public void onConfirm(Dialog dialog, String inputMsg);
    }

    /**
     * Adds a cancel hook. DialogButtonListener checks for this subtype with instanceof and calls
     * onCancel, after dismissing, for any click that is not on the confirm button.
     */
    public interface CancelableConfirmListener extends ConfirmListener {
        public void onCancel();
    }

    /**
     * Builds and shows a bottom sheet with a title, one button per item and a cancel button.
     * Picking an item reports it first and then dismisses the dialog.
     */
    public static void showTitledListDialog(Context context, Integer[] data,
                                            boolean useDefaultStyle, String title, DialogItemClickListener listener) {
        // useDefaultStyle picks between the two dialog themes.
        final Dialog dialog = new Dialog(context,
                useDefaultStyle ? StyleRes.dialog : StyleRes.dialog2);

        dialog.setContentView(LayoutIds.dialog_hastitle_string_array);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // 设置窗口的位置以及动画
        Window window = dialog.getWindow();
        window.setWindowAnimations(StyleRes.bottomToTopAnim);
        // Full width, content height and bottom gravity pin the sheet to the bottom edge of the
        // screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        LinearLayout container =  dialog.findViewById(ResIds.container);

        // 内容区域按钮单击事件
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because this listener is attached only to the TextViews created
                // in the loop below.
                final TextView tv = (TextView) v;
                // pos receives the item's tag, which is the Integer from data and not its index in
                // the array.
                if (listener != null)
                    listener.onItemClick(tv.getText().toString(),
                            (Integer) v.getTag());
                dialog.dismiss();
            }
        };

        ((TextView) dialog.findViewById(ResIds.title)).setText(title);

        // One Drawable is fetched once and set as the background of every item.
        Drawable drawable = context.getDrawable(DrawableIds.bg_dialog_2);

        // 绑定数据源——Items 按钮列表
        for (int i = 0, len = data.length; i < len; i++) {
            // Each item is 50dp high and stretches to the container's width.
            TextView btn = new TextView(context);
            btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(50)));
            btn.setTextColor(0xFFFF6262);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            btn.setGravity(Gravity.CENTER);
            btn.setBackground(drawable);

            // The Integer is unboxed into setText(int), so each value must be a string resource
            // id. A null element throws NullPointerException here.
            btn.setText(data[i]);
            // The boxed value is kept as the tag so the click listener can hand it back.
            btn.setTag(data[i]);

            btn.setOnClickListener(clickListener);

            container.addView(btn);
        }

        // Cancel only dismisses; the item listener is not called.
        dialog.findViewById(ResIds.btn_cancel).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }

    /**
     * Configures a StringWheelPicker for the given items and shows it. On first use it builds the
     * header, the wheel and an optional label by hand.
     */
    public static void showWheelPickerDialog(Activity activity, String[] itemArr,  StringWheelPicker.OnItemPickListener listener) {
        StringWheelPicker dialog = new StringWheelPicker(activity, itemArr);
        dialog.cycleDisable = true;
        dialog.topBackgroundColor = 0xFFF5F5F5;
        dialog.setSize(0, DensityUtil.dp2px(250));
        dialog.topLineVisible = false;

        // 按钮尚未创建时先保存颜色与文字，创建时再应用
        if (dialog.cancelButton != null) {
            dialog.cancelButton.setTextColor(0xFF969696);
        } else {
            dialog.cancelTextColor = 0xFF969696;
        }
        if (dialog.submitButton != null) {
            dialog.submitButton.setTextColor(0xFF7014E2);
        } else {
            dialog.submitTextColor = 0xFF7014E2;
        }
        dialog.textColorFocus = 0xFF323232;
        dialog.textColorNormal = 0xFFC8C8C8;
        dialog.textSize = 16;
        String cancelText = dialog.activity.getString(StringIds.cancel);
        if (dialog.cancelButton != null) {
            dialog.cancelButton.setText(cancelText);
        } else {
            dialog.cancelText = cancelText;
        }
        String submitText = dialog.activity.getString(StringIds.confirm);
        if (dialog.submitButton != null) {
            dialog.submitButton.setText(submitText);
        } else {
            dialog.submitText = submitText;
        }

        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(0xFFDCDCDC);// 分隔线-顏色
        dividerConfig.setThick(1f);
        dialog.dividerConfig = dividerConfig;

        dialog.backgroundColor = 0xFFFFFFFF;
        // Preselects the first item when there is at least one. With none, the index is left
        // unchanged and, unless a centerView is already set, building the body below throws
        // IllegalArgumentException.
        if (dialog.items.size() > 0) {
            dialog.selectedItemIndex = 0;
        }

        int animRes = StyleRes.bottomToTopAnim;
        Window window = dialog.popupDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(animRes);
        }
        dialog.popupDialog.setCanceledOnTouchOutside(true);


        dialog.onItemPickListener = listener;

        // Content is built only while contentInitialized is false, and the flag is set at the end
        // of this block. A picker shown again keeps its existing views and skips this whole block.
        if (!dialog.contentInitialized) {
            // This root column stacks the header, an optional separator line and the body, and its
            // background is the white set above.
            LinearLayout layout = new LinearLayout(dialog.activity);
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.setBackgroundColor(dialog.backgroundColor);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(0, 0, 0, 0);
            layout.setClipToPadding(false);

            // title ========================
            RelativeLayout head = new RelativeLayout(dialog.activity);
            // topHeight, converted from dp to px, sets the header row's height.
            int headPadding = PickerUtils.dp2px(dialog.activity, dialog.topHeight);
            head.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headPadding));

            head.setBackgroundColor(dialog.topBackgroundColor);
            head.setGravity(Gravity.CENTER_VERTICAL);

            dialog.cancelButton = new TextView(dialog.activity);

            // cancelVisible decides whether the cancel view takes any space; GONE removes it from
            // layout.
            dialog.cancelButton.setVisibility(dialog.cancelVisible ? View.VISIBLE : View.GONE);

            RelativeLayout.LayoutParams cancelLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Cancel sits at the left edge and submit at the right. Both are vertically centred
            // and as tall as the header.
            cancelLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            cancelLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            dialog.cancelButton.setLayoutParams(cancelLp);

            dialog.cancelButton.setBackgroundColor(0);
            dialog.cancelButton.setGravity(Gravity.CENTER);


            // The same topPadding in px pads both buttons horizontally and also sets the title's
            // side margins.
            int textPadding = PickerUtils.dp2px(dialog.activity, dialog.topPadding);
            dialog.cancelButton.setPadding(textPadding, 0, textPadding, 0);

            if (!TextUtils.isEmpty(dialog.cancelText)) {
                dialog.cancelButton.setText(dialog.cancelText);
            }
            dialog.cancelButton.setTextColor(PickerUtils.toColorStateList(dialog.cancelTextColor,
                    dialog.pressedTextColor));


            dialog.cancelButton.setOnClickListener(new CancelClickListener(dialog));
            head.addView(dialog.cancelButton);

            // A titleView the caller already set is reused. Otherwise a centred TextView is made
            // from titleText and titleTextColor.
            if (dialog.titleView == null) {
                TextView titleTv = new TextView(dialog.activity);
                RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int marginPadding = PickerUtils.dp2px(dialog.activity, dialog.topPadding);
                lpTitle.leftMargin = marginPadding;
                lpTitle.rightMargin = marginPadding;
                lpTitle.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                lpTitle.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                titleTv.setLayoutParams(lpTitle);
                titleTv.setGravity(Gravity.CENTER);
                if (!TextUtils.isEmpty(dialog.titleText)) {
                    titleTv.setText(dialog.titleText);
                }
                titleTv.setTextColor(dialog.titleTextColor);
                dialog.titleView = titleTv;
            }

            head.addView(dialog.titleView);

            dialog.submitButton = new TextView(dialog.activity);
            RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rightLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            dialog.submitButton.setLayoutParams(rightLp);

            dialog.submitButton.setBackgroundColor(0);
            dialog.submitButton.setGravity(Gravity.CENTER);

            dialog.submitButton.setPadding(textPadding, 0, textPadding, 0);
            if (!TextUtils.isEmpty(dialog.submitText)) {
                dialog.submitButton.setText(dialog.submitText);
            }
            dialog.submitButton.setTextColor(PickerUtils.toColorStateList(dialog.submitTextColor,
                    dialog.pressedTextColor));

            dialog.submitButton.setOnClickListener(new SubmitClickListener(dialog));

            head.addView(dialog.submitButton);

            layout.addView(head);


            // topLineVisible was set to false above, so on this path no separator is added.
            if (dialog.topLineVisible) {
                View separator = new View(dialog.activity);
                ViewGroup.LayoutParams lpLine = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialog.topLineHeight);
                separator.setLayoutParams(lpLine);
                separator.setBackgroundColor(dialog.topLineColor);
                layout.addView(separator);
            }


            // A centerView set by the caller replaces the default wheel, and items are required
            // only when none is set.
            if (dialog.centerView == null) {
                if (dialog.items.size() == 0) {
                    throw new IllegalArgumentException(
                            "Items can't be empty");
                }
                LinearLayout bodyLayout = new LinearLayout(dialog.activity);
                ViewGroup.LayoutParams lpWheel = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bodyLayout.setLayoutParams(lpWheel);
                bodyLayout.setOrientation(LinearLayout.HORIZONTAL);
                bodyLayout.setGravity(Gravity.CENTER);
                // The wheel takes its style from the picker's fields: line spacing, text padding
                // and size, typeface, normal and focused colors, divider, offset, cycling, weight
                // and auto-fit.
                WheelView wv = new WheelView(dialog.activity);
                wv.setLineSpaceMultiplier(dialog.lineSpaceMultiplier);
                wv.setTextPadding(dialog.textPadding);
                wv.setTextSize(dialog.textSize);
                wv.setTypeface(dialog.typeface);
                // 普通文字颜色与选中文字颜色
                int textColorNormal = dialog.textColorNormal;
                int textColorFocus = dialog.textColorFocus;
                wv.setTextColor(textColorNormal, textColorFocus);
                wv.setDividerConfig(dialog.dividerConfig);
                wv.setOffset(dialog.offset);
                wv.setCycleDisable(dialog.cycleDisable);
                wv.setUseWeight(dialog.useWeight);
                wv.setTextSizeAutoFit(dialog.textSizeAutoFit);
                dialog.wheelView = wv;
                bodyLayout.addView(wv);

                // Without a label, the wheel gets the fixed wheelWidth. With one, the wheel wraps
                // its content and is followed in the same row by a TextView showing the label in
                // labelTextColor.
                if (TextUtils.isEmpty(dialog.label)) {
                    dialog.wheelView.setLayoutParams(new LinearLayout.LayoutParams(dialog.wheelWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    dialog.wheelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    TextView tip = new TextView(dialog.activity);
                    ViewGroup.LayoutParams lpTip = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tip.setLayoutParams(lpTip);
                    tip.setTextColor(dialog.labelTextColor);
                    tip.setTextSize(dialog.textSize);
                    tip.setText(dialog.label);
                    bodyLayout.addView(tip);
                }

                // Items go in as itemStrings, and selectedItemIndex indexes into them. The select
                // listener is built with the whole picker.
                dialog.wheelView.setItems(dialog.itemStrings);
                dialog.wheelView.setSelectedIndex(dialog.selectedItemIndex);
                dialog.wheelView.setOnItemSelectListener(new WheelItemSelectListener(dialog));

                // Only an itemWidth other than -99 overrides the wheel's width, converted from dp
                // to px. This replaces the width chosen in the label branch above.
                if (dialog.itemWidth != -99) {
                    ViewGroup.LayoutParams dm = dialog.wheelView.getLayoutParams();
                    dm.width = PickerUtils.dp2px(dialog.activity, dialog.itemWidth);
                    dialog.wheelView.setLayoutParams(dm);
                }
                dialog.centerView = bodyLayout;
            }
            dialog.centerView.setPadding(0, 0, 0, 0);
            // A view can have only one parent, so a centerView still attached elsewhere is
            // detached first; otherwise addView would throw IllegalStateException.
            ViewGroup oldWheelParent = (ViewGroup) dialog.centerView.getParent();
            if (oldWheelParent != null) {
                oldWheelParent.removeView(dialog.centerView);
            }
            // Height 0 with weight 1 lets the body fill whatever height the header and separator
            // leave.
            layout.addView(dialog.centerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            // Clearing rootLayout first leaves the new column as its only child.
            dialog.rootLayout.removeAllViews();
            dialog.rootLayout.addView(layout);
            dialog.contentInitialized = true;

        }
        // The dialog is shown in both cases, whether the content was built now or earlier.
        dialog.popupDialog.show();
    }

    /**
     * Plain holder of options for showConfirmDialog. DialogButtonListener keeps a reference and
     * reads confirmListener when a button is clicked, so changes to that field before the click
     * take effect.
     */
    public static class Builder {
        public Context context;
        public String title;
        public String message;

        public boolean useDefaultStyle;
        public boolean cancelable;
        public ConfirmListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }
    }

    /**
     * 显示消息对话框
     * @param context Context
     * @param title 标题
     * @param message 消息
     * @param cancelable 是否允许点击对话框外部隐藏对话框
     * @param confirmListener 确认监听器
     */
    public static void showConfirmDialog(Context context, String title,
                                              String message, boolean cancelable, final ConfirmListener confirmListener) {
        // The builder always sets the default style, so the branch below always picks
        // StyleRes.dialog.
        Builder b = new Builder(context);
        b.title = title;
        b.message = message;
        b.useDefaultStyle = true;
        b.cancelable = cancelable;
        b.confirmListener = confirmListener;

        final Dialog dialog = new Dialog(b.context,
                b.useDefaultStyle ? StyleRes.dialog : StyleRes.dialog2);

        dialog.setContentView(LayoutIds.dialog_simple);
        // cancelable governs both back-press and outside-tap dismissal.
        dialog.setCancelable(b.cancelable);
        dialog.setCanceledOnTouchOutside(b.cancelable);

        TextView tvTitle =  dialog.findViewById(ResIds.title);
        // An empty title keeps the layout's own title text.
        if (!TextUtils.isEmpty(b.title)) {
            tvTitle.setText(b.title);
        }

        TextView tvMessage =  dialog.findViewById(ResIds.content);
        if (!TextUtils.isEmpty(null)) {
            tvMessage.setHint(null);
        }
        // An empty or null message hides the content view entirely instead of leaving a blank
        // line.
        if (!TextUtils.isEmpty(b.message)) {
            tvMessage.setText(b.message);
        } else
            tvMessage.setVisibility(View.GONE);

        TextView textConfirm =  dialog.findViewById(ResIds.btn_confirm);
        if (!TextUtils.isEmpty(null)) {
            textConfirm.setText(null);
        }
        TextView textCancel =  dialog.findViewById(ResIds.btn_cancel);
        if (!TextUtils.isEmpty(null)) {
            textCancel.setText(null);
        }

        // One listener serves both buttons and tells them apart by view id.
        DialogButtonListener buttonListener = new DialogButtonListener(b, dialog, tvMessage);
        textConfirm
                .setOnClickListener(buttonListener);
        textCancel
                .setOnClickListener(buttonListener);

        dialog.show();
    }

    /**
     * value is the item's displayed text, and pos is the Integer stored as its tag.
     */
    public interface DialogItemClickListener {
        void onItemClick(String value, int pos);
    }

    // ==== Dialog 封装接口 =======================================================

    public static Dialog createCancelableListDialog(Context context, Integer[] data,
                                                    boolean useDefaultStyle, boolean showCancel, DialogItemClickListener listener) {
        // Builds the same bottom-sheet list as showTitledListDialog but without a title. Items
        // have dark text and divider lines between them, and the cancel button can be hidden. The
        // dialog is returned unshown.
        final Dialog dialog = new Dialog(context,
                useDefaultStyle ? StyleRes.dialog : StyleRes.dialog2);

        dialog.setContentView(LayoutIds.dialog_string_array);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // 设置窗口的位置以及动画
        Window window = dialog.getWindow();
        window.setWindowAnimations(StyleRes.bottomToTopAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        LinearLayout container =  dialog.findViewById(ResIds.container);

        // 内容区域按钮单击事件
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextView tv = (TextView) v;
                // With a null listener a tap only dismisses; otherwise the listener runs before
                // dismissal.
                if (listener != null)
                    listener.onItemClick(tv.getText().toString(),
                            (Integer) v.getTag());
                dialog.dismiss();
            }
        };

        Drawable drawable = context.getDrawable(DrawableIds.bg_dialog_2);

        // 绑定数据源——Items 按钮列表
        for (int i = 0, len = data.length; i < len; i++) {
            TextView btn = new TextView(context);
            btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(50)));
            btn.setTextColor(0xFF323232);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            btn.setGravity(Gravity.CENTER);
            btn.setBackground(drawable);

            // As in the titled list, the Integer is used as a string resource id and kept as the
            // tag.
            btn.setText(data[i]);
            btn.setTag(data[i]);

            btn.setOnClickListener(clickListener);

            container.addView(btn);

            // Dividers go only between items. For example, three items add five views: button,
            // line, button, line, button.
            if (i != len - 1) {
                View line = new View(context);
                line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dp2px(1)));
                line.setBackgroundColor(0xFFE5E5E5);
                container.addView(line);
            }

        }

        final View cancel = dialog.findViewById(ResIds.btn_cancel);

        cancel.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        // A hidden cancel button also leaves the layout, but outside taps and back presses still
        // dismiss because the dialog is cancelable.
        if (showCancel) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }
        return dialog;

    }

    /**
     * 显示对话框
     */
    public static void showSimpleTipDialog(Context context, String message) {
        // Tip dialog with one confirm button. The message is set only when non-empty, so empty
        // input keeps the layout's text.
        final Dialog dialog = new Dialog(context, StyleRes.dialog);
        dialog.setContentView(LayoutIds.dialog_simple_tip);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        if (!TextUtils.isEmpty(null)) {
            ((TextView) dialog.findViewById(ResIds.title)).setText(null);
        }
        if (!TextUtils.isEmpty(message)) {
            ((TextView) dialog.findViewById(ResIds.content))
                    .setText(message);
        }
        // 内容区域按钮绑定单击事件
        dialog.findViewById(ResIds.btn_confirm).setOnClickListener(
                new TipDismissListener(dialog));
        dialog.show();
    }

    public interface DateSelectListener {
        void onDateSelected(String date);
    }

    /**
     * 显示列表选择菜单对话框
     *
     * @param context
     * @param data
     * @param useDefaultStyle
     * @param listener
     */
    public static void showListDialog(Context context, Integer[] data,
                                                boolean useDefaultStyle, DialogItemClickListener listener) {
        // Always offers the cancel button, then shows the dialog at once.
        createListDialog(context, data,
                useDefaultStyle, listener).show();
    }

    public static Dialog createListDialog(Context context, Integer[] data,
                                          boolean useDefaultStyle, DialogItemClickListener listener) {
        // Same as the cancelable variant, with showCancel fixed to true.
        return createCancelableListDialog(context, data,
                useDefaultStyle, true,
                listener);
    }


    /**
     * 加载对话框
     */
    public static Dialog createLoadingDialog(final Context context) {
        // An empty message leaves the loading layout's default text in place, since only non-empty
        // messages are applied.
        return createLoadingDialogWithMessage(context, "");
    }

    /**
     * 顯示消息對話框
     */
    public static void showTwoButtonDialog(
            final Context context,
            String message,
            String confirm,
            String cancel,
            final ConfirmListener confirmListener) {
        // Two-button prompt. Confirm dismisses and then calls the listener with an empty string,
        // while cancel only dismisses. Empty button labels keep the layout's text.
        final Dialog dialog = new Dialog(context, StyleRes.dialog);
        dialog.setContentView(LayoutIds.dialog_simple3);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (!TextUtils.isEmpty(message)) {
            ((TextView) dialog.findViewById(ResIds.content))
                    .setText(message);
        }

        // 内容区域按钮绑定单击事件

        TextView textConfirm =
                (TextView) dialog.findViewById(ResIds.btn_confirm);
        TextView textCancel =
                (TextView) dialog.findViewById(ResIds.btn_cancel);


        if (!TextUtils.isEmpty(confirm)) {
            textConfirm.setText(confirm);
        }
        if (!TextUtils.isEmpty(cancel)) {
            textCancel.setText(cancel);
        }
        textConfirm
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (confirmListener != null)
                            confirmListener.onConfirm(dialog, "");
                    }
                });
        textCancel
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }

    /**
     * 加载对话框，可设置Text
     *
     * @param context Context
     * @param message 显示的信息
     * @return Dialog
     */
    public static Dialog createLoadingDialogWithMessage(
            Context context, String message) {
        // Neither a back press nor an outside tap closes this dialog, so the caller must dismiss
        // the returned dialog itself. It is not shown here.
        final Dialog dialog = new Dialog(context, StyleRes.dialog);
        dialog.setContentView(LayoutIds.dialog_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        if (!TextUtils.isEmpty(message)) {
            final TextView text = (TextView) dialog.findViewById(ResIds.text);
            // The text view is null-checked, so a layout without that id simply shows no message.
            if (text != null) {
                text.setText(message);
            }
        }

        return dialog;
    }

    /**
     * Shows a date picker seeded from currentDate, or from today when currentDate is null or
     * cannot be parsed.
     */
    public static void showDatePickerDialog(Context context,
                                                    String currentDate, final DateSelectListener listener) {
        final Dialog dialog = new Dialog(context, StyleRes.dialog);

        dialog.setContentView(LayoutIds.dialog_date_picker);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        DatePicker datePicker = dialog.findViewById(ResIds.datePicker);

        // cal starts at the current time and is shared: the picker's change listener and the
        // button handler both receive this same Calendar.
        Calendar cal = Calendar.getInstance();
        if (currentDate != null) {
            try {
                // Expects year, month and day digits separated by dashes. SimpleDateFormat is
                // lenient by default, so out-of-range fields roll over instead of failing.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = df.parse(currentDate);
                if (date != null) cal.setTime(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Calendar months are zero-based, as DatePicker.init expects, so MONTH passes through
        // unchanged.
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), new CalendarDateListener(cal));

        DateConfirmClickListener onDataSelect = new DateConfirmClickListener(listener, cal, dialog);

        View cancel =  dialog.findViewById(ResIds.btn_cancel);
        View confirm =  dialog.findViewById(ResIds.btn_confirm);

        // Both buttons share one DateConfirmClickListener, which holds the listener, cal and
        // dialog.
        cancel.setOnClickListener(onDataSelect);
        confirm.setOnClickListener(onDataSelect);

        dialog.show();
    }
}
