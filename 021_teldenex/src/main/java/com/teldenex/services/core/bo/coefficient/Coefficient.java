/*
 * Business-object layer for coefficient nodes. Each instance wraps one DAOCoefficient and exposes
 * its data as a tree of coefficients with a parent, ordered children, a context, a name, a source
 * reference and a timestamp. Reads go straight to the data object. Every write runs inside a
 * StoreTransaction handed to Store.process together with the objects it touches, and failures come
 * back as CoreException. Wrapper.COEFFICIENT converts between data objects and coefficients in
 * both directions. Adding a child or changing the context pushes the context down the subtree, and
 * subclasses supply isUsed.
 */
package com.teldenex.services.core.bo.coefficient;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.check.Check;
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
import com.teldenex.services.persistence.dao.coefficient.DAOCoefficient;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;

import org.apache.log4j.Logger;
import com.teldenex.biz.model.coefficient.ModelAbstractCoefficient;
import java.util.ArrayList;

@MDClass(abbreviation="Coef")
public abstract class Coefficient implements IMetaDictionary, ContextualReferencableNode<Coefficient>, ModelAbstractCoefficient {

	public static final Logger logger = Logger.getLogger(Coefficient.class);

	/**
	 * Backing data object, fixed at construction; getters read it directly and setters change it
	 * only from inside a Store.process transaction.
	 */
	private final DAOCoefficient dao;
	
	protected Coefficient(DAOCoefficient dao) {
		this.dao = dao;
	}
	
	public DAOCoefficient getDataObject() {
		return dao;
	}

	/**
	 * addChild and removeChild change the list returned here, so its order is the child order seen
	 * by getChildren.
	 */
	@SuppressWarnings("unchecked")
	private List<DAOCoefficient> getDAOChildren() {
		return getDataObject().getChildren();
	}

	@RelationModifier( relation = "children", operation = RelationOperation.GETTER )
	public List<Coefficient> getChildren() {
		return Wrapper.COEFFICIENT.wrap(getDAOChildren());
	}

	/**
	 * Appends at the end by using the current child count as the index; with three children the
	 * new one goes to index 3.
	 */
	@RelationModifier( relation = "children", operation = RelationOperation.ADD )
	public boolean addChild(Coefficient child) throws CoreException {
		return addChild(getChildren().size(), child);
	}

    /**
     * Asserts a non-null child and removes its unwrapped data object inside a transaction; any
     * exception is rethrown as CoreException. It does not clear the child's parent or context.
     */
    @RelationModifier( relation = "children", operation = RelationOperation.REMOVE )
	public void removeChild(final Coefficient child) throws CoreException {
		Assert.notNull(child);
		try {
			Store.process(new StoreTransaction(){
				@Override 
				public void run() throws PersistenceException {
					Coefficient.this.getDAOChildren().remove(Wrapper.COEFFICIENT.unwrap(child));
				}
			}, this, child);
		} catch (Exception e) {
			throw new CoreException("Unable to add a task");
		}
	}

	
	/**
	 * Adds the coefficients in array order, each at the end, and then points its parent at this
	 * node. A failure stops the loop, so the coefficients before it stay attached.
	 */
	public void addChildren(Coefficient ... coeffs) throws CoreException {
		for(Coefficient coeff : coeffs){
			addChild(coeff);
			coeff.setParent(this);
		}
	}

	public String getId() {
		return dao.getId();
	}

	public String getLabel() {
		return getName();
	}

	public String getName() {
		return dao.getName();
	}

	public void setName(final String name) throws CoreException {
		try {
			Store.process(new StoreTransaction(){
				@Override
				public void run() throws PersistenceException {
					Coefficient.this.dao.setName(name);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to set CoefficientType.name", e);
		}
	}
	
	/**
	 * Identity is the id alone, so two wrappers over data objects with the same id are equal;
	 * hashCode uses the same id to stay consistent with this.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Coefficient)) {
			return false;
		}
		return ((Coefficient) o).getId().equals(this.getId());
	}

	@Override
	public int hashCode() {
		return this.getId().hashCode();
	}

	@RelationModifier( relation = "parent", operation = RelationOperation.GETTER )
	public Coefficient getParent() {
		return Wrapper.COEFFICIENT.wrap(dao.getParent());
	}

	/**
	 * Changes only the parent link; the child lists of the old and new parents are left as they
	 * are.
	 */
	@RelationModifier( relation = "parent", operation = RelationOperation.SETTER )
	public void setParent(final Coefficient coeff) throws CoreException {
		try {
			Store.process(new StoreTransaction(){
				@Override
				public void run() throws PersistenceException {
					Coefficient.this.dao.setParent(Wrapper.COEFFICIENT.unwrap(coeff));
				}
			}, this, coeff);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to set the coefficient's curve", e);
		}
	}

	/**
	 * The allowed-child check runs before anything is written. After the insert, a child of a node
	 * that has a context takes that context and is registered in it. PersistenceException becomes
	 * CoreException and any other exception becomes CoreRuntimeException.
	 */
	public boolean addChild(final int index, final Coefficient child) throws CoreException {
		NodeAssert.assertChildIsAllowed(this, child);
		try {
			Store.process(new StoreTransaction(){
				@Override
				public void run() throws PersistenceException {
					Coefficient.this.getDAOChildren().add(index, child.getDataObject());
				}
			}, this, child);
			if (getContext() != null) {
				child.setContext(getContext());
				getContext().addCoefficient(child);
			}
			return true;
		} catch(PersistenceException e) {
			throw new CoreException("Unable to add a new child task", e);
		} catch(Exception e) {
			throw new CoreRuntimeException(e);
		}
	}

	public String getNodeName() {
		return getName();
	}

	/**
	 * Replaces the whole child list in one transaction; unlike addChild it does not pass the
	 * context on to the new children.
	 */
	public void setChildren(final List<? extends Coefficient> list) throws CoreException {
		try {
			Store.process(new StoreTransaction(){
				@Override
				public void run() throws PersistenceException {
					Coefficient.this.getDataObject().setChildren(Wrapper.COEFFICIENT.unwrap(list));
				}
			}, this, list);
		} catch (PersistenceException e) {
			throw new CoreException("Unabled to set AbstractSkill.children", e);
		}
	}

	public void setNodeName(String name) throws CoreException {
		setName(name);
	}

    abstract public boolean isUsed();

    @RelationModifier( relation = "context", operation = RelationOperation.GETTER )
    public Context getContext() {
        return (Context) PersistenceWrapper.getWrapper().wrap(getDataObject().getContext());
    }

    /**
     * Returns early when the context is unchanged. Otherwise the node is removed from its old
     * context before the new one is stored. Each child then gets the context by a recursive call,
     * so the whole subtree moves, and each child is registered in the new context when that
     * context is not null.
     */
    @RelationModifier( relation = "context", operation = RelationOperation.SETTER )
    public void setContext(final Context context) throws CoreException {
        if (Check.equals(getContext(), context)) {
            return;
        }
        try {
            if (getContext()!=null && !getContext().equals(context)) {
                getContext().removeCoefficient(this);
            }
            Store.process(new StoreTransaction(){
                @Override
                public void run() throws PersistenceException {
                    Coefficient.this.getDataObject().setContext(context==null? null : context.getDataObject());
                }
            }, this, context);
        } catch (Exception e) {
            throw new CoreException("Unable to set resource's planning", e);
        }
        for (Coefficient child : getChildren()) {
            child.setContext(context);
            if (context != null) {
                context.addCoefficient(child);
            }
        }
    }
    
    /**
     * Name followed by the id in brackets, for example "Rate [42]".
     */
    public String toString() {
    	return getName()+" ["+getId()+"]";
    }
    
    /**
     * Insert the {@code newChild} at the specified index into the
     * tree model.
     * 
     * @param newChild
     *          The new child to be inserted.
     * @param index
     *          The zero-based index at which the child is to be inserted.
     * 
     * @throws CoreException
     *           If an error occurs.
     */
    public void insertChildAt(Coefficient newChild, int index) throws CoreException{
    	NodeUtils.insertChildAt(this, newChild, index);
    }

    public String getSource() {
		return dao.getSource();
	}

	/**
	 * The reference trigger fires only after the write succeeds, because a failure throws before
	 * it is reached.
	 */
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
		ReferenceTrigger.onReferenceUpdated(this);
	}
	
	/**
	 * Builds a new Reference from the stored source string on each call.
	 */
	@Override
	public Reference getReference() {
		return ReferenceFactory.createReference(getSource());
	}

	/**
	 * Stores only the reference's source string, and it goes through setSource so the reference
	 * trigger fires.
	 */
	@Override
	public void setReference(Reference ref) throws CoreException {
		setSource(ref.getSource());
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
	 * The parent seen as a coefficient of the biz model.
	 */
	public ModelAbstractCoefficient getModelParent() {
		return getParent();
	}

	/**
	 * Returns a new ArrayList, so changing it leaves the stored children untouched.
	 */
	public List<ModelAbstractCoefficient> getModelChildren() {
		return new ArrayList<ModelAbstractCoefficient>(getChildren());
	}
}
