/*
 * Process-wide holder for the service factory. createInstance builds the single facade from
 * ServiceParameters, and getInstance returns null until that has run. getFactory lazily loads the
 * factory implementation by class name through reflection, passing it the same parameters, then
 * caches it. All three entry points are synchronized on the class or instance, so concurrent
 * callers cannot create two facades or two factories.
 */
package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.TechnicalError;

import java.lang.reflect.Constructor;

/**
 * Facade to access services objects
 * 
 */
public class ServiceFacade {
	
	// Singleton
	private static ServiceFacade singleton;
    private static final String CLASS_ID = "com.teldenex.services.core.facade.service.FacadeFactory";
    
    // factory
    private ServiceFactory factory;
    
    // paramaters
    private final ServiceParameters parameters;
    
	public static synchronized ServiceFacade getInstance() {
		return singleton;
	}
	
	public static synchronized ServiceFacade createInstance(ServiceParameters parameters) throws IllegalStateException{
		// A second call throws IllegalStateException rather than replacing the existing
		// parameters.
		if (singleton == null) {
			singleton = new ServiceFacade(parameters);	
			return singleton;
		}
		else
			throw new IllegalStateException("Facade is already created. Only one initialization is allowed");
		
		
	}
	
	private ServiceFacade(ServiceParameters parameters) {
	    this.parameters = parameters;
	}
	
	public synchronized ServiceFactory getFactory() throws ServiceException {
        if (factory==null) {
            try {
                // The implementation is found by name at runtime, so it must be on the classpath
                // and offer a public constructor taking ServiceParameters.
                final Class<?> cls = Class.forName(CLASS_ID);
                final Constructor<?> cons = cls.getConstructor(new Class<?>[]{ServiceParameters.class});
                if (cons == null)
                    throw new ServiceTechnicalException(TechnicalError.NOTFOUND_FACTORY);

                final Object object = cons.newInstance(new Object[]{parameters});

                if (!(object instanceof ServiceFactory)) 
                    throw new ServiceTechnicalException(TechnicalError.NOTFOUND_FACTORY);
                
                factory = (ServiceFactory) object;
            } catch (Exception e) {
               // Any exception during lookup or construction is wrapped as NOTFOUND_FACTORY;
               // factory stays null, so a later call tries the load again.
               throw new ServiceTechnicalException(TechnicalError.NOTFOUND_FACTORY, e); 
            }
        }
        return factory;
    }

}
