package com.teldenex.rcp.simulations.model.services.calendar;

import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.NodeIndexer;

import java.util.LinkedList;
import java.util.List;

/**
 * Utitity class to find a sibling by relative index or to retrive the index of a calendar node
 */
public class CalendarIndexer {
	
	/**
	 * Utility class with no instance variables cannot be instantiated 
	 */
	private CalendarIndexer() { }
	
	/**
	 * Gets the calendar node that is located after a specific number of steps. If the value of x is
	 * negative the sibling before the current calendar node is returned, if x is zero then self is returned.
	 * 
	 * @param x
	 * The number of steps before or after the current position.
	 * 
	 * @param self
	 * The current calendar node.
	 * 
	 * @return
	 * Returns the sibling x steps away from self or null if self was not found in the list.
	 */
	public static AbstractCalendar elementAtRelative(int x, AbstractCalendar self) {
	    
	    // Null when self is null, deleted or has no context, so every public method here falls
	    // back to null or -1.
	    NodeIndexer indexer = getIndexer(self);
	    
		if (indexer != null) {
		    return (AbstractCalendar)indexer.elementAtRelative(x, self);
		}
		
		return null;
	}
	
	/**
	 * Gets the index of the calendar node in the current indexer or -1 if not found.
	 * 
	 * @param self
	 * The current calendar node.
	 * 
	 * @return
	 * Returns the index of the calendar node in the current list or -1 if not found.
	 */
	public static int indexOf(AbstractCalendar self) {
		
		NodeIndexer indexer = getIndexer(self);
		
		if (indexer != null) {
		    return indexer.indexOf(self);
		}
		
		return -1;
	}
	
	/**
	 * Gets the relative index of a sibling to another calendar node.
	 * 
	 * @param self
	 * The current calendar node.
	 * 
	 * @param other
	 * The other calendar node.
	 * 
	 * @return
	 * Returns the relative index of a sibling to another node or -1 if the other node is not found.
	 */
	public static int relativeIndexOf(AbstractCalendar self, AbstractCalendar other) {
		
	    NodeIndexer indexer = getIndexer(self);
	    
		if (indexer != null) {
		    return indexer.relativeIndexOf(self, other);
		}
		
		return -1;
	}
	
	/**
	 * Refreshes the indexer associated with a context
	 * 
	 * @param context
	 * The context
	 */
	public static void refresh(Context context) {
	    // A null context is ignored rather than raising an error.
	    if (context == null) {
	        return;
	    }
	    // Passes the context's calendar root, which resolves to the same indexer as any calendar
	    // of that context.
	    refresh(context.getCalendars());
	}
	
	/**
	 * Refreshes the indexer associated with a calendar node
	 * 
	 * @param calendar
	 * The calendar node
	 */
	public static void refresh(AbstractCalendar calendar) {
	    NodeIndexer indexer = getIndexer(calendar);
	    if (indexer != null) {
	        indexer.refresh();
	    }
	}

	/**
	 * Clears the indexer associated with a calendar node
	 * 
	 * @param calendar
	 * The calendar node
	 */
	public static void clear(AbstractCalendar calendar) {
	    NodeIndexer indexer = getIndexer(calendar);
	    if (indexer != null) {
	        indexer.clear();
	    }
	}

    /**
     * Removes the indexers associated with a context
     * 
     * @param context
     * The context
     */
	public static void remove(AbstractContext context) {
	    List<NodeIndexer> indexers = getIndexers(context);
	    // Empty when the context is deleted or holds no Context below it. In that case nothing is
	    // removed.
	    if (indexers == null || indexers.size() <= 0) {
	        return;
	    }
	    for (NodeIndexer indexer : indexers) {
            indexer.remove();
        }
	}
	
	/**
	 * Clears the indexers associated with a context
	 * 
	 * @param context
	 * The context
	 */
	public static void clear(AbstractContext context) {
	    List<NodeIndexer> indexers = getIndexers(context);
	    if (indexers == null || indexers.size() <= 0) {
	        return;
	    }
	    for (NodeIndexer indexer : indexers) {
            indexer.clear();
        }
	}

    /**
     * Walks context groups recursively. A non-Context adds its children's indexers, and each live
     * Context adds one indexer for its calendar root. The context must not be null, because a null
     * value fails on getChildren.
     */
    private static List<NodeIndexer> getIndexers(AbstractContext context) {
        
        List<NodeIndexer> indexers = new LinkedList<NodeIndexer>();
        
        if (!(context instanceof Context)) {
            for (AbstractContext child : context.getChildren()) {
                indexers.addAll(getIndexers(child));
            }
            return indexers;
        }
        
        Context myContext = (Context)context;
        
        // A deleted context contributes no indexer, so remove and clear skip it.
        if (myContext.isDeleted()) {
            return indexers;
        }
        
        indexers.add(NodeIndexer.getInstance(myContext.getCalendars()));
        
        return indexers;
    }
	
	/**
	 * Always resolves to the indexer of the context's calendar root, whichever folder holds the
	 * calendar.
	 */
	private static NodeIndexer getIndexer(AbstractCalendar calendar) {
	    if (calendar == null || calendar.isDeleted()) {
	        return null;
	    }
	    Context context = calendar.getContext();
	    if (context == null) {
	        return null;
	    }
	    return NodeIndexer.getInstance(context.getCalendars());
	}
}
