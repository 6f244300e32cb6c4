package com.teldenex.rcp.simulations.status.monitoring.details.model;

import com.teldenex.rcp.simulations.model.services.Restricted;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.rcp.simulations.model.services.user.UserLock;

import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * The Class MonitoringOthersUserLine.
 */
public class MonitoringOthersUserLine {

	/**
	 * Protected so that the main and secondary line subclasses can read context and user.
	 */
	protected  Context context = null;
	protected User user = null;
	protected  boolean hasConflict = false;
	/**
	 * Stays null when there is no current user or no context, so getConflicts can return null.
	 */
	private Map<Context, Set<Restricted>> conflicts;

	private String getLockingTime(Context context) {
		if ( context != null) {
			UserLock usrLock = context.getLock();
			if (usrLock != null) {
				DateTime dt = usrLock.getDate();
				if ( dt != null ) {
					return MonitoringModel.getCreationDateStringFormat(dt);
				}
			}
		}
		return " - ";
	}

	protected boolean isValid() {
		if ( user != null) {
			return true;
		}
		return false;
	}

	/**
	 * Conflicts are computed once, at construction, against the user who is current at that
	 * moment.
	 */
	public MonitoringOthersUserLine(Context context, User user){
		this.context = context;
		this.user = user;
		initConflictsData();
		return;
	}

	/**
	 * Init Conflicts
	 **/
	private void initConflictsData() {
		// Without a current user or a context, hasConflict keeps its default of false.
		User cu = MonitoringModel.getCurrentUser();
		if ( cu != null && context != null) {
			conflicts = cu.getConflicts(context);
			if ( conflicts == null || conflicts.isEmpty()) {
				hasConflict =  false ;
			} else {
				hasConflict =  true ;  
			}
		}
	}

	/**
	 * Gets the locked simulations name.
	 *
	 * Note : only one string is returned
	 *
	 * @return the locked simulations name
	 */
	public String getLockedSimulationsName() {
		String str = " - ";
		if (context != null) {
			str = context.getName();
		}
		return str;
	}

	/**
	 * Gets the lock datetime.
	 *
	 * @return the lock date formated string
	 */
	public String getLockDatetime() {
		String str = " - ";
		if(context != null) {
			str = getLockingTime(context);
		}
		return str;
	}

	/**
	 * Checks for conflict.
	 *
	 * @return true, if exists conflicts
	 */
	public boolean hasConflict() {
		return hasConflict;
	}

	public Map<Context, Set<Restricted>> getConflicts() {
		return conflicts;
	}

	/**
	 * Gets the log in
	 *
	 * @return the string
	 */
	public String getUserName() {
		// Returns an empty string, not " - ", when the user is null.
		if (isValid())
			return user.getLogin();
		return "";
	}
}
