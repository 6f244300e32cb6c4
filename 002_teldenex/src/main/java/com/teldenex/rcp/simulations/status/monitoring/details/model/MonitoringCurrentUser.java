/*
 * Table line for the signed-in user. Each getter first checks that a user was given and falls back
 * to localized or " - " text otherwise. Locked simulations are joined into one comma-separated
 * string, while lock time and conflict are fixed values for this line.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.rcp.simulations.model.services.user.UserRole;

import java.util.Set;

/**
 * The Class MonitoringCurrentUser.
 */
public class MonitoringCurrentUser implements  IMonitoringUserLine {

	private User user = null;

	private boolean isValid() {
		if ( user != null) {
			return true;
		}
		return false;
	}

	public MonitoringCurrentUser(User user){
		this.user = user;
		return;
	}

	@Override
	public String getName() {
		if (isValid()) {
			String name =  user.getFullName();
			// A null or empty full name gives the "not available" text, while no user at all gives
			// the "unknown" text.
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
	public String getLockedSimulationsName() {
		String str = "";
		if(isValid()) {
			Set<Context> contexts = user.getLockedContexts();
			for (Context context : contexts) {
				// Null contexts inside the set are skipped and add no separator.
				if ( context != null) {
					str += context.getName()+", ";
				}
			}
			if (!str.isEmpty()) {
				// Drops the trailing ", " left after the last name. For example, contexts A and B
				// build "A, B, ", which becomes "A, B"; no usable context leaves " - ".
				return str.substring(0, str.length()-2);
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

	@Override
	public String getLockDatetime() {
		return "n/a";
	}

	@Override
	public boolean hasConflict() {
		return false ;
	}
}
