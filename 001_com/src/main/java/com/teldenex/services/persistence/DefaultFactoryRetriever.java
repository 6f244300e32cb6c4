/*
 * Supplies the factory singleton, and a class provider built by reflection from the class name in
 * the default profile.
 */
package com.teldenex.services.persistence;

public class DefaultFactoryRetriever implements IFactoryRetriever {

	public PersistenceFactory retrievePersistenceFactory() {
		return PersistenceFactory.getFactory();
	}

	public ClassProvider retrieveClassProvider() {
		ClassProvider cp = null;
		// Any failure to load, instantiate or cast the named class returns null instead of
		// throwing.
		try {
			cp = (ClassProvider) Class.forName(
					PersistenceProfile.DEFAULT.getClassProvider())
					.newInstance();
		} catch (Exception e) {
			return null;
		}
		return cp;
	}

}
