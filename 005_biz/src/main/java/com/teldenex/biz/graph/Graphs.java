package com.teldenex.biz.graph;

import java.util.Collections;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public class Graphs {

	/*
	 * setup a stack whit start vertex add it to stack while stack is not empty:
	 * {we get node from stack add successors to stack add node to list } return
	 * list
	 */
	public static <T extends Vertex<T>> List<T> getDepthFirstSuccessorList(T start) {

		Deque<T> stack = new LinkedList<T>();
		stack.addLast(start);

		List<T> list = new LinkedList<T>();

		while (stack.isEmpty() == false) {
			T vertex = stack.pollLast();
			List<T> successors = vertex.getSuccessorVertices();
			// Collections.reverse works in place on the returned list, so that list must be
			// modifiable. Reversing makes the first successor sit on top of the stack, so it is
			// visited first.
			Collections.reverse(successors);
			for (T immediateSuccessor : successors) {
				// Only already-listed vertices are skipped, so a vertex can be pushed twice. The
				// check below keeps it from being listed twice. Skipping listed vertices also lets
				// cycles end.
				if (list.contains(immediateSuccessor) == false) {
					stack.addLast(immediateSuccessor);
				}
			}

			// The result is in pre-order and starts with start. Each contains call scans the whole
			// list, so the cost grows with the square of the vertex count.
			if (!list.contains(vertex)) {
				list.add(vertex);
			}
		}

		return list;
	}

	/*
	 * setup a stack whit start vertex add it to stack while stack is not empty:
	 * {we get node from stack add successors to stack add node to list } return
	 * list
	 */
	public static <T> List<T> getDepthFirstSuccessorList(VertexModel<T> model, T start) {

		Deque<T> stack = new LinkedList<T>();
		stack.addLast(start);

		List<T> list = new LinkedList<T>();

		while (stack.isEmpty() == false) {
			T vertex = stack.pollLast();
			// Same walk as above, but the VertexModel supplies the neighbours, so T need not
			// implement Vertex.
			List<T> successors = model.getSuccessorVertices(vertex);
			Collections.reverse(successors);
			for (T immediateSuccessor : successors) {
				if (list.contains(immediateSuccessor) == false) {
					stack.addLast(immediateSuccessor);
				}
			}

			if (!list.contains(vertex)) {
				list.add(vertex);
			}
		}

		return list;
	}

	/*
	 * setup a stack whit start vertex add it to stack while stack is not empty:
	 * {we get node from stack add predecessors to stack add node to list } return
	 * list
	 */

	public static <T extends Vertex<T>> List<T> getDepthFirstPredecessorList(T start) {

		Deque<T> stack = new LinkedList<T>();
		stack.addLast(start);

		List<T> list = new LinkedList<T>();

		while (stack.isEmpty() == false) {
			T vertex = stack.pollLast();
			// This walks predecessors with the same order and the same duplicate rules as the
			// successor walk.
			List<T> successors = vertex.getPredecessorVertices();
			Collections.reverse(successors);
			for (T immediateSuccessor : successors) {
				if (list.contains(immediateSuccessor) == false) {
					stack.addLast(immediateSuccessor);
				}
			}

			if (!list.contains(vertex)) {
				list.add(vertex);
			}
		}

		return list;
	}

}
