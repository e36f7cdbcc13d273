package app.enums;

/** Minor String utility methods. */
public final class Strings {

	/** Appends the decimal form of {@code value} to {@code text}. */
	public static String concatWithLong(String text, long value) {
		// For example, ("id", 42) gives "id42", and a null text appends "null".
		StringBuilder builder = new StringBuilder();
		builder.append(text);
		builder.append(value);
		return builder.toString();
	}
}
