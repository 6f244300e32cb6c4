/*
 * Creates contexts, folders, base contexts and scheduling options for the facade layer, and lists
 * the contexts visible to the current user. Creation methods build a domain object through the
 * domain factory and wrap it with the shared facade factory. The option methods unwrap the facade
 * arguments to their domain objects and check that both belong to the same context. They then
 * register the resource or task on the scheduling config and wrap the option the config holds for
 * it. Listing methods query the store, pass the result through the current user's filter and wrap
 * what remains.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.dao.factory.SchedulingConfigFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.user.CurrentUser;
import com.teldenex.services.core.util.CoreAssert;
import com.teldenex.services.facade.AbstractContext;
import com.teldenex.services.facade.BaseContext;
import com.teldenex.services.facade.BaseFolder;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.ContextFolder;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.config.ResourceOption;
import com.teldenex.services.facade.config.SchedulingConfiguration;
import com.teldenex.services.facade.config.TaskOption;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.facade.factory.ContextFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation of a context factory
 */
public class FacadeContextFactory implements ContextFactory {

	/**
	 * Facade factory singleton, read once when the class loads and visible to subclasses.
	 */
	protected static final Factory FACTORY = Factory.getInstance();

	@Override
	public Context createContext() throws ServiceException {
		try {
			return FACTORY.createFacadeContext(DomainFactory.createContext());
		} catch (CoreException e) {
			// Any CoreException is reported as a technical error of kind DATABASE_WRITE.
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE);
		}
	}

	@Override
	public ContextFolder createContextFolder() throws ServiceException {
		try {
			return FACTORY.createFacadeContextFolder(DomainFactory.createContextFolder());
		} catch (CoreException e) {
			// Folder creation reports failure with the same DATABASE_WRITE technical error as
			// context creation.
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE);
		}
	}

	@Override
	public Set<AbstractContext> retrieveContextRoots() {
		List<com.teldenex.services.core.bo.context.AbstractContext> list = QueryCaller.getInstance().getContextRoots();
		// Filtering happens before wrapping, so contexts the user may not see never get facade
		// objects.
		list = CurrentUser.userFilter().filterContextList(list);

		// The result is copied into a set, so the order of the query result is not kept.
		return new HashSet<AbstractContext>(FACTORY.createFacadeContexts(list));
	}

	@Override
	public long getContextCount() {
		// Counts stored objects of the domain Context type with no user filtering, so the count
		// can differ from the size of the listing methods.
		return QueryCaller.getInstance().getCount(com.teldenex.services.core.bo.context.Context.class);
	}

	@Override
	public ResourceOption createResourceOption(SchedulingConfiguration config, ResourceSet resource) throws ServiceException {
		Assert.notNull(config, "Configuration");
		Assert.notNull(resource, "Resource");

		try {
			// The casts require this package's facade implementations; any other implementation of
			// the interfaces fails with ClassCastException.
			SchedulingConfig sc = ((FacadeSchedulingConfig) config).getInnerObject();
			SimpleResource res = ((FacadeResourceSet) resource).getInnerObject();
			// The context check comes before the config is changed, so a resource from another
			// context leaves the config untouched.
			CoreAssert.assertSameContext(sc, res);

			// Creation of resource option
			SchedulingConfigFactory.addResource(sc, res);

			// The option is read back from the config after the resource is added, and the facade
			// wraps that option.
			return FACTORY.createFacadeResourceOption(sc.getOption(res));
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public SchedulingConfiguration createSchedulingConfiguration(Context c, boolean options) throws ServiceException, ValidationException {
		Assert.notNull(c);
		// An existing configuration is returned unchanged, and the options flag is ignored in that
		// case.
		if (c.getSchedulingConfiguration() != null) {
			// Already a scheduling configuration
			return c.getSchedulingConfiguration();
		}

		try {
			// The options flag is passed through to the domain config factory only when a new
			// config is built.
			return FACTORY.createFacadeSchedulingConfig(SchedulingConfigFactory.createConfig(((FacadeContext) c).getInnerObject(), options));
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public TaskOption createTaskOption(SchedulingConfiguration config, Task task) throws ServiceException {
		Assert.notNull(config, "Configuration");
		Assert.notNull(task, "Task");

		try {
			SchedulingConfig sc = ((FacadeSchedulingConfig) config).getInnerObject();
			com.teldenex.services.core.bo.task.Task tsk = ((FacadeTask) task).getInnerObject();
			// Same-context check as for resources, done before the template test and before any
			// change to the config.
			CoreAssert.assertSameContext(sc, tsk);
			// Templates are refused before any change; this IllegalArgumentException is not a
			// CoreException, so it propagates without wrapping.
			if (task.isTemplate()) {
				throw new IllegalArgumentException("No template in scheduling configuration");
			}

			// Creation of task option
			SchedulingConfigFactory.addTask(sc, false, tsk);

			return FACTORY.createFacadeTaskOption(sc.getOption(tsk));
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	// BASE ---------

	@Override
	public BaseFolder createBaseFolder() throws ServiceException {
		try {
			// Unlike context and context folder creation, a CoreException here is wrapped as a
			// ServiceException with its cause.
			return FacadeObject.FACTORY.createFacadeBaseFolder(DomainFactory.createBaseFolder());
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public BaseContext createBaseContext() throws ServiceException {
		try {
			return FacadeObject.FACTORY.createFacadeBaseContext(DomainFactory.createBaseContext());
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public Set<AbstractContext> getAllContexts() {
		// Loads all stored objects of the abstract context type, not just the roots, then filters
		// them for the current user.
		List<com.teldenex.services.core.bo.context.AbstractContext> list = QueryCaller.getInstance().getList(com.teldenex.services.core.bo.context.AbstractContext.class, true);
		list = CurrentUser.userFilter().filterContextList(list);

		List<FacadeAbstractContext> contexts = FacadeObject.FACTORY.createFacadeContexts(list);

		return new HashSet<AbstractContext>(contexts);
	}

	@Override
	public List<BaseFolder> getBaseFolders() {
		// Base folders go through the same context filter; the result is a list, so the order
		// after filtering is kept.
		List<com.teldenex.services.core.bo.context.BaseFolder> list = QueryCaller.getInstance().getList(com.teldenex.services.core.bo.context.BaseFolder.class, true);
		list = CurrentUser.userFilter().filterContextList(list);

		List<FacadeBaseFolder> folders = FacadeObject.FACTORY.createFacadeBaseFolders(list);

		return new ArrayList<BaseFolder>(folders);
	}
}
