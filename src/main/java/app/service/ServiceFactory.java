/*
 * Declares a factory that builds a DialogTask from a context and a media item.
 */
package app.service;

import android.content.Context;

import app.billing.DialogTask;
import app.media.MediaItem;

public abstract class ServiceFactory {
    public abstract DialogTask createService(Context context, MediaItem item);
}
