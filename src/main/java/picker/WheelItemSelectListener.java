package picker;

import cn.qqtheme.framework.widget.WheelView;

/** Keeps the picker's selected index in step with its wheel. */
public class WheelItemSelectListener implements WheelView.OnItemSelectListener {
    private final StringWheelPicker picker;

    public WheelItemSelectListener(StringWheelPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelected(int index) {
        picker.selectedItemIndex = index;
    }
}
