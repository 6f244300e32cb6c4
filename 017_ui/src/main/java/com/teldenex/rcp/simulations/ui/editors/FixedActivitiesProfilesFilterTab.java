package com.teldenex.rcp.simulations.ui.editors;

import com.teldenex.rcp.simulations.ui.editors.tab.presentation.InnerTab;
import com.teldenex.rcp.simulations.ui.ressources.ActivitiesTabDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.swt.dyntab.DynTab;

import org.eclipse.swt.graphics.Image;

/**
 * Simple enum to manage tabs of the Activities Profiles Filter.
 * 
 */
public enum FixedActivitiesProfilesFilterTab implements DynTab {

	/**
	 * PROFILES takes its name, tooltip and icon from the current product's showRoles, read once
	 * when the enum is first loaded. A later change of product is not reflected.
	 */
	PROFILES (0, 
			isRoles() ? 
					ActivitiesTabDic.PROFILES_TAB_NAME : ActivitiesTabDic.PROFILES_TAB2_NAME,
			isRoles() ? 
					ActivitiesTabDic.PROFILES_TAB_TOOLTIPTEXT : ActivitiesTabDic.PROFILES_TAB2_TOOLTIPTEXT,
					isRoles() ? 
							TIcon.SKILLS_PNG :
								TIcon.RESOURCES_GIF),
			
	CAPACITIES(1, ActivitiesTabDic.CAPACITIES_TAB_NAME, ActivitiesTabDic.CAPACITIES_TAB_TOOLTIPTEXT, TIcon.CALENDAR),
	CATEGORIES(2, ActivitiesTabDic.CATEGORIES_TAB_NAME, ActivitiesTabDic.CATEGORIES_TAB_TOOLTIPTEXT, TIcon.CATEGORIES);

	/**
	 * Called while the enum constants are built, so a current product must exist before this enum
	 * is first touched.
	 */
	private static boolean isRoles() {
		return TeldeNex.getCurrentProduct().showRoles();
	}
	
	/** The inner tab **/
	private final InnerTab innerTab;
	
	/**  
	 * The secondary tab manager constructor.
	 * 
	 * @param index
	 * @param name
	 * @param toolTipText
	 * @param image
	 */
	private FixedActivitiesProfilesFilterTab(int index, String name, String toolTipText, TIcon image) {
		// The key is the lower-cased constant name, for example "capacities" for CAPACITIES.
		this.innerTab = new InnerTab(name().toLowerCase(), index, name, toolTipText, image);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.swt.dyntab.DynTab#getIndex()
	 */
	public int getIndex() {
		return this.innerTab.getIndex();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.swt.dyntab.DynTab#getName()
	 */
	public String getName() {
		return this.innerTab.getName();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.swt.dyntab.DynTab#getToolTipText()
	 */
	public String getToolTipText() {
		return this.innerTab.getToolTipText();
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.commons.swt.dyntab.DynTab#getIcon()
	 */
	public Image getIcon() {
		return this.innerTab.getIcon();
	}
	
	/**
	 * @return the key of the inner tab.
	 */
	public String getKey() {
		return this.innerTab.getKey();
	}
	
	@Override
	public String toString() {
		return this.innerTab.toString();
	}
}
