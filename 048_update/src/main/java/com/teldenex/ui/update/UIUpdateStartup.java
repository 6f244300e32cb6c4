/*
 * Decides at workbench startup whether to run a background update check. earlyStartup returns
 * early in development mode, or when the JUSTUPDATED preference flag is set, and clears that flag
 * either way. Otherwise mustCheck4Updates reads the stored settings. When a check is due,
 * jobCheck4Updates schedules a Job that calls P2Util.checkForUpdates. The Job sets the flag again,
 * so the following startup is skipped once.
 */
package com.teldenex.ui.update;

import com.teldenex.ui.update.p2.P2Util;
import com.teldenex.ui.update.p2.model.IP2ConfigurationModel;
import com.teldenex.ui.update.p2.model.P2ConfigurationModel;

import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.equinox.internal.p2.core.helpers.LogHelper;
import org.eclipse.equinox.internal.p2.core.helpers.ServiceHelper;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IStartup;

public class UIUpdateStartup implements IStartup {
	private static final String JUSTUPDATED = Messages.UIUpdateStartup_0;
	/**
	 * DAY is 24*60*60*1000 = 86,400,000 ms. WEEK, MONTH (30 days) and YEAR (365 days) are
	 * multiples of it, and the multiplication is done in long arithmetic.
	 */
	private static long DAY = 24 * 60 * 60 * 1000;
	private static long WEEK = 7 * DAY;
	private static long MONTH = 30 * DAY;
	private static long YEAR = 365 * DAY;

	final IPreferenceStore prefStore = Activator.getDefault().getPreferenceStore();

	public UIUpdateStartup() {

	}

	public void earlyStartup() {
		if (Platform.inDevelopmentMode() || prefStore.getBoolean(JUSTUPDATED)) {
			prefStore.setValue(JUSTUPDATED, false);
			return;
		}

		IP2ConfigurationModel P2config = new P2ConfigurationModel();
		if (mustCheck4Updates(P2config)) {	
			jobCheck4Updates();
			// The time is stored as soon as the job is scheduled, not when it finishes, so the
			// interval counts from this startup whatever the job's result.
			P2config.setLastUpdate(new Date());
		}
	}

	/**
	 * True only when auto update is on and the mode is startup-based or the interval has passed.
	 * For example, with WEEKLY and a last update at T, it is true once now is strictly after T +
	 * 604,800,000 ms. An unset last update reads as 0 ms, so the first check is always due.
	 */
	private boolean mustCheck4Updates(IP2ConfigurationModel P2config) {
		boolean check = false;
		if (P2config.isAutoUpdateEnabled()) {
			if (P2config.isAUStartedBased())
				check = true;
			else {
				Date current = new Date();
				Date last_update = P2config.getLastUpdate();

				P2ConfigurationModel.Interval interval = P2config.getUpdateInterval();

				switch (interval) {
				case DAILY:
					check = current.after(new Date(last_update.getTime() + DAY));
					break;
				case WEEKLY:
					check = current.after(new Date(last_update.getTime() + WEEK));
					break;
				case MONTHLY:
					check = current.after(new Date(last_update.getTime() + MONTH));
					break;
				case YEARLY:
					check = current.after(new Date(last_update.getTime() + YEAR));
					break;
				}
			}
		}
		return check;
	}

	public void jobCheck4Updates() {
		final IProvisioningAgent agent = (IProvisioningAgent) ServiceHelper.getService(Activator.sContext,
				IProvisioningAgent.SERVICE_NAME);

		// A null lookup only logs an error status; the job is still scheduled and receives the
		// agent as it is.
		if (agent == null)
			LogHelper.log(
					new Status(IStatus.ERROR, "com.teldenex.updates.ui", Messages.UIUpdateStartup_1));

		Job job = new Job((Messages.UIUpdateStartup_2)) {
			protected IStatus run(IProgressMonitor monitor) 
			{
				IStatus status = P2Util.checkForUpdates(agent, monitor);	
				// flag the next startup to skip the update check
				if (status.getCode() != 10000) {
					// Any status code other than 10000 sets the flag that earlyStartup consumes on
					// the next start.
					prefStore.setValue(JUSTUPDATED, true);
				}
				return status ;
			}	
		};
		job.schedule();
	}
}
