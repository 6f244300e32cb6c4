/*
 * Orders Integer index paths lexicographically: the first differing index decides, and a prefix
 * sorts first, so [0] precedes [0,1].
 */
package com.teldenex.biz.tree;

import java.util.Comparator;

public class NodePathComparator implements Comparator<Integer[]>{

	@Override
	public int compare(Integer[] tab1, Integer[] tab2) {
		int max = Math.max(tab1.length, tab2.length);
		for (int i = 0; i < max; i++) {
			if (i >= tab1.length) {
				return -1;
			}
			if (i >= tab2.length) {
				return 1;
			}
			int res = tab1[i].compareTo(tab2[i]);
			if (res != 0) {
				return res;
			}
		}
		return 0;
	}

}
