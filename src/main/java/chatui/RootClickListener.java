package chatui;

/**
 * A tap on the photo frame goes back to the chat.
 */
public class RootClickListener extends PhotoClickListener {
    public RootClickListener(ChatFragment fragment) {
        super(fragment);
    }
}
