/*
 * Adapts simulation nodes to the tree model through one shared instance, asking each node for its
 * parent and child simulations and giving every node the same name.
 */
package com.teldenex.biz.manager.data;

import com.teldenex.biz.model.simulation.ModelSimulationNode;
import com.teldenex.biz.tree.TreeModel;

import java.util.List;

public class SimulationTree implements TreeModel<ModelSimulationNode> {

    public static SimulationTree INSTANCE = new SimulationTree();

    private SimulationTree() {
    }

    @Override
    public String getName(ModelSimulationNode elt) {
        // Every node gets this same string, so names can't tell nodes apart.
        return "?";
    }

    @Override
    public ModelSimulationNode getParent(ModelSimulationNode elt) {
        return elt.getParentSimulation();
    }

    @Override
    public List<ModelSimulationNode> getChildren(ModelSimulationNode elt) {
        return elt.getChildrenSimulations();
    }

    @Override
    public int getFixedSize() {
        return 0;
    }

}
