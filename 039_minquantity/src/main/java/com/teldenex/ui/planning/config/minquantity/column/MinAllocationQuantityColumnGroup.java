/*
 * Defines a group with a single column for the minimum allocation quantity. Both the group and the
 * column label get the current time unit appended in parentheses, and the column is bound to its
 * manager class.
 */
package com.teldenex.ui.planning.config.minquantity.column;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.ui.commons.rcp.columns.ColumnGroupImpl;
import com.teldenex.ui.commons.rcp.columns.ColumnImpl;

public class MinAllocationQuantityColumnGroup extends ColumnGroupImpl
{
	/**
	 * Column key shared with the column definition below.
	 */
	static final String MIN_ALLOCATION_QUANTITY = "minallocationquantity";

	public MinAllocationQuantityColumnGroup()
	{
		super(Messages.MinAllocationQuantityColumnGroup_group_label
				+ " (" + CommonsActivator.getTimeUnitLabel() + ") ", false, false);
		
		addColumn(new ColumnImpl(MIN_ALLOCATION_QUANTITY,
				Messages.MinAllocationQuantityColumnGroup_column_label
				+ " (" + CommonsActivator.getTimeUnitLabel() + ") ", 
				Messages.MinAllocationQuantityColumnGroup_column_tooltip, 50, MinAllocationQuantityColumnManager.class));
	
	}
}
