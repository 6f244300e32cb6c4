package com.teldenex.services.core.planner.model;

import com.teldenex.services.core.tree.NodePathComparator;

import java.util.Arrays;

class Path implements Comparable<Path> {

	private final Integer[] array;

	private static final NodePathComparator NPC = new NodePathComparator();

	/**
	 * Constructor
	 * 
	 * @param array
	 */
	Path(final Integer[] array) {
		super();
		// Stored without copying; append builds a new array and leaves this path unchanged.
		this.array = array;
	}

	/**
	 * Append
	 * 
	 * @param value
	 *            value
	 * @return new path
	 */
	Path append(final int value) {
		final Integer[] tab = new Integer[array.length + 1];
		System.arraycopy(array, 0, tab, 0, array.length);
		tab[array.length] = value;
		return new Path(tab);
	}

	@Override
	public int compareTo(final Path o) {
		return NPC.compare(array, o.array);
	}

	@Override
	public String toString() {
		// Prints the indexes of the path.
		return Arrays.toString(array);
	}
}
