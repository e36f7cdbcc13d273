/*
 * Holds a chat message as it is sent and uploaded: content and routing fields, media sizes and
 * URLs, upload progress and retry state, and sender details. Every field is public and is read and
 * written directly. Only imgFlag and localFilePath get non-default starting values.
 */
package app.message;

import timer.CancelableTimerTask;

import java.util.Locale;

public class UploadMessage {


    public String contents;
    public String userId;
    public String clientType;
    public int version;
    public String sessionId;
    public String msgId;
    public String channelId;
    public String sendTime;
    public int msgType;
    public String extension;
    public String signature;
    public String remoteUrl;
    public int imgWidth;
    public int imgHeight;
    public String thumbnailUrl;


    public String fileName;
    public int fileSize;
    public int duration;
    public String thumbPath;


    public String localFilePath;
    public int progress;
    public boolean uploading;
    public boolean finished;
    public int retryCount;

    public String nickname;
    public String avatarUrl;
    public String language;

    public String platform;
    public String tag;
    public String imgFlag;
    public String appId;
    public String errorMessage;
    public int errorCode;

    public String summary;
    public CancelableTimerTask extraData;
    public int status;
    /** The comment state of a reply: 1 open for rating, 2 rated up, 3 rated down. */
    public int uploadType;
    /** The name of the tag the message belongs to. */
    public String chatTitle;
    /** The ticket id a rating was filed under. */
    public String mimeType;
    public int customId;
    public int width;
    public int height;

    /**
     * localFilePath starts as an empty string, not null, so toString and callers see "" until a
     * file is attached. imgFlag starts as "9".
     */
    public UploadMessage() {
        this.imgFlag = "9";
        this.localFilePath = "";
    }

    @Override
    public String toString() {
        // Formats with Locale.ENGLISH so the output does not change with the device locale. The
        // boolean uploading prints as 1 or 0, for example "msgId=a, uploading=1, ...".
        return String.format(Locale.ENGLISH, "msgId=%s, uploading=%d, imgFlag=%s, contents=%s, localFilePath=%s", msgId, uploading ? 1 : 0, imgFlag, contents, localFilePath);
    }
}
