/*
 * Resolves the dynamic link carried by an intent into an EventRecord task. It starts a remote
 * lookup of the intent's data string through the framework client before anything else. It then
 * checks the intent for a marshalled DynamicLinkData extra. When that extra parses to data, an
 * already completed task built from it is returned in place of the lookup task.
 */
package dynamiclinks.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.push.EventRecord;
import app.push.PushClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.internal.zzc;
import app.api.ApiClient;
import tasks.Task;
import tasks.Tasks;

import java.util.Objects;

public final class PendingDynamicLinkApi extends PushClient {

    public final com.google.android.gms.common.api.if__2<com.google.android.gms.common.api.do__2.new__2.for__2> client;
    public final ApiClient callback;

    public PendingDynamicLinkApi(FirebaseApp app, ApiClient callback) {
        app.do__5();
        Context context = app.do__5;
        this.client = new zzc(context);
        this.callback = callback;
    }

    @Override
    public final Task<EventRecord> resolveIntent(Intent intent) {
        Task<EventRecord> task1 = this.client.for__4(1, new ResolveLinkCall(this.callback, intent.getDataString()));
        Task<EventRecord> task2 = null;

        Parcelable.Creator<DynamicLinkData> creator = DynamicLinkData.CREATOR;
        // The extra holds raw parcel bytes. They are unmarshalled into a fresh parcel, rewound to
        // position 0 so the creator starts at the section header, and the parcel is recycled even
        // if parsing throws.
        byte[] input = intent.getByteArrayExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        DynamicLinkData data;

        if (input == null) {
            data = null;
        } else {
            Objects.requireNonNull(creator, "null reference");
            Parcel container = Parcel.obtain();
            try {
                container.unmarshall(input, 0, input.length);
                container.setDataPosition(0);

                data = (DynamicLinkData) creator.createFromParcel(container);
            } finally {
                container.recycle();
            }
        }

        if (data != null)
            task2 = Tasks.forResult(new EventRecord(data));

        // link data carried by the intent wins over the remote lookup
        return (task2 != null) ? task2 : task1;
    }
}
