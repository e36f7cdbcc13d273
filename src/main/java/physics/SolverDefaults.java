package physics;

public class SolverDefaults {

    public byte minValue;
    public byte maxValue;

    public byte defaultSteps;

    public byte initialValue;

    /**
     * Min, max and initial values all start at 127, the largest byte.
     */
    public SolverDefaults() {
        initialValue = 127;
        minValue = 127;
        maxValue = 127;
        defaultSteps = 50;
    }
}
