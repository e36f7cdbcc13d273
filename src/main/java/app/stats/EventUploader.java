/*
 * Sends batches of serialized events as one JSON array to EventTracker.uploadUrl and keeps batches
 * that fail to send. A non-empty batch is posted once; on failure its JSON goes into
 * failedBatches, which is mirrored to the "lost_data" preference so it outlives the process. An
 * empty batch instead resends one stored batch, and removes it from the set and the preference
 * only on HTTP 200. EventTracker.init must set httpClient and failedBatches before the first call.
 */
package app.stats;

import android.content.Context;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.prefs.PrefsHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EventUploader implements Uploader {
    public OkHttpClient httpClient;
    /**
     * A copy-on-write set, so OkHttp callback threads can add and remove entries while another
     * thread iterates it. Identical JSON strings are stored only once.
     */
    public CopyOnWriteArraySet<String> failedBatches;
    /**
     * Becomes true on the first failure, when batches saved under "lost_data" are merged in.
     */
    public boolean persistInitialized = false;

    public void upload(final List<String> batch) {
        if (!batch.isEmpty()) {
            // Joins the events with commas inside brackets. For example, three items a, b and c
            // become "[a,b,c]": the first two are each followed by a comma, and the last is
            // appended alone.
            StringBuilder sb = new StringBuilder("[");
            for (int i = 0; i < batch.size(); i++) {
                String str;
                if (i != batch.size() - 1) {
                    sb.append(batch.get(i));
                    str = ",";
                } else {
                    str = batch.get(i);
                }
                sb.append(str);
            }
            sb.append("]");
            final String json = sb.toString();
            httpClient.newCall(new Request.Builder()
                            .url(EventTracker.uploadUrl)
                            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                            .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // After the first failure, a batch is kept only while the set holds at
                            // most 300 entries. At 300 entries one more is added, giving 301; at
                            // 301 new batches are dropped.
                            if (persistInitialized) {
                                // once restored, keep adding only while at most 300 batches are stored
                                if (failedBatches.size() <= 300) {
                                    failedBatches.add(json);
                                }
                            } else {
                                // The first failure always keeps its batch, before any stored
                                // batches are merged.
                                failedBatches.add(json);
                            }
                            if (!persistInitialized) {
                                persistInitialized = true;
                                // Stored batches are read from the preference file only on the
                                // first failure in this process. The merged set is written back
                                // immediately.
                                if (EventTracker.appContext.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).contains("lost_data")) {
                                    Set set = (Set) PrefsHelper.getValue(EventTracker.appContext, "lost_data", new HashSet<>());
                                    if (set != null && !set.isEmpty()) {
                                        failedBatches.addAll(set);
                                    }
                                }
                                PrefsHelper.putValue(EventTracker.appContext, "lost_data", failedBatches);
                                return;
                            }
                            // Each later failure rewrites the whole set to the preference.
                            PrefsHelper.putValue(EventTracker.appContext, "lost_data", failedBatches);
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            // A response of any status only closes the body; the batch is not kept
                            // for retry.
                            response.close();
                        }
                    });
            return;
        }
        // nothing new queued: retry one previously failed batch
        final String retryBatch = failedBatches.iterator().next();
        httpClient.newCall(new Request.Builder()
                        .url(EventTracker.uploadUrl)
                        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), retryBatch))
                        .build())
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // Only a 200 reply removes the batch and rewrites the preference. Any
                        // other code keeps the batch for a later round.
                        if (response.code() == 200) {
                            failedBatches.remove(retryBatch);
                            PrefsHelper.putValue(EventTracker.appContext, "lost_data", failedBatches);
                        }
                        response.close();
                    }

                    // A network failure leaves the batch stored, so a later empty round tries it
                    // again.
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }
}
