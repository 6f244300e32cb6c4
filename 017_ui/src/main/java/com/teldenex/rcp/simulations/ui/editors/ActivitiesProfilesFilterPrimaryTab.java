package com.teldenex.rcp.simulations.ui.editors;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.AbstractContextPrimaryTab;

import org.apache.log4j.Logger;

/**
 * Simple abstract primary tab defines abstract methods that can be used by a detail page
 * to interact with this tab.
 * 
 */
public abstract class ActivitiesProfilesFilterPrimaryTab extends AbstractContextPrimaryTab implements IActivitiesProfilesFilterPrimaryTabItem {

	private static final Logger logger = Logger.getLogger(ActivitiesProfilesFilterPrimaryTab.class);

	/**
	 * The same object is passed to super, but it is kept here with its enum type so getFixedTab
	 * can return FixedActivitiesProfilesFilterTab.
	 */
	private final FixedActivitiesProfilesFilterTab fixedTab;

	 /**
     * The default constructor. 
     * 
     * @param fixedTab The fixed tab
     * @param context The context
     */
    public ActivitiesProfilesFilterPrimaryTab(FixedActivitiesProfilesFilterTab fixedTab, Context context) {
        super(fixedTab, context);
        logger.info("creates a ActivitiesProfilesFilterPrimaryTab : " + fixedTab + ", context : " + context);
        this.fixedTab = fixedTab;
    }
	
	@Override
	public FixedActivitiesProfilesFilterTab getFixedTab() {
		return this.fixedTab;
	}
	
	/**
	 * Applies the filter.
	 */
	public abstract void dispatchFilter();
	
}
