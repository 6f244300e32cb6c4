package com.teldenex.processes.solution;

/**
 * The class containing the resulting indicators for the fictitious solution.
 * The fictitious solution describes the future computed by the engine
 * during the planning : only the project and task indicators are calculated
 * and retrieved by the algorithm to fictitious allocation.
 */
public class SolutionFictitious extends Solution {
    /**
     * Constructor. Creates a fictitious solution with or without a solution 
     * indicator depending on the boolean.
     * @param isCalculateIndicator the field used for calculating or
     * not the indicators.
     */
    public SolutionFictitious (boolean isCalculateIndicator) {
        // This behaves exactly as Solution. A fictitious solution differs only by its type, and
        // the flag alone decides whether indicators are calculated.
        super(isCalculateIndicator);
    }
}
