package com.teldenex.rcp.simulations.status.monitoring.details.model;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.user.User;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Period;

/**
 * The Class MonitoringModel.
 */
public class MonitoringModel {

	private static final Logger logger = Logger.getLogger(MonitoringModel.class);

	/** The current monitoring user. */
	private IMonitoringUserLine currentMonitoringUser = null;

	/** The other connected monitoring users. */
	private List<IMonitoringUserLine> otherConnectedMonitoringUsers = new LinkedList<IMonitoringUserLine>();

	/** The creation time. */
	private DateTime creationTime =  new DateTime();//Now

	/**
	 * True whenever a current user exists, even if that user is not in connectedUsers.
	 */
	private boolean hasCurrentUserConnected = false;

	/**
	 * Ensures the other users table shows one placeholder row when no other user line was added.
	 */
	private void editIfEmpty() {
		if (	otherConnectedMonitoringUsers.isEmpty()) {
			otherConnectedMonitoringUsers.add(new IMonitoringUserLine() {

				@Override
				public String getLockedSimulationsName() {
					return " - ";
				}

				@Override
				public String getName() {
					return " - ";
				}

				@Override
				public String getRoleName() {
					return " - ";
				}

				@Override
				public String getLogin() {
					return Messages.MonitoringModel_emtpy ;
				}

				@Override
				public String getLockDatetime() {
					return " - ";
				}

				@Override
				public boolean hasConflict() {
					return false;
				}
			});
		}
	}

	/**
	 * Instantiates a new monitoring model.
	 *
	 * @param connectedUsers the connected users
	 */
	public MonitoringModel(List<User> connectedUsers) {
		// Any exception, including one from a null connectedUsers list, is only logged. Lines
		// built before it are kept, and the placeholder is still added if needed.
		try {
			MonitoringUserFactory fact = MonitoringUserFactory.getInstance();
			User currentUser = getCurrentUser();
			hasCurrentUserConnected  = ( currentUser != null);
			for (User user : connectedUsers) {
				if ( user != null) {
					// Matching relies on User.equals. If the current user appears more than once,
					// the last entry wins. Each other user can add several lines.
					if ( user.equals(currentUser) ) {
						currentMonitoringUser = fact.createMonitoringCurrentUser(user);
					} else {
						otherConnectedMonitoringUsers.addAll(fact.createMonitoringOtherUserLines(user));
					}
				}
			}
		} catch (Exception Ex) {
			logger.error("Error"+Ex);
		}
		editIfEmpty();
	}

	/**
	 * Gets the current user if exists.
	 *
	 * @return the current user
	 */
	public static User getCurrentUser() {
		CurrentUser inst = CurrentUser.getInstance();
		if ( inst != null) {
			return inst.getUser();
		}
		return null;
	}

	/**
	 * Gets the current monitoring user.
	 *
	 * @return the current monitoring user
	 */
	public IMonitoringUserLine getCurrentMonitoringUser() {
		return  currentMonitoringUser;
	}


	/**
	 * Gets the other connected monitoring users.
	 *
	 * @return the other connected monitoring users
	 */
	public List<IMonitoringUserLine> getOtherConnectedMonitoringUsers() {
		return otherConnectedMonitoringUsers;
	}

	/**
	 * Gets the creation date formated string.
	 *
	 * @return the creation time formated string
	 */
	public String getCreationDateStringFormat() {
		return MonitoringModel.getCreationDateStringFormat(creationTime);
	}

	/**
	 * Gets the creation date formated string for the current data if exist
	 *
	 * @return the formated string
	 */
	public static String getCreationDateStringFormat(DateTime datetime) {
		String string;
		if ( datetime != null) {
			// The period holds only the time of day. For example, 14:05 gives 14 hours 5 minutes,
			// shown after the date with three spaces between them.
			Period p = Period.hours(datetime.getHourOfDay()).withMinutes(datetime.getMinuteOfHour());
			string = LocaleHelper.formatDate(datetime)+"   "+ LocaleHelper.formatTimePeriod(p);
		} else {
			string = Messages.MonitoringModel_non_available;
		}
		return string;
	}

	/**
	 * Returns true if a current user is connected.
	 */
	public boolean HasCurrentUserConnected() {
		return hasCurrentUserConnected;
	};

	/**
	 * Checks for history.
	 *
	 * @return true, if successful
	 */
	public boolean hasHistory() {
		// Returns the same value as HasCurrentUserConnected.
		if ( hasCurrentUserConnected == false) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Gets the date time for the creation time
	 */
	public DateTime getDateTime() {
		// Midnight at the start of the creation day. For example, a model created at 14:05 gives
		// 00:00 on that same day.
		return new DateTime(creationTime.getYear(), creationTime.getMonthOfYear(), creationTime.getDayOfMonth(),0,0,0,0);
	}	
}
