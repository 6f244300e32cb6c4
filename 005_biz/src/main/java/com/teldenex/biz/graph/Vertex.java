/*
 * Node that reports its own neighbours for the depth-first walks in Graphs.
 */
package com.teldenex.biz.graph;

import java.util.List;

public interface Vertex<T> {
	
	String getName();

	List<T> getSuccessorVertices();

	List<T> getPredecessorVertices();
}
