package com.teldenex.ui.update.market.model;

/**
 * Source of the {@link IMarketItem}s available for a market ID and product.
 */
public interface IMarketInfoHandler {
	
	/**
	 * Get market information.
	 * 
	 * @param osgiProviderID	The market ID
	 * @param string			The product code
	 * @return					The {@link IMarketItem}s available
	 * 
	 * @throws 					Exceptions if something goes wrong
	 */
	public IMarketItem[] getMarketInfo(String osgiProviderID, String string) throws Exception;
}
