/*
 * Table line for another user and one context, with the name, role and login cells left blank.
 * Only the simulation name, lock time and conflict flag are shown, all inherited from
 * MonitoringOthersUserLine.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.user.User;

/**
 * The Class MonitoringOthersUserSecondaryLine.
 */
public class MonitoringOthersUserSecondaryLine extends MonitoringOthersUserLine implements IMonitoringUserLine {

	public MonitoringOthersUserSecondaryLine(User user,Context context){
		super(context,user);
		return;
	}

	/**
	 * Empty strings rather than " - ", so these cells appear blank.
	 */
	@Override
	public String getName() {
		return "";
	}

	@Override
	public String getRoleName() {
		return "";
	}

	@Override
	public String getLogin() {
		return "";
	}

	@Override
	public String getLockedSimulationsName() {
		return super.getLockedSimulationsName();
	}

	@Override
	public String getLockDatetime() {
		return super.getLockDatetime();
	}

	@Override
	public boolean hasConflict() {
		return super.hasConflict();
	}


}
