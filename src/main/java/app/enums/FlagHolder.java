package app.enums;

/** Tiny wrapper class used to easily pass around a flag. */
public final class FlagHolder {
	/**
	 * Public and mutable, so every holder of this instance sees changes.
	 */
	public boolean enabled;
	public FlagHolder(boolean enabled) {
		this.enabled = enabled;
	}
}
