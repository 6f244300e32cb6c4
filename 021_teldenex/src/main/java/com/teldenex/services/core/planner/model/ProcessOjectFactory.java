package com.teldenex.services.core.planner.model;

import com.teldenex.services.core.bo.ModelObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Factory to produce a list of business process object, used by the Business Processes API, from a collection of {@link SchedulingObject}
 *
 */
public abstract class ProcessOjectFactory
    {
    
    /** Base method to convert a collection of {@link SchedulingObject} to a list of their process adapters
     * <p>This method allows to proceed to conversion in one call 
     */
    public static <M extends ModelObject, P, E extends ProcessObject<M, P>> List<P> createList(Collection<E> list)
	{
	// A null collection gives a new empty list rather than null.
	if (list == null)
	    return new ArrayList<P>(0);
	// There is one adapter per element, in the collection's iteration order, and null adapters are
	// kept.
	List<P> res = new ArrayList<P>(list.size());
	for (E element : list)
            {
            res.add(element.getProcessAdapter());
            }
	return res;
	}
    
    }
