package com.teldenex.ui.update.market.model;

/**
 * State behind the market configuration view: the market ID, the items found by the last lookup,
 * and a verification status with its remark. updateConfiguration stores this state and
 * restoreConfiguration resets it to defaults.
 */
public interface IMarketConfigurationModel {
	
	/**
	 * Return the available marketparts which are already installed on the
	 * system
	 * 
	 * @return null, if none is installed
	 */
	public IMarketItem[] getInstalledItems();
	
	/**
	 * Return the current verification status
	 * 
	 * @return
	 */
	public boolean getVerificationStatus();
	
	/**
	 * Set the current verification status to {@code status}
	 * 
	 * @param status
	 */
	public void setVerificationStatus(boolean status);

	/**
	 * Return the description of the last status
	 * 
	 * @return
	 */
	public String getVerificationRemark();
	
	/**
	 * Set the remark of the current verification
	 * 
	 * @param remark
	 */
	public void setVerificationRemark(String remark);

	/**
	 * Get the available marketparts from a mid
	 * 
	 * @param mid
	 * @return
	 * @throws Exception
	 */
	public IMarketItem[] getMarketInfo(String mid) throws Exception;

	/**
	 * Store the current configuration
	 * 
	 * @throws Exception
	 */
	public void updateConfiguration() throws Exception;
	
	/**
	 * Restore default configuration
	 */
	public void restoreConfiguration();

	/**
	 * Return the current market ID
	 * 
	 * @return
	 */
	public String getMarketID();
	
}
