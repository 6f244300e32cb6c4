/*
 * Gathers the entry points of the service layer. It offers one getter per specialised factory,
 * plus the job manager and the user preferences. It also has a check for deleted objects and a
 * global clear. Each member is a plain accessor or query except clearAll.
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

/**
 * Fournit les points d'entrée de la couche métier
 * qui elle-meme fournit divers services d'accés aux données.
 */
public interface ServiceFactory {

    JobManager getJobManager();

    TaskFactory getTaskFactory();

    ResourceFactory getResourceFactory();

    SkillFactory getSkillFactory();

    CategoryFactory getCategoryFactory();

    RequirementFactory getRequirementFactory();

    ScheduleFactory getScheduleFactory();

    ContextFactory getContextFactory();

    CoefficientFactory getCoefficientFactory();

    ProgressFactory getProgressFactory();

    DocumentFactory getDocumentFactory();

    CloneFactory getCloneFactory();

    Preferences getPreferences();

    /**
     * The parameter is any Object rather than a facade type, so the check accepts whatever the
     * caller holds.
     */
    boolean isObjectDeleted(Object object);

    /**
     * This is the only member here that declares a checked exception, ServiceException.
     */
    void clearAll() throws ServiceException;
}
