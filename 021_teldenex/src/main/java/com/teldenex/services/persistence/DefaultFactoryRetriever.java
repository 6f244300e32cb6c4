package com.teldenex.services.persistence;

import com.teldenex.biz.meta.ClassProvider;

/**
 * The default IFactoryRetriever, simply retrieving factories from the PersistenceFactory
 * static singleton
 *
 */
public class DefaultFactoryRetriever implements IFactoryRetriever {

    /**
     * @see com.teldenex.services.persistence.IFactoryRetriever#retrievePersistenceFactory()
     */
    @Override
    public PersistenceFactory retrievePersistenceFactory() {
        return PersistenceFactory.getFactory();
    }

    /**
     * Instantiates the class provider configured in the default persistence profile.
     * @return the class provider, or <code>null</code> if it cannot be instantiated
     */
    public ClassProvider retrieveClassProvider() {
        try {
            // Reflective creation needs an accessible no-arg constructor; any failure, including a
            // missing class or a class of the wrong type, gives null.
            return (ClassProvider)Class.forName(PersistenceProfile.DEFAULT.getClassProvider()).newInstance();
        }catch(Exception ex) {
            return null;
        }
    }
}
