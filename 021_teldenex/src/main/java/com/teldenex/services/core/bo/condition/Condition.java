/*
 * Wraps a persisted condition record and exposes its efficiency, level bounds, skill, required
 * profile, resource and "any" flag as business-object properties. Plain values are read straight
 * from the data object, and relation getters pass the stored record through the shared persistence
 * wrapper to get the business type back. Each setter runs its write inside Store.process as a
 * transaction closure, passing the objects involved alongside, and rethrows PersistenceException
 * as CoreException. The level bounds are kept in step with the Level side through setMinimumLevel
 * and setMaximumLevel, and the resource or required profile decides what the condition refers to.
 */
package com.teldenex.services.core.bo.condition;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.services.core.annotation.CloneOptions;
import com.teldenex.services.core.bo.IMetaDictionary;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.ReferencableComponent;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.event.EventDispatcher;
import com.teldenex.services.core.event.EventType;
import com.teldenex.services.core.event.RelationEvent;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.condition.DAOCondition;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.apache.log4j.Logger;
import com.teldenex.biz.model.condition.ICondition;

@MDClass(abbreviation = "Cdt")
@CloneOptions(primaryRelations = {"skill"})
public class Condition implements ModelObject, IMetaDictionary, ReferencableComponent, ICondition  {

	public static final Logger logger = Logger.getLogger(Condition.class);

	// Backing data object; all state is read from and written to it, and its id alone drives
	// equals, hashCode and toString.
	protected final DAOCondition dao;

	public Condition(final DAOCondition condition) {
		this.dao = condition;
	}

	@Override
	public DAOCondition getDataObject() {
		return dao;
	}

	@Override
    public boolean equals(final Object o) {
		if (!(o instanceof Condition)) return false;
		return ((Condition)o).getId().equals(getId()); 
    }
	
	@Override
	public String toString() {
		// Prints only the id in brackets, e.g. an id of 7 gives "[7]".
		return new StringBuilder("[").append(getId()).append("]").toString();
	}

	@Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Override
	public String getId() {
		return getDataObject().getId();
	}

	public double getEfficiency() {
		return getDataObject().getEfficiency();
	}

	public void setEfficiency(final double eff) throws CoreException {
		try {
			// Only this condition is listed with the transaction, because efficiency is a plain
			// value and touches no other object.
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDataObject().setEfficiency(eff);
				}
			}, this);
		} catch (final PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "minLevel", operation = RelationOperation.GETTER)
	public Level getMinLevel() {
		return (Level) PersistenceWrapper.getWrapper().wrap(dao.getMinLevel());
	}

	@RelationModifier(relation = "minLevel", operation = RelationOperation.SETTER)
	public void setMinLevel(final Level l) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// A null level clears the lower bound; otherwise the level's own data object
					// is stored, and the level is passed to the store next to this condition so
					// both ends of the relation take part.
					getDataObject().setMinLevel(l==null?null:l.getDataObject());
				}
			}, this, l);
		} catch (final PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "maxLevel", operation = RelationOperation.GETTER)
	public Level getMaxLevel() {
		return (Level) PersistenceWrapper.getWrapper().wrap(dao.getMaxLevel());
	}


	// Sets both bounds to one level, so the condition covers exactly that level; the maximum is
	// set first, then the minimum, each through the methods that also update the Level's
	// back-references.
	public void setLevel(final Level l) throws CoreException {
		setMaximumLevel(l);
		setMinimumLevel(l);
	}

	@RelationModifier(relation = "maxLevel", operation = RelationOperation.SETTER)
	public void setMaxLevel(final Level l) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDataObject().setMaxLevel(l==null?null:l.getDataObject());
				}
			}, this, l);
		} catch (final PersistenceException e) {
			throw new CoreException(e);
		}
	}

	// Moves the back-reference before changing the stored relation: the current max level, if any,
	// drops this condition, and the new one, if non-null, adds it. Passing null leaves the
	// condition with no max level and removes it from the old level's list.
	public void setMaximumLevel(Level lvl) throws CoreException {
		if(getMaxLevel()!=null) getMaxLevel().removeMaxCondition(this);
		if(lvl!=null) lvl.addMaxCondition(this);

		setMaxLevel(lvl);
	}

	// Same sequence as setMaximumLevel, applied to the lower bound and the Level's min-condition
	// list.
	public void setMinimumLevel(Level lvl) throws CoreException {
		if(getMinLevel()!=null) getMinLevel().removeMinCondition(this);
		if(lvl!=null) lvl.addMinCondition(this);
		
		setMinLevel(lvl);
	}

	@RelationModifier(relation = "skill", operation = RelationOperation.GETTER)
	public Skill getSkill() {
		return (Skill) PersistenceWrapper.getWrapper().wrap(getDataObject().getSkill());
	}

	@RelationModifier(relation = "skill", operation = RelationOperation.SETTER)
	public void setSkill(final Skill skill) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// A null skill clears the relation; otherwise the skill's data object is
					// stored.
					getDataObject().setSkill(skill==null?null:skill.getDataObject());
				}
			}, this, skill);
		} catch (final PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "requiredProfile", operation = RelationOperation.GETTER)
	public SkillRequiredProfile getRequiredProfile() {
		return (SkillRequiredProfile) PersistenceWrapper.getWrapper().wrap(getDataObject().getRequiredProfile());
	}

	@RelationModifier(relation = "requiredProfile", operation = RelationOperation.SETTER)
	public void setRequiredProfile(final SkillRequiredProfile skill) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDataObject().setRequiredProfile(skill==null?null:skill.getDataObject());
				}
			}, this, skill);
			// The relation event is fired only once the transaction has returned without a
			// PersistenceException; a null profile is reported as DELETION, any other value as
			// CREATION.
			EventDispatcher.getInstance().dispatch(new RelationEvent<>(this, "requiredProfile", skill, (skill==null) ? EventType.DELETION : EventType.CREATION));
		} catch (final PersistenceException e) {
			throw new CoreException("Unable to set Condition.requirement",e);
		}
	}

	@RelationModifier(relation = "resource", operation = RelationOperation.GETTER)
	public SimpleResource getResource() {
		return (SimpleResource) PersistenceWrapper.getWrapper().wrap(getDataObject().getResource());
	}

	@RelationModifier(relation = "resource", operation = RelationOperation.SETTER)
	public void setResource(final SimpleResource simpleResource) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDataObject().setResource(simpleResource == null ? null : simpleResource.getDataObject());
				}
			}, this, simpleResource);

			// Same event rule as for the required profile: null reports DELETION, a resource
			// reports CREATION.
			EventDispatcher.getInstance().dispatch(new RelationEvent<>(this, "resource", simpleResource, (simpleResource==null) ? EventType.DELETION : EventType.CREATION));
		} catch (final PersistenceException e) {
			throw new CoreException("Unable to set Condition.resource",e);
		}
	}

	// True exactly when a resource is attached; the getter is evaluated again on every call.
	public boolean isResourceCondition(){
		if (getResource()!=null)
			return true;
		else
			return false;
	}

	// True exactly when a required profile is attached.
	public boolean isRequirementCondition(){
		if (getRequiredProfile()!=null)
			return true;
		else
			return false;
	}

	@Override
	public String getLabel() {
		// Conditions carry no label of their own, so null is returned.
		return null;
	}

	public boolean hasLevel() {
		// Both bounds must be present; a condition with only a minimum or only a maximum counts as
		// having no level.
		if(getMinLevel()!=null && getMaxLevel()!=null) return true;
		return false;
	}

	// Builds a range from the two level indexes, e.g. a min level of index 1 and a max of index 3
	// give 1 to 3; null when either bound is missing.
	public Range<Integer> getLevelRange() {
		if (hasLevel())
			return RangeFactory.createRange(getMinLevel().getIndex(), getMaxLevel().getIndex());

		return null;
	}

	// Same test as getLevelRange, but the range holds the Level objects themselves.
	public Range<Level> getLevels() {
		if(hasLevel())
			return RangeFactory.createRange(getMinLevel(), getMaxLevel());

		return null;
	}

	public boolean isUsing(Level l) {
		Range<Level> range = getLevels();
		if(range!=null && !range.isEmpty()) {
			// Only the two end points are compared, not levels between them: with bounds L1 and
			// L3, L1 and L3 return true while L2 returns false. No level, or a range that reports
			// itself empty, gives false.
			if(range.to().equals(l) || range.from().equals(l)) return true;
			return false;
		}
		return false;
	}

	public boolean isAny() {
		return dao.isAny();
	}

	// Written in a transaction that lists only this condition, like the other plain values.
	public void setAny(final boolean value) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setAny(value);
				}
			}, this);
		} catch (final PersistenceException e) {
			throw new CoreException(e);
		}
	}

	// ReferencableComponent overriden methods

	@Override
	public Referencable getReferencable() {
		 // A resource takes precedence and is itself the referencable; otherwise the required
		 // profile's referencable is returned, and null when neither is set.
		 if(getResource() != null) {
			 return getResource();
		 }else if(getRequiredProfile() != null) {
			 return getRequiredProfile().getReferencable();
		 }
		return null;
	}
}
