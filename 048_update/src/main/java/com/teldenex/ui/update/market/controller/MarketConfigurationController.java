/*
 * Connects a market configuration view to its model. At construction it fills the view from the
 * model's stored state and registers itself as the view's listener, then reacts to refresh, save
 * and restore requests. Each handler first clears the view's error message and then calls the
 * model. It ends by copying the model's verification remark and status back to the view, so the
 * view shows whatever the model recorded during the call. Restore reloads the model's defaults and
 * reruns the same setup used at construction.
 */
package com.teldenex.ui.update.market.controller;

import com.teldenex.ui.update.market.model.IMarketConfigurationModel;
import com.teldenex.ui.update.market.model.IMarketItem;
import com.teldenex.ui.update.market.view.IMarketConfigurationListener;
import com.teldenex.ui.update.market.view.IMarketConfigurationView;

public class MarketConfigurationController implements IMarketConfigurationListener{

	IMarketConfigurationModel model;
	IMarketConfigurationView view;
	
	public MarketConfigurationController(final IMarketConfigurationModel model, final IMarketConfigurationView view){
		
		this.model = model;
		this.view = view;
		
		// setup runs after both fields are assigned, because it reads the model field.
		setup(view);
	}

	private void setup(final IMarketConfigurationView view) {
		
		String m = model.getVerificationRemark();
		// When the model has no remark, a localized fallback text is shown instead.
		view.setStatusText(m==null?Messages.MarketConfigurationController_0:m);
		view.setStatus(model.getVerificationStatus());
		view.setCurrentDisplayID(model.getMarketID());
		// Clearing first keeps entries shown by an earlier setup, such as before a restore, from
		// appearing twice.
		view.clearAvailableComponents();
		IMarketItem[] comps = model.getInstalledItems();
		// getInstalledItems returns null when nothing is installed, and the list then stays empty.
		if (comps!=null){
			for (IMarketItem item : comps ){
				view.addAvailableComponent(item.getName());
			}
		}
		view.setViewListener(this);		
	}

	@Override
	public void onRepositoryRefreshRequested(){
		
		// The market ID comes from what the view currently shows, not from the model; the model
		// records it inside getMarketInfo.
		String mid = this.view.getCurrentDisplayId();
		try {
			this.view.setErrorMessage(null);
			this.view.clearAvailableComponents();
			// On failure the model records a failed remark and status before rethrowing, and the
			// two calls after the try block show them.
			IMarketItem[] items = this.model.getMarketInfo(mid);
			for (IMarketItem item:items){
				this.view.addAvailableComponent(item.getName());
			}
		} catch (Exception e) {
			this.view.setErrorMessage(e.getMessage());
			this.view.showMessage(
					Messages.MarketConfigurationController_1, 
						String.format(Messages.MarketConfigurationController_2, e.getMessage()));
		}
		this.view.setStatusText(this.model.getVerificationRemark());
		this.view.setStatus(this.model.getVerificationStatus());		
	}

	@Override
	public void onParametersSaveRequested() {
		try {
			this.view.setErrorMessage(null);
			// The model throws when it has no items and defaults were not just restored; the error
			// then appears with a localized prefix.
			this.model.updateConfiguration();
			this.view.showMessage(Messages.MarketConfigurationController_3,
					Messages.MarketConfigurationController_4);
		} catch (Exception e) {
			this.view.setErrorMessage(
					Messages.MarketConfigurationController_5+e.getMessage());	
		}
		this.view.setStatusText(this.model.getVerificationRemark());
		this.view.setStatus(this.model.getVerificationStatus());		
	}

	@Override
	public void onParametersRestoreRequested() {
		this.view.setErrorMessage(null);
		// restoreConfiguration does not throw; if the defaults cannot be loaded it falls back to
		// an empty ID, false status and no items.
		this.model.restoreConfiguration();
		this.setup(this.view);
	}
	
}
