/*
 * Presents categories as a TreeModel by forwarding name, parent and children to each node; the one
 * shared instance keeps no state.
 */
package com.teldenex.biz.graph;

import com.teldenex.biz.model.category.ModelAbstractCategory;
import com.teldenex.biz.tree.TreeModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryTree implements TreeModel<ModelAbstractCategory> {

    /** The singleton tree */
    public static CategoryTree INSTANCE = new CategoryTree();

    /**
     * Private constructor
     */
    private CategoryTree() {

    }

    /** {@inheritDoc} */
    @Override
    public String getName(final ModelAbstractCategory node) {
        return node.getName();
    }

    /** {@inheritDoc} */
    @Override
    public ModelAbstractCategory getParent(final ModelAbstractCategory node) {
        return node.getModelParent();
    }

    /** {@inheritDoc} */
    @Override
    public List<ModelAbstractCategory> getChildren(
            final ModelAbstractCategory node) {
        // Copies the children into a new list, so Tree.getChildIndex can find a node's position in
        // it and callers may change it without touching the category.
        return new ArrayList<ModelAbstractCategory>(node.getModelChildren());
    }

    /** {@inheritDoc} */
    @Override
    public int getFixedSize() {
        return 1;
    }

}
