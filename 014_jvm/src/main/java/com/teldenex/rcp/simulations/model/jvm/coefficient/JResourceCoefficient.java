/*
 * Base for coefficients linked to resources. Adding or removing a model resource first maps it to
 * its facade resource and then changes the links on the facade coefficient. Listing works the
 * other way, wrapping the facade resources as model ones through the factory. Facade service
 * failures come back as model exceptions.
 */
package com.teldenex.rcp.simulations.model.jvm.coefficient;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.List;

/**
 * A coefficient applied to resources.
 */
public abstract class JResourceCoefficient extends JStaticCoefficient implements ResourceCoefficient {

	public JResourceCoefficient(com.teldenex.services.facade.ResourceCoefficient coefficient) throws ModelException {
		super(coefficient);
	}

	@Override
	public void addResource(Resource resource) throws ModelException {
		try {
			// The model resource is converted with JFacade before the facade coefficient records
			// the link.
			getInnerObject().addResource(JFacade.getFacadeResource(resource));
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public void removeResource(Resource resource) throws ModelException {
		try {
			getInnerObject().removeResource(JFacade.getFacadeResource(resource));
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public List<Resource> getResources() {
		// The factory builds model wrappers from the facade coefficient's resources on every call.
		return JFactory.createResources(getInnerObject().getResources());
	}

	@Override
	public com.teldenex.services.facade.ResourceCoefficient getInnerObject() {
		return (com.teldenex.services.facade.ResourceCoefficient) getFacadeObject();
	}
}
