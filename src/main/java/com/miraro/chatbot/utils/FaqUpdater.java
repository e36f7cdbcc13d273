/*
 * Brings FAQ JSON files to local storage and loads their "faqlist" arrays through
 * ProviderSelector, with two parallel flows: operation FAQs under json/faqop/ and main FAQs under
 * json/faq/, each in a folder for the session language. Each update method checks its arguments
 * and the configured root directory. It then builds a callback that deletes the other files in the
 * language folder and loads the target file. It downloads the file only when it is not already on
 * disk. A file that is already present is reloaded without a download only when the stored
 * language or init flag says so. When the operation flow fails it calls requestFaqFallback, and
 * the main flow calls fetchFaqIndex; both start a FaqRequestTask thread. loadCachedFaq loads the
 * main FAQ from disk alone and sets ChatSession.enabled.
 */
package com.miraro.chatbot.utils;

import static com.miraro.chatbot.utils.ChatMessageUtils2.equalsNonNull;
import static com.miraro.chatbot.utils.ChatMessageUtils2.isNullOrBlank;

import android.app.Activity;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Objects;

import app.daltelio.session.ChatSession;
import app.analytics.store.ActivityHolder;
import app.chat.mqtt.ChatMqttClient;
import app.providers.ProviderSelector;
import org.fusesource.mqtt.client.Callback;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.chat4.ChatSettings;
import app.chatbot2.FaqRequestTask;
import com.miraro.chatbot.utils.TaskFlags;

// Faq module download and check
public class FaqUpdater {
    /**
     * Does nothing when either the URL or the storage file is blank. Otherwise FaqCallback cleans
     * cacheDir after a successful download, using cacheFile.
     */
    public static void downloadFaqAttachment(String url, String storageFile, String cacheDir, String cacheFile) {
        boolean hasUrl = !isNullOrBlank(url) && !isNullOrBlank(storageFile);
        if(hasUrl) {
            DownloadUtil.downloadAimlWithFallback(url, "", storageFile, cacheFile, new FaqCallback(cacheDir, cacheFile));
        }
    }

    /**
     * Fallback for the operation-FAQ flow. It prefers ChatMqttClient.uid over the built-in
     * endpoint when uid is non-blank, then runs FaqRequestTask with task code 3 on a new thread,
     * so the caller is not blocked.
     */
    public static void requestFaqFallback() {
        int TASK_UPDATE_STANDALONE = 3;
        String cacheFaqsFile = ChatMqttClient.uid;
        String defaultFallback = "https://support.example/elva/api/faqs1";
        String fallbackUrl = isNullOrBlank(cacheFaqsFile) ? defaultFallback : cacheFaqsFile;
        if(!isNullOrBlank(fallbackUrl)) {
            new Thread(new FaqRequestTask(TASK_UPDATE_STANDALONE)).start();
        }
    }

    /**
     * Fallback for the main FAQ flow. It runs nothing unless there is a current activity and the
     * network is available, so a failure in the background with no activity ends quietly.
     */
    public static void fetchFaqIndex() {
        String faqsCacheUrl = ChatMqttClient.sessionKey;
        String faqsServerUrl = "https://support.example/elva/api/faqs";
        String faqsEndpoint = isNullOrBlank(faqsCacheUrl) ? faqsServerUrl : faqsCacheUrl;
        Activity currentActivity = ActivityHolder.currentActivity;
        if(currentActivity != null && !isNullOrBlank(faqsEndpoint)) {
            boolean requestFlag = ChatMessageUtils.isNetworkAvailable(currentActivity);
            if(requestFlag) {
                // Task code 1 here versus 3 in requestFaqFallback selects which request
                // FaqRequestTask makes.
                int TASK_UPDATE_FAQ = 1;
                new Thread(new FaqRequestTask(TASK_UPDATE_FAQ)).start();
            }
        }
    }

    /**
     * Decision order: blank arguments or a blank root call the fallback. A missing language folder
     * is created and the file is downloaded. An existing target file is only reloaded if the
     * language changed. Otherwise the file is downloaded and the callback handles the result.
     */
    public static void updateFaqOpFiles(final String serverUrl, final String targetFile) {
        boolean validParams = !isNullOrBlank(serverUrl) && !isNullOrBlank(targetFile);
        if(!validParams) {
            requestFaqFallback();
            return;
        }
        ChatSettings langConfig = ChatSettings.AppConfig.instance;
        String storageRoot = (String) langConfig.resourceHolder.rootDir;
        if(isNullOrBlank(storageRoot)) {
            requestFaqFallback();
            return;
        }
        // Runs after a download, or directly when a cached file must be reloaded. It reads the
        // root directory again rather than capturing it, so it uses the configuration in force
        // when it runs.
        Callback<Void> responseHandler = new Callback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                String currentFileName = targetFile;
                ChatSettings config = ChatSettings.AppConfig.instance;
                String dataRoot = (String) config.resourceHolder.rootDir;
                if(!isNullOrBlank(dataRoot)) {
                    StringBuilder faqDir = android.support.v4.media.TwoTextBuilder.begin(dataRoot, "json/faqop/");
                    faqDir.append(ChatSession.getDefault().getLanguage());
                    String faqFolder = faqDir.toString();
                    String tag = "Elva ABDownloadUtil OldFaqOPFile:";
                    System.out.println(android.support.v4.media.TextBuilder.begin(tag).append(faqFolder).toString());
                    File directory = new File(faqFolder);
                    // listFiles returns null when the folder does not exist or cannot be read,
                    // which the null check covers.
                    File[] files = directory.listFiles();
                    if(files != null && files.length > 0) {
                        for(int idx = 0; idx < files.length; ++idx) {
                            String existingName = files[idx].getName();
                            boolean matches = currentFileName.equals(existingName);
                            // Deletes every regular file except targetFile, so only the new file
                            // stays in the folder; subfolders are left alone.
                            if(!matches && files[idx] != null && files[idx].isFile() && files[idx].delete()) {
                                System.out.println(android.support.v4.media.TextBuilder.begin("Elva ABDownloadUtil deleteOldFaqOPFile:").append(existingName).toString());
                            }
                        }
                    }
                }
                // Second phase: parse the kept file and load its list.
                String fileToLoad = targetFile;
                if(!isNullOrBlank(fileToLoad)) {
                    ChatSettings session = ChatSettings.AppConfig.instance;
                    String sessionRoot = (String) session.resourceHolder.rootDir;
                    if(!isNullOrBlank(sessionRoot)) {
                        StringBuilder faqDir = android.support.v4.media.TwoTextBuilder.begin(sessionRoot, "json/faqop/");
                        faqDir.append(ChatSession.getDefault().getLanguage());
                        faqDir.append("/").append(fileToLoad);
                        String filePath = faqDir.toString();
                        try {
                            String fileContent = ActivityHolder.readFile(filePath);
                            JSONObject faqData = new JSONObject(fileContent);
                            // getJSONArray throws JSONException when "faqlist" is missing or not
                            // an array, so that case reaches the catch and the fallback.
                            JSONArray faqList = faqData.getJSONArray("faqlist");
                            if(faqList != null) {
                                session.isLogging = true;
                                ProviderSelector dbWriter = new ProviderSelector(2);
                                dbWriter.loadArray(faqList);
                                // Stores the language that was loaded, so the cached-file branch
                                // below can skip reloading while it matches.
                                PrefsStore.putString("sqliteFaqOPLanguage", session.sessionData.language);
                            } else {
                                requestFaqFallback();
                            }
                        } catch (JSONException err) {
                            requestFaqFallback();
                            err.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                requestFaqFallback();
            }
        };
        String parentDir = (String) langConfig.resourceHolder.rootDir;
        // Unlike the checks above, a blank root here returns without calling the fallback.
        if(isNullOrBlank(parentDir)) return;
        StringBuilder dirBuilder = android.support.v4.media.TwoTextBuilder.begin(parentDir, "json/faqop/");
        dirBuilder.append(ChatSession.getDefault().getLanguage());
        String langDirPath = dirBuilder.toString();
        File langDir = new File(langDirPath);
        boolean dirExists = langDir.exists();
        if(!dirExists) {
            // If the folder cannot be created, the method returns without downloading and without
            // a fallback.
            if(!langDir.mkdirs()) return;
        } else {
            StringBuilder fullFilePath = new StringBuilder();
            fullFilePath.append(langDir).append("/").append(targetFile);
            boolean fileExists = DownloadUtil.fileExists(fullFilePath.toString());
            if(fileExists) {
                // Example: language configured as "de" and stored "sqliteFaqOPLanguage" "en" gives
                // shouldProcess true, and the existing file is reloaded on this thread. When both
                // are "en", nothing happens.
                String configuredLang = langConfig.sessionData.language;
                String cachedLang = PrefsStore.getString("sqliteFaqOPLanguage");
                boolean shouldProcess = !equalsNonNull(configuredLang, cachedLang);
                if(shouldProcess) {
                    responseHandler.onSuccess(null);
                }
                return;
            }
        }
        // Reached only when the folder was just created, or when it existed but the target file
        // did not.
        DownloadUtil.downloadFaqOpFile(serverUrl, targetFile, responseHandler);
    }


    /**
     * Same flow as updateFaqOpFiles, but it uses json/faq/, ProviderSelector(0) and fetchFaqIndex as the
     * fallback. It also reloads when "isFirstinit" was never set.
     */
    public static void updateFaqFiles(final String baseUrl, final String targetFile) {
        boolean validUrl = !isNullOrBlank(baseUrl) && !isNullOrBlank(targetFile);
        if(!validUrl) {
            fetchFaqIndex();
            return;
        }
        ChatSettings langConfig = ChatSettings.AppConfig.instance;
        String faqLangDir = (String) langConfig.resourceHolder.rootDir;
        if(isNullOrBlank(faqLangDir)) {
            fetchFaqIndex();
            return;
        }
        // Same two phases as the operation-FAQ callback. This one uses optString and optJSONArray,
        // so a missing "faqlist" gives null and calls fetchFaqIndex instead of throwing.
        Callback<Void> cacheCallback = new Callback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                String faqOPFlieName = targetFile;
                ChatSettings sessionData = ChatSettings.AppConfig.instance;
                String resDir = (String) sessionData.resourceHolder.rootDir;
                if(!isNullOrBlank(resDir)) {
                    StringBuilder str = android.support.v4.media.TwoTextBuilder.begin(resDir, "json/faq/");
                    ChatSession appConfig = ChatSession.getDefault();
                    String locale = appConfig.getLanguage();
                    str.append(locale);
                    String faqOPFlieDirPath = str.toString();
                    String tag = "Elva ABDownloadUtil OldFaqFile:";
                    String logMsg = android.support.v4.media.TextBuilder.begin(tag).append(faqOPFlieDirPath).toString();
                    System.out.println(logMsg);
                    File faqOPFile = new File(faqOPFlieDirPath);
                    File[] faqOPFiles = faqOPFile.listFiles();
                    if (faqOPFiles != null && faqOPFiles.length > 0) {
                        for (int k = 0; k < faqOPFiles.length; ++k) {
                            String oldFaqName = faqOPFiles[k].getName();
                            boolean skipDeletion = faqOPFlieName.equals(oldFaqName);
                            // Keeps only targetFile among the regular files in the language
                            // folder.
                            if(!skipDeletion && faqOPFiles[k] != null && faqOPFiles[k].isFile() && faqOPFiles[k].delete()) {
                                String deletionMsg = android.support.v4.media.TextBuilder.begin("Elva ABDownloadUtil deleteOldFaqFile:").append(oldFaqName).toString();
                                System.out.println(deletionMsg);
                            }
                        }
                    }
                }
                String currentFileName = targetFile;
                if(!isNullOrBlank(currentFileName)) {
                    ChatSettings config = ChatSettings.AppConfig.instance;
                    String dataRoot = (String) config.resourceHolder.rootDir;
                    if(!isNullOrBlank(dataRoot)) {
                        StringBuilder faqDir = android.support.v4.media.TwoTextBuilder.begin(dataRoot, "json/faq/");
                        faqDir.append(ChatSession.getDefault().getLanguage());
                        faqDir.append("/").append(currentFileName);
                        String filePath = faqDir.toString();
                        try {
                            String fileContent = ActivityHolder.readFile(filePath);
                            JSONObject faqData = new JSONObject(fileContent);
                            // optString yields an empty string when "faqkey" is absent, and that
                            // empty value is still stored as faqDbKey.
                            String faqkey = faqData.optString("faqkey");
                            JSONArray faqListArray = faqData.optJSONArray("faqlist");
                            if(faqListArray != null) {
                                config.isEnabled = true;
                                ProviderSelector dbWriter = new ProviderSelector(0);
                                dbWriter.loadArray(faqListArray);
                                // Throws NullPointerException if there is no default session,
                                // after the list has already been loaded and before any preference
                                // is written.
                                Objects.requireNonNull(ChatSession.getDefault());
                                PrefsStore.putString("faqDbKey", faqkey);
                                String langCode = config.sessionData.language;
                                // Marks the first load as done; the cached-file check below uses
                                // this flag to decide on reloads.
                                PrefsStore.putBoolean("isFirstinit", true);
                                PrefsStore.putString("sqliteFaqLanguage", langCode);
                            } else {
                                fetchFaqIndex();
                            }
                        } catch(JSONException err) {
                            fetchFaqIndex();
                            err.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                fetchFaqIndex();
            }
        };
        String langDirRoot = (String) langConfig.resourceHolder.rootDir;
        boolean invalidDir = isNullOrBlank(langDirRoot);
        if(invalidDir) return;
        StringBuilder str = android.support.v4.media.TwoTextBuilder.begin(langDirRoot, "json/faq/");
        String prefix = str.toString();
        ChatSession globals = ChatSession.getDefault();
        String currentLangCode = globals.getLanguage();
        // Unlike updateFaqOpFiles, the path is built with concat, but it has the same root, folder
        // and language parts.
        String dirPath = prefix.concat(currentLangCode);
        File currentFaq = new File(dirPath);
        boolean dirValid = currentFaq.exists();
        if(!dirValid) {
            boolean createSuccess = currentFaq.mkdirs();
            if(!createSuccess) return;
        } else {
            StringBuilder faqFileBuilder = new StringBuilder();
            faqFileBuilder.append(currentFaq).append("/").append(targetFile);
            String fileFullPath = faqFileBuilder.toString();
            boolean hasExistingFaq = DownloadUtil.fileExists(fileFullPath);
            if(hasExistingFaq) {
                SharedPreferences sp = PrefsStore.prefs;

                // With no SharedPreferences available, the flag counts as unset, so an existing
                // file is always reloaded.
                boolean initialized = sp != null && sp.getBoolean("isFirstinit", false);
                boolean firstInit = !initialized;

                // Already downloaded: reload only if never initialised or the language changed
                boolean updateRequired = firstInit
                        || !equalsNonNull(langConfig.sessionData.language, PrefsStore.getString("sqliteFaqLanguage"));

                if(updateRequired) {
                    cacheCallback.onSuccess(null);
                }
                return;
            }
        }
        // Reached when the folder was just created or the target file is not on disk yet.
        DownloadUtil.downloadFaqFile(baseUrl, targetFile, cacheCallback);
    }

    /**
     * Both URLs must be non-blank to start a download. PublishCallback receives the topic and
     * payload for use after the download.
     */
    public static void downloadFaqPackage(final String packageUrl, String updateUrl, final String topic, final String payload) {
        if (!isNullOrBlank(packageUrl) && !isNullOrBlank(updateUrl)) {
            DownloadUtil.downloadAimlWithFallback(packageUrl, updateUrl, "", topic, new PublishCallback(topic, payload));
        } else {
            // No download starts, so the flag is cleared here rather than by a callback.
            TaskFlags.downloading = false;
        }
    }

    /**
     * Loads the FAQ from disk without any download. ChatSession.enabled is false until the list has
     * been loaded, and it stays false on every failure path.
     */
    public static void loadCachedFaq() {
        boolean faqReady = false;
        ChatSession.enabled = faqReady;
        ChatSettings sessionManager = ChatSettings.AppConfig.instance;
        String storageRoot = (String) sessionManager.resourceHolder.rootDir;
        boolean isPathInvalid = isNullOrBlank(storageRoot);
        if(isPathInvalid) {
            ChatSession.enabled = false;
            return;
        }
        StringBuilder builder = android.support.v4.media.TwoTextBuilder.begin(storageRoot, "json/faq/");
        String prefixPath = builder.toString();
        ChatSession appInfo = ChatSession.getDefault();
        String currentLang = appInfo.getLanguage();
        // The trailing slash lets the file name be appended directly below.
        String langSpecificPath = prefixPath + currentLang + "/";
        try {
            File faqDirectory = new File(langSpecificPath);
            String faqContent = "";
            // File.listFiles guarantees no order, so the file read is whichever entry the listing
            // returns first.
            File[] fileArray = faqDirectory.listFiles();
            boolean processFiles = fileArray != null;
            if(processFiles && fileArray.length > 0) {
                File firstFaqFile = fileArray[0];
                String fileName = firstFaqFile.getName();
                boolean isValidFilename = !isNullOrBlank(fileName);
                if(isValidFilename) {
                    // If the first entry is not readable as a name, faqContent stays at its
                    // initial value.
                    faqContent = ActivityHolder.readFile(langSpecificPath + fileName);
                }
            }
            // If no file was read, parsing the initial content throws JSONException. The catch
            // only logs, and ChatSession.enabled stays false.
            JSONObject faqJson = new JSONObject(faqContent);
            String dbKey = faqJson.optString("faqkey");
            // Steps from here match the updateFaqFiles callback: load the list through
            // ProviderSelector(0) and record the key, the init flag and the language.
            JSONArray faqItems = faqJson.optJSONArray("faqlist");
            boolean hasValidItems = faqItems != null;
            if(hasValidItems) {
                sessionManager.isEnabled = true;
                int typeIdentifier = 0;
                ProviderSelector storageHandler = new ProviderSelector(typeIdentifier);
                storageHandler.loadArray(faqItems);
                Objects.requireNonNull(ChatSession.getDefault());
                PrefsStore.putString("faqDbKey", dbKey);
                String language = sessionManager.sessionData.language;
                PrefsStore.putBoolean("isFirstinit", true);
                PrefsStore.putString("sqliteFaqLanguage", language);
                // This is the only assignment that enables the FAQ; the other paths set or leave
                // it false.
                ChatSession.enabled = true;
            } else {
                ChatSession.enabled = false;
            }
        } catch(JSONException exception) {
            // Only prints the error; no download or fallback request is triggered.
            exception.printStackTrace();
        }
    }

}
