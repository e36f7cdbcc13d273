/*
 * Copies R.styleable values for custom views. Each int[] lists a view's attribute ids for
 * obtainStyledAttributes. Each Name_attr int is the index of that attribute in the same array and
 * in the returned TypedArray.
 */
package app.res3;

import com.galnovo.flipmatch.R;

/** Styleable arrays and attribute indexes, aliasing R. */
public final class StyleableAttrs {
    /**
     * Reading one: a = context.obtainStyledAttributes(attrs, FlowLayout), then
     * a.getDimension(FlowLayout_child_height, 0f), and a.recycle() once done.
     */
    public static final int[] FlowLayout = R.styleable.FlowLayout;
    /**
     * An index constant is only valid with its own array; a TagFlowLayout index used on a
     * FlowLayout TypedArray reads the wrong attribute.
     */
    public static final int FlowLayout_child_bottomMargin = R.styleable.FlowLayout_child_bottomMargin;
    public static final int FlowLayout_child_height = R.styleable.FlowLayout_child_height;
    public static final int FlowLayout_child_leftMargin = R.styleable.FlowLayout_child_leftMargin;
    public static final int FlowLayout_child_padding = R.styleable.FlowLayout_child_padding;
    public static final int FlowLayout_child_radius = R.styleable.FlowLayout_child_radius;
    public static final int FlowLayout_child_rightMargin = R.styleable.FlowLayout_child_rightMargin;
    public static final int FlowLayout_child_topMargin = R.styleable.FlowLayout_child_topMargin;
    /**
     * Index values follow the attribute order inside each array as set by the resource build; they
     * are positions, not attribute ids.
     */
    public static final int[] MyRelativeLayout2 = R.styleable.MyRelativeLayout2;
    public static final int MyRelativeLayout2_mrl_ratio = R.styleable.MyRelativeLayout2_mrl_ratio;
    public static final int MyRelativeLayout2_mrl_scaleX = R.styleable.MyRelativeLayout2_mrl_scaleX;
    public static final int[] MyViewPager = R.styleable.MyViewPager;
    public static final int MyViewPager_canScroll = R.styleable.MyViewPager_canScroll;
    public static final int[] RatioImageView = R.styleable.RatioImageView;
    public static final int RatioImageView_ri_ratio = R.styleable.RatioImageView_ri_ratio;
    /**
     * TagFlowLayout has the most attributes here, with thirteen index fields from hotTagNumber to
     * tagVerticalPadding.
     */
    public static final int[] TagFlowLayout = R.styleable.TagFlowLayout;
    public static final int TagFlowLayout_hotTagNumber = R.styleable.TagFlowLayout_hotTagNumber;
    public static final int TagFlowLayout_hotTagTextColor = R.styleable.TagFlowLayout_hotTagTextColor;
    public static final int TagFlowLayout_lineGap = R.styleable.TagFlowLayout_lineGap;
    public static final int TagFlowLayout_maxLines = R.styleable.TagFlowLayout_maxLines;
    public static final int TagFlowLayout_tagBgColor = R.styleable.TagFlowLayout_tagBgColor;
    public static final int TagFlowLayout_tagBgRadius = R.styleable.TagFlowLayout_tagBgRadius;
    public static final int TagFlowLayout_tagBgStrokeColor = R.styleable.TagFlowLayout_tagBgStrokeColor;
    public static final int TagFlowLayout_tagBgStrokeWidth = R.styleable.TagFlowLayout_tagBgStrokeWidth;
    public static final int TagFlowLayout_tagGap = R.styleable.TagFlowLayout_tagGap;
    public static final int TagFlowLayout_tagHorizontalPadding = R.styleable.TagFlowLayout_tagHorizontalPadding;
    public static final int TagFlowLayout_tagTextColor = R.styleable.TagFlowLayout_tagTextColor;
    public static final int TagFlowLayout_tagTextSize = R.styleable.TagFlowLayout_tagTextSize;
    public static final int TagFlowLayout_tagVerticalPadding = R.styleable.TagFlowLayout_tagVerticalPadding;
    /**
     * The index name repeats TristaleView because the attribute itself is named
     * TristaleView_direction inside the TristaleView styleable.
     */
    public static final int[] TristaleView = R.styleable.TristaleView;
    public static final int TristaleView_TristaleView_direction = R.styleable.TristaleView_TristaleView_direction;
}
