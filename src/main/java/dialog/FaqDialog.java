/*
 * Builds a plain dialog in its constructor with two text views. Both are filled from the item that
 * ProviderSelector(0).getItem returns for faqId: its path becomes the title and its senderName the
 * body.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gift.model.GiftInfo;
import app.message.UploadMessage;
import app.providers.ProviderSelector;

/**
 * Shows one FAQ (its title and answer) for a chat message that points to it.
 */
public class FaqDialog extends Dialog {
    public final Activity context;
    public final String faqId;
    public final UploadMessage uploadMessage;

    public FaqDialog(Activity context, String faqId, UploadMessage uploadMessage) {
        super(context);
        this.context = context;
        this.faqId = faqId;
        this.uploadMessage = uploadMessage;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        // A null item, or a null senderName, leaves the matching text empty instead of failing.
        GiftInfo faq = new ProviderSelector(0).getItem(faqId);
        TextView title = new TextView(context);
        title.setText(faq != null ? faq.path : "");
        root.addView(title);
        TextView body = new TextView(context);
        body.setText(faq != null && faq.senderName != null ? faq.senderName : "");
        root.addView(body);
        setContentView(root);
        // A tap outside the dialog also closes it.
        setCanceledOnTouchOutside(true);
    }
}
