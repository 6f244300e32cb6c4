/*
 * Base for the nodes of a context tree; each node wraps a persisted context record and exposes its
 * name, description, parent, ordered children and permission set. Reads go to the data object, and
 * relation getters rewrap stored records through the persistence wrapper. Each write is a
 * Store.process transaction whose PersistenceException is rethrown as CoreException. Child lists
 * and parent links are updated separately: addChild only inserts into the list, so addChildren
 * also sets each child's parent. The model name lives only in memory and is what the XML-hierarchy
 * check compares against.
 */
package com.teldenex.services.core.bo.context;

import com.teldenex.commons.check.Check;
import com.teldenex.services.core.bo.IMetaDictionary;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.bo.Zombie;
import com.teldenex.services.core.bo.user.ContextPermission;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.Wrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.lock.Lockable;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.tree.Node;
import com.teldenex.services.core.tree.NodeAssert;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.context.DAOAbstractContext;
import com.teldenex.services.persistence.dao.user.DAOContextPermission;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;
import java.util.Set;

@MDClass(abbreviation = "AbsCtxt")
public abstract class AbstractContext implements ModelObject, IMetaDictionary, Node<AbstractContext>, Zombie, Moderated, Lockable {

	/**
	 * Shared data object; subclasses narrow its type by overriding getDataObject with a cast.
	 */
	private final DAOAbstractContext dao;

	/**
	 * Held only in memory and never written to the data object; null until setModel is called.
	 */
	private String model = null;

	protected AbstractContext(DAOAbstractContext dao) {
		this.dao = dao;
	}

	@Override
	public String getId() {
		return dao.getId();
	}

	@Override
	public String getLabel() {
		return getName();
	}

	public String getName() {
		return dao.getName();
	}

	public void setName(final String name) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setName(name);
				}
			}, this);
		} catch (final PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@Override
	public boolean equals(final Object o) {
		// Any ModelObject with the same id counts as equal, even one of another class, which
		// agrees with hashCode being built from the id alone.
		if (o instanceof ModelObject) {
			return getId().equals(((ModelObject) o).getId());
		}
		return false;
	}

	@Override
	public String getNodeName() {
		return getName();
	}

	@Override
	public DAOAbstractContext getDataObject() {
		return dao;
	}

	private List<DAOAbstractContext> getDAOChildren() {
		// Returns the stored child list itself, so the add and remove calls below edit it in place
		// inside a transaction.
		return getDataObject().getChildren();
	}


	@Override
	@RelationModifier(relation = "children", operation = RelationOperation.REMOVE)
	public void removeChild(final AbstractContext child) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOChildren().remove(child.getDataObject());
				}
			}, this, child);
		} catch (final PersistenceException e) {
			throw new CoreException("Unable to add a new child task", e);
		}
	}

	@Override
	public void addChildren(final AbstractContext... children) throws CoreException {
		// For each child the list insert comes first and the parent link second, each in its own
		// transaction; if a later child fails, the earlier ones stay added.
		for (final AbstractContext child : children) {
			addChild(child);
			child.setParent(this);
		}
	}

	@Override
	@RelationModifier(relation = "children", operation = RelationOperation.ADD)
	public boolean addChild(final AbstractContext child) throws CoreException {
		// Appends: the index is the current child count, e.g. with 3 children the new one goes at
		// position 3.
		return addChild(getChildren().size(), child);
	}

	@Override
	public boolean addChild(final int index, final AbstractContext child) throws CoreException {
		// The node rules are checked before any transaction starts.
		NodeAssert.assertChildIsAllowed(this, child);

		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// Only this node's list changes and only this node is passed to the store; the
					// child's parent link is left as it was. An index beyond the list size makes
					// List.add throw IndexOutOfBoundsException.
					getDAOChildren().add(index, child.getDataObject());
				}
			}, this);
			return true;
		} catch (final PersistenceException e) {
			throw new CoreException("Unable to add a new child task", e);
		}
	}

	@Override
	public void setNodeName(String name) throws CoreException {
		setName(name);
	}

	@Override
	@RelationModifier(relation = "parent", operation = RelationOperation.GETTER)
	public AbstractContext getParent() {
		return (AbstractContext) PersistenceWrapper.getWrapper().wrap(getDataObject().getParent());
	}


	@Override
	@RelationModifier(relation = "parent", operation = RelationOperation.SETTER)
	public void setParent(final AbstractContext parent) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDataObject().setParent((parent == null) ? null : parent.getDataObject());
				}
			}, this, parent);
		} catch (final PersistenceException e) {
			throw new CoreException("Unable to set AbstractContext.parent", e);
		}
	}

	@Override
	@RelationModifier(relation = "children", operation = RelationOperation.GETTER)
	public List<AbstractContext> getChildren() {
		return PersistenceWrapper.getWrapper().wrapAs(getDAOChildren(), AbstractContext.class);
	}

	@Override
	@RelationModifier(relation = "children", operation = RelationOperation.SETTER)
	public void setChildren(final List<? extends AbstractContext> list) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// The given business objects are unwrapped to data objects, and the result
					// replaces the stored list as a whole.
					getDataObject().setChildren(Wrapper.ABSTRACT_CONTEXT.unwrap(list));
				}
			}, this, list);
		} catch (final PersistenceException e) {
			throw new CoreException("Unabled to set AbstractContext.children", e);
		}
	}

	public void insertChildAt(AbstractContext child, final int idx) throws CoreException {
		NodeUtils.insertChildAt(this, child, idx);
	}

	public boolean appearsInXMLContextHierarchy(String modelName) {
		// Compares against the in-memory model name, so a context whose model was never set only
		// matches a modelName for which Check.equals accepts null.
		return Check.equals(modelName, getModel());
	}

	public String getDescription() {
		return dao.getDescription();
	}

	public void setDescription(final String desc) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setDescription(desc);
				}
			}, this);
		} catch (final PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	@Override
	public String getModeratedId() {
		return getId();
	}

	@Override
	public Moderated getModeratedParent() {
		// Moderation follows the context tree: the moderated parent is the context parent.
		return getParent();
	}

	private Set<DAOContextPermission> getDAOContextPermissions() {
		return dao.getContextPermissions();
	}

	@RelationModifier(relation = "contextPermissions", operation = RelationOperation.GETTER)
	public Set<ContextPermission> getContextPermissions() {
		// Each stored permission is wrapped as a ContextPermission on every call.
		return PersistenceWrapper.getWrapper().wrapAs(getDAOContextPermissions(), ContextPermission.class);
	}

	@RelationModifier(relation = "contextPermissions", operation = RelationOperation.ADD)
	public void addContextPermission(final ContextPermission cp) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOContextPermissions().add(cp.getDataObject());
				}
			}, this, cp);
		} catch (final Exception e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "contextPermissions", operation = RelationOperation.REMOVE)
	public void removeContextPermission(final ContextPermission cp) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOContextPermissions().remove(cp.getDataObject());
				}
			}, this, cp);
		} catch (final Exception e) {
			throw new CoreException(e);
		}
	}

	@Override
	public String toString() {
		// Name then id, e.g. "Sales [42]"; String.valueOf turns a null name into "null".
		return new StringBuilder(String.valueOf(getName())).append(" [").append(getId()).append("]").toString();
	}
}
