package com.teldenex.biz.graph;

import com.teldenex.biz.tree.TreeModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class Tree {

    /**
     * Gets the node path for the specified node
     * 
     * @param model
     *            The model to be explored
     * @param node
     *            The node
     * @return The path of the node, from the root to the node itself
     */
    public static <N> List<N> getPath(final VertexModel<N> model, final N node) {
        // A null node gives an empty list rather than a path.
        if (node == null) {
            return new ArrayList<N>(0);
        }
        final List<N> path = new LinkedList<N>();
        N current = node;
        // The parent chain must end at null, or this loop does not stop.
        while (current != null) {
            // Inserting at the head keeps the root first: for root R, child A and node B the
            // result is [R, A, B].
            path.add(0, current);
            current = getParent(model, current);
        }
        return path;
    }

    /**
     * Gets the parent of the specified node
     * 
     * @param model
     *            The model to be explored
     * @param child
     *            The child node
     * @return The parent of the specified node. <code>null</code> is returned
     *         if the specified node is the root
     */
    private static <N> N getParent(final VertexModel<N> model, final N child) {
        final List<N> parents = model.getPredecessorVertices(child);
        if (parents.isEmpty()) {
            return null;
        }
        // Only the first predecessor counts as the parent; a null entry ends the walk.
        return parents.get(0);
    }

    /**
     * Gets the index of the specified child within the current parent. -1 is
     * returned if the child has no parent
     * 
     * @param model
     *            The model to be explored
     * @param child
     *            The child to be looked after
     * @return The index value
     */
    public static <N> int getChildIndex(final TreeModel<N> model, final N child) {
        // Roots get -1; a child missing from its parent's children also gets -1 through indexOf.
        if (model.getParent(child) == null) {
            return -1;
        }
        final List<N> brothers = model.getChildren(model.getParent(child));
        return brothers.indexOf(child);
    }

}
