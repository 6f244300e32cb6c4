package com.teldenex.rcp.simulations.ui.filter;

import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.filter.FilterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its categories free of nulls and of duplicates by equals. The order is whatever the last
 * call to getList left.
 */
public class CategoriesList implements ICategoriesList {
    
    /**
     * Static function that will provide the string that represents a list of
     * real implementation of INode but more importantly is used by the 
     * {@link CategoriesList#toString()} method. Generic made and placed there
     * to avoid unnecessary code duplication
     * @param nodes the list of nodes to make string from
     * @param node the name printed when the list is null
     * @return the string that represents our list
     */
    private static String getStrings(List<? extends INode<?>> nodes, String node) {
        // For nodes A, null and B this yields " [A, null, B, ]". For a null list it yields "
        // [categories == null]".
        StringBuffer buf = new StringBuffer();
        buf.append(" [");
        if (nodes != null) {
            for (INode<?> inode : nodes) {
                if (inode != null)
                    buf.append(inode.getName());
                else
                    buf.append("null");
                buf.append(", ");
            }
        }
        else {
            buf.append(node);
            buf.append(" == null");
        }

        buf.append("]");
        return buf.toString();
    }
    
    /** 
     * Attribute that represents our total list of categories
     **/
    private final List<AbstractCategory> categories = new ArrayList<AbstractCategory>();

    /**
     * Default constructor for this class. Builds an empty list of categories
     */
    public CategoriesList() {
        /** Do nothing here **/
    }
    
    /**
     * Constructs a new {@link CategoriesList} out of a single category.
     * @param category the category to add
     */
    public CategoriesList(AbstractCategory category) {
        this();
        addCategory(category);
    }
    
    /**
     * Constructs a new {@link CategoriesList} out of a list of categories.
     * @param list the categories to add, may be null
     */
    public CategoriesList(List<? extends AbstractCategory> list) {
        // A null list gives an empty instance rather than an exception.
        this();
        if(list != null) {
	        for (AbstractCategory category : list) {
	            addCategory(category);
	            System.out.println(this.categories.size());
	        }
        }
    }
    
    /**
     * Static method that will provide a brand new {@link CategoriesList} out of a 
     * list of categories.
     * @param categories the list of categories from which we have to start from
     * @return a new instance of {@link CategoriesList} out of the provided list
     */
    public static CategoriesList getNewInstance(List<? extends AbstractCategory> categories) {
        CategoriesList list = new CategoriesList();
        // Unlike the list constructor, this method throws NullPointerException on a null argument.
        // The instanceof test drops null entries.
        for (Object object : categories) {
            // Skips null entries
            if (object instanceof AbstractCategory) {
                AbstractCategory category = (AbstractCategory)object;
                list.addCategory(category);
            }
        }
        return list;        
    }
    
    /**
     * Adds the category to our list unless it is null or already present
     * @param category the category to add
     */
    @Override
    public void addCategory(AbstractCategory category) {
        // Nulls are ignored, and contains uses equals, so each add scans the whole list.
        if (category != null) {
            if (!categories.contains(category))
                categories.add(category);
        }
    }
    
    /**
     * @see ICategoriesList#getList()
     */
	@Override
	public List<AbstractCategory> getList()
	{
        // Sorts in place and returns the internal list. Entries a caller adds to it do not pass
        // through the null and duplicate checks in addCategory.
        FilterUtils.sortCategories(categories);
		return categories;
	}
	
	/**
	 * @see ICategoriesList#isEmpty()
	 */
	@Override
	public boolean isEmpty()
	{
		return this.categories.isEmpty();
	}
	
    @Override
    public String toString() {
        StringBuffer value = new StringBuffer(super.toString());
        // Goes through getList, so printing also sorts the categories.
        value.append(getStrings(getList(), "categories"));
        return value.toString();
    }

}
