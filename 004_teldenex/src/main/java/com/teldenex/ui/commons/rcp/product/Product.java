/*
 * Exposes the installed product's settings as getters. These are the title, version, code name and
 * help plugin strings, a License tier, a set of feature flags, two SWT images, and the licence
 * manager and factory objects the product declares. TeldeNex supplies the implementation shown
 * here.
 */
package com.teldenex.ui.commons.rcp.product;

import com.teldenex.ui.commons.rcp.licence.LicenceManager;

import org.eclipse.swt.graphics.Image;

/**
 * Read-only view of the installed product's configuration. In TeldeNex a missing flag
 * attribute reads as false.
 */
public interface Product {
	String getTitle();
	
	String getVersion();
	
	License getLicenseType();
	
	String getCodeName();

	boolean showRoles();
	
	boolean isAchievedMode();
	
	LicenceManager getLicenceManager();
	
	String getHelpPlugin();
	
	boolean isRecurrentTasks();
	
	boolean isVideos();
	
	boolean isHourConversion();
	
	boolean isTaskValidation();
	
	boolean isPreferences();
	
	boolean isRMColumnsInitialyVisible();
	
	/**
	 * In TeldeNex this reads no attribute; it reports whether the help UI bundle is installed.
	 */
	boolean isHelp();
	
	boolean isFinancial();
	
	Image getIcon();
	
	Image getLogo();
	
	boolean isStatusShown();
	
	boolean isGanttFullToolBars();
	
	boolean isNewFileActionEnabled();
	
	boolean isExports() ;
	
	boolean isSchedulingAfterImport() ;
	
	boolean isResultRequiredInFile();
	
	boolean isFullTooltips();
	
	ProductFactory getFactory();
}
