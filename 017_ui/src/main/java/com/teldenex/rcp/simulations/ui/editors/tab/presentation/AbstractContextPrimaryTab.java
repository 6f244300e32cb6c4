/*
 * Base tab item that holds the shared Context and calls the subclass's reloadModel whenever a
 * non-null context is set.
 */
package com.teldenex.rcp.simulations.ui.editors.tab.presentation;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.commons.swt.dyntab.DynTab;

import org.apache.log4j.Logger;

public abstract class AbstractContextPrimaryTab extends TabItem implements IContextPrimaryTab {

	private static final Logger logger = Logger.getLogger(AbstractContextPrimaryTab.class);

	private Context context;

	public AbstractContextPrimaryTab()
	{
		logger.info("creates an AbstractContextPrimaryTab");
	}

	public AbstractContextPrimaryTab(final Context context)
	{
		this();

		// The subclass's reloadModel runs here, inside this constructor, before any of the
		// subclass's field initializers have run.
		setModel(context);
	}

	/**
	 * Creates an empty tab.
	 * @param tab
	 */
	public AbstractContextPrimaryTab(final DynTab tab)
	{
		super(tab);

		logger.info("creates an AbstractContextPrimaryTab");
	}

	/**
	 * Creates a populated tab.
	 * @param tab
	 * @param context
	 */
	public AbstractContextPrimaryTab(final DynTab tab, final Context context)
	{
		this(tab);

		setModel(context);
	}

	//
	// IContextPrimaryTab: setModel() and getModel()
	//
	/**
	 * {@inheritDoc}
	 */
	public void setModel(final Context context) 
	{
		// A null context is only logged; the previous context and the data shown stay unchanged.
		if(context != null)
		{
			// The context is stored before reloadModel so the subclass can read it through
			// getModel while reloading.
			this.context = context;

			/* Reloads the model */
			reloadModel();
		}
		else {
			logger.info("context == null");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Context getModel() {
		return this.context;
	}
}
