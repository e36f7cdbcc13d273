/*
 * Holds one shared java.util.logging Logger named after this class.
 */
package util.errors;

import java.util.logging.Logger;

public final class LoggerHolder {
    public static final Logger LOGGER = Logger.getLogger(LoggerHolder.class.getName());
}
