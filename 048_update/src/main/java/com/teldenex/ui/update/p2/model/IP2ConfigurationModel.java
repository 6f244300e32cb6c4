/*
 * Declares the stored update settings (auto-update switch, startup-based mode, check interval,
 * last-update time) and a reset to defaults; UIUpdateStartup and P2ConfigurationController use it.
 */
package com.teldenex.ui.update.p2.model;

import java.util.Date;

public interface IP2ConfigurationModel {
	public boolean isAutoUpdateEnabled();

	public void setAutoUpdateEnabled(boolean isAutoUpdateEnabled);

	public boolean isAUStartedBased();

	public void setAUStartedBased(boolean isAUStartedBased);

	public P2ConfigurationModel.Interval getUpdateInterval();

	public void setUpdateInterval(P2ConfigurationModel.Interval interval);

	public void restoreConfiguration();

	public void setLastUpdate(Date date);

	public Date getLastUpdate();
}
