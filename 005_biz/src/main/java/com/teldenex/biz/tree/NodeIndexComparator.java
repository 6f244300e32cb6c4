/*
 * Orders nodes first by their root's name, then by their child-index path from that root.
 */
package com.teldenex.biz.tree;

import java.util.Comparator;

public class NodeIndexComparator<E extends ReadOnlyNode<E>> implements  Comparator<E>{
	private static final NodePathComparator NPC = new NodePathComparator();
	
	@Override
	public int compare(E o1, E o2) {
		int res = NodeUtils.getRoot(o1).getNodeName().compareTo(NodeUtils.getRoot(o2).getNodeName());
		if (res!=0){
			return res;
		}
		// Within one root name, path [0,2] sorts before [1].
		Integer[] tab1 = NodeUtils.getIndexPath(o1);
		Integer[] tab2 = NodeUtils.getIndexPath(o2);
		return NPC.compare(tab1, tab2);
	}

}
