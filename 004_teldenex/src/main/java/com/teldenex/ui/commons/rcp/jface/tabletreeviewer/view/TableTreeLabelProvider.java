/*
 * Base label provider for table tree viewers whose subclasses supply per-column text, column
 * images and listener handling; it labels a whole row with the INode name, gives no row image, and
 * keeps a controller for subclasses to use.
 */
package com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view;

import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.controller.TableTreeController;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public abstract class TableTreeLabelProvider 
		implements ITableTreeLabelProvider
{
	private static final Logger logger = Logger.getLogger(TableTreeLabelProvider.class);
	/**
	 * Controller given at construction, not read in this class and left to subclasses.
	 */
	protected final TableTreeController controller;
	
	public TableTreeLabelProvider(TableTreeController controller)
	{
		this.controller = controller;
		logger.info("creates a TableTreeLabelProvider");
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeLabelProvider#getImage(java.lang.Object)
	 */
	@Override
	public Image getImage(Object element) 
	{
		// No row image; column images come from getColumnImage instead.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeLabelProvider#dispose()
	 */
	@Override
	public void dispose() 
	{
	
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	@Override
	public abstract void addListener(ILabelProviderListener listener);

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeLabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	@Override
	public abstract void removeListener(ILabelProviderListener listener);

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeLabelProvider#getText(java.lang.Object)
	 */
	@Override
	public String getText(Object element) 
	{
		if(element != null && element instanceof INode<?>)
		{
			// Row text is the node's name; any other element gets null.
			return ((INode<?>)element).getName();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
	 */
	@Override
	public boolean isLabelProperty(Object element, String property) 
	{
		// Returning false tells the viewer no property change alters a label, so property-based
		// updates never relabel rows.
		return false;
	}
	
    /* (non-Javadoc)
	 * @see com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	@Override
	public abstract Image getColumnImage(Object element, int columnIndex);

    /* (non-Javadoc)
    	 * @see com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeLabelProvider#getColumnText(java.lang.Object, int)
    	 */
	@Override
	public abstract String getColumnText(Object element, int columnIndex);
}
