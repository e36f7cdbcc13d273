/*
 * Fetches chatbot resource files over HTTP GET and writes them under the configured root
 * directory: AIML and FAQ text go into subfolders named after the session language, and binary
 * video files go into one shared video folder. Each public download entry point builds a URL from
 * the host, a resource-kind segment and the app id, and resolves the target folder. It then hands
 * the transfer to a new thread that calls downloadTextFile or downloadBinaryFile, and the transfer
 * result comes back through the Callback on that worker thread. downloadAimlWithFallback sits in
 * front of downloadAimlFile and skips the network when the saved file is already present.
 * deleteOldAimlFiles and buildStoryOrFaqName manage the _story/_faq naming of those saved files.
 */
package com.miraro.chatbot.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.fusesource.mqtt.client.Callback;

import app.chat4.ChatSettings;
import app.chatbot2.ChatBotController;
import app.daltelio.session.ChatSession;

/**
 * Static helpers that save AIML, FAQ and video files under the base path held in
 * resourceHolder.rootDir. Every download runs on its own new thread, and the two blocking download
 * methods lock DownloadUtil.class, so only one transfer runs at a time.
 */
public class DownloadUtil {
    /**
     * 动态下载AIML文件，优先下载Story
     *
     * @param hostRes    下载的HOST路径
     * @param storyFile  要下载的story路径
     * @param faqFile    要下载的faq路径
     * @param fileName   下载成功后存放的文件名，story与faq二选一即可
     * @param resultDown 下载回调
     */
    public static void downloadAimlWithFallback(final String hostRes, final String storyFile, final String faqFile, final String fileName, final Callback<Void> resultDown) {
        // rootDir is joined to subfolder names by plain concatenation, so it must end with a path
        // separator for files to land inside it; a blank root marks the bot unavailable instead of
        // downloading anything.
        final String savePath = (String) ChatSettings.AppConfig.instance.resourceHolder.rootDir;
        if (!ChatMessageUtils2.isNullOrBlank(savePath)) {
            File fileDir = new File(savePath + "aiml/" + ChatSession.getDefault().getLanguage());
            if (fileDir.exists()) {
                // The story source wins whenever it is given. Both the story and FAQ branches
                // check and write the same saved fileName, so an existing file counts as up to
                // date whichever source produced it.
                if (!ChatMessageUtils2.isNullOrBlank(storyFile)) {
                    //判断脚本版本aiml文件是否存在
                    boolean isFull = DownloadUtil.fileExists(fileDir + "/" + fileName);
                    if (isFull) {
                        //脚本最新版文件已存在，不需要再下载
                        resultDown.onSuccess(null);
                    } else {
                        downloadAimlFile(hostRes, storyFile, fileName, resultDown);
                    }
                    // Returning here keeps control from falling through to the FAQ download at the
                    // end of the method.
                    return;
                } else if (ChatMessageUtils2.isNullOrBlank(faqFile)) {
                    return;
                } else {
                    boolean isFaq = DownloadUtil.fileExists(fileDir + "/" + fileName);
                    if (isFaq) {
                        //faq版本aiml文件已存在，不需要再下载
                        resultDown.onSuccess(null);
                        return;
                    }
                }
            } else {
                // A missing language folder is created first, because downloadTextFile opens the
                // output file directly inside it; if creation fails the method returns with no
                // callback.
                if (!fileDir.mkdirs()) {
                    return;
                } else {
                    // A folder that was just created cannot hold the saved file, so no existence
                    // check is made before downloading.
                    if (!ChatMessageUtils2.isNullOrBlank(storyFile)) {
                        downloadAimlFile(hostRes, storyFile, fileName, resultDown);
                        return;
                    } else {
                        if (ChatMessageUtils2.isNullOrBlank(faqFile)) {
                            return;
                        }
                    }
                }
            }
            // Reached only in the FAQ case: the story name is blank, a FAQ name is given, and
            // either no saved file exists or the folder was just created.
            downloadAimlFile(hostRes, faqFile, fileName, resultDown);
        } else {
            ChatBotController.botAvailable = false;
        }
    }

    /**
     * 下载faq运营模式用途的文件
     *
     * @param hostRes    下载的HOST路径
     * @param fileName   要下载的文件名
     * @param resultDown 下载回调
     */
    public static void downloadFaqOpFile(String hostRes, final String fileName, final Callback<Void> resultDown) {
        // Example: hostRes "H" and fileName "a.json" give "H/OPerMode/<appId>/a.json".
        final String url = hostRes + "/OPerMode/" + ChatSettings.AppConfig.instance.resourceHolder.getAppId() + "/" + fileName;
        final String savePath = (String) ChatSettings.AppConfig.instance.resourceHolder.rootDir;
        if (!ChatMessageUtils2.isNullOrBlank(savePath)) {
            String filePath = new StringBuilder()
                    .append(savePath)
                    .append("json/faqop/")
                    .append(ChatSession.getDefault().getLanguage())
                    .toString();
            System.out.println("Elva ABDownloadUtil downloadFaqOPFile:" + filePath);
            // The json/faqop/<language> folder is not created here, so the write in
            // downloadTextFile needs it to exist already.
            final File fileDir = new File(filePath);
            // Because the transfer runs on this new thread, resultDown is called from that thread
            // and not from the caller's.
            new Thread() {
                public void run() {
                    downloadTextFile(url, fileDir, fileName, resultDown);
                }
            }.start();
        }
    }

    /**
     * Streams the response body to fileDir/fileName and reports the server's content length
     * through onSuccess. Any exception, such as a network error or a missing folder, ends in
     * onFailure(null), and the streams are closed in finally. resultDown may be null.
     */
    public static void downloadBinaryFile(String url, File fileDir, String fileName, Callback resultDown) {
        // The lock is held across all network waits, so a slow server (up to the 30 s limit per
        // connect or per read) delays every other download waiting on the same lock.
        synchronized (DownloadUtil.class) {
            HttpURLConnection httpUrlConn = null;
            InputStream istream = null;
            OutputStream ostream = null;
            long fileSize = 0;
            try {
                URL httpUrl = new URL(url);
                httpUrlConn = (HttpURLConnection) httpUrl.openConnection();
                httpUrlConn.setRequestMethod("GET");
                httpUrlConn.setReadTimeout(1000 * 30);//设置读取响应超时时间30s
                httpUrlConn.setConnectTimeout(1000 * 30);//设置连接超时时间30s
                // getContentLength connects implicitly and returns -1 when the server sends no
                // length; that int, widened to long, is the value onSuccess receives.
                fileSize = httpUrlConn.getContentLength();
                // 获取反馈码
                int statusCode = httpUrlConn.getResponseCode();
                // A non-200 status is only logged. For codes of 400 and above, getInputStream
                // throws and control goes to the catch block.
                if (statusCode != 200) {
                    System.out.println("Elva startDownloadVideoFile downloadFile:" + statusCode + " " + httpUrlConn.getResponseMessage());
                }
                istream = httpUrlConn.getInputStream();
                // FileOutputStream replaces any existing file of the same name.
                ostream = new FileOutputStream(fileDir + "/" + fileName);
                // A 4096-byte buffer is used, and each pass writes only the len bytes that read
                // actually filled.
                byte buf[] = new byte[1024 * 4];
                int len = 0;
                while ((len = istream.read(buf)) != -1) {
                    ostream.write(buf, 0, len);
                }
                if (null != resultDown) {
                    System.out.println("Elva ABDownloadUtil downloadFile:下载完成");
                    resultDown.onSuccess(fileSize);
                }
            } catch (Exception e) {
                System.out.println("Elva ABDownloadUtil downloadFile:" + e.toString());
                if (null != resultDown) {
                    resultDown.onFailure(null);
                }
            } finally {
                try {
                    if (null != ostream)
                        ostream.close();
                    if (null != istream)
                        istream.close();
                    if (null != httpUrlConn)
                        httpUrlConn.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 下载视频文件
     *
     * @param url        文件url
     * @param fileName   fileName
     * @param resultDown 下载回调
     */
    public static void downloadVideoFile(String url, final String fileName, final Callback<Long> resultDown) {

        final String savePath = (String) ChatSettings.AppConfig.instance.resourceHolder.rootDir;
        if (!ChatMessageUtils2.isNullOrBlank(savePath)) {
            // The folder name is appended without a separator; for example, a root of "/data/x/"
            // gives "/data/x/video".
            String filePath = new StringBuilder()
                    .append(savePath)
                    .append("video")
                    .toString();
            System.out.println("Elva ABDownloadUtil downloadVideoFile:" + filePath);

            final File fileDir = new File(filePath);
            // The folder is created if missing, and a failed mkdirs returns with no callback.
            // Otherwise both branches start the same kind of worker thread.
            if (!fileDir.exists()) {
                if (!fileDir.mkdirs()) {
                    return;
                } else {
                    new Thread() {
                        public void run() {
                            downloadBinaryFile(url, fileDir, fileName, resultDown);
                        }
                    }.start();
                }
            } else {
                new Thread() {
                    public void run() {
                        downloadBinaryFile(url, fileDir, fileName, resultDown);
                    }
                }.start();
            }
        }
    }

    /**
     * 删除旧的AIML文件，保留当前的story与faq文件
     *
     * @param storyFileName 当前story文件名
     * @param faqFileName   当前faq文件名
     */
    public static void deleteOldAimlFiles(String storyFileName, String faqFileName) {
        String savePath = (String) ChatSettings.AppConfig.instance.resourceHolder.rootDir;
        if (!ChatMessageUtils2.isNullOrBlank(savePath)) {
            String fileName;
            String fileDirPath = savePath + "aiml/" + ChatSession.getDefault().getLanguage();
            File file = new File(fileDirPath);
            // listFiles returns null when the folder does not exist, and the null check turns that
            // into a no-op.
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    fileName = files[i].getName();
                    System.out.println("Elva ABDownloadUtil deleteOldAimlFile:" + fileName);
                    // The two current names are kept first. equals is called on the arguments, so
                    // both names must be non-null here.
                    if (storyFileName.equals(fileName) || faqFileName.equals(fileName)) {
                        continue;
                    }
                    // Subfolders and other entries that are not plain files are never deleted.
                    if (files[i] == null || !files[i].isFile()) {
                        continue;
                    }
                    // Example: with storyFileName "en_story.xml", a leftover "old_story.xml"
                    // matches isStory and is deleted, while "en_story.xml" itself was already
                    // skipped above.
                    boolean isStory = files[i].getName().contains("_story");
                    boolean isFAQ = files[i].getName().contains("_faq");
                    // When a story name is given, the story branch handles any name containing
                    // "_story", even one that also contains "_faq". The FAQ branch runs only when
                    // the story branch did not. Files with neither marker are left in place.
                    if (!ChatMessageUtils2.isNullOrBlank(storyFileName) && isStory) {
                        // A failed delete is not logged and not retried.
                        boolean isSuc = files[i].delete();
                        if (isSuc) {
                            System.out.println("Elva ABDownloadUtil deleteOldAimlFile:删除story旧文件成功!");
                        }
                    } else if (!ChatMessageUtils2.isNullOrBlank(faqFileName) && isFAQ) {
                        boolean isfaqSuc = files[i].delete();
                        if (isfaqSuc) {
                            System.out.println("Elva ABDownloadUtil deleteOldAimlFile:删除faq旧文件成功!");
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the response line by line into fileDir/fileName, decompressing it when the server
     * answers with gzip, then calls onSuccess(null) or onFailure(null). resultDown may be null.
     */
    public static void downloadTextFile(String url, File fileDir, String fileName, Callback resultDown) {
        synchronized (DownloadUtil.class) {
            HttpURLConnection httpUrlConn = null;
            BufferedReader bufferedReader = null;
            BufferedWriter bufferedWriter = null;
            try {
                URL httpUrl = new URL(url);
                httpUrlConn = (HttpURLConnection) httpUrl.openConnection();
                httpUrlConn.setConnectTimeout(1000 * 30);//设置连接超时时间30s
                httpUrlConn.setReadTimeout(1000 * 30);//设置读取响应超时时间30s
                httpUrlConn.setRequestMethod("GET");
                httpUrlConn.setRequestProperty("accept", "*/*");
                httpUrlConn.setRequestProperty("Accept-Charset", "UTF-8");
                httpUrlConn.setRequestProperty("contentType", "UTF-8");
                // setRequestProperty replaces an earlier value for the same key, so the request
                // goes out asking for gzip, which is why the body may need decompressing below.
                httpUrlConn.setRequestProperty("Accept-Encoding", "identity");
                httpUrlConn.setRequestProperty("Accept-Encoding", "gzip");
                httpUrlConn.connect();
                // connect() has already run, so the Content-Encoding response header is available
                // here.
                String encode = httpUrlConn.getContentEncoding();
                // 获取反馈码
                int statusCode = httpUrlConn.getResponseCode();
                if (statusCode != 200) {
                    System.out.println("Elva ABDownloadUtil downloadFile:" + statusCode + " " + httpUrlConn.getResponseMessage());
                }
                // Only an exact "gzip" value triggers decompression; any other or missing encoding
                // is read as is.
                if (!ChatMessageUtils2.isNullOrBlank(encode) && encode.equals("gzip")) {
                    // InputStreamReader without a charset decodes with the platform default, and
                    // the FileWriter below encodes with that same default.
                    bufferedReader = new BufferedReader(new InputStreamReader(new GZIPInputStream(httpUrlConn.getInputStream())));
                } else {
                    bufferedReader = new BufferedReader(new InputStreamReader(httpUrlConn.getInputStream()));
                }
                String lineTxt = null;
                // The file is created only after the response stream opens, so a failure before
                // this point leaves no file behind.
                bufferedWriter = new BufferedWriter(new FileWriter(new File(fileDir + "/" + fileName)));
                //每读一行
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    bufferedWriter.write(lineTxt);
                    bufferedWriter.newLine();
                    bufferedWriter.flush();
                }
                if (null != resultDown) {
                    System.out.println("Elva ABDownloadUtil downloadFile:下载完成");
                    resultDown.onSuccess(null);
                }
            } catch (Exception e) {

                e.printStackTrace();
                // A non-null writer means the file was created. Closing and deleting it keeps a
                // partial download from later passing the fileExists check in
                // downloadAimlWithFallback.
                if (null != bufferedWriter) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException ignored) {
                    }
                    new File(fileDir + "/" + fileName).delete();
                }
                if (null != resultDown) {
                    resultDown.onFailure(null);
                }
            } finally {
                try {
                    // Closing the writer again after the catch block already closed it has no
                    // effect.
                    if (null != bufferedWriter)
                        bufferedWriter.close();
                    if (null != bufferedReader)
                        bufferedReader.close();
                    if (null != httpUrlConn)
                        httpUrlConn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Fetches fileName from the AIML path on the host but saves it as saveFileName in
     * aiml/<language>, the same folder and name that downloadAimlWithFallback checks for.
     */
    public static void downloadAimlFile(String hostRes, String fileName, final String saveFileName, final Callback<Void> resultDown) {
        final String url = hostRes + "/AIML/" + ChatSettings.AppConfig.instance.resourceHolder.getAppId() + "/" + fileName;
        final String savePath = (String) ChatSettings.AppConfig.instance.resourceHolder.rootDir;
        if (!ChatMessageUtils2.isNullOrBlank(savePath)) {
            String filePath = new StringBuilder()
                    .append(savePath)
                    .append("aiml/")
                    .append(ChatSession.getDefault().getLanguage())
                    .toString();
            System.out.println("Elva ABDownloadUtil downloadAimlFile:" + filePath);

            final File fileDir = new File(filePath);
            new Thread() {
                public void run() {
                    downloadTextFile(url, fileDir, saveFileName, resultDown);
                }
            }.start();
        }
    }


    /**
     * Works like downloadFaqOpFile, but reads from the FAQ path and writes into
     * json/faq/<language>. The saved name equals the remote one, and the folder is not created
     * here.
     */
    public static void downloadFaqFile(String hostRes, final String fileName, final Callback<Void> resultDown) {
        final String url = hostRes + "/FAQ/" + ChatSettings.AppConfig.instance.resourceHolder.getAppId() + "/" + fileName;
        final String savePath = (String) ChatSettings.AppConfig.instance.resourceHolder.rootDir;
        if (!ChatMessageUtils2.isNullOrBlank(savePath)) {
            String filePath = new StringBuilder()
                    .append(savePath)
                    .append("json/faq/")
                    .append(ChatSession.getDefault().getLanguage())
                    .toString();
            System.out.println("Elva ABDownloadUtil downloadFaqFile:" + filePath);

            final File fileDir = new File(filePath);
            new Thread() {
                public void run() {
                    downloadTextFile(url, fileDir, fileName, resultDown);
                }
            }.start();
        }
    }

    /**
     * Returns true only when File.exists reports the path; any exception while checking yields
     * false instead of propagating.
     */
    public static boolean fileExists(String filePath) {
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Inserts "_story" or "_faq" before the first dot. Example: "en.xml" with bStory true gives
     * "en_story.xml", and "a.b.xml" gives "a_story.b.xml". A blank name returns "". A non-blank
     * name must contain a dot, since indexOf would return -1 and substring would throw.
     */
    public static String buildStoryOrFaqName(String fileName, boolean bStory) {
        if (!ChatMessageUtils2.isNullOrBlank(fileName)) {
            String tmpName = fileName.substring(0, fileName.indexOf("."));
            String suffix = fileName.substring(fileName.indexOf("."), fileName.length());
            if (bStory) {
                tmpName += "_story";
            } else {
                tmpName += "_faq";
            }
            tmpName = tmpName + suffix;
            return tmpName;
        }
        return "";
    }
}
