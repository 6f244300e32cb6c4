/*
 * Main table line for another connected user and one context. It shows the user's name, role and
 * login with the same fallbacks as the current-user line. The locked simulation name, lock time
 * and conflict flag come from MonitoringOthersUserLine.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.rcp.simulations.model.services.user.UserRole;

/**
 * The Class MonitoringOthersUserMainLine.
 */
public  class MonitoringOthersUserMainLine extends MonitoringOthersUserLine implements IMonitoringUserLine {

	/**
	 * The parent constructor takes the context first and also computes the conflict flag against
	 * the current user.
	 */
	public MonitoringOthersUserMainLine(User user, Context context){
		super (context, user);
		return;
	}

	@Override
	public String getName() {
		if (isValid()) {
			String name =  user.getFullName();
			if ( name != null && !name.isEmpty()) {
				return name;
			} else {
				return  Messages.MonitoringUser_non_available;
			}
		}
		return Messages.MonitoringUser_unknow;

	}

	@Override
	public String getRoleName() {
		if(isValid()) {
			UserRole role = user.getRole();
			if (role != null) {
				return role.getName();
			}
		}
		return  " - ";
	}

	@Override
	public String getLogin() {
		if (isValid()) {
			return user.getLogin();
		}
		return " - ";
	}

	/**
	 * These overrides only delegate, so the parent's implementations satisfy IMonitoringUserLine.
	 */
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
