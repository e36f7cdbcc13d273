package app.result;

/** Work that BackgroundLoader runs in its mode 2. */
public interface ResultHolder {
    Object compute() throws Exception;
}
