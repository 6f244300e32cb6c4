package com.teldenex.rcp.simulations.model.services.coefficient;

import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.NodeIndexer;

import java.util.LinkedList;
import java.util.List;

/**
 * Utitity class to find a sibling by relative index or to retrive the index of a coefficient node
 */
public class CoefficientIndexer {
	
	/**
	 * Utility class with no instance variables cannot be instantiated 
	 */
	private CoefficientIndexer() { }
	
	/**
	 * Gets the coefficient node that is located after a specific number of steps. If the value of x is
	 * negative the sibling before the current coefficient node is returned, if x is zero then self is returned.
	 * 
	 * @param x
	 * The number of steps before or after the current position.
	 * 
	 * @param self
	 * The current coefficient node.
	 * 
	 * @return
	 * Returns the sibling x steps away from self or null if self was not found in the list.
	 */
	public static Coefficient elementAtRelative(int x, Coefficient self) {
	    
	    // Null when self is null, deleted, has no context, or lies under neither coefficient root.
	    // Callers then get null or -1.
	    NodeIndexer indexer = getIndexer(self);
	    
		if (indexer != null) {
		    return (Coefficient)indexer.elementAtRelative(x, self);
		}
		
		return null;
	}
	
	/**
	 * Gets the index of the coefficient node in the current indexer or -1 if not found.
	 * 
	 * @param self
	 * The current coefficient node.
	 * 
	 * @return
	 * Returns the index of the coefficient node in the current list or -1 if not found.
	 */
	public static int indexOf(Coefficient self) {

	    NodeIndexer indexer = getIndexer(self);
	    
		if (indexer != null) {
			return indexer.indexOf(self);
		}
		
		return -1;
	}
	
	/**
	 * Gets the relative index of a sibling to another coefficient node.
	 * 
	 * @param self
	 * The current coefficient node.
	 * 
	 * @param other
	 * The other coefficient node.
	 * 
	 * @return
	 * Returns the relative index of a sibling to another node or -1 if the other node is not found.
	 */
	public static int relativeIndexOf(Coefficient self, Coefficient other) {
		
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
	    if (context == null) {
	        return;
	    }
	    // Both roots are passed, and each resolves to its own indexer. A missing root makes that
	    // call do nothing.
	    refresh(context.getResourceCoefficients());
	    refresh(context.getTaskCoefficients());
	}
	
	/**
	 * Refreshes the indexer associated with a coefficient node
	 * 
	 * @param coefficient
	 * The coefficient node
	 */
	public static void refresh(Coefficient coefficient) {
	    NodeIndexer indexer = getIndexer(coefficient);
	    if (indexer != null) {
	        indexer.refresh();
	    }
	}

	/**
	 * Clears the indexer associated with a coefficient node
	 * 
	 * @param coefficient
	 * The coefficient node
	 */
	public static void clear(Coefficient coefficient) {
	    NodeIndexer indexer = getIndexer(coefficient);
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
     * Recurses through non-Context groups. It adds up to two indexers per live Context and skips a
     * missing root. The context must not be null, because a null value fails on getChildren.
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
        
        CoefficientFolder resourceCoefficients = myContext.getResourceCoefficients();
        
        if (resourceCoefficients != null) {
            indexers.add(NodeIndexer.getInstance(resourceCoefficients));
        }
        
        CoefficientFolder taskCoefficients = myContext.getTaskCoefficients();
        
        if (taskCoefficients != null) {
            indexers.add(NodeIndexer.getInstance(taskCoefficients));
        }
        
        return indexers;
    }

    /**
     * The resource root is checked before the task root. A coefficient under neither gets no
     * indexer.
     */
    private static NodeIndexer getIndexer(Coefficient coefficient) {
	    if (coefficient == null || coefficient.isDeleted()) {
	        return null;
	    }
	    Context context = coefficient.getContext();
	    if (context == null) {
	        return null;
	    }
	    CoefficientFolder resourceFolder = context.getResourceCoefficients();
        if (resourceFolder != null && resourceFolder.isAncestorOf(coefficient)) {
            return NodeIndexer.getInstance(resourceFolder);
        }
        CoefficientFolder taskFolder = context.getTaskCoefficients();
        if (taskFolder != null && taskFolder.isAncestorOf(coefficient)) {
            return NodeIndexer.getInstance(taskFolder);
        }
        return null;
	}
}
