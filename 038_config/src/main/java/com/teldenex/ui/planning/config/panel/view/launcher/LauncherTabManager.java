package com.teldenex.ui.planning.config.panel.view.launcher;

import com.teldenex.rcp.simulations.commons.swt.tab.TabManagerColorFactory;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.AbstractContextTabManager;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.ui.planning.config.panel.controller.ConfigurationController;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

/**
 * Launcher tab controls
 */
public class LauncherTabManager extends AbstractContextTabManager {

	/**
	* This classe's logger
	*/
	private static final Logger logger = Logger.getLogger(LauncherTabManager.class);

	/**
	 * The tab displaying the auto scheduling user interface
	 */
	private AutoSchedulingTabItem autoSchedulingTabItem;
	
	/**
	 * Adds the passed tab item to this tab manager. Checks if the item given is
	 * not null.
	 * 
	 * @param ti The tab item to add
	 */
	private void addTabItem(LauncherPrimaryTab ti) {
		// A null item is logged and skipped rather than added.
		if (ti != null) {
			addTabItem(ti.getKey(), ti);
		} else {
			logger.error("tabItem == null");
		}
	}
	
	/**
	 * A common constructor initializing all common attributes
	 */
	private void commonConstruction() {
		logger.info("creates a LauncherTabManager");
		
		// Every constructor runs this, so the auto scheduling tab always exists before
		// setController can be called.
		autoSchedulingTabItem = new AutoSchedulingTabItem();
		addTabItem(autoSchedulingTabItem);
		
		// Theme and font are applied last, once the tab item has been added.
		TabManagerColorFactory.setSubInitSimulationTheme(this);
		setAllTabsFont(TFont.TITLE5);
	}	
	
	public LauncherTabManager() {
		// Builds its own default shell as parent, with style 0.
		this(AbstractContextTabManager.createDefaultShell(), 0);
	}

	public LauncherTabManager(Composite composite, int style) {
		super(composite, style);
		commonConstruction();	
	}

	public LauncherTabManager(Composite composite, int style, Context context) {
		super(composite, style, context);
		commonConstruction();	
	}
	
	/**
	 * Sets the configuration controller to the panel
	 * 
	 * @param controller
	 */
	public void setController(ConfigurationController controller) {
		autoSchedulingTabItem.setController(controller);
	}

	public void dispose() {
		super.dispose();
	}

}
