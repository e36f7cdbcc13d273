package chatui;

/**
 * Whether the chat offers the conversation with an agent (launch extra showConversationFlag).
 */
public class ConversationFlag {
    public static boolean conversationEnabled = true;
}
