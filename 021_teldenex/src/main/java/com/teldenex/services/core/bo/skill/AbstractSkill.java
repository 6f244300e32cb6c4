/*
 * Wraps a persisted skill record as a node in a skill tree, linking a parent, ordered children, a
 * context, a level set and an external source reference. Each write runs inside Store.process with
 * a transaction that names the objects it touches, and persistence failures surface as
 * CoreException. Child and parent links are separate: addChild and removeChild edit only the
 * children list, while linkChild, addChildren and insertChildAt also set the parent. When a skill
 * joins a parent that has a context, the context is pushed to it and the skill is registered
 * there, and setContext repeats this down the subtree.
 */
package com.teldenex.services.core.bo.skill;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ContextualReferencableNode;
import com.teldenex.services.core.bo.IMetaDictionary;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.util.Global;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.Wrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.tree.NodeAssert;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.triggers.trigger.ReferenceTrigger;
import com.teldenex.services.persistence.dao.skill.DAOAbstractSkill;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;

import org.apache.log4j.Logger;
import com.teldenex.biz.model.skill.ModelAbstractSkill;
import java.util.ArrayList;

/**
 * Business Object (BO) class for "Skill".
 * 
 */
@MDClass(abbreviation = "AbsSkl")
public abstract class AbstractSkill implements IMetaDictionary,
        ContextualReferencableNode<AbstractSkill>, ModelAbstractSkill
{
    /**
     * Logger
     */
    public static final Logger logger = Logger.getLogger(AbstractSkill.class);

    /**
     * Data Access Object behind this Business Object
     */
    private final DAOAbstractSkill dao;

    /**
     * Constructor
     * @param daoskill
     */
    public AbstractSkill(DAOAbstractSkill daoskill)
    {
        dao = daoskill;
    }

    @Override
    public DAOAbstractSkill getDataObject()
    {
        return dao;
    }

    @Override
    public String getId()
    {
        return dao.getId();
    }

    @Override
    public String getLabel()
    {
        return dao.getName();
    }

    @Override
    @RelationModifier(relation = "children", operation = RelationOperation.ADD)
    public boolean addChild(AbstractSkill child)
            throws CoreException
    {
        // Uses the current child count as the insert position, so with three children the new one
        // goes to index 3.
        return addChild(getChildren().size(), child);
    }

    @Override
    public boolean addChild(final int index, final AbstractSkill child)
            throws CoreException
    {
        // Runs before the transaction, so anything it raises stops the call before the children
        // list changes.
        NodeAssert.assertChildIsAllowed(this, child);
        try
        {

            Store.process(new StoreTransaction()
            {

                @Override
                public void run()
                        throws PersistenceException
                {
                    // Inserts at a list position in the DAO children; the child's parent is not
                    // set here.
                    getDAOChildren().add(index,
                            child.getDataObject());
                }

            }, this, child);

            // Runs after the transaction: the child inherits this node's context and is registered
            // in it, which setContext does not do for the skill it is called on.
            if (getContext() != null)
            {
                child.setContext(getContext());
                getContext().addSkill(child);
            }
            return true;
        }
        catch (PersistenceException e)
        {
            throw new CoreException(
                    "Unable to add a new child task", e);
        }
        catch (Exception e)
        {
            // Any exception other than PersistenceException raised in the block is rethrown
            // unchecked as CoreRuntimeException.
            throw new CoreRuntimeException(e);
        }
    }

    private List<DAOAbstractSkill> getDAOChildren()
    {
        return dao.getChildren();
    }

    @Override
    @RelationModifier(relation = "children", operation = RelationOperation.GETTER)
    public List<AbstractSkill> getChildren()
    {
        // Each DAO child is wrapped through the shared PersistenceWrapper on every call, so list
        // positions match the DAO order used by the index-based methods.
        return PersistenceWrapper.getWrapper()
                .wrapAs(getDAOChildren(),
                        AbstractSkill.class);
    }

    @Override
    @RelationModifier(relation = "children", operation = RelationOperation.SETTER)
    public void setChildren(
            final List<? extends AbstractSkill> list)
            throws CoreException
    {
        try
        {
            Store.process(new StoreTransaction()
            {
                @Override
                public void run()
                        throws PersistenceException
                {
                    // Replaces the whole children list with the unwrapped DAOs; the parent and
                    // context of the listed skills are left as they are.
                    getDataObject().setChildren(
                            Wrapper.ABSTRACT_SKILL.unwrap(
                                    list));
                }
            }, this);
        }
        catch (PersistenceException e)
        {
            throw new CoreException(
                    "Unabled to set AbstractSkill.children", e);
        }
    }

    @Override
    @RelationModifier(relation = "parent", operation = RelationOperation.GETTER)
    public AbstractSkill getParent()
    {
        return (AbstractSkill) PersistenceWrapper.getWrapper()
                .wrap(getDataObject().getParent());
    }

    @Override
    @RelationModifier(relation = "children", operation = RelationOperation.REMOVE)
    public void removeChild(final AbstractSkill child)
            throws CoreException
    {
        try
        {
            Store.process(new StoreTransaction()
            {
                @Override
                public void run()
                        throws PersistenceException
                {
                    // Matches the child's DAO in the DAO list. The child's parent link is not
                    // cleared here, so callers such as insertChildAt clear it themselves.
                    getDAOChildren().remove(child.getDataObject());
                }
            }, this, child);
        }
        catch (PersistenceException e)
        {
            throw new CoreException(
                    "Unable to add a new child task", e);
        }
        catch (Exception e)
        {
            throw new CoreRuntimeException(e);
        }
    }

    @Override
    @RelationModifier(relation = "parent", operation = RelationOperation.SETTER)
    public void setParent(final AbstractSkill parent)
    		throws CoreException
    {
        try
        {
            Store.process(new StoreTransaction()
            {
                @Override
                public void run()
                        throws PersistenceException
                {
                    // Null clears the parent. The parent is passed to Store.process alongside this
                    // skill, but its children list is not touched.
                    getDataObject().setParent(
                            parent == null ? null : parent
                                    .getDataObject());
                }
            }, this, parent);
        }
        catch (PersistenceException e)
        {
            throw new CoreException("Unable to set task's parent", e);
        }
    }

    @Override
    public String getNodeName()
    {
        return getName();
    }

    @Override
    public void setNodeName(String name)
            throws CoreException
    {
        setName(name);
    }

    /**
     * @return the name of this skill
     */
    public String getName()
    {
        return getDataObject().getName();
    }

    /**
     * Set the name of this skill
     * 
     * @param name
     * @throws CoreException
     */
    public void setName(final String name)
            throws CoreException
    {
        try
        {
            Store.process(new StoreTransaction()
            {

                @Override
                public void run()
                        throws PersistenceException
                {
                    dao.setName(name);
                }
            }, this);
        }
        catch (PersistenceException e)
        {
            throw new CoreException("Unable to set Skill.name", e);
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        if (!(o instanceof AbstractSkill))
        {
            return false;
        }
        // Identity is the id alone, so any two AbstractSkill objects of any subclass with equal
        // ids are equal. The contains and indexOf checks in insertChildAt rely on this.
        return ((AbstractSkill) o).getId().equals(getId());
    }

    @Override
    public int hashCode()
    {
        // Consistent with equals; a null id throws NullPointerException here, and in equals when
        // the other skill's id is null.
        return getId().hashCode();
    }

    @Override
    public String toString()
    {
        // String.valueOf keeps a null name printable: name Welding with id 42 gives "Welding
        // [42]", and a null name gives "null [42]".
        return new StringBuilder(String.valueOf(getName()))
                .append(" [")
                .append(getId()).append("]")
                .toString();
    }

    /**
     * Add a child and set its parent to this skill.
     * 
     * @param child
     * @throws CoreException
     */
    public void linkChild(AbstractSkill child)
            throws CoreException
    {
        // addChild runs first and may push the context; if it throws, the parent is never set.
        addChild(child);
        child.setParent(this);
    }

    /**
     * Insert a child at a particular location in children list
     * @param child
     * @param idx
     * @throws CoreException
     */
    public void insertChildAt(final AbstractSkill child,
            int idx)
            throws CoreException
    {
        // If the child already sits before the target, removing it shifts later entries left, so
        // the target drops by one. For children [A, B, C], moving A to idx 2 gives index 1; after
        // removal the list is [B, C], and inserting at 1 yields [B, A, C], with A just before C as
        // asked.
        final boolean alreadyHere =
                getChildren().contains(child);
        final int index;
        if (alreadyHere
                && getChildren().indexOf(child) < idx)
        {
            index = idx - 1;
        }
        else
        {
            index = idx;
        }
        final AbstractSkill thisSkill = this;
        try
        {
            // ComplexStoreTransaction is used because run calls setParent and removeChild, which
            // can throw CoreException.
            Store.process(new ComplexStoreTransaction()
            {
                @Override
                public void run()
                		throws PersistenceException, CoreException
                {
                    // A child already here is removed directly from the DAO list. A child from
                    // elsewhere is first detached from its old parent, so it never sits in two
                    // children lists.
                    if (alreadyHere)
                    {
                        getDAOChildren().remove(
                                child.getDataObject());
                        child.setParent(null);
                    }
                    else
                    {
                    	AbstractSkill tk = child.getParent();
                        if (tk != null)
                        {
                            tk.removeChild(child);
                            child.setParent(null);
                        }
                    }

                    // The parent is set before the insert, and the insert uses the index adjusted
                    // above.
                    child.setParent(thisSkill);
					
                    getDAOChildren().add(index,
                            child.getDataObject());

                }

            }, this, child);

            // Only a newcomer gets this node's context; reordering within the same parent leaves
            // the context alone.
            if (!alreadyHere && getContext() != null)
            {
                child.setContext(getContext());
                getContext().addSkill(child);
            }
        }
        catch (Exception e)
        {
            // Every failure, checked or not, ends up as CoreException here, unlike addChild, which
            // splits them into checked and unchecked.
            throw new CoreException(
                    "Unable to add a new child task", e);

        }
    }

    /**
     * @return the skill level set assigned to this skill
     */
    @RelationModifier(relation = "levelSet", operation = RelationOperation.GETTER)
    public SkillLevelSet getLevelSet()
    {
        return (SkillLevelSet) PersistenceWrapper.getWrapper()
                .wrap(dao.getLevelSet());
    }

    /**
     * @param set
     * @throws CoreException
     */
    @RelationModifier(relation = "levelSet", operation = RelationOperation.SETTER)
    public void setLevelSet(final SkillLevelSet set)
            throws CoreException
    {
        {
            try
            {
                Store.process(new StoreTransaction()
                {
                    @Override
                    public void run()
                            throws PersistenceException
                    {
                        // Writes only this skill's DAO link. Unlike updateLevelSet, it neither
                        // clears condition levels nor changes either set's skill list.
                        dao.setLevelSet(set == null ? null : set.getDataObject());
                    }
                }, this, set);
            }
            catch (PersistenceException e)
            {
                throw new CoreException(e);
            }
        }
    }

    /**
     * @param set the new skill level set to assign to this skill
     * @throws CoreException 
     * @throws ValidationException 
     */
    public void updateLevelSet(final SkillLevelSet set)
            throws CoreException, ValidationException
    {
        try
        {
            Store.process(new ComplexStoreTransaction()
            {
                @Override
                public void run()
                        throws PersistenceException,
                        CoreException,
                        ValidationException
                {
                    // Before leaving the old set, each Skill in that set, not only this one, has
                    // its level cleared on every condition that carries a min or max level.
                    // Members that are not Skill instances are skipped.
                    SkillLevelSet ls = getLevelSet();
                    if (ls != null)
                    {
                        for (AbstractSkill skill : ls.getSkills())
                        {
                            if (skill instanceof Skill)
                            {
                                Skill sk = (Skill) skill;
                                for (Condition cond : sk.getConditions())
                                {
                                    if (cond.getMaxLevel() != null
                                            || cond.getMinLevel() != null)
                                    {
                                        cond.setLevel(null);
                                    }
                                }

                            }
                        }
                        // The level set is read again here, after the conditions are reset, to
                        // remove this skill from the old set's skills.
                        getLevelSet().removeSkills(AbstractSkill.this);
                    }
                    // A null set only detaches; otherwise this skill is added to the new set's
                    // skills inside the same transaction.
                    if (set != null)
                    {
                        set.addSkills(AbstractSkill.this);
                    }
                }
            }, this, set);
        }
        catch (PersistenceException e)
        {
            throw new CoreException(e);
        }
    }

    /**
     * @return this skill's level set, else the one inherited from its
     *         parents, else the default one.
     */
    public SkillLevelSet getInheritedLevelSet()
    {
        // Walks up the parents until a skill with its own set is found. For example, if grandchild
        // G and its parent C have none and C's parent R is a root without one, G gets Global's
        // default set.
        if (getLevelSet() != null)
        {
            return getLevelSet();
        }
        if (NodeUtils.isRoot(this))
        {
            return Global.getInstance()
                    .getDefaultSkillLevelSet();
        }
        return getParent().getInheritedLevelSet();
    }

    /**
     * @return <code>true</code> if this skill is used
     */
    public abstract boolean isUsed();

    @Override
    @RelationModifier(relation = "context", operation = RelationOperation.GETTER)
    public Context getContext()
    {
        return (Context) PersistenceWrapper.getWrapper().wrap(getDataObject().getContext());
    }

    @Override
    @RelationModifier(relation = "context", operation = RelationOperation.SETTER)
    public void setContext(final Context context)
            throws CoreException
    {
        // An unchanged context returns at once, so the recursion below stops at any child that
        // already has the target context and leaves its descendants unvisited.
        if (Check.equals(getContext(), context))
        {
            return;
        }
        try
        {
            Store.process(new ComplexStoreTransaction()
            {
                @Override
                public void run()
                        throws PersistenceException,
                        CoreException
                {
                    // This skill leaves the old context's skill list first. It is not added to the
                    // new context here; callers such as addChild do that.
                    if (getContext() != null &&
                            !getContext().equals(context))
                    {
                        getContext().removeSkill(AbstractSkill.this);
                    }

                    getDataObject()
                            .setContext(context == null ? null : context
                                    .getDataObject());
                }
            }, this, context);
            // Reference listeners are notified only after the transaction has run.
            ReferenceTrigger.onReferenceUpdated(this);
        }
        catch (Exception e)
        {
            throw new CoreException("Unable to set resource's planning", e);
        }

        // Runs after this skill is updated: each child takes the same context and, when that
        // context is non-null, is added to it. A null context detaches the whole subtree from its
        // old contexts.
        for (AbstractSkill child : this.getChildren())
        {
            child.setContext(context);
            if (context != null)
            {
                context.addSkill(child);
            }
        }
    }

    @Override
    public String getSource()
    {
        return dao.getSource();
    }

    /**
     * Set the source external reference of this skill
     * @param source
     * @throws CoreException
     */
    public void setSource(final String source)
            throws CoreException
    {
        try
        {
            Store.process(new StoreTransaction()
            {
                @Override
                public void run()
                        throws PersistenceException
                {
                    dao.setSource(source);
                }
            }, this);
        }
        catch (PersistenceException e)
        {
            throw new CoreException(e);
        }
        // Fired after the source is stored, so listeners see the new value; getReference rebuilds
        // a Reference from this source on each call.
        ReferenceTrigger.onReferenceUpdated(this);
    }

    @Override
    public Reference getReference()
    {
        return ReferenceFactory.createReference(getSource());
    }

    @Override
    public void setReference(Reference ref)
            throws CoreException
    {
        // Only the reference's source is kept; a null ref throws NullPointerException.
        setSource(ref.getSource());
    }

    @Override
    public void addChildren(AbstractSkill... children)
            throws CoreException, ValidationException
    {
        // Each child is added and then given this skill as parent. The loop stops at the first
        // child whose addChild returns false, leaving the later children untouched.
        for (AbstractSkill child : children)
        {
            if (addChild(child))
            {
                child.setParent(this);
            }
            else
            {
                break;
            }
        }
    }

    public long getTimestamp() {
        return getDataObject().getTimestamp();
    }

    public void setTimestamp(final long timestamp) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    getDataObject().setTimestamp(timestamp);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    /**
     * The parent seen as a skill of the biz model.
     */
    public ModelAbstractSkill getModelParent()
    {
        return getParent();
    }

    public List<ModelAbstractSkill> getModelChildren()
    {
        // Copied into a new ArrayList because a List of AbstractSkill is not a List of
        // ModelAbstractSkill in Java generics; changing the copy does not change the wrapped
        // children.
        return new ArrayList<ModelAbstractSkill>(getChildren());
    }
}
