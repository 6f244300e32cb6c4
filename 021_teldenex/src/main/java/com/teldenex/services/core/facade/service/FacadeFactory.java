/*
 * Entry point that hands out the facade-layer factories and services. Building it stores the given
 * service parameters in the process-wide Parameters singleton, so creating another factory
 * replaces the parameters for all code that reads them. The job manager is built once and then
 * shared; every other getter returns a fresh object on each call. The factory also tells whether a
 * facade object still wraps a live model object, and can reset persistence and codec state in one
 * call.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.data.codec.DataCodec;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.init.Parameters;
import com.teldenex.services.facade.Core;
import com.teldenex.services.facade.InnerRole;
import com.teldenex.services.facade.InnerRoleFolder;
import com.teldenex.services.facade.JobManager;
import com.teldenex.services.facade.Preferences;
import com.teldenex.services.facade.ServiceFactory;
import com.teldenex.services.facade.ServiceParameters;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.facade.factory.CategoryFactory;
import com.teldenex.services.facade.factory.CloneFactory;
import com.teldenex.services.facade.factory.CoefficientFactory;
import com.teldenex.services.facade.factory.ContextFactory;
import com.teldenex.services.facade.factory.DocumentFactory;
import com.teldenex.services.facade.factory.ProgressFactory;
import com.teldenex.services.facade.factory.RequirementFactory;
import com.teldenex.services.facade.factory.ResourceFactory;
import com.teldenex.services.facade.factory.ScheduleFactory;
import com.teldenex.services.facade.factory.SkillFactory;
import com.teldenex.services.facade.factory.TaskFactory;
import com.teldenex.services.facade.factory.UserFactory;

/**
 * This class represents a factory of facade objects.
 * <p>
 */
public final class FacadeFactory implements ServiceFactory {

	/**
	 * Job manager
	 */
	private JobManager jobManager;

	/**
	 * Creates a new object
	 * 
	 * @param params
	 *            Service parameters
	 */
	public FacadeFactory(ServiceParameters params) {
		// The parameters are not kept on this instance; they go into shared state that other code
		// reads through Parameters.getInstance().
		Parameters.getInstance().setParameters(params);
	}

	@Override
	public synchronized JobManager getJobManager() {
		if (jobManager == null) {
			jobManager = new JobFacade();
		}
		return jobManager;
	}

	@Override
	public TaskFactory getTaskFactory() {
		return new FacadeTaskFactory();
	}

	@Override
	public ResourceFactory getResourceFactory() {
		return new FacadeResourceFactory();
	}

	@Override
	public SkillFactory getSkillFactory() {
		return new FacadeSkillFactory();
	}

	@Override
	public RequirementFactory getRequirementFactory() {
		return new FacadeRequirementFactory();
	}

	@Override
	public ScheduleFactory getScheduleFactory() {
		return new FacadeScheduleFactory();
	}

	@Override
	public ContextFactory getContextFactory() {
		return new FacadeContextFactory();
	}

	@Override
	public Preferences getPreferences() {
		return new FacadePreferences();
	}

	/**
	 * Rejects anything not implementing FacadeObject with IllegalArgumentException. An InnerRole
	 * is deleted when its resource is, and an InnerRoleFolder when its resource group is, each
	 * checked by recursing into this method, so those targets must be facade objects too.
	 * Otherwise an object counts as deleted when getInnerObject() returns null, which is what
	 * facades such as FacadeLevel report after breakCoreReferences() has cleared their reference.
	 */
	@Override
	public boolean isObjectDeleted(Object object) {
		if (!(object instanceof FacadeObject)) {
			throw new IllegalArgumentException(
					"Object musst be a facade object, not a "
							+ object.getClass().getName());
		}
		if (object instanceof InnerRole) {
			return isObjectDeleted(((InnerRole) object).getResource());
		}
		if (object instanceof InnerRoleFolder) {
			return isObjectDeleted(((InnerRoleFolder) object)
					.getResourceGroup());
		}
		if (((FacadeObject) object).getInnerObject() == null) {
			return true;
		}
		return false;
	}

	@Override
	public void clearAll() throws ServiceException {
		// Persistence is reset before the codec is cleared; if the reset fails with CoreException
		// the codec is left untouched and the caller gets a DATABASE_WRITE technical error.
		try {
			PersistenceWrapper.getWrapper().reset();
			DataCodec.getInstance().clear();
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE);
		}
	}

	@Override
	public CoefficientFactory getCoefficientFactory() {
		return new FacadeCoefficientFactory();
	}

	@Override
	public CloneFactory getCloneFactory() {
		return new FacadeCloneFactory();
	}

	@Override
	public CategoryFactory getCategoryFactory() {
		return new FacadeCategoryFactory();
	}

	@Override
	public ProgressFactory getProgressFactory() {
		return new FacadeProgressFactory();
	}

	@Override
	public DocumentFactory getDocumentFactory() {
		return new FacadeDocumentFactory();
	}

	@Override
	public Core getCore() {
		return new FacadeCore();
	}

	@Override
	public UserFactory getUserFactory() {
		return new FacadeUserFactory();
	}
}
