/*
 * Declares the accessors a settings view offers, so the auto-update switch, startup-based mode and
 * check interval can be read from and written to its widgets.
 */
package com.teldenex.ui.update.p2.view;

import com.teldenex.ui.update.p2.model.P2ConfigurationModel;

public abstract interface IP2ConfigurationView {
	public abstract boolean isAutoUpdateEnabled();

	public abstract void setAutoUpdateEnabled(
			boolean isAutoUpdateEnabled);

	public abstract boolean isAUStartedBased();

	public abstract void setAUStartedBased(boolean isAUStartedBased);

	public abstract P2ConfigurationModel.Interval getUpdateInterval();

	public abstract void setUpdateInterval(P2ConfigurationModel.Interval interval);
}
