package common;

public final class Constants {
	/**
	 * Set in the static block rather than inline, so it is not a compile-time constant.
	 */
	public static final int DEFAULT_VALUE;

	static {
		DEFAULT_VALUE = 0;
		// Only resolves the class loader; the result is not used
		Constants.class.getClassLoader();
	}
}
