/*
 * Model-side import manager over a facade import manager. Status queries and the target context
 * convert between model and facade forms. The import job is a job folder that passes the facade
 * job's result through ImportJob, which rebuilds the reported creations and deletions with
 * JFactory so callers see model-side objects.
 */
package com.teldenex.rcp.simulations.model.jvm.manager.io;

import com.teldenex.biz.util.ModelUpdate;
import com.teldenex.commons.DataProvider;
import com.teldenex.commons.enums.ComparisonStatus;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.rcp.simulations.model.jvm.JAdapterFactrory;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.adapter.AdapterPatternWithMetaData;
import com.teldenex.rcp.simulations.model.jvm.adapter.ClassAdapterPatternPredicate;
import com.teldenex.rcp.simulations.model.manager.io.PfdImportManager;
import com.teldenex.rcp.simulations.model.manager.io.ProfileSelectionManager;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.services.facade.AbstractSchedule;
import com.teldenex.services.facade.SkillLevelSet;

public class JPfdImportManager implements PfdImportManager {
    private final com.teldenex.services.manager.io.PfdImportManager pim;

    /**
     * Conversion step of the import folder: reads the facade ModelUpdate from its provider and
     * returns a new ModelUpdate whose creations and deletions are the model-side counterparts.
     */
    private static class ImportJob extends SingleJob<ModelUpdate<Object>>{
        private final DataProvider<ModelUpdate<Object>> job;

        public ImportJob(DataProvider<ModelUpdate<Object>> job) {
            // Created with an empty name; the folder built in createImportJob takes its name from
            // the facade job.
            super("");
            this.job = job;
        }

        @Override
        protected ModelUpdate<Object> run() throws Exception {
            ModelUpdate<Object> res = job.getData() ;
            ModelUpdate<Object> mu = new ModelUpdate<Object>() ;
            // Only creations and deletions are read from res; creations are recorded first, then
            // deletions, each in the order res returns them.
            for (Object mo:res.getCreations()) {
                mu.objectCreated(getObject(mo));
            }
            for (Object mo:res.getDeletions()) {
                mu.objectDeleted(getObject(mo)) ;
            }
            return mu;
        }

        /**
         * Maps a facade object to its model counterpart by testing its class from top to bottom;
         * the first match wins, so if one listed facade type extends another, its place in this
         * chain decides which factory is used.
         */
        private Object getObject(Object mo) {
            if (mo instanceof com.teldenex.services.facade.Task) {
                return JFactory.createTask((com.teldenex.services.facade.Task) mo) ;
            } else if (mo instanceof com.teldenex.services.facade.Resource) {
                return JFactory.createResource((com.teldenex.services.facade.Resource) mo);
            } else if (mo instanceof SkillLevelSet) {
                return JFactory.createLevelSet((SkillLevelSet) mo) ;
            } else if (mo instanceof com.teldenex.services.facade.AbstractSkill) {
                return JFactory.createAbstractSkill((com.teldenex.services.facade.AbstractSkill) mo);
            } else if (mo instanceof com.teldenex.services.facade.Coefficient) {
                return JFactory.createCoefficient((com.teldenex.services.facade.Coefficient) mo) ;
            } else if (mo instanceof com.teldenex.services.facade.AbstractCategory) {
                return JFactory.createAbstractCategory((com.teldenex.services.facade.AbstractCategory) mo);
            } else if (mo instanceof AbstractSchedule) {
                return JFactory.createAbstractCalendar((AbstractSchedule) mo) ;
            } else {
                // Any other type, and null since instanceof is false for it, throws an
                // IllegalArgumentException without a message, which ends run with that exception.
                throw new IllegalArgumentException() ;
            }
        }
    }

    public JPfdImportManager(com.teldenex.services.manager.io.PfdImportManager pim) {
        this.pim = pim;
    }

    public Context getTarget() {
        com.teldenex.services.facade.Context ac = pim.getTarget();
        // The facade context is wrapped in a new AdapterPatternWithMetaData on each call, and the
        // adapter it returns for the Context class predicate is cast to Context.
        return (Context) new AdapterPatternWithMetaData<Object>(
                new JAdapterFactrory(), ac).getOneAdapterOrAdaptFacility(new ClassAdapterPatternPredicate(Context.class), ac);
    }

    public ProfileSelectionManager getProfileSelectionManager() {
        return new JProfileSelectionManager(pim.getProfileSelectionManager());
    }

    public Job<ModelUpdate<Object>> createImportJob() {
        Job<ModelUpdate<Object>> job = pim.createImportJob();

        // The facade job is passed both as the folder's first child and as ImportJob's data
        // provider, so ImportJob reads the facade job's result.
        JobFolder<ModelUpdate<Object>> jobf = new JobFolder<ModelUpdate<Object>>(job.getName(),
                job, new ImportJob(job)) ;
        return jobf;
    }

    /**
     * Each getStatus overload converts its argument to the facade form with the matching JFacade
     * method and asks the facade manager; the overload is picked from the argument's static type.
     */
    public ComparisonStatus getStatus(Task task) {
        return pim.getStatus(JFacade.getFacadeTask(task));
    }
    public ComparisonStatus getStatus(Resource resource) {
        return pim.getStatus(JFacade.getFacadeResource(resource));
    }
    public ComparisonStatus getStatus(Coefficient coefficient) {
        return pim.getStatus(JFacade.getFacadeCoefficient(coefficient));
    }
    public ComparisonStatus getStatus(AbstractCalendar calendar) {
        return pim.getStatus(JFacade.getFacadeAbstractSchedule(calendar));
    }
    public ComparisonStatus getStatus(AbstractCategory category) {
        return pim.getStatus(JFacade.getFacadeAbstractCategory(category));
    }
    public ComparisonStatus getStatus(AbstractSkill skill) {
        return pim.getStatus(JFacade.getFacadeAbstractSkill(skill));
    }

}
