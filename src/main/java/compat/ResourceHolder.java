package compat;

/**
 * Shared lock object; reading it makes sure the class is loaded.
 */
public class ResourceHolder {
    public static final Object lock = new Object();
    public static final Object instance = lock;
}
