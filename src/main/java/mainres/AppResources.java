/*
 * Groups static final int copies of R entries into nested classes by resource type, so callers
 * write AppResources.IdRes.x, AppResources.LayoutRes.x or AppResources.StringRes.x. Each field
 * keeps the exact name of the R entry it copies, so renaming a resource means changing both sides.
 */
package mainres;

import com.galnovo.flipmatch.R;

/** Resource ids grouped by type, aliasing R. */
public final class AppResources {
    /** View ids. */
    public static final class IdRes {
        public static final int btnNext = R.id.btnNext;
        public static final int btn_confirm_video = R.id.btn_confirm_video;
        public static final int btn_retake_video = R.id.btn_retake_video;
        public static final int btn_take_video = R.id.btn_take_video;
        public static final int etInvitationCode = R.id.etInvitationCode;
        public static final int fl_root = R.id.fl_root;
        public static final int iv_before_back = R.id.iv_before_back;
        public static final int iv_video = R.id.iv_video;
        public static final int iv_videos_back = R.id.iv_videos_back;
        /**
         * Short names such as siv stay as they are in R, so a search for the R name also finds the
         * alias.
         */
        public static final int siv = R.id.siv;
        public static final int txc_video = R.id.txc_video;
    }

    /** Layout ids. */
    public static final class LayoutRes {
        /**
         * These are layout resource ids, for example to pass to setContentView.
         */
        public static final int activity_before_host_verify = R.layout.activity_before_host_verify;
        public static final int activity_host_verify = R.layout.activity_host_verify;
        public static final int activity_host_verify_bind = R.layout.activity_host_verify_bind;
    }

    /** String ids. */
    public static final class StringRes {
        /**
         * These are int ids, not text; a Context's getString turns one into its string.
         */
        public static final int cancel = R.string.cancel;
        public static final int host_bind_title = R.string.host_bind_title;
        public static final int main_me_v2_item_title_setting = R.string.main_me_v2_item_title_setting;
        public static final int permission_setting_tip = R.string.permission_setting_tip;
    }
}
