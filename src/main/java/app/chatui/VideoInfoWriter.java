/*
 * Completes a video download. On success it adds the video's name to the down_video_names
 * preference set and stores the downloaded size, taken from the callback result, in the serialized
 * videoinfo map in the resource root's video folder. ChatMediaClickListener later plays a local
 * copy only when both records exist and the size matches the file. A failure records nothing, so
 * the next tap downloads again.
 */
package app.chatui;

import android.content.SharedPreferences;
import android.os.Environment;

import app.chat4.ChatSettings;
import fileutil.FileNameUtils;
import app.message.VideoDownloadInfo;
import com.miraro.chatbot.utils.MediaUtils;
import com.miraro.chatbot.utils.PrefsStore;
import com.miraro.chatbot.utils.ChatMessageUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import org.fusesource.mqtt.client.Callback;

/**
 * Remembers a downloaded video by name and stores its size in the "videoinfo" file.
 */
public class VideoInfoWriter implements Callback {
    public final ChatMediaClickListener listener;
    public final String videoName;

    public VideoInfoWriter(ChatMediaClickListener outerClass, String str) {
        this.listener = outerClass;
        this.videoName = str;
    }

    @Override
    public void onFailure(Throwable th) {
    }

    @Override
    public void onSuccess(Object result) {
        ChatMediaClickListener outerClass = this.listener;
        String videoName = this.videoName;
        // The download result must be a Long holding the byte size, and any other type throws
        // here.
        long videoSize = ((Long) result).longValue();
        Objects.requireNonNull(outerClass);
        String rootDir = (String) ChatSettings.AppConfig.instance.resourceHolder.rootDir;
        // With a blank resource root neither record is written.
        if (!ChatMessageUtils2.isNullOrBlank(rootDir)) {
            if (PrefsStore.prefs != null) {
                // The stored set is copied before adding, because a set returned by getStringSet
                // must not be modified in place; adding a name already present leaves the set
                // unchanged.
                HashSet hashSet = new HashSet(PrefsStore.prefs.getStringSet("down_video_names", new HashSet()));
                hashSet.add(videoName);
                SharedPreferences.Editor edit = PrefsStore.prefs.edit();
                edit.putStringSet("down_video_names", hashSet);
                edit.apply();
            }
            String buildPath = FileNameUtils.buildPath(rootDir, "video");
            HashMap hashMap = (HashMap) MediaUtils.readSerialized(buildPath, "videoinfo");
            // A missing or empty map starts fresh, and either way the entry for this name is
            // replaced with the new size.
            if (hashMap == null || hashMap.size() <= 0) {
                hashMap = new HashMap();
                VideoDownloadInfo videoDownloadInfo = new VideoDownloadInfo();
                videoDownloadInfo.setDownloadVideoSize(videoSize);
                hashMap.put(videoName, videoDownloadInfo);
            } else {
                VideoDownloadInfo videoDownloadInfo2 = new VideoDownloadInfo();
                videoDownloadInfo2.setDownloadVideoSize(videoSize);
                hashMap.put(videoName, videoDownloadInfo2);
            }

            // Writes under the MediaUtils class lock and only while external storage is mounted.
            // Otherwise the size is not saved, and the next tap finds no size, deletes the file
            // and downloads again.
            synchronized (MediaUtils.class) {
                if (Environment.getExternalStorageState().equals("mounted")) {
                    File file = new File(buildPath);
                    File file2 = file;
                    if (!file.exists()) {
                        file2.mkdirs();
                    }
                    File file3 = new File(file2, "videoinfo");
                    FileOutputStream fileOutputStream = null;
                    ObjectOutputStream objectOutputStream = null;

                    try {
                        // The old file is deleted and recreated so the whole map is written from
                        // scratch; errors are printed, and both streams are closed again in
                        // finally.
                        file3.delete();
                        file3.createNewFile();
                        fileOutputStream = new FileOutputStream(file3);
                        objectOutputStream = new ObjectOutputStream(fileOutputStream);
                        objectOutputStream.writeObject(hashMap);
                        objectOutputStream.close();
                        fileOutputStream.close();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    } finally {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (Exception exception2) {
                                exception2.printStackTrace();
                            }
                        }
                        if (objectOutputStream != null) {
                            try {
                                objectOutputStream.close();
                            } catch (Exception exception3) {
                                exception3.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}
