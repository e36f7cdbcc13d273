package app.route;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

import app.chat.ChatRoomMessageAdapter;
import sync.CountLatch;

public final class InterceptChainCallback implements InterceptorCallback {
    public final CountLatch latch;
    public final Postcard postcard;
    public final int index;

    public InterceptChainCallback(final CountLatch latch, final int index, final Postcard postcard) {
        this.latch = latch;
        this.index = index;
        this.postcard = postcard;
    }

    @Override
    public void onContinue(final Postcard postcard) {
        // Counts this step as done before the next index runs.
        latch.countDown();
        // Passes on the postcard received here, not the stored field.
        ChainExecutor.execute(index + 1, latch, postcard);
    }

    @Override
    public void onInterrupt(Throwable exception) {
        // A null exception stores a ChatRoomMessageAdapter; otherwise only its message string is
        // stored, which may be null.
        postcard.setTag(exception == null ? new ChatRoomMessageAdapter("No message.", 2) : exception.getMessage());
        // Release every waiter at once.
        while (latch.getCount() > 0L) {
            latch.countDown();
        }
    }
}
