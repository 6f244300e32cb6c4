package com.teldenex.ui.planning.spica.planning;

import com.teldenex.ui.planning.spica.preferences.SpicaSchedulingMode;

/**
 * Implemented by composites whose visible planning views depend on the scheduling mode.
 */
public interface IContainerComposite {

	/**
	 * Define visibility of the planning views in function
	 * of Scheduling / Auto Simulation mode
	 * 
	 * @param visibleMode mode of visibility used to define visible planning views
	 */
	public void setVisibleMode(SpicaSchedulingMode visibleMode);
}
