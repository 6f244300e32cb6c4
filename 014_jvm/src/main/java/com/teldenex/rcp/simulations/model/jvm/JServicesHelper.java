/*
 * Reports the current user as one static JUser created when the class initializes and shared by
 * every helper instance.
 */
package com.teldenex.rcp.simulations.model.jvm;

import com.teldenex.rcp.simulations.model.jvm.user.JUser;
import com.teldenex.rcp.simulations.model.services.ServicesHelper;
import com.teldenex.rcp.simulations.model.services.user.User;

public class JServicesHelper implements ServicesHelper {

	private static final JUser user = new JUser();
	
	JServicesHelper() {
	}
	
	@Override
	public User getCurrentUser() {
		return user;
	}

}
