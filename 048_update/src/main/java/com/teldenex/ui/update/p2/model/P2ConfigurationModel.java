/*
 * Keeps the update settings in the plug-in's preference store, each under a key read from this
 * package's Messages bundle. The constructor registers the defaults: auto update on, startup-based
 * on, interval index 0 and last update 0 ms. Reads made before any write return those defaults.
 * The interval is stored as its enum ordinal and mapped back by getUpdateInterval.
 * restoreConfiguration resets the first three settings but leaves the last-update time unchanged.
 */
package com.teldenex.ui.update.p2.model;

import com.teldenex.ui.update.Activator;

import java.util.Date;

import org.eclipse.jface.preference.IPreferenceStore;

public class P2ConfigurationModel implements IP2ConfigurationModel {
	IPreferenceStore store = Activator.getDefault().getPreferenceStore();

	public static enum Interval {
		/**
		 * The order of these constants matters: their ordinals 0 to 3 are the values kept in the
		 * store and the item indices of the page's interval combo.
		 */
		DAILY, WEEKLY, MONTHLY, YEARLY
	};

	static final String P2_AUTOUPDATE = Messages.P2ConfigurationModel_0;
	static final String P2_AUSTART = Messages.P2ConfigurationModel_1;
	static final String P2_AUINTERVAL = Messages.P2ConfigurationModel_2;
	static final String P2_LASTUPDATE = Messages.P2ConfigurationModel_3;

	public P2ConfigurationModel() {
		this.store.setDefault(P2_AUTOUPDATE, true);
		this.store.setDefault(P2_AUSTART, true);
		this.store.setDefault(P2_AUINTERVAL, 0);
		this.store.setDefault(P2_LASTUPDATE, 0);
	}

	public Date getLastUpdate() {
		return new Date(this.store.getLong(P2_LASTUPDATE));
	}

	public void setLastUpdate(Date date) {
		this.store.setValue(P2_LASTUPDATE, date.getTime());
	}

	public boolean isAutoUpdateEnabled() {
		return this.store.getBoolean(P2_AUTOUPDATE);
	}

	public void setAutoUpdateEnabled(boolean isAutoUpdateEnabled) {
		this.store.setValue(P2_AUTOUPDATE, isAutoUpdateEnabled);
	}

	public boolean isAUStartedBased() {
		return this.store.getBoolean(P2_AUSTART);
	}

	public void setAUStartedBased(boolean isAUStartedBased) {
		this.store.setValue(P2_AUSTART, isAUStartedBased);
	}

	public Interval getUpdateInterval() {
		int interval = this.store.getInt(P2_AUINTERVAL);
		// Any stored number outside 0 to 3 falls back to DAILY.
		Interval toReturn = Interval.DAILY;

		switch (interval) {
		case 0:
			toReturn = Interval.DAILY;
			break;
		case 1:
			toReturn = Interval.WEEKLY;
			break;
		case 2:
			toReturn = Interval.MONTHLY;
			break;
		case 3:
			toReturn = Interval.YEARLY;
			break;
		}

		return toReturn;
	}

	public void setUpdateInterval(Interval interval) {
		this.store.setValue(P2_AUINTERVAL, interval.ordinal());
	}

	public void restoreConfiguration() {
		this.store.setValue(P2_AUTOUPDATE, this.store.getDefaultBoolean(P2_AUTOUPDATE));
		this.store.setValue(P2_AUSTART, this.store.getDefaultBoolean(P2_AUSTART));
		this.store.setValue(P2_AUINTERVAL, this.store.getDefaultInt(P2_AUINTERVAL));
	}
}
