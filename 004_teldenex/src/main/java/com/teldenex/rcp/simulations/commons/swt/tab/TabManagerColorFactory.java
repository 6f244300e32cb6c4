package com.teldenex.rcp.simulations.commons.swt.tab;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.ui.commons.swt.dyntab.DynTabManager;

import org.apache.log4j.Logger;

/**
 * Static helpers that push one palette into a DynTabManager. Each setter writes the same five
 * properties. A null manager is only logged at error level, so nothing is applied and nothing is
 * thrown.
 */
public class TabManagerColorFactory {

	private static final Logger logger = Logger.getLogger(TabManagerColorFactory.class);

	/**
	 * Navigator palette; its unselected-tab colour NAVIGATOR_THEME is the background used by
	 * setNavigatorSubColors.
	 */
	protected static void setNavigatorColors(DynTabManager tabManager){
		if (tabManager != null){
			// Background Color
			tabManager.setBackgroundColor(TColor.GRAY_L5);
			// Foreground Color
			tabManager.setForegroundColor(TColor.BLACK);
			// Selection Background Color
			tabManager.setSelectionBackgroundGradient(TColor.LIGHT_NAVIGATOR_THEME, TColor.NAVIGATOR_THEME, 70);
			// Tab Selection Foreground Color
			tabManager.setSelectionForegroundColor(TColor.BLACK);
			// Non selection Background Color
			tabManager.setAllTabsBackgroundColor(TColor.NAVIGATOR_THEME);
		}else{
			logger.error("tabManager == null");
		}
	}

	/**
	 * The background takes the navigator's unselected-tab colour, and unselected tabs here fall
	 * back to GRAY_L5.
	 */
	protected static void setNavigatorSubColors(DynTabManager tabManager){
		if (tabManager != null){
			// Background Color
			tabManager.setBackgroundColor(TColor.NAVIGATOR_THEME);
			// Foreground Color
			tabManager.setForegroundColor(TColor.BLACK);
			// Selection Background Color
			tabManager.setSelectionBackgroundGradient(TColor.LIGTH_TAB_III_THEME, TColor.GRAY_L5, 70);
			// Tab Selection Foreground Color
			tabManager.setSelectionForegroundColor(TColor.BLACK);
			// Non selection Background Color
			tabManager.setAllTabsBackgroundColor(TColor.GRAY_L5);
		}else{
			logger.error("tabManager == null");
		}
	}

	/**
	 * Unlike the other per-area top palettes, the selection gradient and unselected tabs use the
	 * sub-bar colours LIGTH_TAB_III_THEME and GRAY_L5.
	 */
	protected static void setScenariosColors(DynTabManager tabManager){
		if (tabManager != null){
			// Background Color
			tabManager.setBackgroundColor(TColor.RESULTS_THEME);
			// Foreground Color
			tabManager.setForegroundColor(TColor.BLACK);
			// Selection Background Color
			tabManager.setSelectionBackgroundGradient(TColor.LIGTH_TAB_III_THEME, TColor.GRAY_L5, 70);
			// Tab Selection Foreground Color
			tabManager.setSelectionForegroundColor(TColor.BLACK);
			// Non selection Background Color
			tabManager.setAllTabsBackgroundColor(TColor.GRAY_L5);
		}else{
			logger.error("tabManager == null");
		}
	}

	/**
	 * Only sub palette whose selection gradient ends at GRAY_L4 instead of GRAY_L5.
	 */
	protected static void setScenariosSubColors(DynTabManager tabManager){
		if (tabManager != null){
			// Background Color
			tabManager.setBackgroundColor(TColor.GRAY_L5);
			// Foreground Color
			tabManager.setForegroundColor(TColor.BLACK);
			// Selection Background Color
			tabManager.setSelectionBackgroundGradient(TColor.LIGTH_TAB_III_THEME, TColor.GRAY_L4, 70);
			// Tab Selection Foreground Color
			tabManager.setSelectionForegroundColor(TColor.BLACK);
			// Non selection Background Color
			tabManager.setAllTabsBackgroundColor(TColor.GRAY_L5);
		}else{
			logger.error("tabManager == null");
		}
	}

	/**
	 * Only per-area palette with a gradient value of 100; the others use 70.
	 */
	protected static void setResultsColors(DynTabManager tabManager){
		if (tabManager != null){
			// Background Color
			tabManager.setBackgroundColor(TColor.GRAY_L5);
			// Foreground Color
			tabManager.setForegroundColor(TColor.BLACK);
			// Selection Background Color
			tabManager.setSelectionBackgroundGradient(TColor.LIGHT_RESULTS_THEME, TColor.RESULTS_THEME, 100);
			// Tab Selection Foreground Color
			tabManager.setSelectionForegroundColor(TColor.BLACK);
			// Non selection Background Color
			tabManager.setAllTabsBackgroundColor(TColor.RESULTS_THEME);
		}else{
			logger.error("tabManager == null");
		}
	}

	/**
	 * Background RESULTS_THEME matches the unselected tabs of setResultsColors.
	 */
	protected static void setResultsSubColors(DynTabManager tabManager){
		if (tabManager != null){
			// Background Color
			tabManager.setBackgroundColor(TColor.RESULTS_THEME);
			// Foreground Color
			tabManager.setForegroundColor(TColor.BLACK);
			// Selection Background Color
			tabManager.setSelectionBackgroundGradient(TColor.LIGTH_TAB_III_THEME, TColor.GRAY_L5, 70);
			// Tab Selection Foreground Color
			tabManager.setSelectionForegroundColor(TColor.BLACK);
			// Non selection Background Color
			tabManager.setAllTabsBackgroundColor(TColor.GRAY_L5);
		}else{
			logger.error("tabManager == null");
		}
	}

	protected static void setInitSimColors(DynTabManager tabManager){
		if (tabManager != null){
			// Background Color
			tabManager.setBackgroundColor(TColor.GRAY_L5);
			// Foreground Color
			tabManager.setForegroundColor(TColor.BLACK);
			// Selection Background Color
			tabManager.setSelectionBackgroundGradient(TColor.LIGHT_SCHEDULING_THEME, TColor.SCHEDULING_THEME, 70);
			// Tab Selection Foreground Color
			tabManager.setSelectionForegroundColor(TColor.BLACK);
			// Non selection Background Color
			tabManager.setAllTabsBackgroundColor(TColor.SCHEDULING_THEME);
		}else{
			logger.error("tabManager == null");
		}
	}

	/**
	 * Unselected tabs are WHITE here, where the other sub palettes use GRAY_L5.
	 */
	protected static void setInitSimSubColors(DynTabManager tabManager){
		if (tabManager != null){
			// Background Color
			tabManager.setBackgroundColor(TColor.SCHEDULING_THEME);
			// Foreground Color
			tabManager.setForegroundColor(TColor.BLACK);
			// Selection Background Color
			tabManager.setSelectionBackgroundGradient(TColor.LIGTH_TAB_III_THEME, TColor.GRAY_L5, 70);
			// Tab Selection Foreground Color
			tabManager.setSelectionForegroundColor(TColor.BLACK);
			// Non selection Background Color
			tabManager.setAllTabsBackgroundColor(TColor.WHITE);
		}else{
			logger.error("tabManager == null");
		}
	}

	protected static void setProjectsColors(DynTabManager tabManager){
		if (tabManager != null){
			// Background Color
			tabManager.setBackgroundColor(TColor.GRAY_L5);
			// Foreground Color
			tabManager.setForegroundColor(TColor.BLACK);
			// Selection Background Color
			tabManager.setSelectionBackgroundGradient(TColor.LIGHT_ACTIVITIES_THEME, TColor.ACTIVITIES_THEME, 70);
			// Tab Selection Foreground Color
			tabManager.setSelectionForegroundColor(TColor.BLACK);
			// Non selection Background Color
			tabManager.setAllTabsBackgroundColor(TColor.ACTIVITIES_THEME);
		}else{
			logger.error("tabManager == null");
		}
	}

	/**
	 * Background ACTIVITIES_THEME matches the unselected tabs of setProjectsColors.
	 */
	protected static void setProjectsSubColors(DynTabManager tabManager){
		if (tabManager != null){
			// Background Color
			tabManager.setBackgroundColor(TColor.ACTIVITIES_THEME);
			// Foreground Color
			tabManager.setForegroundColor(TColor.BLACK);
			// Selection Background Color
			tabManager.setSelectionBackgroundGradient(TColor.LIGTH_TAB_III_THEME, TColor.GRAY_L5, 70);
			// Tab Selection Foreground Color
			tabManager.setSelectionForegroundColor(TColor.BLACK);
			// Non selection Background Color
			tabManager.setAllTabsBackgroundColor(TColor.GRAY_L5);
		}else{
			logger.error("tabManager == null");
		}
	}

	protected static void setResourcesColors(DynTabManager tabManager){
		if (tabManager != null){
			// Background Color
			tabManager.setBackgroundColor(TColor.GRAY_L5);
			// Foreground Color
			tabManager.setForegroundColor(TColor.BLACK);
			// Selection Background Color
			tabManager.setSelectionBackgroundGradient(TColor.LIGHT_RESOURCES_THEME, TColor.RESOURCES_THEME, 70);
			// Tab Selection Foreground Color
			tabManager.setSelectionForegroundColor(TColor.BLACK);
			// Non selection Background Color
			tabManager.setAllTabsBackgroundColor(TColor.RESOURCES_THEME);
		}else{
			logger.error("tabManager == null");
		}
	}

	/**
	 * Background RESOURCES_THEME matches the unselected tabs of setResourcesColors.
	 */
	protected static void setResourcesSubColors(DynTabManager tabManager){
		if (tabManager != null){
			// Background Color
			tabManager.setBackgroundColor(TColor.RESOURCES_THEME);
			// Foreground Color
			tabManager.setForegroundColor(TColor.BLACK);
			// Selection Background Color
			tabManager.setSelectionBackgroundGradient(TColor.LIGTH_TAB_III_THEME, TColor.GRAY_L5, 70);
			// Tab Selection Foreground Color
			tabManager.setSelectionForegroundColor(TColor.BLACK);
			// Non selection Background Color
			tabManager.setAllTabsBackgroundColor(TColor.GRAY_L5);
		}else{
			logger.error("tabManager == null");
		}
	}
	
	/**
	 * Grey levels nest: each level's background is the previous level's unselected-tab colour
	 * (GRAY_L2, then GRAY_L4). Its selection gradient runs from its own background to its own
	 * unselected-tab colour.
	 */
	protected static void setColorLevel0(DynTabManager tabManager){
		if (tabManager != null){
			// Background Color
			tabManager.setBackgroundColor(TColor.GRAY_L0);
			// Foreground Color
			tabManager.setForegroundColor(TColor.WHITE);
			// Selection Background Color
			tabManager.setSelectionBackgroundGradient(TColor.GRAY_L0, TColor.GRAY_L2, 70);
			// Tab Selection Foreground Color
			tabManager.setSelectionForegroundColor(TColor.WHITE);
			// Non selection Background Color
			tabManager.setAllTabsBackgroundColor(TColor.GRAY_L2);
		}else{
			logger.error("tabManager == null");
		}
	}
	
	/**
	 * Only level whose selected text (BLACK) differs from unselected text (WHITE).
	 */
	protected static void setColorLevel1(DynTabManager tabManager){
		if (tabManager != null){
			// Background Color
			tabManager.setBackgroundColor(TColor.GRAY_L2);
			// Foreground Color
			tabManager.setForegroundColor(TColor.WHITE);
			// Selection Background Color
			tabManager.setSelectionBackgroundGradient(TColor.GRAY_L2, TColor.GRAY_L4, 70);
			// Tab Selection Foreground Color
			tabManager.setSelectionForegroundColor(TColor.BLACK);
			// Non selection Background Color
			tabManager.setAllTabsBackgroundColor(TColor.GRAY_L4);
		}else{
			logger.error("tabManager == null");
		}
	}

	/**
	 * Lightest level; text is BLACK in both states and unselected tabs are WHITE.
	 */
	protected static void setColorLevel2(DynTabManager tabManager){
		if (tabManager != null){
			// Background Color
			tabManager.setBackgroundColor(TColor.GRAY_L4);
			// Foreground Color
			tabManager.setForegroundColor(TColor.BLACK);
			// Selection Background Color
			tabManager.setSelectionBackgroundGradient(TColor.GRAY_L4, TColor.WHITE, 70);
			// Tab Selection Foreground Color
			tabManager.setSelectionForegroundColor(TColor.BLACK);
			// Non selection Background Color
			tabManager.setAllTabsBackgroundColor(TColor.WHITE);
		}else{
			logger.error("tabManager == null");
		}
	}

	/**
	 * Shared top-level palette. Five public themes resolve here, so a change restyles navigator,
	 * activities, resources, init simulation and results together.
	 */
	protected static void setColorTheme0(DynTabManager tabManager){
		if (tabManager != null){
			// Background Color
			tabManager.setBackgroundColor(TColor.RED_BLUE_THEME_2);
			// Foreground Color
			tabManager.setForegroundColor(TColor.WHITE);
			// Selection Background Color
			tabManager.setSelectionBackgroundGradient(TColor.RED_BLUE_THEME_4, TColor.RED_BLUE_THEME_5, 100);
			// Tab Selection Foreground Color
			tabManager.setSelectionForegroundColor(TColor.WHITE);
			// Non selection Background Color
			tabManager.setAllTabsBackgroundColor(TColor.RED_BLUE_THEME_3);
		}else{
			logger.error("tabManager == null");
		}
	}

	/**
	 * No instances; every member is static.
	 */
	private TabManagerColorFactory(){}

	/**
	 * Same palette as the activities, resources, init simulation and results themes.
	 */
	public static void setNavigatorTheme(DynTabManager tabManager){
		setColorTheme0(tabManager);
	}

	public static void setSubNavigatorTheme(DynTabManager tabManager){
		setNavigatorSubColors(tabManager);
	}

	/**
	 * The only top-level theme not routed to setColorTheme0.
	 */
	public static void setScenariosTheme(DynTabManager tabManager){
		setScenariosColors(tabManager);
	}

	public static void setSubScenariosTheme(DynTabManager tabManager){
		setScenariosSubColors(tabManager);
	}

	public static void setActivitiesTheme(DynTabManager tabManager){
		setColorTheme0(tabManager);
	}

	/**
	 * Activities sub-tabs reuse the Projects sub palette.
	 */
	public static void setSubActivitiesTheme(DynTabManager tabManager){
		setProjectsSubColors(tabManager);
	}

	public static void setResourcesTheme(DynTabManager tabManager){
		setColorTheme0(tabManager);
	}

	public static void setSubResourcesTheme(DynTabManager tabManager){
		setResourcesSubColors(tabManager);
	}

	public static void setInitSimulationTheme(DynTabManager tabManager){
		setColorTheme0(tabManager);
	}

	public static void setSubInitSimulationTheme(DynTabManager tabManager){
		setInitSimSubColors(tabManager);
	}

	public static void setResultsTheme(DynTabManager tabManager){
		setColorTheme0(tabManager);
	}

	public static void setSubResultsTheme(DynTabManager tabManager){
		setResultsSubColors(tabManager);
	}

}
