/*
 * Contract for one node of a named tree of matrix rows.
 */
package com.teldenex.ui.gantt.matrix.model;

import java.util.ArrayList;

public interface IMatrix {

	String getId();
	String getName();
	boolean hasChildren();
	ArrayList<IMatrix> getChildren();
	void terminate();
	String getPath();
	
}
