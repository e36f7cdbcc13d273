/*
 * Renders a message the user sent, either as width-capped text or, for imgFlag "1" and "2", as an
 * image loaded through Universal Image Loader. The message's version picks what goes with it: a
 * sending spinner or a retry icon the user can tap. The base class builds rootView from the
 * garrimex_msg_right layout, and bindData needs initViews to have run first because it uses the
 * views found there. bindData chooses the image source and loadImage starts the asynchronous load.
 * The inner ImageLoadCallback then toggles the loading indicator, the uploading flag and the click
 * handler as the load starts and completes.
 */
package garrimex.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.MessageBaseView;
import app.chatui.ChatMediaClickListener;
import app.message.UploadMessage;
import app.analytics.store.ActivityHolder;
import app.chat.mqtt.ProgressAnimator;

import com.miraro.chatbot.utils.ChatMessageUtils;
import com.miraro.chatbot.utils.ChatValueStore;
import com.miraro.chatbot.utils.MediaUtils;
import com.miraro.chatbot.utils.ResourceUtil;
import com.miraro.chatbot.utils.TaskQueue;
import com.miraro.chatbot.view.ProcessImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

/**
 * The view shows user send message
 * support text, image, Progress bar and send error
 */
public class RightMessageView extends MessageBaseView {

    public TextView contentText; // message content
    public ImageView statusIcon; // custom icon
    public LinearLayout rightArea;

    public ProgressBar progressBar; //sending
    public ImageView errorIcon; // error :failed
    public ImageView loadingImage; //image loading
    public WindowManager windowManager;
    /**
     * Set only for image messages, because windowManager stays null otherwise; text messages leave
     * it at 0.
     */
    public float screenWidth;  //screen width
    public ProcessImageView uploadProgressView;//image view


    public RightMessageView(Activity activity, UploadMessage message) {
        super(activity, message, "garrimex_msg_right");
    }

    @Override
    public void initViews() {
        rightArea = (LinearLayout) ((LinearLayout) rootView)
                .findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_msg_right_area"));
        contentText = (TextView) ((LinearLayout) rootView)
                .findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_msg_right_content"));
        statusIcon = (ImageView) ((LinearLayout) rootView)
                .findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_imageView1"));
        progressBar = (ProgressBar) ((LinearLayout) rootView)
                .findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_pb_loading_content"));
        errorIcon = (ImageView) ((LinearLayout) rootView)
                .findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_iv_gantanhao_content"));
        // Image-only views are looked up just for flags "1" and "2"; for other messages
        // uploadProgressView, loadingImage and windowManager stay null.
        if ("1".equals(((UploadMessage) message).imgFlag) || "2".equals(((UploadMessage) message).imgFlag)) {
            uploadProgressView = (ProcessImageView) ((LinearLayout) rootView)
                    .findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_upload_img"));
            loadingImage = (ImageView) ((LinearLayout) rootView)
                    .findViewById(ResourceUtil.getResourceId((Activity) activity, "id", "garrimex_upload_image_prog"));
            windowManager = ((Activity) activity).getWindowManager();
        }
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            if (display != null) {
                screenWidth = display.getWidth();
            }
        }

        // In an Arabic default locale the bubble gets the _ar background drawable; other locales
        // keep the layout's own background.
        if ((Locale.getDefault().getLanguage() != null) && (Locale.getDefault().getLanguage().trim().equals("ar"))) {
            rightArea.setBackground(((Activity) activity).getDrawable(ResourceUtil.getResourceId((Activity) activity, "drawable", "garrimex_chat_bot_msg_bg_right_ar")));
        }
    }

    @Override
    public void bindData() {
        // Text messages cap the bubble at the screen width minus a margin, with a larger margin on
        // tablets. For example, on a 1080-px screen where 130dp converts to 390px, the limit is
        // 690px.
        if (!"1".equals(((UploadMessage) message).imgFlag) && !"2".equals(((UploadMessage) message).imgFlag)) {
            int width = ActivityHolder.getScreenWidth((Activity) activity);

            if (ActivityHolder.isTablet((Activity) activity)) {
                contentText.setMaxWidth(width - ActivityHolder.dpToPx((Activity) activity, 220.0F));
            } else {
                contentText.setMaxWidth(width - ActivityHolder.dpToPx((Activity) activity, 130.0F));
            }
            contentText.setText(((UploadMessage) message).contents);
        } else {
            // Image messages hide the text, show the image view and remove the bubble background.
            contentText.setVisibility(View.GONE);
            uploadProgressView.setVisibility(View.VISIBLE);
            rightArea.setBackground(null);
        }

        // version 1 shows the progress bar, version 2 shows the error icon wired to
        // RetryClickListener, and any other value hides both.
        if (((UploadMessage) message).version == 1) {
            progressBar.setVisibility(View.VISIBLE);
            errorIcon.setVisibility(View.GONE);
        } else if (((UploadMessage) message).version == 2) {
            progressBar.setVisibility(View.GONE);
            errorIcon.setVisibility(View.VISIBLE);
            errorIcon.setOnClickListener(new RetryClickListener(this));
        } else {
            progressBar.setVisibility(View.GONE);
            errorIcon.setVisibility(View.GONE);
        }

        // Flag "1" prefers the stored local path and only resolves the contents through MediaUtils
        // when that path is empty. The loading animation is posted to start 100 ms later.
        if ("1".equals(((UploadMessage) message).imgFlag)) {
            String localPath = ((UploadMessage) message).localFilePath;
            String filePath = TextUtils.isEmpty(localPath) ?
                    MediaUtils.resolveMediaPath((Activity) activity, ((UploadMessage) message).contents, "1") : localPath;
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable(); // get anim drawable
            loadingImage.postDelayed(new AnimationStarter(this, animationDrawable), 100);
            loadImage(filePath);
        } else if ("2".equals(((UploadMessage) message).imgFlag)) {
            /**
             * Load pictures from network or local files
             * */
            String result = ((UploadMessage) message).contents;
            String localPath = ((UploadMessage) message).localFilePath;
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
            loadingImage.postDelayed(new AnimationStarter(this, animationDrawable), 100);

            // For flag "2" the contents are resolved first, and the local path is tried only when
            // that gives an empty path.
            String filePath = MediaUtils.resolveMediaPath((Activity) activity, result, "2");
            if (TextUtils.isEmpty(filePath)) {
                filePath = MediaUtils.resolveMediaPath((Activity) activity, localPath, "2");
            }
            // path2 is a ChatValueStore lookup keyed by the contents, retried with the local path
            // as the key when empty.
            String path2 = ChatValueStore.getStringValue(result);
            // fall back to the local path
            if (TextUtils.isEmpty(path2) && !TextUtils.isEmpty(localPath)) {
                path2 = ChatValueStore.getStringValue(localPath);
            }
            // is local or no resolved filePath
            if ((TextUtils.isEmpty(path2) && result.startsWith("file://")) || result.equals(filePath)) {
                if (!TextUtils.isEmpty(localPath)) {
                    File file = new File(localPath.substring(7));
                    if (file.exists()) {
                        loadImage(localPath);
                        setupUploadClick();
                    }
                } else {
                    if (ChatMessageUtils.isNetworkAvailable((Activity) activity)) {
                        ImageView loading = loadingImage;
                        if (result.startsWith("file://")) {
                            loadImage(result);
                        } else {
                            loadingImage.setVisibility(View.VISIBLE);
                            new Thread(new ImageLoadRunnable(this, loading, result)).start();
                        }
                        setupUploadClick();
                    } else {
                        loadImage(result);
                        setupUploadClick();
                    }
                }
            } else {
                loadImage(filePath);
            }
        }
        // load custom icon from drawable resources
        if (!TextUtils.isEmpty(((UploadMessage) message).thumbPath)) {
            // thumbPath names a drawable resource; a lookup result of 0 means there is no such
            // resource, and the icon is left unchanged.
            int thumbPathResource = ResourceUtil.getResourceId((Activity) activity, "drawable",
                    ((UploadMessage) message).thumbPath);
            if (thumbPathResource != 0) {
                try {
                    Drawable drawable = ((Activity) activity).getResources().getDrawable(thumbPathResource);
                    // set icon
                    statusIcon.setImageDrawable(drawable);
                } catch (Exception exception) {
                    // A failed drawable load only prints the stack trace, and the message still
                    // renders without the icon.
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Attaches the media click handler to the image view on the UI thread, only when the activity
     * has a window manager with a default display. Nothing is attached when uploadProgressView is
     * null.
     */
    public final void setupUploadClick() {
        WindowManager wm = (((Activity) activity).getWindowManager());
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                ((Activity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (display != null && uploadProgressView != null) {
                            uploadProgressView.setOnClickListener(new ChatMediaClickListener((UploadMessage) message));
                        }
                    }
                });
            }
        }
    }

    /**
     * load image
     */
    public final void loadImage(String filePath) {
        // Images are cached in memory and on disk, so rebinding the same path can be served from
        // cache.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();

        // Loads asynchronously into uploadProgressView; the callback receives loadingImage so it
        // can show and hide that indicator.
        ImageLoader.getInstance().displayImage(filePath, uploadProgressView, options,
                new ImageLoadCallback(loadingImage));
    }

    /**
     * image loading callback
     */
    public class ImageLoadCallback extends SimpleImageLoadingListener {

        /**
         * This is the loading indicator the callback toggles, not the view the image is loaded
         * into.
         */
        public ImageView imageView;

        public ImageLoadCallback(ImageView imageView) {
            super();
            this.imageView = imageView;
        }

        /**
         * load complete
         */
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Completion clears the uploading flag, so a later rebind of this message no longer
            // starts ProgressAnimator in onLoadingStarted.
            imageView.setVisibility(View.GONE);
            if (((UploadMessage) message).uploading) {
                ((UploadMessage) message).uploading = false;
            }
            // Attaching the click handler here also covers paths that never call setupUploadClick.
            // postInvalidate redraws uploadProgressView with the copied imgFlag.
            uploadProgressView.setOnClickListener(new ChatMediaClickListener((UploadMessage) message));
            uploadProgressView.imgFlag = ((UploadMessage) message).imgFlag;
            uploadProgressView.postInvalidate();

        }

        /**
         * start load
         */
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            imageView.setVisibility(View.VISIBLE);
            // While the message is still uploading and the network is up, a ProgressAnimator
            // thread drives uploadProgressView; when offline, nothing extra starts. A message that
            // is not uploading only gets its imgFlag copied and a redraw.
            if (((UploadMessage) message).uploading) {
                if (ChatMessageUtils.isNetworkAvailable((Activity) activity)) {
                    String ul = ((UploadMessage) message).contents;
                    LinkedList<HashMap> uploadTasks = TaskQueue.tasks;
                    new Thread(new ProgressAnimator(uploadProgressView, (UploadMessage) message)).start();
                }
            } else {
                uploadProgressView.imgFlag = ((UploadMessage) message).imgFlag;
                uploadProgressView.postInvalidate();
            }
        }

    }

}
