/*
 * Base tab manager that keeps one Context and pushes it to every tab implementing
 * IContextPrimaryTab, so all those tabs share the same model.
 */
package com.teldenex.rcp.simulations.ui.editors.tab.presentation;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.commons.swt.dyntab.DynTabItem;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public abstract class AbstractContextTabManager extends TabManager implements IContextTabManager {

	private static final Logger logger = Logger.getLogger(AbstractContextTabManager.class);

	private Context context;

	public AbstractContextTabManager()
	{
		this(createDefaultShell(), SWT.NONE);
	}

	/**
	 * 
	 * @param parent
	 * @param style
	 */
	public AbstractContextTabManager(final Composite parent, final int style)
	{
		super(parent, style);
	}

	/**
	 * 
	 * @param parent
	 * @param style
	 * @param context
	 */
	public AbstractContextTabManager(final Composite parent, final int style, final Context context)
	{
		this(parent, style);

		// Skipping null here avoids the warning that setModel would log for it.
		if(context != null)
			setModel(context);
	}

	//
	// IContextTabManager: setModel() and getModel()
	//
	/**
	 * {@inheritDoc}
	 */
	public void setModel(final Context context) 
	{
		if(context != null)
		{
			// The context is stored even when there are no tabs yet.
			this.context = context;

			DynTabItem[] items = getTabItems();
			if(items != null)
			{
				if(items.length > 0)
				{
					for(DynTabItem item : items)
					{
						if(item != null)
						{
							// Tabs that do not implement IContextPrimaryTab are skipped. For
							// example, with three tabs, one null and one plain, only the third
							// receives the context.
							if(item instanceof IContextPrimaryTab) 
								((IContextPrimaryTab)item).setModel(context);
						} 
						else {
							logger.warn("item == null");
						}
					}
				}
			} 
			else {
				logger.warn("items == null");
			}
		} 
		else {
			logger.warn("context == null");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Context getModel() {
		return this.context;
	}

	/**
	 * {@inheritDoc}
	 */
	public void dispose()
	{
		super.dispose();
	}
}
