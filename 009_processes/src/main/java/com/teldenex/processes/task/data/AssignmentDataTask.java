/*
 * Records the intervals assigned to a task, grouped by the profile that received them, and keeps
 * intervals that have no profile in a separate list. listProfile and listListInterval are
 * parallel: the profile at index i owns the interval list at index i. addInterval maintains this
 * by appending to both together, and getListInterval exposes the lists by that index. Each added
 * interval also adds its capacity, effectiveness, quality and lost quantities to running totals,
 * which clearing or removing intervals never lowers. terminate discards the lists, so the owner
 * replaces the instance rather than reusing it.
 */
package com.teldenex.processes.task.data;

import com.teldenex.processes.facade.interval.IIntervalAssignment;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.profile.main.AbstractProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AssignmentDataTask
{
    private double                simpleAllocated                = 0d;
    private double                effectivenessProfileAllocated  = 0d;
    private double                qualityTaskAllocated           = 0d;
    private double                lostQtyAllocated               = 0d;
    /**
     * Running totals over every interval ever added; only a new instance starts them again from 0.
     */
    private List<IIntervalAssignment> listIntervalSimple                    = null;
    private List<AbstractProfile> listProfile                    = null;
    private List<List<IIntervalAssignment>> listListInterval               = null;

    public AssignmentDataTask()
    {
        listIntervalSimple = new LinkedList<IIntervalAssignment>();
        listProfile = new ArrayList<AbstractProfile>();
        listListInterval = new ArrayList<List<IIntervalAssignment>>();
    }

    /**
     * Must be the last call on the instance: the profile list and the simple list become null, so
     * later adds have nowhere to go.
     */
    public void terminate()
    {
        if (listListInterval != null)
        {
            for (List<IIntervalAssignment> list : listListInterval)
            {
                if (list != null)
                {
                    list.clear();
                }
                list = null;
            }
        }
        if (listIntervalSimple != null)
        {
            listIntervalSimple.clear();
        }
        listIntervalSimple = null;
        if (listProfile != null)
        {
            listProfile.clear();
        }
        listProfile = null;
        clear();
    }

    /**
     * Removes the intervals whose isDegenerate is true from every profile list and from the simple
     * list, casting each element to IntervalAssignment, the only type addInterval stores. Profiles
     * whose lists become empty stay in listProfile, and the running totals keep the removed
     * intervals' amounts.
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
                        {
                            iter.remove();
                        }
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
                {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Assumes listListInterval has at least as many entries as listProfile; addInterval keeps this
     * by adding to both together. All three lists are emptied but kept, so intervals can be added
     * again afterwards. The running totals are not reset.
     */
    public void clear()
    {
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
                        {
                            interval = null;
                        }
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
        {
            for (IIntervalAssignment intrvl : listIntervalSimple)
            {
                intrvl = null;
            }
            listIntervalSimple.clear();
        }
    }

    /**
     * Totals are updated first, on every call. A profile is found with indexOf, so equality
     * decides whether it is new: adding intervals for A, then B, then A gives listProfile [A, B],
     * with A's two intervals at index 0 and B's one interval at index 1. A null profile sends the
     * interval to the simple list.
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
            {
                listIntervalSimple.add(interval);
            }
        }
    }

    private void checkOverlapping(List<IIntervalAssignment> listInterval,
            IntervalAssignment interval)
    {
    }

    /**
     * Capacity goes into simpleAllocated, while the other three quantities go into totals of their
     * own names; all four only grow.
     */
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
     * The index matches the profile's position in getListProfile; any index outside the list gives
     * null instead of throwing.
     */
    public List<IIntervalAssignment> getListInterval(int index)
    {
        if (index >= 0 && index < listListInterval.size())
        {
            return listListInterval.get(index);
        }
        return null;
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
}
