/*
 * Builds MQTT topic strings from a shared root, a device id and an account: the full topic is
 * "root/deviceId/account", and the wildcard form adds a fixed prefix and "/#" to match every
 * subtopic below it.
 */
package app.chat.mqtt;

public class TopicName {
    public String account;
    public String deviceId;

    /**
     * Read on every call, so changing it affects all later topics from every instance.
     */
    public static String topicRoot = "topic";

    /**
     * Takes the account first, while getFullTopic puts deviceId first.
     */
    public TopicName(String account, String deviceId) {
        this.deviceId = deviceId;
        this.account = account;
    }

    public String getFullTopic() {
        return topicRoot + "/" + deviceId + "/" + account;
    }

    public String getWildcardTopic() {
        return "elva/"+ getFullTopic() + "/#";
    }
}
