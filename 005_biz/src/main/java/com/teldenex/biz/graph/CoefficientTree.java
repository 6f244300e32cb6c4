/*
 * Presents coefficients as a TreeModel by forwarding name, parent and children to each node; the
 * one shared instance keeps no state.
 */
package com.teldenex.biz.graph;

import com.teldenex.biz.model.coefficient.ModelAbstractCoefficient;
import com.teldenex.biz.tree.TreeModel;

import java.util.ArrayList;
import java.util.List;

public class CoefficientTree implements TreeModel<ModelAbstractCoefficient> {

    /** The singleton tree */
    public static CoefficientTree INSTANCE = new CoefficientTree();

    /**
     * Private constructor
     */
    private CoefficientTree() {

    }

    /** {@inheritDoc} */
    @Override
    public String getName(final ModelAbstractCoefficient node) {
        return node.getName();
    }

    /** {@inheritDoc} */
    @Override
    public ModelAbstractCoefficient getParent(final ModelAbstractCoefficient node) {
        return node.getModelParent();
    }

    /** {@inheritDoc} */
    @Override
    public List<ModelAbstractCoefficient> getChildren(final ModelAbstractCoefficient node) {
        // Copies the children into a new list, so Tree.getChildIndex searches a snapshot and
        // callers can change it without altering the coefficient.
        return new ArrayList<ModelAbstractCoefficient>(node.getModelChildren());
    }

    /** {@inheritDoc} */
    @Override
    public int getFixedSize() {
        // Same value for every node; the category, resource and skill trees return 1 here instead.
        return 2;
    }

}
