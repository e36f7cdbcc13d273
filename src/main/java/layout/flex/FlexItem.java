/*
 * Layout-parameter contract for flex children, covering sizing, ordering, wrapping and margins;
 * ChildBounds casts each child's layout params to this type to read the margins.
 */
package layout.flex;

import android.os.Parcelable;

public interface FlexItem extends Parcelable {
    float getFlexGrow();
    float getFlexShrink();

    int getWidth();
    int getHeight();
    int getMinWidth();
    int getMinHeight();
    int getMaxWidth();
    int getMaxHeight();

    int getAlignSelf();

    int getOrder();

    boolean isWrapBefore();

    int getMarginTop();
    int getMarginRight();
    int getMarginBottom();
    int getMarginLeft();

    int getMarginEnd();
    int getMarginStart();

    float getFlexBasisPercent();
}
