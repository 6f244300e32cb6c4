/*
 * Compares lists of index paths pair by pair with the single-path comparator, and the first
 * unequal pair decides the order.
 */
package com.teldenex.biz.tree;

import java.util.Comparator;
import java.util.List;

public class NodePathArrayComparator implements Comparator<List<Integer[]>>{
	private static final NodePathComparator NPC = new NodePathComparator();
	

	@Override
	public int compare(List<Integer[]> tab1, List<Integer[]> tab2) {
		int max = Math.max(tab1.size(), tab2.size());
		for (int i = 0; i < max; i++) {
			// A list that is a prefix of the other sorts first.
			if (i >= tab1.size()) {
				return -1;
			}
			if (i >= tab2.size()) {
				return 1;
			}
			int res = NPC.compare(tab1.get(i), tab2.get(i));
			if (res != 0) {
				return res;
			}
		}
		return 0;
	}

}
