/*
 * Tracks a counter against a target that increaseValueToReach() can raise; restoreValue() zeroes
 * only the counter, keeping the target.
 */
package com.teldenex.processes.project.state;

public class CompleteState {

    private int valueToReach    = 0;
    private int currentValue    = 0;

    public CompleteState(int valueToReach) {
        this.valueToReach = valueToReach;
    }

    public CompleteState() {
    }

    public void increase() {
        currentValue++;
    }

    /**
     * 
     * Vérifie si l'objet est complètement alloué.
     * 
     * @return Retourne <code>true</code> si l'objet est complètement alloué.
     */
    public boolean isCompleted() {

        // Exact equality: the no-argument constructor leaves the target at 0, so a fresh object
        // reports complete, and overshooting the target reads as not complete.
        if ( currentValue == valueToReach ) {

            return true;
        }

        return false;
    }

    public void increaseValueToReach() {

        valueToReach++;
    }

    public void restoreValue() {

        currentValue = 0;
    }
}
