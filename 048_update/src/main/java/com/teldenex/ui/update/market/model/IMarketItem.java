package com.teldenex.ui.update.market.model;

/**
 * A component offered by a market, with its name and the URL to load it from.
 */
public interface IMarketItem {

	
	/**
	 * Get the name of the Component
	 * 
	 * @return
	 */
	public String getName();
	
	/**
	 * Get the URL to load the component
	 * 
	 * @return
	 */
	public String getURL();
	
}
