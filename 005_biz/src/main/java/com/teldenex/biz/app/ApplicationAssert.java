package com.teldenex.biz.app;

import com.teldenex.biz.Application;

/**
 * This class contains utility method to manage application level
 *
 * @see com.teldenex.biz.Application
 *
 */
public class ApplicationAssert {

	/**
	 * Raise a RuntimeException if the current application is not allowed given the specified list.
	 *
	 * @param allowedApplications list of allowed application.
	 */
	public static void assertApplication(final Application ... allowedApplications) {
		// An empty argument list allows nothing, so the call always throws. Application.current()
		// is cached, so each pass compares against the same value.
		for (final Application app : allowedApplications) {
			if (app.equals(Application.current())) {
				return;
			}
		}

		throw new InvalidApplicationException(allowedApplications);
	}

}
