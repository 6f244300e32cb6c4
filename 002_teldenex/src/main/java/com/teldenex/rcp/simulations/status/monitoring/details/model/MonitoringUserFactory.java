package com.teldenex.rcp.simulations.status.monitoring.details.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.user.User;

import java.util.LinkedList;
import java.util.List;

/**
 * The Class MonitoringUserFactory is a factory creating monitoring user line
 * models
 */
public class MonitoringUserFactory {

	static private MonitoringUserFactory instance = null;

	private MonitoringUserFactory() {
	}
	
	/**
	 * Gets the single factory instance.
	 * 
	 * @return the single instance of MonitoringUserFactory
	 */
	
	static public MonitoringUserFactory getInstance(){
		if (instance == null) {
			instance = new MonitoringUserFactory();
		}
		return instance;
	}

	/**
	 * Creates a MonitoringUser line model for the current use
	 * 
	 * @param user
	 *            the current user
	 * @return the iMonitoringUser line model for the current use created
	 */

	public IMonitoringUserLine createMonitoringCurrentUser(User user) {
		return new MonitoringCurrentUser(user);
	}

	/**
	 * Create a list of IMonitoringUserLine model for details about the sim lock
	 * of the users present in the User instance given in parameter
	 * 
	 * @param user
	 *            the user
	 * @return a list of IMonitoringUserLine model for details about the sim
	 *         lock of the users present in the User instance given in
	 *         parameter
	 */

	public List<? extends IMonitoringUserLine> createMonitoringOtherUserLines(
			User user) {
		// The result is never empty: a null user gives one placeholder line, and a user without
		// locks gives one main line.
		List<IMonitoringUserLine> list = new LinkedList<IMonitoringUserLine>();
		if (user != null) {
			// The locked contexts are copied into a list so they can be read by index. The first
			// one goes to the main line.
			List<Context> contexts = new LinkedList<Context>();
			contexts.addAll(user.getLockedContexts());
			if (!contexts.isEmpty()) {
				// The main first line
				list.add(new MonitoringOthersUserMainLine(user, contexts
						.get(0)));
				// Each further context adds a secondary line. For example, three locked contexts
				// give one main line and two secondary lines.
				for (int i = 1; i < contexts.size(); i++) {
					list.add(new MonitoringOthersUserSecondaryLine(user,
							contexts.get(i)));
				}
			} else {
				// The main line without sim lock
				list.add(new MonitoringOthersUserMainLine(user, null));
			}
		} else {
			// blank line
			list.add(new IMonitoringUserLine() {

				// Placeholder line for a null user. It shows " - " in every column except the
				// login, which shows the unknown-user message, and it never reports a conflict.
				@Override
				public String getLockedSimulationsName() {
					return " - "; //$NON-NLS-1$
				}

				@Override
				public String getName() {
					return " - "; //$NON-NLS-1$
				}

				@Override
				public String getRoleName() {
					return " - "; //$NON-NLS-1$
				}

				@Override
				public String getLogin() {
					return Messages.MonitoringUser_unknow;
				}

				@Override
				public String getLockDatetime() {
					return " - "; //$NON-NLS-1$
				}

				@Override
				public boolean hasConflict() {
					return false;
				}

			});
		}
		return list;
	}
}
