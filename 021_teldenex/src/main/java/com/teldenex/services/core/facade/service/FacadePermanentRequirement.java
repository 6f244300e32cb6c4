/*
 * Facade for a permanent requirement, built on FacadeAbstractRequirement, that reads the inherited
 * requirement field as a core permanent requirement. It gives the project the requirement belongs
 * to. It can also copy the core requirement through CloneFactory inside a store transaction and
 * return the copy wrapped in a new facade.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.core.transaction.ResultStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.facade.PermanentRequirement;
import com.teldenex.services.facade.ProjectTask;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.TechnicalError;

/**
 * This class represents a permanent requirement facade object
 * <p>
 */
public class FacadePermanentRequirement extends FacadeAbstractRequirement
		implements PermanentRequirement {

	/**
	 * Creates a new object
	 * 
	 * @param req
	 *            Inner requirement
	 */
	protected FacadePermanentRequirement(
			com.teldenex.services.core.bo.requirement.PermanentRequirement req) {
		super(req);
	}

	@Override
	protected com.teldenex.services.core.bo.requirement.PermanentRequirement getInnerRequirement() {
		// The constructor accepts only a core PermanentRequirement, which is what this cast
		// expects to find in the inherited field.
		return (com.teldenex.services.core.bo.requirement.PermanentRequirement) requirement;
	}

	@Override
	public ProjectTask getProject() {
		return Stat.returned(FACTORY
				.createFacadeProjectTask(((com.teldenex.services.core.bo.requirement.PermanentRequirement) requirement)
						.getProject()));
	}

	@Override
	public PermanentRequirement createClone() throws ServiceException {
		try {
			// The clone is made inside Store.process, so it runs as one store transaction; the
			// anonymous class reaches the outer instance's field through
			// FacadePermanentRequirement.this.
			com.teldenex.services.core.bo.requirement.PermanentRequirement clone = Store
					.process(new ResultStoreTransaction<com.teldenex.services.core.bo.requirement.PermanentRequirement>() {

						@Override
						public com.teldenex.services.core.bo.requirement.PermanentRequirement run() {
							return CloneFactory
									.cloneDesc((com.teldenex.services.core.bo.requirement.PermanentRequirement) FacadePermanentRequirement.this.requirement);
						}
					});
			return Stat.returned(new FacadePermanentRequirement(clone));
		} catch (Exception e) {
			// Any Exception, checked or unchecked, from the transaction or the wrapping is
			// reported as a DATABASE_WRITE technical error.
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE);
		}

	}
}
