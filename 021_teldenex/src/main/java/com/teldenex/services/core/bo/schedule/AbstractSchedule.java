/*
 * Wraps a persisted schedule data object as a node in a tree of schedules, with a name, source
 * reference, timestamp, context, parent and ordered children. Reads go straight to the data
 * object, and related data objects are turned back into business objects through
 * PersistenceWrapper. Changes run inside a StoreTransaction, or a ComplexStoreTransaction for
 * multi-step moves, handed to Store.process with the objects they touch, and persistence failures
 * come back as CoreException. Adding a child validates the relation through RulesEngine and
 * NodeAssert, stores it, then gives the child this schedule's context. Moving a child from another
 * parent puts it back there if validation fails.
 */
package com.teldenex.services.core.bo.schedule;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.biz.model.schedule.ModelAbstractSchedule;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ContextualReferencableNode;
import com.teldenex.services.core.bo.IMetaDictionary;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.Wrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.metadata.BORelation;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.rules.RulesEngine;
import com.teldenex.services.core.rules.relation.RelationEvent;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.tree.NodeAssert;
import com.teldenex.services.core.triggers.trigger.ReferenceTrigger;
import com.teldenex.services.persistence.dao.schedule.DAOAbstractSchedule;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

@MDClass(abbreviation = "AbsScd")
public abstract class AbstractSchedule
		implements IMetaDictionary, ContextualReferencableNode<AbstractSchedule>, ModelAbstractSchedule
{
	protected static final Logger logger = Logger.getLogger( AbstractSchedule.class );

	/**
	 * Backing data object; getters read it directly, while the setters shown change it only inside
	 * a store transaction.
	 */
	private final DAOAbstractSchedule dao;

	public AbstractSchedule(final DAOAbstractSchedule dao)
	{
		this.dao = dao;
	}

	@Override
	public DAOAbstractSchedule getDataObject()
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
		return getName();
	}

	public String getName()
	{
		return dao.getName();
	}

	public void setName(final String name) throws CoreException
	{
		try
		{
			final StoreTransaction trx = new StoreTransaction()
			{
				@Override
				public void run() throws PersistenceException
				{
					dao.setName( name );
				}
			};

			// The transaction is processed against this schedule; a PersistenceException from it
			// is rethrown as CoreException.
			Store.process( trx, this );
		}

		catch (final PersistenceException e)
		{
			throw new CoreException( "Unable to set Schedule.name", e );
		}
	}

	@Override
	public boolean equals(final Object o)
	{
		if (null == o)
		{
			return false;
		}

		if (!(o instanceof AbstractSchedule))
		{
			return false;
		}

		// Equality is by id only, so two wrappers of the same stored schedule are equal, and
		// hashCode below agrees with it.
		return ( (AbstractSchedule) o ).getId().equals( getId() );
	}

	@Override
	public int hashCode()
	{
		return getId().hashCode();
	}

	@Override
	@RelationModifier(relation = "context", operation = RelationOperation.GETTER)
	public Context getContext()
	{
		return (Context) PersistenceWrapper.getWrapper().wrap( getDataObject().getContext() );
	}

	@Override
	@RelationModifier(relation = "context", operation = RelationOperation.SETTER)
	public void setContext(final Context context) throws CoreException
	{
		// Nothing is stored, triggered or propagated to children when Check.equals finds the new
		// context equal to the current one.
		if (Check.equals( getContext(), context ))
			return;

		try
		{
			// The old context is asked to drop this schedule before the stored link is replaced.
			if (getContext() != null && !getContext().equals( context ))
				getContext().removeSchedule( this );

			final StoreTransaction trx = new StoreTransaction()
			{
				@Override
				public void run() throws PersistenceException
				{
					AbstractSchedule.this.getDataObject().setContext( (context == null) ?
							null :
							context.getDataObject() );
				}
			};

			// The new context, which may be null, is processed along with this schedule, so both
			// sides of the link are covered.
			Store.process( trx, this, context );

			ReferenceTrigger.onReferenceUpdated( this );
		}
		catch (final Exception e)
		{
			throw new CoreException( "Unable to set resource's planning", e );
		}

		// Each child goes through this same method, which walks that child's own subtree, and with
		// a non-null context the child is also registered with it.
		for (final AbstractSchedule child : getChildren())
		{
			child.setContext( context );

			if (null != context)
				context.addSchedule( child );
		}
	}

	@Override
	public String getSource()
	{
		return dao.getSource();
	}

	public void setSource(final String source) throws CoreException
	{
		try
		{
			final StoreTransaction trx = new StoreTransaction()
			{
				@Override
				public void run() throws PersistenceException
				{
					dao.setSource( source );
				}
			};

			Store.process( trx, this );
		}
		catch (final PersistenceException e)
		{
			throw new CoreException( e );
		}

		// The trigger runs only after the source is stored, because getReference is rebuilt from
		// the source.
		ReferenceTrigger.onReferenceUpdated( this );
	}

	@Override
	public Reference getReference()
	{
		// A new Reference is built from the stored source string on each call.
		return ReferenceFactory.createReference( getSource() );
	}

	@Override
	public void setReference(final Reference ref) throws CoreException
	{
		// Only the reference's source string is kept.
		setSource( ref.getSource() );
	}

	@Override
	public String getNodeName()
	{
		return getName();
	}

	@Override
	public void setNodeName(final String name) throws CoreException
	{
		setName( name );
	}

	@Override
	public void addChildren(final AbstractSchedule... children)
			throws CoreException, ValidationException
	{
		// validate every child before adding any of them
		for (final AbstractSchedule child : children)
		{
			final RelationEvent evt =
					new RelationEvent(BORelation.ABSTRACT_SCHEDULE_CHILDREN,
							RelationOperation.ADD, this, child);

			RulesEngine.getInstance().validate( evt );
		}

		for (final AbstractSchedule child : children)
		{
			// addChild as written here either returns true or throws; a false result would leave
			// the remaining children unadded.
			if (!addChild( child ))
				return;

			// addChild only updates this schedule's child list, so the child's parent link is set
			// separately afterwards.
			child.setParent( this );
		}
	}

	public void addChildAt(final AbstractSchedule child, final int index)
			throws CoreException, ValidationException
	{
		// No up-front batch validation here; addChild validates this single child itself.
		addChild( index, child );
		child.setParent( this );
	}

	@Override
	@RelationModifier(relation = "children", operation = RelationOperation.ADD)
	public boolean addChild(final AbstractSchedule child)
			throws CoreException, ValidationException
	{
		// Appends at the end: with three children the new one goes to index 3.
		return addChild( getChildren().size(), child );
	}

	@Override
	public boolean addChild(final int index, final AbstractSchedule child)
			throws CoreException, ValidationException
	{
		final RelationEvent evt =
				new RelationEvent(BORelation.ABSTRACT_SCHEDULE_CHILDREN,
						RelationOperation.ADD, this, child);

		RulesEngine.getInstance().validate( evt );

		// The NodeAssert check runs after rule validation and before anything is stored, so a
		// rejected child leaves the list unchanged.
		NodeAssert.assertChildIsAllowed( this, child );

		try
		{
			final StoreTransaction trx =
			new StoreTransaction()
			{
				@Override
				public void run() throws PersistenceException
				{
					// List.add with an index below 0 or above the size throws
					// IndexOutOfBoundsException, which reaches the caller as CoreException.
					getDAOChildren().add( index, child.getDataObject() );
				}
			};

			Store.process( trx, this );

			// The child takes this schedule's context and is registered with it; with no context
			// here, the child's context is left as it is.
			if (null != getContext())
			{
				child.setContext( getContext() );
				getContext().addSchedule( child );
			}
			return true;
		}
		catch (final Exception e)
		{
			throw new CoreException( "Unable to add a new child task", e );
		}
	}

	/**
	 * The parent seen as a schedule of the biz model.
	 */
	public ModelAbstractSchedule getModelParent()
	{
		return getParent();
	}

	public List<ModelAbstractSchedule> getModelChildren()
	{
		// The copy is typed as the model interface; changing it does not change the stored
		// children.
		return new ArrayList<ModelAbstractSchedule>( getChildren() );
	}

	private List<DAOAbstractSchedule> getDAOChildren()
	{
		return getDataObject().getChildren();
	}

	@Override
	@RelationModifier(relation = "children", operation = RelationOperation.GETTER)
	public List<AbstractSchedule> getChildren()
	{
		// The child list is wrapped again from the data object on each call.
		return PersistenceWrapper.getWrapper().wrapAs( getDAOChildren(), AbstractSchedule.class );
	}

	@Override
	@RelationModifier(relation = "children", operation = RelationOperation.SETTER)
	public void setChildren(final List<? extends AbstractSchedule> children) throws CoreException
	{
		try
		{
			final StoreTransaction trx = new StoreTransaction()
			{
				@Override
				public void run() throws PersistenceException
				{
					// Replaces the whole stored list; unlike addChild it does not validate, set
					// parent links or pass on the context.
					getDataObject().setChildren( Wrapper.ABSTRACT_SCHEDULE.unwrap( children ) );
				}
			};

			Store.process( trx, this );
		}
		catch (final PersistenceException e)
		{
			throw new CoreException( "Unabled to set Task.children", e );
		}
	}

	@Override
	@RelationModifier(relation = "parent", operation = RelationOperation.GETTER)
	public AbstractSchedule getParent()
	{
		return (AbstractSchedule) PersistenceWrapper.getWrapper().wrap( getDataObject().getParent() );
	}

	@Override
	@RelationModifier(relation = "children", operation = RelationOperation.REMOVE)
	public void removeChild(final AbstractSchedule child) throws CoreException
	{
		// A missing child list or a null child makes this a no-op.
		if ((getDAOChildren() == null) || (child == null))
			return;

		try
		{
			final StoreTransaction trx =
			new StoreTransaction()
			{
				@Override
				public void run() throws PersistenceException
				{
					// Only the list entry is removed; the child's parent link is left for the
					// caller to clear, as addNewChild does.
					getDAOChildren().remove( child.getDataObject() );
				}
			};

			Store.process( trx, this );
		}
		catch (final Exception e)
		{
			throw new CoreException( "Unable to add a new child task", e );
		}
	}

	@Override
	@RelationModifier(relation = "parent", operation = RelationOperation.SETTER)
	public void setParent(final AbstractSchedule parent) throws CoreException
	{
		try
		{
			final StoreTransaction trx =
			new StoreTransaction()
			{
				@Override
				public void run() throws PersistenceException
				{
					// A null parent clears the stored link.
					getDataObject().setParent( (parent == null) ? null : parent.getDataObject() );
				}
			};

			Store.process( trx, this );
		}
		catch (final PersistenceException e)
		{
			throw new CoreException( "Unable to set task's parent", e );
		}
	}

	public void addNewChild(final AbstractSchedule child) throws CoreException, ValidationException
	{
		try
		{
			ComplexStoreTransaction trx = new ComplexStoreTransaction()
			{
				@Override
				public void run() throws PersistenceException, CoreException, ValidationException
				{
					final AbstractSchedule parent = child.getParent();
					// Stays -1 only when there is no former parent, in which case no restore
					// happens.
					int index = -1;
					if (parent != null)
					{
						// The old position is captured before removal so a failed validation can
						// put the child back in the same slot.
						index = parent.getChildren().indexOf( child );
						parent.removeChild( child );
						child.setParent( null );
					}

					try
					{
						// Validates and appends the child at the end of this schedule's children.
						addChildren( child );
					}
					catch (final ValidationException ve)
					{
						// put the child back under its former parent
						if (parent != null)
						{
							parent.addChild( index, child );
							child.setParent( parent );
						}
						throw ve;
					}
				}
			};

			// Both this schedule and the moved child are processed, since both change.
			Store.process( trx, this, child );
		}
		catch (PersistenceException de)
		{
			throw new CoreException( de );
		}
		catch (Exception e)
		{
			// A ValidationException reaches the caller unchanged; other failures become an
			// unchecked CoreRuntimeException.
			if (e instanceof ValidationException)
				throw (ValidationException) e;

			throw new CoreRuntimeException( e );
		}
	}

	public void insertChildAt(final AbstractSchedule child, final int idx)
			throws CoreException, ValidationException
	{
		final boolean alreadyHere = getChildren().contains( child );

		final int index;
		// Removing a child that already sits before the target shifts later entries down one. For
		// [A,B,C,D], moving A to 3 removes A to give [B,C,D], then inserts at 2, giving [B,C,A,D].
		if (alreadyHere && getChildren().indexOf( child ) < idx)
			index = idx - 1;

		else
			index = idx;

		// This schedule is kept in a local so the anonymous transaction can call addChildAt on it.
		final AbstractSchedule thisSchedule = this;

		try
		{
			ComplexStoreTransaction trx = new ComplexStoreTransaction()
			{

				@Override
				public void run() throws PersistenceException, CoreException, ValidationException
				{
					final AbstractSchedule papa = child.getParent();
					int buindex = -1;

					if (papa != null)
					{
						// The old position under the former parent is captured for the restore
						// below.
						buindex = papa.getChildren().indexOf( child );
					}

					if (alreadyHere)
					{
						// A child already here is taken off the stored list directly, and its
						// parent link is cleared.
						getDAOChildren().remove( child.getDataObject() );
						child.setParent( null );
					}

					else
					{
						final AbstractSchedule tk = child.getParent();
						if (tk != null)
						{
							tk.removeChild( child );
							child.setParent( null );
						}
					}

					try
					{
						// addChildAt validates, inserts at the adjusted index and sets the parent
						// link.
						thisSchedule.addChildAt( child, index );
					}
					catch (final ValidationException ve)
					{
						if (papa != null)
						{
							papa.addChild( buindex, child );
							child.setParent( papa );
						}
						throw ve;
					}
				}
			};
			Store.process( trx, this, child );

			// Runs after the transaction, only for a child that came from elsewhere.
			if (!alreadyHere && null != getContext())
			{
				child.setContext( getContext() );
				getContext().addSchedule( child );
			}
		}
		catch (final Exception e)
		{
			// Validation failures pass through unchanged; everything else is wrapped in
			// CoreException.
			if (e instanceof ValidationException)
				throw (ValidationException) e;

			throw new CoreException( "Unable to add a new child task", e );
		}
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Renders as the name followed by the id in brackets, for example "Shift [7]".
		return new StringBuilder().append( getName() ).append( " [" ).append( getId() ).append( "]" ).toString();
	}

	public long getTimestamp() {
		return getDataObject().getTimestamp();
	}

	public void setTimestamp(final long timestamp) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// Unlike setSource, no reference trigger follows this change.
					getDataObject().setTimestamp(timestamp);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
}
