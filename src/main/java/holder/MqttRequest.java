package holder;

import java.util.UUID;

/**
 * A request to the help desk that its reply is matched to by id.
 */
public abstract class MqttRequest extends AbstractDataHolder {
    public final String requestId = UUID.randomUUID().toString();
}
