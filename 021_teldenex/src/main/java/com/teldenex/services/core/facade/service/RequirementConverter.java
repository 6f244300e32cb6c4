/*
 * Converts a core requirement into its facade form by delegating to the shared FacadeObject
 * factory; no conversion logic lives here.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.curve.Convertor;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.facade.Requirement;

public class RequirementConverter implements Convertor<AbstractRequirement, Requirement> {

	/** {@inheritDoc} */
	public Requirement to(AbstractRequirement e) {
		return FacadeObject.FACTORY.createFacadeRequirement(e);
	}
	
}
