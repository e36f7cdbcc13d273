/*
 * Plain mutable holder of five long timing values, accessed directly.
 */
package analytics;

public final class TimingSnapshot {
    public long lastTime;
    public long startTime;
    public long endTime;
    public long maxTime;
    public long minTime;
}
