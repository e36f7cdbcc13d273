package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.miraro.chatbot.ChatMainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;

import chatui.ChatFragment;
import app.message.WelcomeConfig;
import app.analytics.store.ActivityHolder;
import app.analytics.store.AssetWriter;
import app.chat4.ChatSettings;
import chatbot.feedback.ChatTask;

public class MediaUtils {


    public static boolean enabled;

    public static int maxSize;

    public static void sendFileMessage(Activity act, File file, String msgType, String msgId) {
        final WelcomeConfig config = ChatSettings.AppConfig.instance.sessionData;
        HashMap<String, String> msgData = new HashMap<>();
        msgData.put("msg", "file://" + file.getAbsolutePath());
        msgData.put("imgFlag", msgType);
        msgData.put("timeStamp", msgId);
        ActivityHelper.hideKeyboard(act);

        final ChatMainActivity chatMainAct = ActivityHolder.chatActivity;
        final ChatFragment firstPage = ActivityHolder.chatFragment;
        if (null != chatMainAct) {
            if (chatMainAct.faqShowing) {
                AssetWriter.sendMessage(msgData, act);
            } else {
                chatMainAct.addMessage(config.channelName, config.channelAvatar, msgData, 0);
            }
        }

        if (null != firstPage) {
            if (firstPage.isFaqShown) {
                AssetWriter.sendMessage(msgData, act);
            } else {
                firstPage.addMessageEntry(config.channelName, config.channelAvatar, msgData, 0);
            }
        }
    }

    public static void uploadVideo(final Activity activity, final File videoFile) {
        long size = videoFile.length();
        final int sizeLimit = maxSize;
        // This check runs before the null-activity check. E.g. maxSize 10485760 shows 10 in the
        // toast, and a 5000000-byte limit shows 4 because integer division truncates.
        if (size > sizeLimit) {
            int sizeLimitMB = sizeLimit / (1024 * 1024);
            ActivityHelper.showToast(activity, "garrimex_media_upload_err_size", sizeLimitMB);
            return;
        }
        if (null == activity) {
            return;
        }
        String videoKey = "file://" + videoFile.getAbsolutePath();
        String value = ChatValueStore.getStringValue(videoKey);
        String dateStr = String.valueOf(System.currentTimeMillis());
        String flag = "2";
        // Upload only when no stored value exists for this file yet
        if (TextUtils.isEmpty(value)) {
            uploadInBackground(activity, videoFile, flag, dateStr, "Upload-Vedio");
        } else {
            ChatValueStore.sendMessage(value, flag, dateStr);
            sendFileMessage(activity, videoFile, flag, dateStr);
        }
    }

    public static void saveThumbnail(Bitmap bitmap, String videoPath, String cachePath) {
        if ((videoPath == null) || (cachePath == null) || (bitmap == null)) {
            return;
        }
        try {
            if (videoPath.startsWith("/")) {
                videoPath = "file://" + videoPath;
            }
            String fileName = ChatMessageUtils2.md5Hex(videoPath);
            File outFile = new File(cachePath, "aivedio/" + fileName + ".jpg");
            if (!outFile.exists()) {
                outFile.getParentFile().mkdirs();
                outFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(outFile);
            try {
                // An existing file with the same name is overwritten, and any I/O failure is only
                // printed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message is added to the chat right after the thread starts, without waiting for ChatTask
     * to finish.
     */
    public static void uploadInBackground(Activity activity, File file, String flag, String dateStr, String name) {
        ChatTask task = new ChatTask(activity, file, flag, dateStr);
        Thread uploadThread = new Thread(task, name);
        uploadThread.start();
        sendFileMessage(activity, file, flag, dateStr);
    }

    // Returns a copy of the frame in the middle of the video, or null
    public static Bitmap extractFrame(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath, new HashMap<String, String>());
            String timeString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is in milliseconds, but getFrameAtTime takes microseconds. E.g.
            // "10000" becomes 10000000, and the sync frame nearest 5000000 is taken. A missing or
            // non-numeric duration throws and leaves the result null.
            long time = Long.parseLong(timeString) * 1000;
            bitmap = retriever.getFrameAtTime(time / 2, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (null == bitmap) {
                return null;
            }
            try {
                // If the copy fails, the retriever's own frame is returned.
                bitmap = Bitmap.createBitmap(bitmap);
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    public static boolean isEnabled() {
        return enabled && maxSize > 0;
    }

    public static String resolveMediaPath(Context cx, String sender, String type) {
        String result = sender;
        if ("1".equals(type) && sender != null && sender.startsWith("file://")) {
            return result;
        }
        if (sender != null && ("1".equals(type) || "2".equals(type))) {
            String key = sender.startsWith("/") ? ChatMessageUtils2.md5Hex("file://" + sender) : ChatMessageUtils2.md5Hex(sender);
            File aiFile = new File(cx.getFilesDir().getAbsolutePath(), "aivedio/" + key + ".jpg");
            if (aiFile.exists()) {
                result = "file://" + aiFile.getAbsolutePath();
            }
        }
        return result;
    }

    /**
     * Synchronized, so only one read runs at a time. Returns the first object deserialized from
     * the file, or null when the file is missing or reading fails.
     */
    public static synchronized Object readSerialized(String path, String fileName) {
        File file = new File(path, fileName);
        if (file.exists()) {
            ObjectInputStream ois = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                Object o = ois.readObject();
                return o;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing the object stream also closes the file stream under it. The file
                    // stream is closed directly only when the object stream was never created.
                    if (ois != null) {
                        ois.close();
                    } else if (fis != null) {
                        fis.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
