/*
 * Commits objects from a source simulation context into a target context, using the three-step job
 * inherited from RemoteDataTransfer. If no target was given, precheck takes it as the master
 * context of the source's base context. It then rejects a commit onto the source itself, compares
 * scheduling configurations when the source has been planned, locks the target and collects every
 * user holding at least WRITE on it. Each transferred Moderated clone then gets WRITE permission
 * for those users, and post releases the lock. precheck must run before transfer, because transfer
 * reads the user set that precheck builds.
 */
package com.teldenex.services.core.mo.remote;

import com.teldenex.commons.bean.Bean2;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.enums.user.Rights;
import com.teldenex.commons.enums.user.UserAction;
import com.teldenex.commons.exception.user.LockException;
import com.teldenex.commons.rules.ValidationError;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.user.Permission;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.dao.factory.UserFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.user.CurrentUser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * Commit : Source => Target
 * </p>
 * <p>
 * Transfers the differing objects of the source context to the target context. If the transferred objects contain
 * tasks, their planning results are committed with them.
 * </p>
 */
public class Commit extends RemoteDataTransfer
{
    /**
     * Objects to commit. The varargs constructor fills it; if it is left empty, the first
     * getCandidates call fills it with the source's projects and leaf resources.
     */
    private final Set<Referencable> sources = new HashSet<Referencable>();

    /**
     * Users with at least WRITE on the target; null until precheck fills it.
     */
    private Set<User> users;

    public Commit(Context c)
    {
        // Both flags are true: the source object of each pair is recorded and listed in the
        // result, and planning results of transferred tasks are carried over.
        super(true, true);
        source = c;
    }

    public Commit(Context target, Referencable... moderated)
    {
        super(true, true);
        // An empty list is rejected because the source context is read from the first element; the
        // contexts of the other elements are not compared with it.
        if (moderated.length == 0) { throw new IllegalArgumentException("Unexpected empty list"); }
        source = moderated[0].getContext();
        sources.addAll(Arrays.asList(moderated));
        this.target = target;
    }

    public Commit(Context c, Context target)
    {
        // The target is set here, so precheck skips the lookup through the base context.
        this(c);
        this.target = target;
    }

    @Override
    protected void precheck() throws LockException, CoreException, ValidationException
    {
        if (target == null)
        {
            // The base context and the master context are both refreshed from persistence before
            // use, so the target that is read and then locked matches the stored state.
            BaseContext base = source.getBaseContext();
            if (base == null) { throw new IllegalStateException("Simulation has no plan"); }
            PersistenceWrapper.getWrapper().refreshObject(base);
            target = base.getContext();
            if (target == null) { throw new IllegalStateException("No master simulation in plan"); }
            PersistenceWrapper.getWrapper().refreshObject(target);
        }
        // Checked after resolution, so it also catches a source that is itself the master of its
        // base context.
        if (target.equals(source)) { throw new IllegalArgumentException("Impossible to commit master simulation"); }
        if (source.getLastPlanner() != null)
        {
            // Runs before the lock, so incompatible configurations fail the commit without leaving
            // the target locked.
            validateConfigs();
        }
        CurrentUser.lockControl().lock(target);
        users = new HashSet<User>();
        for (User user : QueryCaller.getInstance().getList(User.class, true))
        {
            Permission p = user.getPermission(target);
            // Users with no permission on the target, or with rights below WRITE, get nothing on
            // the transferred objects.
            if ((p != null) && p.getRights().isAtLeast(Rights.WRITE))
            {
                users.add(user);
            }
        }
    }

    @Override
    protected Bean2<Referencable, Referencable> transfer(Referencable src) throws CoreException, ValidationException
    {
        Bean2<Referencable, Referencable> bean = super.transfer(src);
        Referencable b = bean.getB();
        if (b instanceof Moderated)
        {
            Moderated mod = (Moderated) b;
            for (User user : users) // granting access to users with write rights on the target
            {
                logger.info("Granting full accedd on " + mod + " for " + user);
                // An existing permission is set to WRITE whatever its previous rights; otherwise a
                // new WRITE permission is created for the clone.
                Permission permission = user.getPermission(mod);
                if (permission != null)
                {
                    permission.setRights(Rights.WRITE);
                } else
                {
                    UserFactory.createPermission(user, (Moderated) b, Rights.WRITE);
                }
            }
            return bean;
        } else
        {
            return bean;
        }
    }

    @Override
    protected void post() throws LockException, CoreException
    {
        // Releases the lock taken in precheck.
        CurrentUser.lockControl().unlock(target);
    }

    @Override
    protected Set<Referencable> getCandidates()
    {
        // Because the field itself is filled, later calls return the same set without reading the
        // source again.
        if (sources.isEmpty())
        {
            sources.addAll(source.getProjects());
            sources.addAll(source.getAllLeavesResources());
        }
        return sources;
    }

    @Override
    protected void recordAction(Referencable ref) throws CoreException
    {
        UserFactory.createRecordedAction(UserAction.COMMIT, ref);
    }

    private void validateConfigs() throws ValidationException
    {
        SchedulingConfig cfs = source.getSchedulingConfig();
        SchedulingConfig cft = target.getSchedulingConfig();
        // no migration if one of the configuration is empty;
        if ((cfs == null) || (cft == null)) { return; }
        // Granularity, slicer, scheduling interval, mode and time-line flag must all match, and
        // the first mismatch throws a ValidationException carrying COMMIT_INCOMPATIBLE_CONFIGS.
        // Granularity, interval and mode are compared with equals called on the source value, and
        // the slicer through Check.equals.
        if (!cfs.getGranularity().equals(cft.getGranularity()))
        {
            throw new ValidationException(new ValidationFault[] { new ValidationError(
                    ValidationRule.COMMIT_INCOMPATIBLE_CONFIGS) });
        }
        if (!Check.equals(cfs.getSlicer(), cft.getSlicer()))
        {
            throw new ValidationException(new ValidationFault[] { new ValidationError(
                    ValidationRule.COMMIT_INCOMPATIBLE_CONFIGS) });
        }
        if (!cfs.getSchedulingInterval().equals(cft.getSchedulingInterval()))
        {
            throw new ValidationException(new ValidationFault[] { new ValidationError(
                    ValidationRule.COMMIT_INCOMPATIBLE_CONFIGS) });
        }
        if (!cfs.getMode().equals(cft.getMode()))
        {
            throw new ValidationException(new ValidationFault[] { new ValidationError(
                    ValidationRule.COMMIT_INCOMPATIBLE_CONFIGS) });
        }
        if (cfs.isTimeLine() != cft.isTimeLine())
        {
            throw new ValidationException(new ValidationFault[] { new ValidationError(
                    ValidationRule.COMMIT_INCOMPATIBLE_CONFIGS) });
        }
    }
}
