/*
 * Exposes the current User; ModelManager.getServicesHelper forwards to the factory's instance.
 */
package com.teldenex.rcp.simulations.model.services;

import com.teldenex.rcp.simulations.model.services.user.User;

public interface ServicesHelper {

	public User getCurrentUser();
}
