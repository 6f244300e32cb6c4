/*
 * Models a base: a context folder whose facade BaseContext also holds a selected context, an inner
 * content context and a date. Reading the date fills it in on first access. Setting it validates
 * and normalises the date, then moves the start of the scheduling intervals in the inner context
 * and the contexts below to that date. Deleting a base runs the inherited validation, index
 * cleanup and facade delete, then checks the last base in the root collection and may unlock its
 * selected context.
 */
package com.teldenex.rcp.simulations.model.jvm.context;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.adapter.ClassAdapterPatternPredicate;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.RuntimeSynchronisationException;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.BaseFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.context.ContextFolder;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelValidationException;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.util.date.DateTransformer;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;
import com.teldenex.rcp.simulations.model.validators.Validator;
import com.teldenex.rcp.simulations.model.validators.context.BaseValidator;
import com.teldenex.services.facade.BaseContext;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class JBase extends JContextFolder implements Base {

    public JBase(final BaseContext facadeContext) throws ModelException {
	super(facadeContext);
    }

    /**
     * Both context getters adapt a facade context to the model Context: the selected one comes
     * from getContext and the inner one from getContent.
     */
    @Override
    public Context getSelectedContext() {

	com.teldenex.services.facade.Context selectedContext = getInnerObject()
		.getContext();
	return getAdapterPattern().getOneAdapterOrAdaptFacility(
		new ClassAdapterPatternPredicate<>(Context.class),
		selectedContext);
    }

    @Override
    public Context getInnerContext() {

	com.teldenex.services.facade.Context innerContext = getInnerObject()
		.getContent();
	return getAdapterPattern().getOneAdapterOrAdaptFacility(
		new ClassAdapterPatternPredicate<>(Context.class), innerContext);
    }

    /**
     * A rejected context throws a ModelException that carries the validator message twice, as text
     * and inside a wrapped ModelValidationException.
     */
    public void setSelectedContext(Context context) throws ModelException {

	try {

	    ValidationResult vResult = ((BaseValidator) getValidator()).validateCurrentContext(
		    this, context);

	    if (!vResult.isValid()) {
		throw new ModelException(vResult.getErrorMessage(),
			new ModelValidationException(vResult.getErrorMessage()));
	    }

	    try {
		getInnerObject().setContext(JFacade.getFacadeContext(context));
	    } catch (ServiceException e) {
		throw new ModelException(e);
	    }
	} catch (SynchronizationException e) {
	    throw new RuntimeSynchronisationException(e);
	}
    }

    /**
     * A missing date is set to the current time passed through DateTransformer.toDate and then
     * stored, so later reads return that same value. If storing fails, null is returned instead of
     * the unsaved value.
     */
    @Override
    public DateTime getDate() {
	DateTime date = getInnerObject().getDate();
	if (date == null) {
	    date = DateTransformer.toDate(new DateTime());

	    try {
		getInnerObject().setDate(date);
	    } catch (ServiceException e) {
		return null;
	    } catch (ValidationException e) {
		return null;
	    }
	}
	return date;
    }

    /**
     * Validation sees the raw date, while the stored and propagated value is the transformed one.
     */
    @Override
    public void setDate(final DateTime date) throws ModelException {

	ValidationResult vResult = ((BaseValidator) getValidator()).validateDate(this, date);

	if (!vResult.isValid()) {
	    throw new ModelException(vResult.getErrorMessage());
	}

	try {
	    DateTime transformedDate = DateTransformer.toDate(date);
	    getInnerObject().setDate(transformedDate);
	    propagateDateChange(this, transformedDate);
	} catch (ServiceException e) {
	    throw new ModelException(e);
	} catch (ValidationException e) {
	    throw new ModelException(e);
	}
    }

    private void propagateDateChange(AbstractContext child, DateTime date)
	    throws ModelException {

	// A Base first pushes the date into its inner context. Then, if it is also a ContextFolder,
	// the date goes to each child.
	if (child instanceof Base) {
	    propagateDateChange(getInnerContext(), date);
	}

	if (child instanceof ContextFolder) {
	    for (AbstractContext abstractContext : ((ContextFolder) child).getChildren()) {
		propagateDateChange(abstractContext, date);
	    }
	} else if (child instanceof Context) {
	    SchedulingOptions schedulingOptions = ((Context) child)
		    .getSchedulingOptions();
	    if (schedulingOptions != null) {
		// Only the interval start moves to the new date. When the date falls after the end, both
		// start and end become the date, because a Joda Interval can't end before it starts.
		// Example: an interval from day 1 to day 10 with date day 5 becomes day 5 to day 10; with
		// date day 12 it becomes day 12 to day 12.
		Interval shedulingInterval = schedulingOptions
			.getSchedulingInterval();
		if (date.isAfter(shedulingInterval.getEnd())) {
		    schedulingOptions.setSchedulingInterval(new Interval(date,
			    date));
		} else {
		    schedulingOptions.setSchedulingInterval(new Interval(date,
			    shedulingInterval.getEnd()));
		}
	    }
	}

    }

    // *********************************************************************
    // Override methods
    // *********************************************************************

    @Override
    public Validator getValidator() {
	// Returns the BaseValidator singleton, which the BaseValidator casts in this class depend on.
	return BaseValidator.getInstance();
    }

    /**
     * Returns the last element of the context's progress sessions, or null for a null context or
     * an empty list.
     */
    private ProgressSession getLastProgressSession(Context selectedContext) {
	if (selectedContext != null) {
	    List<ProgressSession> progressSessions = selectedContext
		    .getProgressSessions();
	    if (progressSessions != null && !progressSessions.isEmpty()) {
		return progressSessions
			.get(progressSessions.size() - 1);
	    }
	}
	return null;
    }

    /**
     * The cast expects the context factory's root collection to be a BaseFolder.
     */
    private Base getLastBase() {
	BaseFolder contexts = (BaseFolder) ModelManager.getInstance()
		.getContextFactory().getContexts();

	if (contexts != null) {
	    return contexts.getLastBase();
	}
	return null;
    }

    private Base getFirstBase() {
	BaseFolder contexts = (BaseFolder) ModelManager.getInstance()
		.getContextFactory().getContexts();

	if (contexts != null) {
	    List<AbstractContext> children = contexts.getChildren();
	    if (children != null && !children.isEmpty()) {
		return (Base) children.get(0);
	    }
	}
	return null;
    }

    /**
     * Reads the last base in the root collection. If it has a selected context and the newest
     * session is missing or hidden, that selected context is unlocked. The session comes from the
     * selected context, or from the inner one when none is selected. Any exception, runtime ones
     * included, is rethrown as ModelException.
     */
    private void updateBaseLock() throws ModelException {
	try {

	    Base lastBase = getLastBase();

	    if (lastBase != null) {
		Context innerContext = lastBase.getInnerContext();
		Context selectedContext = lastBase.getSelectedContext();

		ProgressSession progressSession = null;

		if (selectedContext != null) {
		    progressSession = getLastProgressSession(selectedContext);
		} else {
		    progressSession = getLastProgressSession(innerContext);
		}

		if ((progressSession == null || progressSession.isHidden())
			&& selectedContext != null) {

		    com.teldenex.services.facade.Context facadeContext = JFacade.getFacadeContext(selectedContext);
		    facadeContext.setLock(false);
		}
	    }
	} catch (Exception e) {
	    throw new ModelException(e);
	}
    }

    /**
     * The lock update runs after the inherited delete, so it reads the root collection as it is
     * after this base's facade delete.
     */
    @Override
    public void delete() throws ModelException {
	super.delete();
	updateBaseLock();
    }

    @Override
    public BaseContext getInnerObject() {
	return (BaseContext) super.getInnerObject();
    }

    public boolean isLastSibling() {
	try {
	    return getInnerObject().isLastSibling();
	} catch (SynchronizationException e) {
	    throw new RuntimeSynchronisationException(e);
	}
    }

    /**
     * Deletes the JContext children that are not master and whose rights equal WRITE. Other
     * children, including non-JContext ones, are left in place. A delete that throws stops the
     * loop, so the children already deleted stay deleted.
     */
    public void deleteData() throws ModelException {
	List<AbstractContext> children = getChildren();
	for (AbstractContext abstractContext : children) {
	    if (abstractContext instanceof JContext) {
		JContext context = (JContext) abstractContext;

		if (context.isMaster()
			|| !Rights.WRITE.equals(context.getUserRights())) {
		    continue;
		}

		context.delete();
	    }
	}
    }

    public void transferProgressTo(Base base) {
    }
}
