/*
 * Reports the neighbours of outside vertex objects, so Graphs can walk types that do not implement
 * Vertex.
 */
package com.teldenex.biz.graph;

import java.util.List;

public interface VertexModel<T> {
	
	String getName(T vertex);

	List<T> getSuccessorVertices(T vertex);

	List<T> getPredecessorVertices(T vertex);
}
