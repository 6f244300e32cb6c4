package com.teldenex.rcp.simulations.model.services.scheduling;

/**
 * A MultiPlanner that also reports how many solutions it has computed and whether it is done.
 */
public interface OmniPlanner extends MultiPlanner {
	
	/**
	 * Used only for monitoring
	 * @return
	 */
	public int getComputedSolutions();
	
	/**
	 * Used only for monitoring
	 * @return
	 */
	public boolean isOver();
	
}
