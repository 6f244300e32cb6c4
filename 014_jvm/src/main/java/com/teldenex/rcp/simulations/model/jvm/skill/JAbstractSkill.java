/*
 * Adapts a facade skill-tree node to the model AbstractSkill interface by forwarding each call to
 * the inner facade object. Model arguments reach their facade objects through JFacade, facade
 * results come back as model objects through JFactory, and a facade ServiceException is rethrown
 * as ModelException. The tree mutators (insert, setParent, removeChild, delete) consult isRoot and
 * the facade's isChildAllowed, then refresh AbstractSkillIndexer, from which getIndex reads
 * positions.
 */
package com.teldenex.rcp.simulations.model.jvm.skill;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.adapter.ClassAdapterPatternPredicate;
import com.teldenex.rcp.simulations.model.jvm.entity.JDeletableEntity;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkillIndexer;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.List;

/**
 * Wraps a facade skill, role or folder; the facade tree is the only record of structure. A child
 * the facade does not allow under this node (a skill under a skill, an ancestor) is ignored, and
 * the roots are never moved. Each structural change ends with AbstractSkillIndexer.refresh.
 * Skills sort by name.
 */
public abstract class JAbstractSkill extends JDeletableEntity implements AbstractSkill {

	public JAbstractSkill(com.teldenex.services.facade.AbstractSkill skill) throws ModelException {
		super(skill);
		setId(skill.getId());
	}

	/**
	 * @return true if the facade skill is one of the three roots of a context
	 */
	static boolean isRoot(com.teldenex.services.facade.AbstractSkill skill) {
		// A node counts as a root if any of the three JFacade root tests accepts it; insert and
		// setParent use this to keep roots in place.
		return JFacade.isFacadeSkillRoot(skill) || JFacade.isFacadeRoleRoot(skill) || JFacade.isFacadeRoleResourceRoot(skill);
	}

	@Override
	public Context getContext() {
		// Returns the existing Context adapter for the facade context, or adapts it if there is
		// none yet.
		return getAdapterPattern().getOneAdapterOrAdaptFacility(new ClassAdapterPatternPredicate<>(Context.class), getInnerObject().getContext());
	}

	@Override
	public SkillLevelSet getLevelSet() {
		return JFactory.createLevelSet(getInnerObject().getLevelSet());
	}

	@Override
	public SkillLevelSet getInheritedLevelSet() {
		return JFactory.createLevelSet(getInnerObject().getInheritedLevelSet());
	}

	@Override
	public void setLevelSet(SkillLevelSet levelSet) throws ModelException {
		try {
			getInnerObject().setLevelSet(JFacade.getFacadeSkillLevelSet(levelSet));
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public boolean isInner() {
		return getInnerObject().isInner();
	}

	@Override
	public boolean isUsed() {
		return getInnerObject().isUsed();
	}

	@Override
	public String getName() {
		return getInnerObject().getName();
	}

	@Override
	public void setName(String name) throws ModelException {
		try {
			getInnerObject().setName(name);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public AbstractSkill getParent() {
		return JFactory.createAbstractSkill(getInnerObject().getParent());
	}

	@Override
	public void setParent(AbstractSkill parent) throws ModelException {
		com.teldenex.services.facade.AbstractSkill facadeParent = JFacade.getFacadeAbstractSkill(parent);
		// Roots are never reparented, and a non-null parent must accept this node through its own
		// isChildAllowed; a null facade parent skips that check and is passed on to the facade.
		// Either early return skips the indexer refresh.
		if (isRoot(getInnerObject()) || facadeParent != null && !facadeParent.isChildAllowed(facadeParent, getInnerObject()))
			return;
		try {
			getInnerObject().setParent(facadeParent);
		} catch (ServiceException e) {
			throw new ModelException(e);
		} finally {
			// The refresh is in finally, so it runs even when the facade rejects the move.
			AbstractSkillIndexer.refresh(this);
		}
	}

	@Override
	public List<AbstractSkill> getChildren() {
		return JFactory.createAbstractSkills(getInnerObject().getChildren());
	}

	@Override
	public int indexOfChild(AbstractSkill node) {
		com.teldenex.services.facade.AbstractSkill facadeNode = JFacade.getFacadeAbstractSkill(node);
		// Gives -1 when the node has no facade object or is not among the facade children, as
		// List.indexOf does.
		return facadeNode == null ? -1 : getInnerObject().getChildren().indexOf(facadeNode);
	}

	@Override
	public boolean isAncestorOf(AbstractSkill node) {
		com.teldenex.services.facade.AbstractSkill facadeNode = JFacade.getFacadeAbstractSkill(node);
		return facadeNode != null && getInnerObject().isAncestorOf(facadeNode);
	}

	/**
	 * Moves the child under this node, at the end when index is negative.
	 */
	private void insert(int index, AbstractSkill child) throws ModelException {
		com.teldenex.services.facade.AbstractSkill skill = JFacade.getFacadeAbstractSkill(child);
		// A missing facade object, a root, or a child the facade refuses here leaves the tree
		// untouched and skips the refresh.
		if (skill == null || isRoot(skill) || !getInnerObject().isChildAllowed(getInnerObject(), skill))
			return;
		try {
			if (index < 0)
				getInnerObject().addChild(skill);
			else
				getInnerObject().insertChildAt(skill, Math.min(index, getInnerObject().getChildren().size()));
		} catch (ServiceException e) {
			throw new ModelException(e);
		} finally {
			AbstractSkillIndexer.refresh(this);
		}
	}

	@Override
	public void addChild(AbstractSkill node) throws ModelException {
		insert(-1, node);
	}

	@Override
	public void addChild(int index, AbstractSkill node) throws ModelException {
		// A negative index is raised to 0, so this overload inserts at the front instead of
		// appending.
		insert(Math.max(index, 0), node);
	}

	@Override
	public void addChildren(List<AbstractSkill> nodes) throws ModelException {
		if (nodes == null)
			return;
		for (AbstractSkill node : nodes)
			insert(-1, node);
	}

	@Override
	public void addChildren(int index, List<AbstractSkill> nodes) throws ModelException {
		if (nodes == null)
			return;
		int currentIndex = Math.max(index, 0);
		for (AbstractSkill node : nodes) {
			// Moving a child down within this node shifts the later positions by one.
			int oldIndex = indexOfChild(node);
			// Example: for index 3 and a node now at position 0, the target drops to 2, and the
			// counter then moves to 3 for the next node, whose old position is read again after
			// this move.
			if (oldIndex >= 0 && oldIndex < currentIndex)
				currentIndex--;
			insert(currentIndex++, node);
		}
	}

	@Override
	public void removeChild(AbstractSkill node) throws ModelException {
		com.teldenex.services.facade.AbstractSkill skill = JFacade.getFacadeAbstractSkill(node);
		if (skill == null)
			return;
		try {
			getInnerObject().removeChild(skill);
		} catch (ServiceException e) {
			throw new ModelException(e);
		} finally {
			AbstractSkillIndexer.refresh(this);
		}
	}

	@Override
	public AbstractSkill copyTo(AbstractSkill target) throws ModelException {
		AbstractSkill clone = createClone();
		// A null clone, which roots and resource roles give, is returned without being added; with
		// a null target the clone stays where createClone put it.
		if (clone != null && target != null)
			target.addChild(clone);
		return clone;
	}

	@Override
	public void delete() throws ModelException {
		// The refresh runs before the facade delete, so it has already happened if the delete
		// throws.
		AbstractSkillIndexer.refresh(this);
		try {
			getInnerObject().delete();
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public int getIndex() {
		// The position comes from AbstractSkillIndexer, which the mutators above refresh, not from
		// the facade child list.
		return AbstractSkillIndexer.indexOf(this);
	}

	@Override
	public int compareTo(AbstractSkill other) {
		String name = getName() == null ? "" : getName(); //$NON-NLS-1$
		String otherName = other == null || other.getName() == null ? "" : other.getName(); //$NON-NLS-1$
		// Null names count as the empty string, so unnamed skills sort first; String.compareTo is
		// case-sensitive, so "Z" sorts before "a".
		return name.compareTo(otherName);
	}

	@Override
	public com.teldenex.services.facade.AbstractSkill getInnerObject() {
		return (com.teldenex.services.facade.AbstractSkill) getFacadeObject();
	}
}
