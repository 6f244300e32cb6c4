package com.teldenex.ui.gantt.matrix.controller;

import com.teldenex.ui.gantt.matrix.model.IMatrix;

import java.util.Comparator;

/**
 * Orders the root rows of the matrix by name, ignoring case. Rows without name are placed after
 * all others.
 */
public class MatrixComparator implements Comparator<IMatrix> {

	@Override
	public int compare(IMatrix m1, IMatrix m2) {
		String n1 = m1.getName();
		String n2 = m2.getName();
		if (n1 == null || n2 == null) {
			return n1 == null ? (n2 == null ? 0 : 1) : -1;
		}
		return n1.compareToIgnoreCase(n2);
	}
}
