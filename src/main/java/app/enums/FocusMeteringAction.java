package app.enums;

import android.graphics.PointF;

import java.util.List;

/**
 * The points to focus (AF), expose (AE) and white-balance (AWB) on, and how long the request may run.
 */
public class FocusMeteringAction {
    public final List<PointF> afPoints;
    public final List<PointF> aePoints;
    public final List<PointF> awbPoints;
    public final long timeoutMillis;

    public FocusMeteringAction(List<PointF> afPoints, List<PointF> aePoints, List<PointF> awbPoints, long timeoutMillis) {
        this.afPoints = afPoints;
        this.aePoints = aePoints;
        this.awbPoints = awbPoints;
        this.timeoutMillis = timeoutMillis;
    }
}
