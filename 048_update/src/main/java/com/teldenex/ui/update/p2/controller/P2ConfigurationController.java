/*
 * Ties a P2PreferencesPage to an IP2ConfigurationModel. On construction it copies the model's
 * three settings into the page's widgets and registers itself as the page's listener. A save
 * request copies the page's values back into the model. A restore request clears the page's error
 * message, resets the model to its defaults and copies them into the page again.
 */
package com.teldenex.ui.update.p2.controller;

import com.teldenex.ui.update.p2.model.IP2ConfigurationModel;
import com.teldenex.ui.update.p2.model.P2ConfigurationModel;
import com.teldenex.ui.update.p2.view.IP2ConfigurationListener;
import com.teldenex.ui.update.p2.view.P2PreferencesPage;

public class P2ConfigurationController implements IP2ConfigurationListener {
	IP2ConfigurationModel model;
	P2PreferencesPage view;

	public P2ConfigurationController(IP2ConfigurationModel model,
			P2PreferencesPage view) {
		this.model = model;
		this.view = view;

		// The page forwards OK, Apply and Defaults only after this registration.
		setup(view);
	}

	private void setup(P2PreferencesPage view) {
		boolean autoupdate = model.isAutoUpdateEnabled();
		boolean startbased = model.isAUStartedBased();
		P2ConfigurationModel.Interval interval = model.getUpdateInterval();

		view.setAutoUpdateEnabled(autoupdate);
		view.setAUStartedBased(startbased);
		view.setUpdateInterval(interval);

		view.setViewListener(this);
	}

	public void onParametersSaveRequested() {
		model.setAutoUpdateEnabled(view.isAutoUpdateEnabled());
		model.setAUStartedBased(view.isAUStartedBased());
		model.setUpdateInterval(view.getUpdateInterval());
	}

	public void onParametersRestoreRequested() {
		view.setErrorMessage(null);

		model.restoreConfiguration();

		setup(view);
	}
}
