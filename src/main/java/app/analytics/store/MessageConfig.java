/*
 * Holds a configuration message with a name, count, boolean settings and a nested EventConfig,
 * around one static default instance registered with GeneratedMessage. bitField0 tracks field
 * presence: setName sets bit 2, hasId reads bit 1 and hasFlag reads bit 32.
 */
package app.analytics.store;

public final class MessageConfig extends GeneratedMessage<MessageConfig, Builder> implements MessageLiteOrBuilder2 {
	private static final MessageConfig DEFAULT_INSTANCE;
	private int bitField0;
	private int count;
	private EventConfig config;
	private boolean enabled;
	private String name = "";
	private boolean extended;
	private boolean verified;

	static {
		MessageConfig defaultInstance = new MessageConfig();
		DEFAULT_INSTANCE = defaultInstance;
		GeneratedMessage.registerDefaultInstance(MessageConfig.class, defaultInstance);
	}

	public static Builder newBuilder() {
		return (Builder) DEFAULT_INSTANCE.newBuilderForType();
	}

	public static MessageConfig getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Static setter that takes the target instance explicitly and marks the name as present before
	 * storing it.
	 */
	public static void setName(MessageConfig instance, String value) {
		instance.bitField0 |= 2;
		instance.name = value;
	}

	public final boolean hasFlag() {
		return (this.bitField0 & 32) != 0;
	}

	public final boolean isExtended() {
		return this.extended;
	}

	@Override
	public final Object dynamicMethod(int method, Object arg0, Object arg1) {
		// Method codes are 1-based, so subtracting one maps code 4 to case 3, which returns a
		// fresh empty MessageConfig, and unknown codes fall through to null.
		switch (method - 1) {
			case 0:
				return Byte.valueOf((byte) 1);
			case 1:
				return null;
			case 2:
				Object[] fields = {"", "", "", "", "", "", ""};
				String key = "";
				return new RawMessageInfo(DEFAULT_INSTANCE, key, fields);
			case 3:
				return new MessageConfig();
			case 4:
				return new Builder(null);
			case 5:
				return DEFAULT_INSTANCE;
			default:
				break;
		}
		return null;
	}

	public final boolean hasId() {
		return (this.bitField0 & 1) != 0;
	}

	public final int getCount() {
		return this.count;
	}

	public final String getName() {
		return this.name;
	}

	public final EventConfig getConfig() {
		// Never returns null, because an unset nested config falls back to the EventConfig default
		// instance.
		EventConfig config = this.config;
		return config == null ? EventConfig.getDefaultInstance() : config;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final boolean isVerified() {
		return this.verified;
	}
}
