/*
 * Adapts a facade progress session into the model's ProgressSession, delegating dates, name and
 * task progress to the inner facade object and resolving its context through the adapter pattern.
 * Sessions here form no hierarchy: the child and parent mutators have empty bodies, and the
 * queries report no children, no parent and index -1. Deleting validates first unless told to
 * skip, removes the session from its facade context, may then unlock that context, and finally
 * deletes the facade session.
 */
package com.teldenex.rcp.simulations.model.jvm.progress;

import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.adapter.ClassAdapterPatternPredicate;
import com.teldenex.rcp.simulations.model.jvm.entity.JDeletableEntity;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.RuntimeSynchronisationException;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.BaseFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.progress.Progress;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.progress.TaskProgress;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;
import com.teldenex.rcp.simulations.model.validators.Validator;
import com.teldenex.rcp.simulations.model.validators.progress.ProgressSessionValidator;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;

/**
 * @see ProgressSession
 * 
 */
public class JProgressSession extends JDeletableEntity implements ProgressSession
{
    private static final Logger logger = Logger.getLogger(JProgressSession.class);

    /**
     * Matches sessions whose getName equals the hidden marker; a non-session or null candidate
     * fails the instanceof test and gives false.
     */
    public static class IsHidden implements ProgressSession.ProgressSessionPredicate
    {
        public boolean evaluate(final Object candidate)
        {
            boolean ret = false;
            if (candidate instanceof ProgressSession)
            {
                if (candidate != null)
                {
                    final ProgressSession pSession = (ProgressSession)candidate;
                    ret = JProgressSession.HIDDEN_SESSION_NAME.equals(pSession.getName());
                }
            }
            return ret;
        }
    }

    /**
     * Reserved name that marks a session as hidden; both IsHidden and isHidden compare against it.
     */
    private static final String HIDDEN_SESSION_NAME = "__hidden__";

    /**
     * Updates the lock parameter of the base at the given context.
     * 
     * @param aBaseContext
     * @throws ModelException
     */
    private void updateContextLock(final Context aBaseContext) throws ModelException
    {
        final Base currentBase = aBaseContext.getBase();
        final Context selectedContext = currentBase.getSelectedContext();
        final Context innerContext = currentBase.getInnerContext();
        // The given context is used only if it equals the base's selected context, or failing that
        // its inner context; a context matching neither gives null and nothing is unlocked.
        final Context effectiveContext = ((selectedContext == null || !selectedContext.equals(aBaseContext)) ? ((innerContext == null || !innerContext.equals(aBaseContext)) ? null
                : innerContext)
                : selectedContext);
        if (effectiveContext != null)
        {
            final ProgressSession lastProgSession = getLastProgressSession(effectiveContext);
            // The lock is touched only when the context has no sessions left or its newest one is
            // hidden; a visible last session leaves the lock as it is.
            if (lastProgSession == null || lastProgSession.isHidden())
            {
                // the context lock status has to be updated according to the
                // effective context
                final Base firstBase = getFirstBase();
                final Base lastBase = getLastBase();
                try
                {
                    // Only contexts of the first or last base in the base folder are unlocked; a
                    // base in between is left unchanged, and a null first or last base matches
                    // nothing.
                    if (currentBase.equals(firstBase) || currentBase.equals(lastBase))
                    {
                        // The effective context's facade is unlocked; a null facade context is
                        // skipped.
                        final com.teldenex.services.facade.Context innerContext2Lock = JFacade.getFacadeContext(effectiveContext);
                        if (innerContext2Lock != null)
                        {
                            innerContext2Lock.setLock(false);
                        }
                    }
                }
                catch (Exception ex)
                {
                    // Any failure while comparing bases or unlocking is rewrapped so callers see a
                    // single checked type.
                    throw new ModelException(ex);
                }
            }
        }
    }

    /**
     * Returns the first base of the base folder
     * 
     * @return
     */
    private Base getFirstBase()
    {
        Base ret = null;
        // Casts the context factory's contexts to a base folder; a null folder or a null or empty
        // child list gives null.
        final BaseFolder bFolder = (BaseFolder)ModelManager.getInstance().getContextFactory().getContexts();
        if (bFolder != null)
        {
            final List bases = bFolder.getChildren();
            if (bases != null && !bases.isEmpty())
            {
                // The folder's child at index 0 is taken as the first base.
                ret = (Base)bases.get(0);
            }
        }
        return ret;
    }

    /**
     * Returns the last base of the base folder.
     * 
     * @return
     */
    private Base getLastBase()
    {
        Base ret = null;
        final BaseFolder bFolder = (BaseFolder)ModelManager.getInstance().getContextFactory().getContexts();
        if (bFolder != null)
        {
            ret = bFolder.getLastBase();
        }
        return ret;
    }

    /**
     * Returns the last progresssession of the given context.
     * 
     * @param aContext
     * @return
     */
    private ProgressSession getLastProgressSession(final Context aContext)
    {
        ProgressSession ret = null;
        if (aContext != null)
        {
            final List sessions = aContext.getProgressSessions();
            if (sessions != null && !sessions.isEmpty())
            {
                // The last element of the context's session list is taken as its newest session; a
                // null context or a null or empty list gives null.
                ret = (ProgressSession)sessions.get(sessions.size() - 1);
            }
        }
        return ret;
    }

    /**
     * Base of this session's context, or null when the context cannot be resolved.
     */
    private Base getBase()
    {
        final Context thisCtx = getContext();
        return (thisCtx != null) ? thisCtx.getBase() : null;
    }

    /**
     * Constructor
     * 
     * @param progressSession The inner progress session
     * @throws ModelException
     */
    public JProgressSession(final com.teldenex.services.facade.ProgressSession progressSession)
            throws ModelException
    {
        super(progressSession);
        // The model entity takes the facade session's id.
        setId(progressSession.getId());
    }

    // --------------------Implements interface ProgressSession--------------------

    @Override
    public void addChild(final ProgressSession aSession) throws ModelException
    {
    }

    /**
     * Like the other child and parent mutators here, this has an empty body, matching
     * getChildren's empty list and getParent's null.
     */
    @Override
    public void addChild(final int anIndex, final ProgressSession aSession) throws ModelException
    {
    }

    public void addChildren(final List<ProgressSession> progressSessions) throws ModelException
    {
    }

    public void addChildren(final int anIndex, final List<ProgressSession> progressSessions) throws ModelException
    {
    }

    /**
     * Copying and cloning both return null, so callers get no new session and must handle null.
     */
    @Override
    public ProgressSession copyTo(final ProgressSession destinationParent) throws ModelException
    {
        return null;
    }

    @Override
    public ProgressSession createClone() throws ModelException
    {
        return null;
    }

    public Context getContext()
    {
        final com.teldenex.services.facade.Context ctx = getInnerObject().getContext();
        // Finds the model Context for the facade context through the adapter pattern, selecting by
        // the Context class.
        return (Context)getAdapterPattern().getOneAdapterOrAdaptFacility(
                new ClassAdapterPatternPredicate(Context.class), ctx);
    }

    public List<ProgressSession> getChildren()
    {
        // A new empty list on each call, so changes made by a caller never reach the session.
        return new LinkedList<ProgressSession>();
    }

    public DateMidnight getEndDate()
    {
        return getInnerObject().getEndDate();
    }

    public ProgressSession getParent()
    {
        return null;
    }

    public DateMidnight getStartDate()
    {
        return getInnerObject().getStartDate();
    }

    public TaskProgress getTaskProgress(final Task task)
    {
        // A task with no facade counterpart has no progress here and gives null.
        final com.teldenex.services.facade.Task pTask = JFacade
                .getFacadeTask(task);
        if (pTask == null)
            return null;

        TaskProgress progress = JFactory.createTaskProgress(getInnerObject().getTaskProgress(pTask));

        // No Progress made
        if (progress == null)
        {
            // With no recorded progress for the task, a new task progress is created for this
            // session and task; a creation failure is logged and gives null instead of throwing.
            try
            {
                // we add a new TaskProgress to the current session
                progress = ModelManager.getInstance().getProgressFactory().createTaskProgress(this, task);
            }
            catch (ModelException e)
            {
                logger.error("Unable to create a task progress", e);
                return null;
            }
        }
        return progress;
    }

    public void delete() throws ModelException
    {
        // The plain delete always runs validation first.
        delete(false);
    }

    @Override
    public void delete(final boolean skipValidation) throws ModelException
    {
        try
        {
            if (!skipValidation)
            {
                // An invalid result aborts before anything is removed, carrying the validator's
                // error message in the ModelException.
                final ValidationResult result = ((ProgressSessionValidator)getValidator()).validateForDelete(this);
                if (!result.isValid())
                {
                    throw new ModelException(result.getErrorMessage());
                }
            }
            try
            {
                // Removing the session may release the context lock
                final com.teldenex.services.facade.Context ctx = getInnerObject().getContext();
                final Context aCtx = (Context)getAdapterPattern().getOneAdapterOrAdaptFacility(
                        new ClassAdapterPatternPredicate(Context.class), ctx);
                if (ctx != null)
                {
                    // The session is removed before the lock update so it no longer counts as the
                    // context's last session when updateContextLock checks it.
                    ctx.removeProgressSession(getInnerObject());
                    updateContextLock((Context)getAdapterPattern().getOneAdapterOrAdaptFacility(
                            new ClassAdapterPatternPredicate(Context.class), ctx));
                }
                final com.teldenex.services.facade.ProgressSession ps = getInnerObject();
                // The facade session is deleted after the context handling, also when it had no
                // context.
                ps.delete();
            }
            catch (final ServiceException e)
            {
                throw new ModelException(e);
            }
        }
        catch (final SynchronizationException e)
        {
            // A synchronization failure from any step, validation included, becomes the unchecked
            // RuntimeSynchronisationException; service failures were already turned into
            // ModelException.
            throw new RuntimeSynchronisationException(e);
        }
    }

    @Override
    public int indexOfChild(final ProgressSession session)
    {
        // Always -1, since no session has children here.
        return -1;
    }

    @Override
    public boolean isAncestorOf(final ProgressSession aSession)
    {
        return false;
    }

    @Override
    public void removeChild(final ProgressSession aSession) throws ModelException
    {
    }

    @Override
    public void setParent(final ProgressSession newParent) throws ModelException
    {
    }

    @Override
    public String getName()
    {
        String name = getInnerObject().getName();
        if (name == null || name.trim().length() == 0)
        {
            // A null, empty or whitespace-only name is shown as the default realized name; the
            // hidden marker is returned as is.
            name = NamingResources.DEFAULT_REALIZED;
        }
        return name;
    }

    @Override
    public boolean isHidden()
    {
        // Compares the raw facade name, so the default-name substitution in getName plays no part.
        return HIDDEN_SESSION_NAME.equals(getInnerObject().getName());
    }

    /**
     * Empty body: the name always comes from the facade session.
     */
    @Override
    public void setName(final String aName) throws ModelException
    {
    }

    @Override
    public Validator getValidator()
    {
        return ProgressSessionValidator.getInstance();
    }

    public Progress getGlobalTaskProgress(final Task aTask) throws ModelException
    {
        // The facade task is looked up twice, once as the task paired with the progress and once
        // as the key for the facade's global progress query.
        return JFactory.createGlobalProgress(JFacade.getFacadeTask(aTask), getInnerObject().getGlobalTaskProgress(
                JFacade.getFacadeTask(aTask)));
    }

    /**
     * Accesses inner progress session
     * 
     * @return the inner progress session
     */
    @Override
    public com.teldenex.services.facade.ProgressSession getInnerObject()
    {
        // Relies on the constructor having handed a facade progress session to the parent.
        return (com.teldenex.services.facade.ProgressSession)getFacadeObject();
    }
}
