package com.teldenex.rcp.simulations.model.validators.progress;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;
import com.teldenex.rcp.simulations.model.validators.entity.NodeValidator;

import java.util.List;

import org.joda.time.DateMidnight;

/**
 * Validator class for the class {@see ProgressSession}.
 */
public class ProgressSessionValidator extends NodeValidator
{
    private static ProgressSessionValidator instance;

    /**
     * Returns the singleton instance of the progress status validator
     * 
     * @return returns the singleton instance
     */
    public static ProgressSessionValidator getInstance()
    {
        if (instance == null) instance = new ProgressSessionValidator();
        return instance;
    }

    /**
     * Private constructor
     */
    private ProgressSessionValidator()
    {
        super();
    }

    /**
     * Checks run in order and the first failure is returned: type, null date, previous session,
     * next session, plan base. "Previous" and "next" mean the neighbours in the context's session
     * list, not the nearest dates.
     */
    public ValidationResult validateDate(final Object anObject, final DateMidnight aDate)
    {
        if (!(anObject instanceof ProgressSession))
            return ValidationResult.getErrorResult("Not a Progress Status");
        if (aDate == null) return ValidationResult.getErrorResult("Null not allowed for date");
        ProgressSession progressStatus = (ProgressSession) anObject;

        Context context = progressStatus.getContext();
        ProgressSession prevProgressStatus = getPreviousProgressSession(progressStatus);
        // The date must be strictly later than the previous session's end date. If the previous
        // session ends on the 10th, the 10th is rejected and the 11th is accepted.
        if (prevProgressStatus != null && !aDate.isAfter(prevProgressStatus.getEndDate()))
            return ValidationResult
                .getErrorResult("Date of the current session must be greater than the date of the previous session");

        ProgressSession nextProgressStatus = getNextProgressSession(progressStatus);
        // The date must be strictly earlier than the next session's end date, so the same day is
        // rejected.
        if (nextProgressStatus != null && !aDate.isBefore(nextProgressStatus.getEndDate()))
            return ValidationResult
                .getErrorResult("Date of the current session must be lower than the date of the next session");

        // A session with no context has no neighbours and no base, so only the type and null
        // checks apply to it.
        Base base = context != null ? context.getBase() : null;
        if (base != null && !aDate.isAfter(base.getDate()))
            return ValidationResult
                .getErrorResult("Date of the current session must be greater than the date of the plan");

        return ValidationResult.getValidResult();
    }

    /**
     * A session may be deleted only if it is the last one in its context and its base is the last
     * base. A context with no sessions passes the first check.
     */
    @Override
    public ValidationResult validateForDelete(final Object anObject)
    {
        if (anObject instanceof ProgressSession)
        {
            // If progress session is not the last one of the current context, that cannot be
            // deleted.
            ProgressSession progressSession = (ProgressSession) anObject;
            ProgressSession lastSession = getLastProgressSession(progressSession.getContext());
            if (lastSession != null && !progressSession.equals(lastSession))
                return ValidationResult.getErrorResult("Only the last progress status can be deleted");

            // If the base of the progress session is not the last base, that cannot be deleted.
            Base base = getBase(progressSession);
            Base lastBase = getLastBase();
            // A session with no base skips this check. If there is a base but no contexts exist,
            // lastBase is null and deletion is refused.
            if (base != null && !base.equals(lastBase))
                return ValidationResult.getErrorResult("Only the last progress status can be deleted");

            return super.validateForDelete(anObject);
        }
        else
        {
            return ValidationResult.getErrorResult("Not a Progress Status");
        }
    }

    /**
     * Returns the root model containing this session if found, <code>null</code> otherwise.
     * 
     * @param progressStatus the progress session
     * @return the base of the session's context, or <code>null</code>
     */
    private Base getBase(final ProgressSession progressStatus)
    {
        if (progressStatus != null)
        {
            Context context = progressStatus.getContext();
            if (context != null) return context.getBase();
        }
        return null;
    }

    /**
     * @return the last base of the contexts, or <code>null</code> if there is none
     */
    private Base getLastBase()
    {
        // Every child of the contexts root is cast to Base, and the final entry is taken as the
        // latest base.
        List lastBases = ModelManager.getInstance().getContextFactory().getContexts().getChildren();
        return lastBases != null && !lastBases.isEmpty() ? (Base) lastBases.get(lastBases.size() - 1) : null;
    }

    /**
     * Returns the previous session of the given session
     * 
     * @param aProgressSession the current progress session
     * @return the previous progress session
     */
    private ProgressSession getPreviousProgressSession(final ProgressSession aProgressSession)
    {
        if (aProgressSession != null)
        {
            Context context = aProgressSession.getContext();
            if (context != null)
            {
                final List progressSessions = context.getProgressSessions();
                if (progressSessions != null && !progressSessions.isEmpty())
                {
                    // indexOf matches with equals. The first session (0) and a session missing
                    // from the list (-1) both have no previous session.
                    int curIndex = progressSessions.indexOf(aProgressSession);
                    if (curIndex > 0) return (ProgressSession) progressSessions.get(curIndex - 1);
                }
            }
        }
        return null;
    }

    /**
     * Returns the next session of the given session
     * 
     * @param aProgressSession the current progress session
     * @return the next progress session
     */
    private ProgressSession getNextProgressSession(final ProgressSession aProgressSession)
    {
        if (aProgressSession != null)
        {
            Context context = aProgressSession.getContext();
            if (context != null)
            {
                final List progressSessions = context.getProgressSessions();
                if (progressSessions != null && !progressSessions.isEmpty())
                {
                    int lastIndex = progressSessions.size();
                    int currentIndex = progressSessions.indexOf(aProgressSession);
                    // currentIndex must be a real position and not the last one, so a missing
                    // session (-1) and the last session both return null.
                    if (currentIndex >= 0 && currentIndex < lastIndex - 1)
                        return (ProgressSession) progressSessions.get(currentIndex + 1);
                }
            }
        }
        return null;
    }

    /**
     * Returns last session of the specified context if exist, else null
     * 
     * @param aContext the context
     * @return the last progress session, or <code>null</code>
     */
    private ProgressSession getLastProgressSession(final Context aContext)
    {
        if (aContext != null)
        {
            final List progressSessions = aContext.getProgressSessions();
            if (progressSessions != null && !progressSessions.isEmpty())
                return (ProgressSession) progressSessions.get(progressSessions.size() - 1);
        }
        return null;
    }
}
