package com.teldenex.ui.task.panel.links.view;

/**
 * Each index is also an array slot in properties(), so indexes must be distinct and run from 0 to
 * the number of columns minus one.
 */
public enum TaskLinksColumn
{
    ID(0, "id"),
    NAME(1, "name"),
    TYPE(2, "type"),
    LAG(3, "lag");

    /** The index. */
    private final int index;

    /** The property. */
    private final String property;

    /**
     * Instantiates a new task links column.
     * 
     * @param index
     *            the index.
     * @param property
     *            the property.
     */
    private TaskLinksColumn(int index, String property)
    {
	this.index = index;
	this.property = property;
    }

    /**
     * Index.
     * 
     * @return the int.
     */
    public final int index()
    {
	return index;
    }

    /**
     * Property.
     * 
     * @return the string.
     */
    public final String property()
    {
	return property;
    }

    /**
     * Column properties.
     * 
     * @return the string[].
     */
    public static String[] properties()
    {
	TaskLinksColumn[] values = values();

	if (values != null)
	{
	    String[] properties = new String[values.length];

	    for (TaskLinksColumn value : values)
	    {
		// Placed by index, not declaration order; with the current values the result is {"id",
		// "name", "type", "lag"}.
		properties[value.index] = value.property;
	    }

	    return (properties);
	}

	return null;
    }
}
