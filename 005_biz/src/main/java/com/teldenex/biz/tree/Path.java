package com.teldenex.biz.tree;

import java.util.List;

public abstract class Path{

	protected static final String PARENT	= "..";
	protected static final String CURRENT	= ".";

	protected String[] path;

	protected Path(){}

	/**
	 * Every element must be non-empty; an empty one throws before any traversal uses the path.
	 */
	protected void check(){
		for(String pe: path){
			if(pe.length() == 0)
				throw new IllegalArgumentException("Invalid path : path element empty");
		}
	}

	protected void setPath(List<Node<?>> nodes){
		path = new String[nodes.size()];
		for(int i=0; i<path.length; i++)
			path[i] = nodes.get(i).getNodeName();
	}


	/**
	 * Traverse a tree down from a starting point using unchecked elements of the path
	 * @param <E> type of the tree
	 * @param node the starting point
	 * @param startElement the starting point int the path
	 * @return the final element after traversing the tree
	 */
	protected <E extends ReadOnlyNode<E>> E applyPath(E node, int startElement){
		E element = node;
		// Elements before startElement are skipped; "." keeps the current node, ".." moves to the
		// parent and fails at a root.
		for(int i=startElement; i<path.length; i++){
			if(path[i].equals(CURRENT))
				continue;
			if(path[i].equals(PARENT)){
				if(NodeUtils.isRoot(element))
					throw new IllegalArgumentException("Invalid path : can not go upper when eleùment is a root");
				element = element.getParent();
			}
			else{
				// Any other element names a child, so a leaf fails before a child lookup is tried.
				if(NodeUtils.isLeaf(element))
					throw new IllegalArgumentException("Invalid path : can not go depper when eleùment is a leaf");
				element = NodeUtils.getChild(element, path[i]);
			}
		}
		return element;
	}


	@Override
	public String toString(){
		// The opening quote is closed by the first element's prefix, so {a, b} gives "Path : '',
		// 'a', 'b'".
		String desc = "Path : '";
		for(String element: path){
			desc += "', '"+element;
		}
		return desc + "'";
	}

	/**
	 * The separator precedes every element: {a, b} with "/" gives "/a/b", and an empty path gives
	 * "".
	 */
	public String getPath(String separator){
		String p = "";
		for(String elem: path){
			p += separator+elem;
		}
		return p;
	}

	/**
	 * True only for arrays of equal length with equal elements in order; false when either is
	 * null.
	 */
	public boolean isSameAs(String[] s){
		if (s == null) return false;
		if (path == null) return false;
		if (s.length != path.length) return false;
		for (int i=0; i< s.length; i++){
			if (!path[i].equals(s[i])) return false;
		}
		return true;
	}
}
