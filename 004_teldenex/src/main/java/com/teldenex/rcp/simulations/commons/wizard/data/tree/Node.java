package com.teldenex.rcp.simulations.commons.wizard.data.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a {@link Tree}: one item and the ordered list of its child nodes.
 *
 * @param <T> the type of the item object the node holds.
 */
public class Node<T> {
    private final T data;
    private final List<Node<T>> children = new ArrayList<Node<T>>();

    public Node(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /**
     * The children in the order they were added (never null).
     */
    public List<Node<T>> getChildren() {
        return children;
    }

    public void addChild(Node<T> child) {
        children.add(child);
    }

    /**
     * The item and its children, e.g. {root,[{node1,[{node11,[]}]}, {node2,[]}]}.
     */
    public String toString() {
        return "{" + data + "," + children + "}";
    }
}
