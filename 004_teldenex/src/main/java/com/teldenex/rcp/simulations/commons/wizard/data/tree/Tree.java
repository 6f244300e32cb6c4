package com.teldenex.rcp.simulations.commons.wizard.data.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Tree</b> is generic class able of representing a variable structure of datas.<br />
 *
 * @param <T> the type of the item object the tree will content.
 */
public class Tree<T> {
    private Node<T> rootElement;

    public Node<T> getRootElement() {
        return rootElement;
    }

    public void setRootElement(Node<T> rootElement) {
        this.rootElement = rootElement;
    }

    /**
     * Gets the tree nodes as a list
     */
    public List<Node<T>> toList() {
        // The root must be set first; walk dereferences it, so a null root throws a
        // NullPointerException.
        List<Node<T>> list = new ArrayList<Node<T>>();
        walk(rootElement, list);
        return list;
    }

    public String toString() {
        return toList().toString();
    }

    /**
     * Pre-order, depth-first: a node is added before its children, and children follow getChildren
     * order. For the tree built in main the list is root, node1, node11, node2.
     */
    private void walk(Node<T> element, List<Node<T>> list) {
        list.add(element);
        for (Node<T> data : element.getChildren()) {
            walk(data, list);
        }
    }

    public static void main(String[] args) {

        try {
            Tree<String> tree = new Tree<String>();
            Node<String> root = new Node<String>("root");
            tree.setRootElement(root);

            Node<String> node1 = new Node<String>("node1");
            root.addChild(node1);
            node1.addChild(new Node<String>("node11"));

            root.addChild(new Node<String>("node2"));

            System.out.println(root);
            System.out.println(node1);

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
        }
    }
}
