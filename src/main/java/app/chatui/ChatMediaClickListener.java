/*
 * Handles a tap on a chat message's media: imgFlag "1" opens the message contents as a full-screen
 * image and "2" plays them as a video. Both go to the chat screen registered in ActivityHolder,
 * trying the main activity first and the fragment second. For video, a local copy in the resource
 * root's video folder is played only when a finished download recorded its name and its length
 * matches the size stored in the videoinfo file. Otherwise the remote source is streamed and a
 * download starts, whose VideoInfoWriter callback records the name and size for the next tap.
 */
package app.chatui;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import app.analytics.store.ActivityHolder;
import app.chat4.ChatSettings;
import fileutil.FileNameUtils;
import app.message.UploadMessage;
import app.message.VideoDownloadInfo;
import chatui.ChatFragment;
import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.utils.DownloadUtil;
import com.miraro.chatbot.utils.ImageUtils;
import com.miraro.chatbot.utils.MediaUtils;
import com.miraro.chatbot.utils.PrefsStore;
import com.miraro.chatbot.utils.ResourceUtil;
import com.miraro.chatbot.utils.ChatMessageUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ChatMediaClickListener implements View.OnClickListener {
    /**
     * The message whose imgFlag, contents and localFilePath drive onClick.
     */
    public UploadMessage item;

    /**
     * Fades an image in only the first time its URI finishes loading in this process.
     */
    public static class FadeInImageListener extends SimpleImageLoadingListener {
        /**
         * Static and shared by all listeners, so a URI shown once is never faded again; the list
         * is synchronized for access from more than one thread.
         */
        public static final List<String> shownUris = Collections.synchronizedList(new LinkedList());
        public ImageView imageView;

        public FadeInImageListener(ImageView imageView2) {
            this.imageView = imageView2;
        }

        @Override
        public void onLoadingComplete(String str, View view, Bitmap bitmap) {
            // A null bitmap leaves the view untouched.
            if (bitmap != null) {
                ImageView imageView2 = this.imageView;
                if (imageView2 != null && !shownUris.contains(str)) {
                    FadeInBitmapDisplayer.animate(imageView2, 500);
                    shownUris.add(str);
                }
            }
        }
    }

    public ChatMediaClickListener(UploadMessage uploadMessage) {
        this.item = uploadMessage;
    }

    /**
     * Returns the part after the last slash. "videos/clip.mp4" gives "clip.mp4", a string with no
     * slash is returned whole because lastIndexOf gives -1, and null or blank gives an empty
     * string.
     */
    public final String getFileName(String str) {
        if (ChatMessageUtils2.isNullOrBlank(str)) {
            return "";
        }
        return str.substring(str.lastIndexOf('/') + 1);
    }

    @Override
    public void onClick(View view) {
        ChatMainActivity chatMainActivity = ActivityHolder.chatActivity;
        boolean playLocalCopy = true;
        // The image opens on the activity only when one is registered, the message is an image and
        // its photo view is not already showing; a visible photo view lets the tap fall through to
        // the fragment check.
        if (!(chatMainActivity == null || !"1".equals(this.item.imgFlag) || chatMainActivity.photoView.getVisibility() == View.VISIBLE)) {
            // Caches in memory and on disk, shows the loading drawable until the bitmap arrives,
            // and fades the image in on first display.
            ImageLoader.getInstance().displayImage(this.item.contents, chatMainActivity.photoView, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(ResourceUtil.getDrawableId(chatMainActivity, "garrimex_loading_01")).build(), new FadeInImageListener(chatMainActivity.photoView));
            chatMainActivity.placeholderView.setVisibility(View.GONE);
            chatMainActivity.contentLayout.setVisibility(View.VISIBLE);
            chatMainActivity.photoView.setVisibility(View.VISIBLE);
            // Returning here keeps the fragment branch from opening the image as well.
            return;
        }
        ChatFragment chatFragment = ActivityHolder.chatFragment;
        // Same test against the fragment. When it fails, the video branch is tried, so an image
        // tap with no eligible screen does nothing.
        if (!(chatFragment == null || !"1".equals(this.item.imgFlag) || chatFragment.photoView.getVisibility() == View.VISIBLE)) {
            ImageLoader.getInstance().displayImage(this.item.contents, chatFragment.photoView, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(ResourceUtil.getDrawableId(chatFragment.getActivity(), "garrimex_loading_01")).build(), new FadeInImageListener(chatFragment.photoView));
            chatFragment.contentLayout.setVisibility(View.GONE);
            chatFragment.inputLayout.setVisibility(View.VISIBLE);
            chatFragment.photoView.setVisibility(View.VISIBLE);
        } else if ("2".equals(this.item.imgFlag)) {
            VideoView videoView = null;
            ImageView imageView = null;
            // The activity's video layout is used before the fragment's frame; when neither is
            // available no view is chosen and nothing plays.
            if (chatMainActivity != null && chatMainActivity.videoLayout != null) {
                chatMainActivity.placeholderView.setVisibility(View.GONE);
                chatMainActivity.contentLayout.setVisibility(View.GONE);
                chatMainActivity.videoLayout.setVisibility(View.VISIBLE);
                videoView = chatMainActivity.videoView;
                imageView = chatMainActivity.loadingImage;
            } else if (!(chatFragment == null || chatFragment.rootFrame == null)) {
                chatFragment.contentLayout.setVisibility(View.GONE);
                chatFragment.inputLayout.setVisibility(View.GONE);
                chatFragment.rootFrame.setVisibility(View.VISIBLE);
                videoView = chatFragment.videoView;
                imageView = chatFragment.loadingAnim;
            }
            if (videoView != null && imageView != null) {
                videoView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                // The spinner animation starts from the view's message queue 100 ms later rather
                // than at once.
                imageView.postDelayed(new AnimationStarter(this, animationDrawable), 100);
                // A local file path recorded on the message takes precedence over the contents
                // URL.
                String videoSource = this.item.localFilePath;
                if (TextUtils.isEmpty(videoSource)) {
                    videoSource = this.item.contents;
                }
                if (videoSource.startsWith("file://")) {
                    videoView.setVideoPath(videoSource.substring(7));
                } else {
                    // playLocalCopy stays true only when a complete local copy of the video exists
                    if (ImageUtils.isVideoFile(this.item.contents) && ImageUtils.isHttpUrl(this.item.contents)) {
                        String fileName = getFileName(this.item.contents);
                        String videoUrl = this.item.contents;
                        // The callback records the name and size once the download succeeds, and
                        // the next tap relies on both.
                        VideoInfoWriter callback = new VideoInfoWriter(this, fileName);
                        Set<String> hashSet = new HashSet<>();
                        if (PrefsStore.prefs != null) {
                            // Copied so the set held by SharedPreferences is never modified; with
                            // no prefs the set stays empty and a download starts.
                            hashSet = new HashSet<>(PrefsStore.prefs.getStringSet("down_video_names", new HashSet<>()));
                        }
                        if (hashSet.size() > 0) {
                            boolean nameRecorded = false;
                            // Scans the whole set for an exact name match, and blank entries never
                            // match.
                            for (String next : hashSet) {
                                if (!ChatMessageUtils2.isNullOrBlank(next) && next.equals(fileName)) {
                                    nameRecorded = true;
                                }
                            }
                            if (!nameRecorded) {
                                // A name not yet recorded means no finished download, so the file
                                // is fetched and the remote source is streamed meanwhile.
                                DownloadUtil.downloadVideoFile(videoUrl, fileName, callback);
                                playLocalCopy = false;
                            } else {
                                String rootDir = (String) ChatSettings.AppConfig.instance.resourceHolder.rootDir;
                                if (!ChatMessageUtils2.isNullOrBlank(rootDir)) {
                                    String buildPath = FileNameUtils.buildPath(rootDir, "video");
                                    File file = new File(buildPath);
                                    // A missing video folder is created before the download; if
                                    // mkdirs fails no download starts, but the remote source still
                                    // plays.
                                    if (!file.exists()) {
                                        if (file.mkdirs()) {
                                            DownloadUtil.downloadVideoFile(videoUrl, fileName, callback);
                                        }
                                        playLocalCopy = false;
                                    } else {
                                        File file2 = new File(buildPath);
                                        // A recorded name with no file on disk, for example after
                                        // the file was deleted, streams remotely and downloads
                                        // again.
                                        if (!(file2.exists() && DownloadUtil.fileExists(file2 + "/" + fileName))) {
                                            playLocalCopy = false;
                                        } else {
                                            File file3 = new File(file2 + "/" + fileName);
                                            long length = file3.length();
                                            long expectedSize = -1;
                                            // A name with no entry in videoinfo leaves the
                                            // expected size at -1. For example, a 1048576-byte file
                                            // recorded as 1048576 plays locally, while the same
                                            // file with no record is deleted and fetched again. A
                                            // zero-length file with no record is also fetched again.
                                            HashMap hashMap = (HashMap) MediaUtils.readSerialized(buildPath, "videoinfo");
                                            if (hashMap != null && hashMap.size() > 0) {
                                                VideoDownloadInfo videoDownloadInfo = (VideoDownloadInfo) hashMap.get(fileName);
                                                if (videoDownloadInfo != null) {
                                                    expectedSize = videoDownloadInfo.getDownloadVideoSize();
                                                }
                                            }
                                            if ((length == expectedSize ? 1 : 0) == 0) {
                                                file3.delete();
                                                playLocalCopy = false;
                                            } else {
                                                playLocalCopy = true;
                                            }
                                        }
                                        // Runs after a missing file or a size mismatch and
                                        // replaces the deleted copy.
                                        if (!playLocalCopy) {
                                            DownloadUtil.downloadVideoFile(videoUrl, fileName, callback);
                                        }
                                    }
                                } else {
                                    playLocalCopy = false;
                                }
                            }
                        } else {
                            DownloadUtil.downloadVideoFile(videoUrl, fileName, callback);
                            playLocalCopy = false;
                        }
                    } else {
                        playLocalCopy = false;
                    }
                    if (playLocalCopy) {
                        // The local path is rebuilt from the root folder and the file name,
                        // matching the place where the download check looked.
                        String rootDir = (String) ChatSettings.AppConfig.instance.resourceHolder.rootDir;
                        if (!ChatMessageUtils2.isNullOrBlank(rootDir)) {
                            videoView.setVideoPath(FileNameUtils.buildPath(rootDir, "video") + "/" + getFileName(this.item.contents));
                        } else {
                            videoView.setVideoURI(Uri.parse(videoSource));
                        }
                    } else {
                        // Every branch that cleared playLocalCopy streams the original source,
                        // even while its download runs.
                        videoView.setVideoURI(Uri.parse(videoSource));
                    }
                }
                // Hides the spinner once the player is prepared; start is called right away and
                // playback begins when preparation finishes.
                videoView.setOnPreparedListener(new PlaceholderHider(this, imageView));
                videoView.start();
            }
        }
    }
}
