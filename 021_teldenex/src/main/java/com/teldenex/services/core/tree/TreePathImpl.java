/*
 * Represents a path of tree elements as an ordered deque from first to last, treated as a value:
 * append and popFirst each copy the deque and change only the copy, so a built path never changes
 * and can be shared or used as a map key.
 */
package com.teldenex.services.core.tree;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

class TreePathImpl<E> implements TreePath<E> {

	private final Deque<E> path;
	
	TreePathImpl() {
		path = new ArrayDeque<>();
	}
	
	/**
	 * Copies the given deque, so later changes to the argument do not reach this path.
	 */
	TreePathImpl(Deque<E> deque) {
		path = new ArrayDeque<>(deque);
	}
	
	@Override
	public TreePathImpl<E> clone() {
		return new TreePathImpl<E>(this.path);
	}
	
	@Override
	public TreePath<E> append(E element) {
		TreePathImpl<E> clone = clone();
		clone.path.addLast(element);
		return clone;
	}

	@Override
	public TreePath<E> popFirst() {
		TreePathImpl<E> clone = clone();
		// On an empty path ArrayDeque.removeFirst throws NoSuchElementException here, unlike
		// getFirst, which throws IllegalStateException.
		clone.path.removeFirst();
		return clone;
	}
	
	@Override
	public int size() {
		return path.size();
	}

	@Override
	public E getFirst() {
		if (path.isEmpty()) {
			throw new IllegalStateException("Path is empty");
		}
		return path.getFirst();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TreePathImpl)) {
			return false;
		}
		TreePathImpl<?> obj = (TreePathImpl<?>) o;
		return Arrays.equals(path.toArray(), obj.path.toArray());
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(path.toArray());
	}

	@Override
	public Object[] getElements() {
		return path.toArray();
	}

	@Override
	public boolean isEmpty() {
		return path.isEmpty();
	}

}
