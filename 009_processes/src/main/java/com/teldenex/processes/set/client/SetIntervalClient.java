package com.teldenex.processes.set.client;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.iterator.IteratorIntervalScheduleTask;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Array of intervals corresponding to a related interval
 */
public class SetIntervalClient
{
	// interval list for this client interval
	private LinkedList<IInterval> clientList = null ;


	/**
	 * constructors
	 */
	public SetIntervalClient()
	{
		
	}
	/**
	 * Keeps the caller's list itself, not a copy, so intervals added here also appear in the
	 * caller's list.
	 */
	public SetIntervalClient(LinkedList<IInterval> clientList)
	{
		this.clientList = clientList ;
	}

	
	/**
	 * terminate
	 */
	public void terminate()
	{
		// The list is emptied before the reference is dropped, so a list shared through the
		// constructor or setClientList is emptied for its other holders too. A second call returns
		// at once.
		if (clientList != null) clientList.clear() ;
		else return ;
		clientList = null ;
	}
	
	/**
	 * This method create an iterator on this set object.
	 * This iterator is a iterator of java.util.
	 */
	public ListIterator<IInterval> getSimpleListIterator()
	{
		ListIterator<IInterval> iter = null ;
		
		// Needs a list from createList, the constructor or setClientList; with no list this throws
		// NullPointerException.
		iter = clientList.listIterator() ;
		return iter ;
	}
	

	/**
	 * This method create an iterator on this set object which is a container for :
	 *    - IntervalScheduleTask 
	 * The iterator is a IteratorIntervalScheduleTask.
	 */
	public IteratorIntervalScheduleTask createIterator(int direction)
	{
		IteratorIntervalScheduleTask iter = null ;
		
		iter = new IteratorIntervalScheduleTask(this, direction) ;
		return iter ;
	}
	

	
	/**
	 * get and set methods 
	 */
	public LinkedList<IInterval> getClientList()
	{
		return clientList ;
	}
	public void setClientList(LinkedList<IInterval> clientList)
	{
		this.clientList = clientList ;
	}
	public int size()
	{
		// No list and an empty list both report 0.
		if (clientList != null) return clientList.size() ;
		return 0 ;
	}
	


	/**
	 * createList
	 * this method instantiate an empty LinkedList object for the <tt>clientList</tt> 
	 */
	public void createList()
	{
		this.clientList = new LinkedList<IInterval>() ;
	}
	
	/**
	 * addClientInterval
	 * @param interval is the interval to add in <tt>clientList</tt> 
	 */
	public void addClientInterval(IInterval interval)
	{
		// Before a list exists, the interval is not stored.
		if (clientList != null) clientList.add(interval) ;
		return ;
	}
}
