package app.router;

import com.alibaba.android.arouter.launcher.ARouter;

/** The app's way to the ARouter navigator: build(path).withX(...).navigation(). */
public class ArouterBuilder {

    public static ARouter router() {
        return ARouter.getInstance();
    }

    public static ARouter getInstance() {
        return ARouter.getInstance();
    }
}
