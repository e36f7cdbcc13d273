// Stand-in for AndroidPicker's WheelView (cn.qqtheme.framework.widget), which is not served: a plain view that
// keeps its items, the selected index and its look settings, and tells its listener when the selection changes.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private final List<String> items = new ArrayList<>();
    private int selectedIndex;
    private OnItemSelectListener onItemSelectListener;
    private float lineSpaceMultiplier;
    private int textPadding;
    private float textSize;
    private Typeface typeface;
    private int textColorNormal;
    private int textColorFocus;
    private DividerConfig dividerConfig;
    private int offset;
    private boolean cycleDisable;
    private boolean useWeight;
    private boolean textSizeAutoFit;

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    /** Colour and thickness of the lines around the selected item. */
    public static class DividerConfig {
        private int color;
        private float thick;

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setThick(float thick) {
            this.thick = thick;
            return this;
        }
    }

    public WheelView(Context context) {
        super(context);
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
    }

    public void setSelectedIndex(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        selectedIndex = index;
        if (onItemSelectListener != null) {
            onItemSelectListener.onSelected(index);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    public void setLineSpaceMultiplier(float multiplier) {
        lineSpaceMultiplier = multiplier;
    }

    public void setTextPadding(int padding) {
        textPadding = padding;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setTypeface(Typeface font) {
        typeface = font;
    }

    public void setTextColor(int normal, int focus) {
        textColorNormal = normal;
        textColorFocus = focus;
    }

    public void setDividerConfig(DividerConfig config) {
        dividerConfig = config;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setCycleDisable(boolean disable) {
        cycleDisable = disable;
    }

    public void setUseWeight(boolean use) {
        useWeight = use;
    }

    public void setTextSizeAutoFit(boolean autoFit) {
        textSizeAutoFit = autoFit;
    }
}
