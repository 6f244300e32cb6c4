package com.teldenex.biz.manager.data;

import com.teldenex.biz.model.simulation.ISimulation;
import com.teldenex.biz.model.simulation.ModelPlan;
import com.teldenex.biz.tree.Tree;

/**
 * Usefull basic information on the simulation/plan hierarchy.
 */
public abstract class SimulationHierarchy {

    /**
     * Return the index of the plan to which belongs the specified simulation.
     * Return -1 if the specified simulation has no parent plan.
     */
    public static int getPlanIndex(final ISimulation simulation) {
        // Looks for the nearest ModelPlan ancestor in the simulation tree.
        final ModelPlan plan = Tree.SIMULATION.getParent(ModelPlan.class, simulation);
        if (plan == null) {
            return -1;
        } else {
            // Index of that plan among its own siblings, not the simulation's index within the
            // plan.
            return Tree.SIMULATION.getChildIndex(plan);
        }
    }

    /**
     * Return true if the specified simulation is in the first plan (e.g. plan 0).
     */
    public static boolean isInFirstPlan(final ISimulation simulation) {
        return getPlanIndex(simulation) == 0;
    }
}
