/*
 * Base business object for nodes of a category tree, wrapping a DAOAbstractCategory. Reads wrap
 * DAO values through PersistenceWrapper, and each write runs inside Store.process with the objects
 * involved passed along. The tree methods keep children, parent and context in step: adding a
 * child under a context gives the child that context, and setting a context cascades down every
 * child. Identity is the id, and subclasses decide what counts as used.
 */
package com.teldenex.services.core.bo.category;

import com.teldenex.commons.check.Check;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ContextualReferencableNode;
import com.teldenex.services.core.bo.IMetaDictionary;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.Wrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.tree.NodeAssert;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.triggers.trigger.ReferenceTrigger;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.category.DAOAbstractCategory;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;
import com.teldenex.biz.model.category.ModelAbstractCategory;
import java.util.ArrayList;

@MDClass(abbreviation = "AbsCtg")
public abstract class AbstractCategory implements IMetaDictionary, ContextualReferencableNode<AbstractCategory>, ModelAbstractCategory {

	/**
	 * The backing DAO; all state is read from and written to it.
	 */
	private final DAOAbstractCategory dao;

	public AbstractCategory(DAOAbstractCategory daoskill) {
		this.dao = daoskill;
	}

	@Override
	public DAOAbstractCategory getDataObject() {
		return this.dao;
	}

	// region ID
	@Override
	public String getId() {
		return this.dao.getId();
	}

	// endregion

	@Override
	public String getLabel() {
		// The label is the stored name.
		return dao.getName();
	}
	
	//TODO add verify unique label ?

	// region Child
	@Override
	@RelationModifier(relation = "children", operation = RelationOperation.ADD)
	public boolean addChild(AbstractCategory child) throws CoreException {
		// Appends by passing the current child count as the insert position.
		return this.addChild(this.getChildren().size(), child);
	}

	@Override
	public boolean addChild(final int index, final AbstractCategory child) throws CoreException {
		// The check runs before any write, so a disallowed child makes this throw and the list
		// stays unchanged.
		NodeAssert.assertChildIsAllowed(this, child);
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// Only the children list changes here; the child's parent link is set by
					// linkChild or addChildren.
					getDAOChildren().add(index, child.getDataObject());
				}
			}, this, child);
			// Done after the children write; child.setContext then cascades to the child's own
			// children.
			if (this.getContext() != null) {
				child.setContext(this.getContext());
				this.getContext().addCategory(child);
			}
		} catch (PersistenceException e) {
			throw new CoreException("Unable to add a new child task", e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}
		return true;
	}

	private List<DAOAbstractCategory> getDAOChildren() {
		return this.dao.getChildren();
	}

	@Override
	@RelationModifier(relation = "children", operation = RelationOperation.GETTER)
	public List<AbstractCategory> getChildren() {
		return PersistenceWrapper.getWrapper().wrapAs(getDAOChildren(), AbstractCategory.class);
	}

	@SuppressWarnings("rawtypes")
	@Override
	@RelationModifier(relation = "children", operation = RelationOperation.SETTER)
	public void setChildren(final List<? extends AbstractCategory> list) throws CoreException {
		try {
			Store.process(new StoreTransaction() {

				@Override
				public void run() throws PersistenceException {
					// The raw cast is needed because the list is wildcard-typed.
					getDataObject().setChildren(Wrapper.ABSTRACT_CATEGORY.unwrap((List) list));
				}
			}, this, list);
		} catch (PersistenceException e) {
			throw new CoreException("Unabled to set AbstractSkill.children", e);
		}
	}

	// endregion

	// region Parent
	@Override
	@RelationModifier(relation = "parent", operation = RelationOperation.GETTER)
	public AbstractCategory getParent() {
		return PersistenceWrapper.getWrapper().wrap(getDataObject().getParent());
	}

	@Override
	@RelationModifier(relation = "children", operation = RelationOperation.REMOVE)
	public void removeChild(final AbstractCategory child) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// Removes the child from the list only; its parent and context links are left
					// as they were.
					getDAOChildren().remove(child.getDataObject());
				}
			}, this, child);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to add a new child task", e);
		} catch (Exception e) {
			throw new CoreRuntimeException(e);
		}

	}

	@Override
	@RelationModifier(relation = "parent", operation = RelationOperation.SETTER)
	public void setParent(final AbstractCategory parent) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDataObject().setParent(parent == null ? null : parent.getDataObject());
				}
			}, this, parent);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to set task's parent", e);
		}
	}

	// endregion

	@Override
	public String getNodeName() {
		return this.getName();
	}

	@Override
	public void setNodeName(String name) throws CoreException {
		this.setName(name);
	}

	// region Name (getter & setter)
	public String getName() {
		return this.getDataObject().getName();
	}

	public void setName(final String name) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setName(name);
				}
			}, this);
		} catch (Exception e) {
			throw new CoreException("Unable to set Skill.name", e);
		}
	}

	// endregion

	@Override
	public boolean equals(Object o) {
		// Equality is by id alone, so instances of different subclasses with the same id compare
		// equal.
		if (!(o instanceof AbstractCategory)) {
			return false;
		}
		return ((AbstractCategory) o).getId().equals(this.getId());
	}

	@Override
	public int hashCode() {
		// Hashes the id so that it agrees with equals.
		return this.getId().hashCode();
	}

	@Override
	public String toString() {
		return this.getName() + " [" + this.getId() + "]";
	}

	public void linkChild(AbstractCategory child) throws CoreException {
		// The child is added first, then its parent is set, so both sides of the link are written.
		this.addChild(child);
		child.setParent(this);
	}

	public void insertChildAt(AbstractCategory child, int idx) throws CoreException {
		NodeUtils.insertChildAt(this, child, idx);
	}

	public abstract boolean isUsed();

	// region AbstractCategory - Context (getter & setter)
	@Override
	@RelationModifier(relation = "context", operation = RelationOperation.GETTER)
	public Context getContext() {
		return PersistenceWrapper.getWrapper().wrap(getDataObject().getContext());
	}

	@Override
	@RelationModifier(relation = "context", operation = RelationOperation.SETTER)
	public void setContext(final Context context) throws CoreException {
		// Returns early when nothing changes, so neither a transaction nor the cascade runs.
		if (Check.equals(this.getContext(), context)) {
			return;
		}
		try {
			// The old context drops this category before the link is moved.
			if (this.getContext() != null && !this.getContext().equals(context)) {
				this.getContext().removeCategory(this);
			}
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					AbstractCategory.this.getDataObject().setContext(context == null ? null : context.getDataObject());
				}
			}, this, context);
		} catch (Exception e) {
			throw new CoreException("Unable to set resource's planning", e);
		}
		// add context on children categories
		for (AbstractCategory child : this.getChildren()) {
			child.setContext(context);
			if (context != null) {
				context.addCategory(child);
			}
		}
	}

	// endregion

	// region Source (getter & setter)
	@Override
	public String getSource() {
		return this.dao.getSource();
	}

	public void setSource(final String source) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setSource(source);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
		// Fired after the source is persisted, so reference listeners see the new value.
		ReferenceTrigger.onReferenceUpdated(this);
	}

	// endregion

	// region Reference (setter & getter)
	@Override
	public Reference getReference() {
		// The reference is rebuilt from the stored source on each call; setReference stores only
		// the source.
		return ReferenceFactory.createReference(this.getSource());
	}

	@Override
	public void setReference(Reference ref) throws CoreException {
		this.setSource(ref.getSource());
	}

	// endregion

	public void addChildren(AbstractCategory... categorys) throws CoreException, ValidationException {
		for (AbstractCategory child : categorys) {
			// addChild returns true or throws, so every child is processed unless an exception
			// stops the loop.
			if (!this.addChild(child)) {
				return;
			}
			child.setParent(this);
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
	 * The parent seen as a category of the biz model.
	 */
	public ModelAbstractCategory getModelParent() {
		return getParent();
	}

	public List<ModelAbstractCategory> getModelChildren() {
		// A new list is returned, so adding to it does not touch the list from getChildren.
		return new ArrayList<ModelAbstractCategory>(getChildren());
	}
}
