package com.google.android.material.datepicker;

/**
 * The help desk's app configuration: the keys it was started with and where it keeps its files.
 */
public class SharedObjectHolder {
    /** The app key. */
    public Object do__5;
    /** The help-desk domain. */
    public Object if__4;
    /** The app's name. */
    public Object case__4;
    /** The app's package. */
    public Object try__4;
    /** The app's version name. */
    public Object else__4;
    /** The chat screen title. */
    public Object new__4;
    /** Where downloaded FAQ and AIML files are kept. */
    public Object rootDir;
    public String botName;
    public String appId;
    /** GenderVerifyActivity's views (the progress bar and the camera preview). */
    public Object progressBar;
    public Object previewView;

    public SharedObjectHolder() {
    }

    /** The gender-verification screen's views: root, back, progress, start, status area, icon, tips, preview. */
    public SharedObjectHolder(Object root, Object back, Object progress, Object start, Object statusArea, Object statusIcon,
                  Object statusTips, Object viewFinder) {
        do__5 = root;
        if__4 = back;
        progressBar = progress;
        new__4 = start;
        try__4 = statusArea;
        case__4 = statusIcon;
        else__4 = statusTips;
        previewView = viewFinder;
    }

    public String getAppId() {
        return appId;
    }
}
