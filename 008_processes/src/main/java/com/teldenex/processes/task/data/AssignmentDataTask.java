/*
 * Records the intervals allocated to a task, split into profile-free "simple" intervals and one
 * interval list per restricting profile, and keeps running totals over every interval ever added.
 * listProfile and listListInterval are parallel: the profile at index i owns the interval list at
 * index i, and addInterval grows both together. getBeginAssignment and getEndAssignment scan these
 * lists for the outermost intervals with positive quantity. clear empties the lists for reuse,
 * while terminate drops the simple and profile lists entirely.
 */
package com.teldenex.processes.task.data;

import com.teldenex.processes.facade.interval.IIntervalAssignment;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.profile.main.AbstractProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Object that holds the reference to allocation on profiles and calendar
 * 
 * There is two sort of allocations to profiles. Simple allocations that are
 * just associated with the resources. Eventually allocation restricted by an
 * associated profile.
 * 
 */

public class AssignmentDataTask 
{

	/**
	 * List of all quantity simple interval allocated.
	 */
	private List<IIntervalAssignment> listIntervalSimple = null;

	/**
	 * List of profiles restricting the tasks
	 */
	private List<AbstractProfile> listProfile = null;

	/**
	 * List of interval linked to these profiles. These allocations are distinct
	 * from the simple allocations. That is, for a given interval, it can
	 * allocate simple quantity and doesn't allocate profile quantity.
	 */
	private List<List<IIntervalAssignment>> listListInterval = null;

	/**
	 * Running sums fed only by addGlobalData; clear and cleanDegenerateInterval remove intervals
	 * but never subtract from these totals.
	 */
	private double simpleAllocated = 0;
	private double effectivenessProfileAllocated = 0;
	private double qualityTaskAllocated = 0;
	private double lostQtyAllocated = 0;

	public AssignmentDataTask()
	{
		listIntervalSimple = new LinkedList<>();
		listProfile = new ArrayList<>();
		listListInterval = new ArrayList<>();
	}

	/**
	 * Release memory
	 */
	public void terminate()
	{
		if (listListInterval != null)
		{
			for (List<IIntervalAssignment> list : listListInterval)
			{
				if (list != null)
					list.clear();
				list = null;
			}
		}
		if (listIntervalSimple != null)
			listIntervalSimple.clear();
		listIntervalSimple = null;
		if (listProfile != null)
			listProfile.clear();
		listProfile = null;
	}

	/**
	 * Removes degenerate intervals in place through the iterator, so the lists returned by the
	 * getters change too; the cast relies on every stored element being an IntervalAssignment, as
	 * addInterval guarantees.
	 */
	public void cleanDegenerateInterval()
	{
		Iterator<IIntervalAssignment> iter = null;
		IntervalAssignment intrvl = null;

		if (listListInterval != null)
		{
			for (List<IIntervalAssignment> list : listListInterval)
			{
				if (list != null)
				{
					iter = list.iterator();
					while (iter.hasNext())
					{
						intrvl = (IntervalAssignment) iter.next();
						if (intrvl.isDegenerate())
							iter.remove();
					}
				}
			}
		}

		if (listIntervalSimple != null)
		{
			iter = listIntervalSimple.iterator();
			while (iter.hasNext())
			{
				intrvl = (IntervalAssignment) iter.next();
				if (intrvl.isDegenerate())
					iter.remove();
			}
		}
	}

	/**
	 * Empties listProfile, listListInterval and listIntervalSimple but keeps them, so intervals can
	 * be added again afterwards.
	 */
	public void clear()
	{

		// Indexes listListInterval with the size of listProfile, so the two lists must still have
		// equal length here.
		if (listProfile != null)
		{
			int size = 0;
			size = listProfile.size();
			List<IIntervalAssignment> list = null;
			for (int i = 0; i < size; i++)
			{
				listProfile.set(i, null);

				list = listListInterval.get(i);
				if (list != null)
				{
					for (IIntervalAssignment interval : list)
					{
						if (interval != null)
							interval = null;
					}
					list.clear();
					list = null;
				}
				listListInterval.set(i, null);

			}
			listProfile.clear();
			listListInterval.clear();
		}
		if (listIntervalSimple != null)
			listIntervalSimple.clear();
	}

	/**
	 * Totals are updated before the list choice, so every interval counts even when
	 * listIntervalSimple is null and nothing is stored. Example: the first interval for profile P
	 * appends P at index 0 and a new list at index 0; a later interval for P is found by indexOf
	 * (equals) and joins that same list, while a null profile goes to the simple list.
	 */
	public void addInterval(AbstractProfile profile, IntervalAssignment interval)
	{
		addGlobalData(interval);

		int posProfile = 0;
		List<IIntervalAssignment> listInterval = null;
		if (profile != null)
		{
			posProfile = listProfile.indexOf(profile);
			if (posProfile == -1)
			{
				listProfile.add(profile);
				listListInterval.add(new LinkedList<IIntervalAssignment>());
				posProfile = listListInterval.size() - 1;
			}
			listInterval = listListInterval.get(posProfile);
			listInterval.add(interval);
		}
		else
		{
			if (listIntervalSimple != null)
				listIntervalSimple.add(interval);
		}
	}

	private void addGlobalData(IntervalAssignment interval)
	{
		double effectivenessQty = interval.getEffectivenessQty();
		double qualityQty = interval.getQualityQty();
		double lostQty = interval.getLostQty();

		simpleAllocated += interval.getCapacity();

		effectivenessProfileAllocated += effectivenessQty;
		qualityTaskAllocated += qualityQty;
		lostQtyAllocated += lostQty;
	}

	public List<AbstractProfile> getListProfile()
	{
		return listProfile;
	}

	/**
	 * An out-of-range index yields null instead of throwing: with two profiles, index 2 returns
	 * null.
	 */
	public List<IIntervalAssignment> getListInterval(int index)
	{
		if ((index >= 0) && (index < listListInterval.size()))
		{
			return listListInterval.get(index);
		}
		else
		{
			return null;
		}
	}

	public List<IIntervalAssignment> getListIntervalSimple()
	{
		return listIntervalSimple;
	}

	public double getSimpleAllocated()
	{
		return simpleAllocated;
	}

	public double getEffectivenessProfileAllocated()
	{
		return effectivenessProfileAllocated;
	}

	public double getQualityTaskAllocated()
	{
		return qualityTaskAllocated;
	}

	public double getLostQtyAllocated()
	{
		return lostQtyAllocated;
	}

	public List<List<IIntervalAssignment>> getListListInterval()
	{
		return listListInterval;
	}

	/**
	 * Takes from each list the first interval with positive quantity, so the result is the true
	 * earliest begin only if each list is in time order. Profile lists are scanned only when the
	 * simple list exists. Example: simple [qty 0 at 10, qty 5 at 20] and profile [qty 3 at 15]
	 * give 15.
	 */
	public long getBeginAssignment()
	{
		long begin = Long.MAX_VALUE;

		// search for the begin of assignment
		if (listIntervalSimple != null)
		{
			boolean stop = false;
			int i = 0;
			IIntervalAssignment interval = null;
			while ((stop == false) && (i <= listIntervalSimple.size() - 1))
			{
				interval = listIntervalSimple.get(i);
				if (interval.getQuantity() > 0)
				{
					begin = Math.min(begin, interval.getBegin());
					stop = true;
				}
				else
				{
					i++;
				}
			}

			// from list calendar
			if (listListInterval != null)
			{
				for (List<IIntervalAssignment> listInterval : listListInterval)
				{
					if (listInterval != null)
					{
						stop = false;
						i = 0;
						interval = null;
						while ((stop == false) && (i <= listInterval.size() - 1))
						{
							interval = listInterval.get(i);
							if (interval.getQuantity() > 0)
							{
								begin = Math.min(begin, interval.getBegin());
								stop = true;
							}
							else
							{
								i++;
							}
						}
					}
				}
			}
		}

		// No positive-quantity interval found, including all lists empty, is reported as 0 rather
		// than Long.MAX_VALUE.
		if (begin == Long.MAX_VALUE)
		{
			begin = 0;
		}
		return begin;
	}

	/**
	 * Mirror of getBeginAssignment, walking each list backwards to its last positive-quantity
	 * interval; starting from 0 makes 0 the result when none exists. Example: simple [qty 4 ending
	 * 30, qty 0 ending 40] and profile [qty 2 ending 35] give 35.
	 */
	public long getEndAssignment()
	{

		long end = 0;

		// search for the end of the assignment
		if (listIntervalSimple != null)
		{
			boolean stop = false;
			int i = listIntervalSimple.size() - 1;
			IIntervalAssignment interval = null;
			while ((stop == false) && (i >= 0))
			{
				interval = listIntervalSimple.get(i);
				if (interval.getQuantity() > 0)
				{
					end = Math.max(end, interval.getEnd());
					stop = true;
				}
				else
				{
					i--;
				}
			}

			// from list calendar
			if (listListInterval != null)
			{
				for (List<IIntervalAssignment> listInterval : listListInterval)
				{
					if (listInterval != null)
					{
						stop = false;
						i = listInterval.size() - 1;
						interval = null;
						while ((stop == false) && (i >= 0))
						{
							interval = listInterval.get(i);
							if (interval.getQuantity() > 0)
							{
								end = Math.max(end, interval.getEnd());
								stop = true;
							}
							else
							{
								i--;
							}
						}
					}
				}
			}
		}
		return end;
	}
}
