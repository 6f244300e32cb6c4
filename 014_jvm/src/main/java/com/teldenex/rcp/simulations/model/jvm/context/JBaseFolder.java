/*
 * Builds a job that creates a new plan (Base) and, when asked to copy resources, puts a
 * progress-session job for the latest plan's context ahead of it inside a JobFolder. getLastBase
 * takes the last child of the context factory's contexts. getLastContext prefers that plan's
 * selected context over its inner context. Exceptions raised while assembling the jobs are not
 * thrown to the caller; they are carried in a job that rethrows them when it runs. Validation
 * comes from BaseFolderValidator, and progress management from a new JProgressManager.
 */
package com.teldenex.rcp.simulations.model.jvm.context;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.rcp.simulations.model.jvm.progress.JProgressManager;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.BaseFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.progress.ProgressManager;
import com.teldenex.rcp.simulations.model.validators.Validator;
import com.teldenex.rcp.simulations.model.validators.context.BaseFolderValidator;

import java.util.List;

import org.joda.time.DateMidnight;

public class JBaseFolder extends JContextFolder implements BaseFolder {

    public JBaseFolder(com.teldenex.services.facade.BaseFolder innerObject) throws ModelException {
        super(innerObject);
    }

    @Override
    public Job<Base> createBaseCreationJob(final DateMidnight date, boolean copyResources) {
        try {
            // Build the progress session job in order to backup the last context
            Job<?> progressSessionCreationJob = null;
            // Without copyResources, or when there is no earlier plan or context, no backup job is
            // built, and the folder holds only the creation job.
            if (copyResources) {
                Context lastContext = getLastContext();
                if (lastContext != null) {
                    progressSessionCreationJob = lastContext.createProgressSessionJob(date, copyResources);
                }
            }

            // Instantiate the plan as requested
            Job<Base> basecreationJob = new SingleJob<Base>(
                    "Instanciating a new plan ...") {
                // This body runs only when the job executes, so the factory creates the plan at
                // that moment, not when createBaseCreationJob is called.
                @Override
                protected Base run() throws Exception {
                    // Create the plan
                    Base newBase = ModelManager.getInstance().getContextFactory().createBase();

                    // Set its initial date from the user choice
                    newBase.setDate(date.toDateTime());

                    // Build the default bounds
                    Context defaultContext = newBase.getInnerContext();
                    if (defaultContext != null) {
                        // The inner context's start and end dates are reset to its own defaults; a
                        // plan without an inner context keeps whatever dates createBase gave it.
                        defaultContext.setStartDate(defaultContext.getDefaultStartDate());
                        defaultContext.setEndDate(defaultContext.getDefaultEndDate());
                    }
                    return newBase;
                }
            };

            // Build the job
            if (progressSessionCreationJob != null) {
                // The backup job is passed ahead of the creation job, and the number given with
                // them is 1 here, against 0 when the creation job stands alone.
                return new JobFolder<Base>("Creating a new plan ...", 1, progressSessionCreationJob, basecreationJob);
            } else {
                return new JobFolder<Base>("Creating a new plan ...", 0, basecreationJob);
            }

        } catch (final Exception exception) {
            // Hand back a job that reports why the plan could not be prepared.
            return new SingleJob<Base>("Creating a new plan ...") {
                // The caught exception is held by this job and thrown from run, so the failure
                // shows up when the returned job executes rather than from this method.
                @Override
                protected Base run() throws Exception {
                    throw exception;
                }
            };
        }
    }

    /**
     * @return The context to backup
     */
    private Context getLastContext() {
        // Returns null when there are no plans at all; otherwise it falls back to the inner
        // context when the plan has no selected context.
        Base currentBase = getLastBase();
        if (currentBase != null) {
            Context result = currentBase.getSelectedContext();
            if (result == null) {
                result = currentBase.getInnerContext();
            }
            return result;
        }
        return null;
    }

    @Override
    public Base getLastBase() {
        // The last child is taken as the latest plan; for example, with three children the one at
        // index 2 is returned. Each child is cast to Base, and an empty list yields null.
        List<?> bases = ModelManager.getInstance().getContextFactory().getContexts().getChildren();
        if (!bases.isEmpty()) {
            return (Base) bases.get(bases.size() - 1);
        }
        return null;
    }

    @Override
    public Validator getValidator() {
        return BaseFolderValidator.getInstance();
    }

    @Override
    public ProgressManager getProgressManager() {
        // Each call returns a new JProgressManager, so separate calls do not share one instance
        // through this method.
        return new JProgressManager();
    }
}
