package com.teldenex.rcp.simulations.model.services.category;

import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.NodeIndexer;

import java.util.LinkedList;
import java.util.List;

/**
 * Utitity class to find a sibling by relative index or to retrive the index of a category node
 */
public class CategoryIndexer {
	
	/**
	 * Utility class with no instance variables cannot be instantiated 
	 */
	private CategoryIndexer() { }
	
	/**
	 * Gets the category node that is located after a specific number of steps. If the value of x is
	 * negative the sibling before the current category node is returned, if x is zero then self is returned.
	 * 
	 * @param x
	 * The number of steps before or after the current position.
	 * 
	 * @param self
	 * The current category node.
	 * 
	 * @return
	 * Returns the sibling x steps away from self or null if self was not found in the list.
	 */
	public static AbstractCategory elementAtRelative(int x, AbstractCategory self) {
	    
	    // Null when self is null, deleted, has no context, or lies under none of the three
	    // category roots. Callers then get null or -1.
	    NodeIndexer indexer = getIndexer(self);
	    
		if (indexer != null) {
		    return (AbstractCategory)indexer.elementAtRelative(x, self);
		}
		
		return null;
	}
	
	/**
	 * Gets the index of the category node in the current indexer or -1 if not found.
	 * 
	 * @param self
	 * The current category node.
	 * 
	 * @return
	 * Returns the index of the category node in the current list or -1 if not found.
	 */
	public static int indexOf(AbstractCategory self) {
		
		NodeIndexer indexer = getIndexer(self);
		
		if (indexer != null) {
		    return indexer.indexOf(self);
		}
		
		return -1;
	}
	
	/**
	 * Gets the relative index of a sibling to another category node.
	 * 
	 * @param self
	 * The current category node.
	 * 
	 * @param other
	 * The other category node.
	 * 
	 * @return
	 * Returns the relative index of a sibling to another node or -1 if the other node is not found.
	 */
	public static int relativeIndexOf(AbstractCategory self, AbstractCategory other) {
		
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
	    // The general, resource and task category roots are refreshed.
	    refresh(context.getCategories());
	    refresh(context.getResourceCategories());
	    refresh(context.getTaskCategories());
	}
	
	/**
	 * Refreshes the indexer associated with a category node
	 * 
	 * @param category
	 * The category node
	 */
	public static void refresh(AbstractCategory category) {
	    NodeIndexer indexer = getIndexer(category);
	    if (indexer != null) {
	        indexer.refresh();
	    }
	}

	/**
	 * Clears the indexer associated with a category node
	 * 
	 * @param category
	 * The category node
	 */
	public static void clear(AbstractCategory category) {
	    NodeIndexer indexer = getIndexer(category);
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

    private static List<NodeIndexer> getIndexers(AbstractContext context) {
        
        List<NodeIndexer> indexers = new LinkedList<NodeIndexer>();
        
        // Recurses through non-Context groups. The context must not be null, because a null value
        // fails on getChildren.
        if (!(context instanceof Context)) {
            for (AbstractContext child : context.getChildren()) {
                indexers.addAll(getIndexers(child));
            }
            return indexers;
        }
        
        Context myContext = (Context)context;
        
        if (myContext.isDeleted()) {
            return indexers;
        }
        
        // The general, resource and task category roots are collected. The cast fails if a root
        // is not a CategoryFolder.
        CategoryFolder categories = (CategoryFolder)myContext.getCategories();
        CategoryFolder resourceCategories = (CategoryFolder)myContext.getResourceCategories();
        CategoryFolder taskCategories = (CategoryFolder)myContext.getTaskCategories();
        
        if (categories != null) {
            indexers.add(NodeIndexer.getInstance(categories));
        }
        if (resourceCategories != null) {
            indexers.add(NodeIndexer.getInstance(resourceCategories));
        }
        if (taskCategories != null) {
            indexers.add(NodeIndexer.getInstance(taskCategories));
        }
        
        return indexers;
    }
	
	/**
	 * Picks the first root that is an ancestor, checked in the order general, resource, task. A
	 * category under none of them gets no indexer.
	 */
	private static NodeIndexer getIndexer(AbstractCategory category) {
	    if (category == null || category.isDeleted()) {
	        return null;
	    }
	    Context context = category.getContext();
	    if (context == null) {
	        return null;
	    }
	    // Each root is cast to CategoryFolder, so a root of another type throws
	    // ClassCastException.
	    CategoryFolder categoryFolder = (CategoryFolder)context.getCategories();
	    CategoryFolder resourceFolder = (CategoryFolder)context.getResourceCategories();
	    CategoryFolder taskFolder = (CategoryFolder)context.getTaskCategories();
	    if (categoryFolder != null && categoryFolder.isAncestorOf(category)) {
	        return NodeIndexer.getInstance(categoryFolder);
	    } else if (resourceFolder != null && resourceFolder.isAncestorOf(category)) {
	        return NodeIndexer.getInstance(resourceFolder);
	    } else if (taskFolder != null && taskFolder.isAncestorOf(category)) {
	        return NodeIndexer.getInstance(taskFolder);
	    } else {
	        return null;
	    }
	}
}
