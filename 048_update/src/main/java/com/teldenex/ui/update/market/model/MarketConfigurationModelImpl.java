/*
 * Keeps the market configuration in memory: market ID, verification status and remark, and the
 * current item list. The constructor loads the saved values from the shared P2Helper instance.
 * getMarketInfo replaces the ID and items from the handler and stamps a success or failure remark
 * with the current time, while restoreConfiguration swaps in the store's defaults.
 * updateConfiguration writes the in-memory values back to the store and sets up repositories, but
 * only after a successful lookup or a restore.
 */
package com.teldenex.ui.update.market.model;

import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.update.p2.P2Helper;

import java.util.Date;

public class MarketConfigurationModelImpl implements IMarketConfigurationModel {
	
	
	
	
	private IMarketInfoHandler handler;
	/**
	 * Null means no items: after a failed lookup, after a failed load, or when the store returns
	 * none.
	 */
	IMarketItem[] currItems = null;

	private String remark;

	private boolean status;

	private String marketID;

	P2Helper store;

	/**
	 * Set by restoreConfiguration and cleared by the constructor and by each lookup; it lets
	 * updateConfiguration save restored defaults even when they contain no items.
	 */
	boolean flagDefaultPreference;

	public MarketConfigurationModelImpl(IMarketInfoHandler handler) {
		this.handler = handler;
		store = P2Helper.getInstance();
		loadConfiguration();
		// Cleared after loading, so a freshly built model can be saved only if the loaded items
		// are not null.
		flagDefaultPreference = false;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.update.market.model.IMarketConfigurationModel#getInstalledItems()
	 */
	@Override
	public IMarketItem[] getInstalledItems() {
		return currItems;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.update.market.model.IMarketConfigurationModel#getVerificationStatus()
	 */
	@Override
	public boolean getVerificationStatus() {
		return status;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.update.market.model.IMarketConfigurationModel#setVerificationStatus(boolean)
	 */
	@Override
	public void setVerificationStatus(boolean status) {
		this.status = status;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.update.market.model.IMarketConfigurationModel#getVerificationRemark()
	 */
	@Override
	public String getVerificationRemark() {
		return remark;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.update.market.model.IMarketConfigurationModel#setVerificationRemark(java.lang.String)
	 */
	@Override
	public void setVerificationRemark(String remark) {
		this.remark = remark;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.update.market.model.IMarketConfigurationModel#getMarketInfo(java.lang.String)
	 */
	@Override
	public IMarketItem[] getMarketInfo(String mid) throws Exception {
		// The ID is recorded before the request, so getMarketID returns the new ID even when the
		// lookup fails.
		setMarketID(mid);
		flagDefaultPreference = false;
		try {
			currItems = handler.getMarketInfo(mid,
					TeldeNex.getCurrentProduct().getCodeName().toUpperCase());
			setVerificationRemark(String.format("%s %s", Messages.MarketConfigurationModelImpl_1,
					new Date()));
			setVerificationStatus(true);

		} catch (Exception e) {
			// Clearing the items here, with the flag already cleared, makes a following
			// updateConfiguration throw until a lookup succeeds or defaults are restored.
			currItems = null;
			setVerificationRemark(String.format("%s %s", Messages.MarketConfigurationModelImpl_3,
					new Date()));
			setVerificationStatus(false);
			// Rethrown after recording the failure, so callers see the exception and can still
			// read the new remark and status.
			throw e;
		}
		
		return currItems;

	}

	private void setMarketID(String id) {
		marketID = id;
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.ui.update.market.model.IMarketConfigurationModel#updateConfiguration()
	 */
	@Override
	public void updateConfiguration() throws Exception {
		// Writes in this order: ID, status, remark, items, then repository setup; after a restore
		// the items written may be null.
		if (currItems != null || flagDefaultPreference) {
			store.saveMarketID(getMarketID());
			store.saveMarketStatus(getVerificationStatus());
			store.saveMarketRemark(getVerificationRemark());
			store.saveMarketItems(currItems);
			store.setupRepositories();
		} else {
			throw new Exception(Messages.MarketConfigurationModelImpl_4);
		}
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.update.market.model.IMarketConfigurationModel#getMarketID()
	 */
	@Override
	public String getMarketID() {
		return marketID;
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.ui.update.market.model.IMarketConfigurationModel#restoreConfiguration()
	 */
	@Override
	public void restoreConfiguration() {

		try {
			marketID = store.loadDefaultMarketID();
			status = store.loadDefaultMarketStatus();
			remark = store.loadDefaultMarketRemark();
			currItems = store.loadDefaultMarketItems();
		} catch (Exception e) {
			// Same fallback values as loadConfiguration, but with a different localized remark.
			marketID = ""; //$NON-NLS-1$
			status = false;
			remark = Messages.MarketConfigurationModelImpl_6;
			currItems = null;
		}
		// The flag is set even when loading the defaults failed, so a save then writes the
		// fallback values.
		flagDefaultPreference = true;
	}

	private void loadConfiguration() {
		try {
			marketID = store.loadMarketID();
			status = store.loadMarketStatus();
			remark = store.loadMarketRemark();
			currItems = store.loadMarketItems();
		} catch (Exception e) {
			marketID = ""; //$NON-NLS-1$
			status = false;
			remark = Messages.MarketConfigurationModelImpl_8;
			currItems = null;
		}
	}

}
