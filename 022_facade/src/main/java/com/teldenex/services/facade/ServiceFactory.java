/*
 * A single entry point to every other factory and service: jobs, tasks, resources, users, skills,
 * categories, requirements, schedules, contexts, coefficients, progress, documents and clones,
 * plus preferences and the core. ServiceFacade.getFactory obtains the implementation reflectively,
 * constructs it with ServiceParameters and caches it, so callers reach these sub-factories through
 * that one shared instance.
 */
package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.ServiceException;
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
 * Principal factory to access all tiers factories/services
 * 
 */
public interface ServiceFactory {

    public JobManager getJobManager();

    public TaskFactory getTaskFactory();

    public ResourceFactory getResourceFactory();

    public UserFactory getUserFactory();

    public SkillFactory getSkillFactory();

    public CategoryFactory getCategoryFactory();

    public RequirementFactory getRequirementFactory();

    public ScheduleFactory getScheduleFactory();

    public ContextFactory getContextFactory();

    public CoefficientFactory getCoefficientFactory();

    public ProgressFactory getProgressFactory();

    public DocumentFactory getDocumentFactory();

    public CloneFactory getCloneFactory();

    public Preferences getPreferences();

    public Core getCore();

    /**
     * Takes a plain Object, so any facade object can be checked for deletion.
     */
    public boolean isObjectDeleted(Object object);

    /**
     * Declared to throw ServiceException, so callers must handle a failed clear.
     */
    public void clearAll() throws ServiceException;

}
