/*
 * Wraps one node of the context tree (folder, base or context) as a model object and forwards each
 * structural operation to the facade context held by the superclass. Child and parent reads fetch
 * facade objects and turn them back into model objects through the adapter pattern. Moves first
 * ask the validator, then detach the facade child from its old parent, then attach it here. A
 * rejected add or re-parent just returns, while a rejected delete throws. SynchronizationException
 * is rethrown as RuntimeSynchronisationException throughout, and ServiceException becomes
 * ModelException.
 */
package com.teldenex.rcp.simulations.model.jvm.context;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.exception.user.LockException;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.adapter.ClassAdapterPatternPredicate;
import com.teldenex.rcp.simulations.model.jvm.entity.JDeletableEntity;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.RuntimeSynchronisationException;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarIndexer;
import com.teldenex.rcp.simulations.model.services.category.CategoryIndexer;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientIndexer;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.BaseFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.context.ContextFolder;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.resource.ResourceIndexer;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkillIndexer;
import com.teldenex.rcp.simulations.model.services.task.TaskIndexer;
import com.teldenex.rcp.simulations.model.services.user.UserLock;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;
import com.teldenex.rcp.simulations.model.validators.context.AbstractContextValidator;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class JAbstractContext extends JDeletableEntity implements
	AbstractContext {

    public static final Logger logger = Logger.getLogger(JAbstractContext.class);

    /**
     * Sets the model id from the facade context's id after the superclass has taken the facade
     * object.
     */
    public JAbstractContext(final com.teldenex.services.facade.AbstractContext context)
	    throws ModelException {
	super(context);
	this.setId(context.getId());
    }

    /**
     * Every facade call in this class goes through this cast of the object held by the superclass.
     */
    private com.teldenex.services.facade.AbstractContext getFacadeAbstractContext() {
	return (com.teldenex.services.facade.AbstractContext) getFacadeObject();
    }

    /**
     * Gets the position of the child's facade object in the facade child list. Returns -1 when the
     * children are locked (the error is logged), when the child has no facade context, or when it
     * is not a child here.
     */
    @Override
    public int indexOfChild(AbstractContext child) {
	int indexOfChild = -1;

	List<com.teldenex.services.facade.AbstractContext> childrenContext = null;

	try {
	    childrenContext = getFacadeAbstractContext().getChildren();
	} catch (LockException e) {
	    logger.error("Exception", e);
	    return indexOfChild;
	} catch (SynchronizationException e) {
	    throw new RuntimeSynchronisationException(e);
	}

	com.teldenex.services.facade.AbstractContext facadeAbstractContext = JFacade
		.getFacadeAbstractContext(child);

	if (facadeAbstractContext == null)
	    return indexOfChild;

	indexOfChild = childrenContext.indexOf(facadeAbstractContext);

	return indexOfChild;
    }

    /**
     * Invalid children are dropped without any error. A valid child is first removed from its
     * current facade parent, which may be this context, and then appended. Re-adding an existing
     * child therefore moves it to the last position.
     */
    @Override
    public void addChild(final AbstractContext child) throws ModelException {
	try {
	    if (!((AbstractContextValidator) getValidator()).validateForAdd(this, child).isValid()) {
		return;
	    }

	    try {
		com.teldenex.services.facade.AbstractContext facadeAbstractContext = JFacade
			.getFacadeAbstractContext(child);

		com.teldenex.services.facade.AbstractContext parent = facadeAbstractContext
			.getParent();
		if (parent != null) {
		    parent.removeChild(facadeAbstractContext);
		}
		getFacadeAbstractContext().addChild(facadeAbstractContext);
	    } catch (ServiceException e) {
		throw new ModelException(e);
	    } catch (IllegalArgumentException e) {
		throw new ModelException(e);
	    }
	} catch (SynchronizationException e) {
	    throw new RuntimeSynchronisationException(e);
	}
    }

    /**
     * Uses the same validate, detach and attach steps as addChild(child), but inserts at the given
     * position instead of appending.
     */
    @Override
    public void addChild(int index, final AbstractContext child)
	    throws ModelException {
	try {
	    if (!((AbstractContextValidator) getValidator()).validateForAdd(this, child).isValid()) {
		return;
	    }

	    try {
		com.teldenex.services.facade.AbstractContext facadeAbstractContext = JFacade
			.getFacadeAbstractContext(child);

		com.teldenex.services.facade.AbstractContext parent = facadeAbstractContext
			.getParent();
		// The current position is read before the removal below, because removing the child from
		// this list shifts every later sibling down by one. Example: with children A, B, C, moving
		// A to index 2 finds current index 0, which is below 2, so index becomes 1. Removing A
		// leaves B, C, and inserting at 1 gives B, A, C. A child from another parent has index -1,
		// so no adjustment is made.
		int currentIndex = indexOfChild(child);
		if (currentIndex >= 0 && currentIndex < index) {
		    index--;
		}
		if (parent != null) {
		    parent.removeChild(facadeAbstractContext);
		}
		getFacadeAbstractContext().insertChildAt(facadeAbstractContext,
			index);

	    } catch (IllegalArgumentException e) {
		throw new ModelException(e);
	    } catch (ServiceException e) {
		throw new ModelException(e);
	    }
	} catch (SynchronizationException e) {
	    throw new RuntimeSynchronisationException(e);
	}
    }

    /**
     * Clamps the target index to the range 0 through the current child count. All children are
     * validated before any is moved, and invalid ones are skipped. Each valid child goes in at the
     * running index, which then grows by one, so the batch keeps its list order.
     */
    public void addChildren(int index, List<AbstractContext> children)
	    throws ModelException {
	try {
	    int childCount = this.getChildren().size();

	    if (index < 0) {
		index = 0;
	    }

	    if (index > childCount) {
		index = childCount;
	    }

	    List<AbstractContext> validChildren = new LinkedList<AbstractContext>();

	    for (AbstractContext abstractContext : children) {
		if (((AbstractContextValidator) getValidator()).validateForAdd(this, abstractContext)
			.isValid()) {
		    validChildren.add(abstractContext);
		}
	    }

	    try {
		for (AbstractContext abstractContext : validChildren) {

		    com.teldenex.services.facade.AbstractContext facadeAbstractContext = JFacade
			    .getFacadeAbstractContext(abstractContext);

		    AbstractContext parent = abstractContext
			    .getParent();
		    if (parent != null) {
			// A child already under this context and placed before the insertion point leaves a
			// gap when it is removed, so the index steps back by one. Example: children A, B, C, D
			// with addChildren(3, [A, B]). A at 0 makes index 2, giving B, C, A, D, and index
			// becomes 3. B at 0 is below 3, so index becomes 2, giving C, A, B, D.
			if (parent.equals(this)) {
			    if (parent.indexOfChild(abstractContext) < index) {
				index--;
			    }
			}
			facadeAbstractContext.getParent().removeChild(
				facadeAbstractContext);
		    }
		    getFacadeAbstractContext().insertChildAt(
			    facadeAbstractContext, index++);
		}
	    } catch (ServiceException e) {
		throw new ModelException(e);
	    }
	} catch (SynchronizationException e) {
	    throw new RuntimeSynchronisationException(e);
	}

    }

    /**
     * Uses the same validate-all-then-move steps as the indexed version, but each valid child is
     * appended at the end in list order.
     */
    public void addChildren(List<AbstractContext> children)
	    throws ModelException {
	try {
	    List<AbstractContext> validChildren = new LinkedList<AbstractContext>();

	    for (AbstractContext abstractContext : children) {
		if (((AbstractContextValidator) getValidator()).validateForAdd(this, abstractContext)
			.isValid()) {
		    validChildren.add(abstractContext);
		}
	    }

	    try {
		for (AbstractContext abstractContext : validChildren) {
		    com.teldenex.services.facade.AbstractContext facadeAbstractContext = JFacade
			    .getFacadeAbstractContext(abstractContext);

		    com.teldenex.services.facade.AbstractContext parent = facadeAbstractContext
			    .getParent();
		    if (parent != null) {
			parent.removeChild(facadeAbstractContext);
		    }
		    getFacadeAbstractContext().addChild(facadeAbstractContext);
		}
	    } catch (ServiceException e) {
		throw new ModelException(e);
	    }
	} catch (SynchronizationException e) {
	    throw new RuntimeSynchronisationException(e);
	}
    }

    /**
     * Drops the entries held for this context by each of the six static indexers.
     */
    protected void removeIndexes(AbstractContext abstractContext) {
	TaskIndexer.remove(this);
	ResourceIndexer.remove(this);
	AbstractSkillIndexer.remove(this);
	CoefficientIndexer.remove(this);
	CalendarIndexer.remove(this);
	CategoryIndexer.remove(this);
    }

    /**
     * Unlike the add methods, a failed validation throws here with the validator's message. The
     * indexer entries are cleared before the facade delete runs, so they are already gone if that
     * delete fails.
     */
    public void delete() throws ModelException {

	try {

	    ValidationResult vResult = ((AbstractContextValidator) getValidator()).validateForDelete(this);

	    if (!vResult.isValid()) {
		throw new ModelException(vResult.getErrorMessage());
	    }

	    removeIndexes(this);

	    try {
		getFacadeAbstractContext().delete();
	    } catch (ServiceException e) {
		throw new ModelException(e);
	    }
	} catch (SynchronizationException e) {
	    throw new RuntimeSynchronisationException(e);
	}
    }

    /**
     * Builds a new list on each call by adapting every facade child to a JAbstractContext model
     * object. If reading the facade children hits a lock, the error is logged and an empty list is
     * returned, so callers can't tell a lock from a node with no children.
     */
    @Override
    public List<AbstractContext> getChildren() {
	try {
	    List<AbstractContext> result = new ArrayList<AbstractContext>();
	    List<com.teldenex.services.facade.AbstractContext> children;
	    try {
		children = getFacadeAbstractContext().getChildren();
		result
			.addAll(getAdapterPattern()
				.getOneAdapterOrAdaptFacility(
					new ClassAdapterPatternPredicate(
						JAbstractContext.class),
					children));
	    } catch (LockException e) {
		logger.error("Exception", e);
	    }

	    return result;
	} catch (SynchronizationException e) {
	    throw new RuntimeSynchronisationException(e);
	}
    }

    public String getName() {
	return getFacadeAbstractContext().getName();
    }

    /**
     * Adapts the facade parent to its model object. The cast expects the adapter to return a
     * JAbstractContext for this class predicate.
     */
    @Override
    public AbstractContext getParent() {
	try {
	    com.teldenex.services.facade.AbstractContext parent = getFacadeAbstractContext()
		    .getParent();
	    return (JAbstractContext) getAdapterPattern().getOneAdapterOrAdaptFacility(
		    new ClassAdapterPatternPredicate(JAbstractContext.class),
		    parent);
	} catch (SynchronizationException e) {
	    throw new RuntimeSynchronisationException(e);
	}
    }

    /**
     * Returns false when the argument has no facade context; otherwise the ancestry test is left
     * to the facade tree.
     */
    @Override
    public boolean isAncestorOf(final AbstractContext context) {
	try {
	    com.teldenex.services.facade.AbstractContext facadeAbstractContext = JFacade
		    .getFacadeAbstractContext(context);

	    if (facadeAbstractContext == null)
		return false;
	    return getFacadeAbstractContext().isAncestorOf(
		    facadeAbstractContext);
	} catch (SynchronizationException e) {
	    throw new RuntimeSynchronisationException(e);
	}
    }

    /**
     * Ignores a null argument and a context without a facade object.
     */
    @Override
    public void removeChild(final AbstractContext abstractContext)
	    throws ModelException {

	try {

	    if (abstractContext == null) {
		return;
	    }

	    com.teldenex.services.facade.AbstractContext facadeAbstractContext = JFacade
		    .getFacadeAbstractContext(abstractContext);

	    if (facadeAbstractContext == null)
		return;

	    try {
		// The facade detach runs first. The model context is then added to the root collection
		// returned by the context factory.
		getFacadeAbstractContext().removeChild(facadeAbstractContext);
		// On force l'ajout au panier
		ModelManager.getInstance().getContextFactory().getContexts()
			.addChild(abstractContext);
	    } catch (ServiceException e) {
		throw new ModelException(e);
	    }
	} catch (SynchronizationException e) {
	    throw new RuntimeSynchronisationException(e);
	}

    }

    /**
     * No validator is consulted here; a checked ServiceException from the facade becomes
     * ModelException.
     */
    @Override
    public void setName(String name) throws ModelException {
	try {
	    getFacadeAbstractContext().setName(name);
	} catch (ServiceException e) {
	    throw new ModelException(e);
	}
    }

    /**
     * A rejected parent is ignored without error. A null parent detaches this context and
     * re-attaches it under the facade base root; if that root is null, the context is left with no
     * facade parent. A parent equal to the current one changes nothing. Any other parent detaches
     * this context and attaches it to the new parent's facade, if the new parent has one.
     */
    @Override
    public void setParent(final AbstractContext parent) throws ModelException {
	try {
	    ValidationResult validationResult = ((AbstractContextValidator) getValidator())
		    .validateAsParent(this, parent);

	    if (!validationResult.isValid()) {
		return;
	    }
	    try {

		if (parent == null) {

		    com.teldenex.services.facade.AbstractContext parentFacade = getFacadeAbstractContext()
			    .getParent();

		    if (parentFacade != null) {
			parentFacade
				.removeChild(getFacadeAbstractContext());
		    }

		    com.teldenex.services.facade.AbstractContext facadeBaseRoot = JFacade
			    .getFacadeBaseRoot();
		    if (facadeBaseRoot != null) {
			facadeBaseRoot.addChild(getFacadeAbstractContext());
		    }

		} else {
		    if (!parent.equals(this.getParent())) {

			com.teldenex.services.facade.AbstractContext parentFacade = getFacadeAbstractContext()
				.getParent();

			if (parentFacade != null) {
			    parentFacade
				    .removeChild(getFacadeAbstractContext());
			}

			com.teldenex.services.facade.AbstractContext facadeAbstractContext = JFacade
				.getFacadeAbstractContext(parent);
			if (facadeAbstractContext != null) {
			    facadeAbstractContext
				    .addChild(getFacadeAbstractContext());
			}
		    }
		}

	    } catch (ServiceException e) {
		throw new ModelException(e);
	    }
	} catch (SynchronizationException e) {
	    throw new RuntimeSynchronisationException(e);
	}
    }

    @Override
    public AbstractContext createClone() throws ModelException {
	return null;
    }

    /**
     * Returns null when the validator rejects the target. With a null target or a null clone, the
     * clone is returned without being attached. A Context clone is unlocked only after it has been
     * added to the target.
     */
    @Override
    public AbstractContext copyTo(AbstractContext targetFolder)
	    throws ModelException {

	ValidationResult vResult = ((AbstractContextValidator) getValidator()).validateAsCloneParent(this,
		targetFolder);

	if (!vResult.isValid()) {
	    return null;
	}

	AbstractContext child = this.createClone();

	if (targetFolder == null || child == null)
	    return child;

	targetFolder.addChild(child);

	if (child instanceof Context) {
	    ((Context) child).setLock(false);
	}

	return child;
    }

    /**
     * Counts every descendant at any depth that is a Context, not counting this node. Example: a
     * folder holding context C1 and a subfolder with contexts C2 and C3 gives 3.
     */
    public int getContextCount() {
	return getContextCount(this);
    }

    private int getContextCount(AbstractContext child) {

	int count = 0;

	for (AbstractContext context : child.getChildren()) {
	    if (context instanceof Context) {
		count++;
	    }
	    count += getContextCount(context);
	}
	return count;
    }

    @Override
    public Base getBase() {
	return getBase(this);
    }

    /**
     * Walks up the parent chain. The first Base found is returned, and a Context with a container
     * returns that container at once. Reaching the top without either gives null.
     */
    private Base getBase(AbstractContext child) {
	if (child == null) {
	    return null;
	}
	if (child instanceof Base) {
	    return (Base) child;
	}
	if (child instanceof Context) {
	    if (((Context) child).getContainer() != null) {
		return ((Context) child).getContainer();
	    }
	}
	return getBase(child.getParent());
    }

    /**
     * Une base est en lecture seule si elle n'est pas la dernière base ou si
     * la dernière session d'avancement de son contexte est visible.
     * 
     */
    private boolean isReadOnly(AbstractContext child) {

	// The Base branch comes first, so a Base object follows the base rule even if it also matches
	// a later type.
	if (child instanceof Base) {
	    Base base = (Base) child;

	    // A base with no parent counts as read-only. The cast requires a base's parent to be a
	    // BaseFolder.
	    BaseFolder basefolder = (BaseFolder) base.getParent();
	    if (basefolder == null) {
		return true;
	    }
	    if (!base.equals(basefolder.getLastBase())) {
		return true;
	    }
	    // Falls back to the inner context when no context is selected. If there is no context or
	    // no session, the last base stays writable.
	    Context selectedContext = base.getSelectedContext();
	    if (selectedContext == null) {
		selectedContext = base.getInnerContext();
	    }

	    if (selectedContext != null) {

		List<ProgressSession> progressSessions = selectedContext
			.getProgressSessions();
		// Only the newest session decides. Example: with sessions s1, s2, a hidden s2 makes the
		// base writable and a visible s2 makes it read-only.
		if (progressSessions != null && !progressSessions.isEmpty()) {
		    ProgressSession ps = progressSessions
			    .get(progressSessions.size() - 1);
		    return !ps.isHidden();
		}
	    }
	    return false;

	} else if (child instanceof BaseFolder) {
	    // A folder is read-only as soon as any child is, and an empty folder is not. This loop
	    // calls each child's public isReadOnly, while the ContextFolder loop below recurses into
	    // this private method directly.
	    for (AbstractContext abstractContext : ((BaseFolder) child)
		    .getChildren()) {
		if (abstractContext.isReadOnly()) {
		    return true;
		}
	    }
	} else if (child instanceof ContextFolder) {
	    for (AbstractContext abstractContext : ((ContextFolder) child)
		    .getChildren()) {
		if (isReadOnly(abstractContext)) {
		    return true;
		}
	    }
	} else if (child instanceof Context) {
	    // A plain context is read-only exactly when its facade context is locked.
	    try {
		return (JFacade.getFacadeContext((Context) child)).isLock();
	    } catch (SynchronizationException e) {
		throw new RuntimeSynchronisationException(e);
	    }
	}

	return false;
    }

    @Override
    public boolean isReadOnly() {
	return isReadOnly(this);
    }

    public String getModel() {
	return getFacadeAbstractContext().getModel();
    }

    public void setModel(String model) {
	getFacadeAbstractContext().setModel(model);
    }

    /**
     * Defaults at this level: there is no user lock, and the rights are always WRITE.
     */
    public UserLock getLock() {
	return null;
    }

    public Rights getUserRights() {
	return Rights.WRITE;
    }

    /**
     * Reloads the facade object from storage; StorageException becomes ModelException.
     */
    protected void refreshInnerObject() throws ModelException {

	try {
	    getFacadeAbstractContext().refresh();
	} catch (StorageException e) {
	    throw new ModelException(e);
	} catch (SynchronizationException e) {
	    throw new RuntimeSynchronisationException(e);
	}

    }

}
