package com.teldenex.biz.tree;

import java.util.List;

/**
 * A path is a list of strings which describes a way to access to a tree tree element.
 * The children of the same node must have uniques names.
 * The path is supposed relative to the parent tree element. That means that the path "a.b" is one element of the parent tree element and the element "b" is one of the child of "a".
 * A path is independent of the parent, in particular the path should  not contains the parent name which is here below.
 *
 */
public abstract class Path {
	/**
	 * The parent tag, used in a path to go up to the parent of the current element.
	 */
	protected static final String PARENT = "..";
	/**
	 * The current tag, used in a path to stay on the current element.
	 */
	protected static final String CURRENT = ".";

	/**
	 * Elements are node names or the "." and ".." markers.
	 */
	protected String [] path;
	
	protected Path(){
		
	}
	/**
	 * Check that the path is valid. Detect errors as empty element.
	 */
	protected void check() {
		// Rejects empty elements, such as the middle one from "a//b" split on "/".
		for (String pe : path) {
			if (pe.length() == 0) {
				throw new IllegalArgumentException("Invalid path : path element empty");
			}
		}
	}
	


	/**
	 * Names are copied in list order, root first when the list comes from NodeUtils.getPath.
	 */
	protected void setPath(List<Node<?>> nodes) {
		path = new String[nodes.size()];
		for (int i = 0; i < path.length; i++) {
			path[i] = nodes.get(i).getNodeName();
		}
	}
	
	protected <E extends ReadOnlyNode<E>> E applyPath(E node, int startElement  ) {
		
		E element = node;
		// "." keeps the position, ".." goes up one level, and any other element must name a direct
		// child.
		for (int i = startElement; i < path.length; i++) {
			if (path[i].equals(CURRENT)) {
				// Stay on the current element
			} else {
				if (path[i].equals(PARENT)) {
					if (NodeUtils.isRoot(element)) {
	
						throw new IllegalArgumentException("Invalid path : can not go upper when ele\u00c3\u00b9ment is a root");
					}
					element = element.getParent();
				} else {
					if (NodeUtils.isLeaf(element)) {
						throw new IllegalArgumentException("Invalid path : can not go depper when ele\u00c3\u00b9ment is a leaf");
					}
					// getChild returns null for an unknown name. If this was the last element,
					// null is what comes back.
					element = NodeUtils.getChild(element, path[i]);
				}
			}
		}
		return element;
	}

	@Override
	public String toString(){
		// ["a","b"] gives "Path : '', 'a', 'b'".
		String desc = "Path : '";
		
		for (String element: path){
			desc+="', '" + element;
		}
		return desc+"'";
	}
	
	public String getPath(String separator){
		String p="";
		for (String elem: path){
			// Each element is preceded by the separator: ["a","b"] with "/" gives "/a/b". An empty
			// path gives "".
			p+=separator + elem;
		}
		return p;
	}

	/**
	 * Check if the path is the same the one given in parameter.
	 * @param other
	 * @return
	 */
	public boolean isSameAs(String[] other) {
		// A null on either side is never the same, even when both are null.
		if (other == null || path == null) {
			return false;
		}
		if (other.length !=  path.length) {
			return false;
		}
		for (int i = 0; i < other.length; i++) {
			if (!path[i].equals(other[i])) {
				return false;
			}
		}
		return true;
	}
}
