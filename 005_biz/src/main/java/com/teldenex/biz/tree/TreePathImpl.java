/*
 * Holds a path as a deque of elements; append and popFirst copy the deque and change only the
 * copy, leaving the receiver as it was.
 */
package com.teldenex.biz.tree;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

class TreePathImpl<E> implements TreePath<E>{
	private final Deque<E> path;
	
	TreePathImpl(){
		path = new ArrayDeque<E>();
	} 
	
	TreePathImpl( Deque<E> source){
		// Copying the source keeps a clone independent of the path it came from.
		path = new ArrayDeque<E>(source);
	}
	
	
	@Override
	public TreePathImpl<E> clone(){
		return new TreePathImpl<E>(path);
	} 

	@Override
	public TreePath<E> append(E element){
		TreePathImpl<E> clone = clone();
		clone.path.addLast(element);
		return clone;
	}
	
	@Override
	public TreePath<E> popFirst(){
		TreePathImpl<E> clone = clone();
		// On an empty path, ArrayDeque.removeFirst throws NoSuchElementException.
		clone.path.removeFirst();
		return clone;
	}
	
	@Override
	public int size(){
		return path.size();
	}
	@Override
	public E getFirst() {
		if (path.isEmpty()){
			throw new IllegalStateException("Path is empty");
		}
		return path.getFirst();
	}

	@Override
	public boolean equals(Object o){
		if (! (o instanceof TreePathImpl)){
			return false;
		}
		TreePathImpl<?> obj = (TreePathImpl<?>) o;
		// Equality and hash compare elements in order, so paths a/b and b/a differ.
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
