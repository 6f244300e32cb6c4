/*
 * Declares a begin-value position search over a list that can be swapped.
 */
package com.teldenex.processes.set.interval;

import java.util.List;

public interface IBinarySearchList<E> {

	public int getInsertIndex(long intrvlBegin);
	public void setList(List<E> list);
	public List<E> getList();

}
