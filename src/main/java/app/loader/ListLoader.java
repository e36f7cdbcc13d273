/*
 * Passes lists of UploadTask from Handler messages to a ResultCallback on the handler's thread. A
 * message is dropped when its list is null or the loader is detached, and nothing happens when no
 * callback is set. Setting detached to true stops delivery of any later messages.
 */
package app.loader;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.Message;

import app.callback.ResultCallback;
import app.upload.UploadTask;

import com.galnovo.common.CommonAppContext;

import java.lang.ref.WeakReference;
import java.util.List;

public class ListLoader {
    public ContentResolver contentResolver;
    public ListHandler handler;
    public boolean detached;
    public ResultCallback<List<UploadTask>> callback;

    public ListLoader(){
        // CommonAppContext.instance must already be set, as it is dereferenced here.
        contentResolver = CommonAppContext.instance.getContentResolver();
        // A Handler built without a Looper argument binds to the Looper of the thread constructing
        // the loader.
        handler = new ListHandler(this);
    }

    public static class ListHandler extends Handler {
        public ListLoader owner;

        public ListHandler(ListLoader owner){
            WeakReference<ListLoader> ref = new WeakReference<ListLoader>(owner);
            this.owner = ref.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast is unchecked; an obj that is not a List throws ClassCastException here.
            List<UploadTask> data = (List<UploadTask>) msg.obj;
            if (owner == null || data == null || owner.detached) return;
            if(owner.callback!=null) {
                owner.callback.onResult(data);
            }
        }
    }
}
