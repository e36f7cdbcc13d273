package com.google.android.material.datepicker;

/**
 * The help desk's app configuration: the keys it was started with and where it keeps its files.
 */
public class for__2 {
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

    public String getAppId() {
        return appId;
    }
}
