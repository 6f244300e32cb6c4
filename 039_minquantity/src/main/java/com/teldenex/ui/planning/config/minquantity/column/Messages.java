/*
 * Holds the localized labels, tooltip and default text for the minimum allocation quantity column.
 * Eclipse NLS fills these fields from the messages bundle when the class loads.
 */
package com.teldenex.ui.planning.config.minquantity.column;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.teldenex.ui.planning.config.minquantity.column.messages"; //$NON-NLS-1$
	
	public static String MinAllocationQuantityColumnGroup_group_label;
	public static String MinAllocationQuantityColumnGroup_column_label;
	public static String MinAllocationQuantityColumnGroup_column_tooltip;
	public static String MinAllocationQuantityColumnManager_default;
	
	static
	{
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages()
	{
	}
}
