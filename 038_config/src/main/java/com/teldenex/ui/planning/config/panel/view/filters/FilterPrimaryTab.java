package com.teldenex.ui.planning.config.panel.view.filters;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.AbstractContextPrimaryTab;

import org.apache.log4j.Logger;

/**
 * Base class for the primary tabs of the filter area. Each tab keeps the FixedFilterTab it belongs
 * to so subclasses can tell which filter they serve.
 */
public abstract class FilterPrimaryTab extends AbstractContextPrimaryTab {

	private static final Logger logger = Logger.getLogger(FilterPrimaryTab.class);

	private final FixedFilterTab fixedTab;

	/**
	 * Constructs the {@code FilterPrimaryTab} instance
	 *
	 * @param fixedTab
	 *            the {@link FixedFilterTab} that is associated to the primary tab
	 * @param context
	 *            the {@link Context} with which this tab is associated
	 */
	public FilterPrimaryTab(FixedFilterTab fixedTab, Context context) {
		super(fixedTab, context);
		logger.info("creates a ProjectsConfigPrimaryTab : " + fixedTab + ", context : " + context); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The tab is kept here as well as passed to super, so getFixedTab can return it typed as
		// FixedFilterTab.
		this.fixedTab = fixedTab;
	}

	///////////////
	// GETTERS //
	///////////////

	/** @return the fixedTab */
	public FixedFilterTab getFixedTab() {
		return fixedTab;
	}

}
