/*
 * Holds an ordered list of levels, default levels for resources and for requirement ranges, the
 * skills using the set, a context, a source and a timestamp, all stored in a DAOSkillLevelSet.
 * Reads come from the DAO, wrapped into business objects by PersistenceWrapper, and every change
 * runs inside Store.process with failures rethrown as CoreException. Membership and position
 * checks rely on Level's id-based equality. insertLevelAt, addSkills and removeSkills also update
 * the level's or skill's link back to this set, and setContext detaches the set from its previous
 * context; the single add and remove methods write this set's side alone.
 */
package com.teldenex.services.core.bo.skill;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.services.core.bo.IMetaDictionary;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.scope.Contextual;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.skill.DAOAbstractSkill;
import com.teldenex.services.persistence.dao.skill.DAOLevel;
import com.teldenex.services.persistence.dao.skill.DAOSkillLevelSet;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;
import java.util.Set;
import com.teldenex.biz.model.skill.ModelLevel;
import com.teldenex.biz.model.skill.ModelLevelSet;
import java.util.ArrayList;

@MDClass(abbreviation="SkLvlSt")
public class SkillLevelSet implements IMetaDictionary, Contextual, Referencable, ModelLevelSet
{
	/**
	 * Backing record for every relation and attribute this wrapper exposes.
	 */
	private final DAOSkillLevelSet dao;
	
	public SkillLevelSet(DAOSkillLevelSet dao) {
		this.dao = dao;
	}

	public DAOSkillLevelSet getDataObject() {
		return dao;
	}

	public String getId() {
		return dao.getId();
	}

	public String getLabel() {
		return dao.getName();
	}

	@RelationModifier(relation="resourceDefaultLevel",operation=RelationOperation.GETTER)
	public Level getResourceDefaultLevel() {
		return PersistenceWrapper.getWrapper().wrap(dao.getResourceDefaultLevel());
	}

	/**
	 * A null level clears the default; the level is also passed to Store.process as a touched
	 * object. The two requirement default setters below follow the same pattern.
	 */
	@RelationModifier(relation="resourceDefaultLevel",operation=RelationOperation.SETTER)
	public void setResourceDefaultLevel(final Level level) throws CoreException
	{
		try {
			Store.process(new StoreTransaction() {
				
				public void run() throws PersistenceException
				{
					dao.setResourceDefaultLevel(level == null ? null : level.getDataObject());
				}
			}, this, level);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation="requirementDefaultMinLevel",operation=RelationOperation.GETTER)
	public Level getRequirementDefaultMinLevel()
	{
		return PersistenceWrapper.getWrapper().wrap(dao.getRequirementDefaultMinLevel());
	}

	@RelationModifier(relation="requirementDefaultMinLevel",operation=RelationOperation.SETTER)
	public void setRequirementDefaultMinLevel(final Level level) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				
				public void run() throws PersistenceException
				{
					dao.setRequirementDefaultMinLevel(level == null ? null : level.getDataObject());
				}
			}, this, level);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation="requirementDefaultMaxLevel",operation=RelationOperation.GETTER)
	public Level getRequirementDefaultMaxLevel()
	{
		return PersistenceWrapper.getWrapper().wrap(dao.getRequirementDefaultMaxLevel());
	}

	@RelationModifier(relation="requirementDefaultMaxLevel",operation=RelationOperation.SETTER)
	public void setRequirementDefaultMaxLevel(final Level level) throws CoreException
	{
		try {
			Store.process(new StoreTransaction() {
				
				public void run() throws PersistenceException
				{
					dao.setRequirementDefaultMaxLevel(level == null ? null : level.getDataObject());
				}
			}, this, level);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	
	/**
	 * Returns what the DAO holds, unwrapped; the level transactions below clear, add to and remove
	 * from it in place.
	 */
	public List<DAOLevel> getDAOLevels() {
		return dao.getLevels();
	}

	/**
	 * Order follows the DAO list, and Level.getIndex and Skill.getLevelIndex read positions from
	 * it.
	 */
	@RelationModifier(relation="levels", operation=RelationOperation.GETTER)
	public List<Level> getLevels()
	{
		return PersistenceWrapper.getWrapper().wrapAs(dao.getLevels(), Level.class);
	}

	/**
	 * Replaces the whole list in the given order: clearing first means levels left out are dropped
	 * and none survive twice from before. Only the set side is written; the levels' own
	 * skillLevelSet links stay as they were, unlike in insertLevelAt. A null list fails the
	 * assertion before any transaction starts.
	 */
	@RelationModifier(relation="levels", operation=RelationOperation.SETTER)
	public void setLevels(final List<Level> levels) throws CoreException
	{
		Assert.notNull(levels);
		try
		{
			Store.process(new StoreTransaction(){
				
				@Override
				public void run() throws PersistenceException
				{
					getDAOLevels().clear();
					for (Level level : levels)
						getDAOLevels().add(level.getDataObject());
				}
			}, this);
		} catch (Exception e)
		{
			throw new CoreException(e);
		}
	}

	/**
	 * Appends at the end without checking whether the level is already listed, and without setting
	 * the level's link back to this set.
	 */
	@RelationModifier(relation="levels", operation=RelationOperation.ADD)
	public void addLevel(final Level level) throws CoreException
	{
		Assert.notNull(level);
		try
		{
			Store.process(new StoreTransaction(){
				
				@Override
				public void run() throws PersistenceException
				{
					getDAOLevels().add(level.getDataObject());
				}
			}, this, level);
		} catch (Exception e)
		{
			throw new CoreException(e);
		}
	}

	/**
	 * Removes one matching entry; a level not in the list leaves it unchanged.
	 */
	@RelationModifier(relation="levels", operation=RelationOperation.REMOVE)
	public void removeLevel(final Level level) throws CoreException
	{
		Assert.notNull(level);
		try
		{
			Store.process(new StoreTransaction(){
				
				@Override
				public void run() throws PersistenceException
				{
					getDAOLevels().remove(level.getDataObject());
				}
			}, this, level);
		} catch (Exception e)
		{
			throw new CoreException(e);
		}
	}


	public String getName() {
		return dao.getName();
	}

	public void setName(final String name) throws CoreException
	{
		try {
			Store.process(new StoreTransaction() {
				
				public void run() throws PersistenceException
				{
					dao.setName(name);
				}
			}, this);
		} catch (PersistenceException pe) {
			throw new CoreException(pe);
		}
	}

	/**
	 * Moves or inserts a level so it sits before the entry that was at idx. When the level is
	 * already listed ahead of idx, removing it shifts later entries down by one, so the target
	 * becomes idx - 1. E.g. with [A, B, C, D], moving A to 3 gives target 2 and [B, C, A, D];
	 * moving D to 1 gives target 1 and [A, D, B, C].
	 */
	public void insertLevelAt(final Level level, final int idx) throws CoreException {
		final boolean alreadyHere = getLevels().contains(level);
		final int i;
		if (alreadyHere && getLevels().indexOf(level) < idx)
			i = idx - 1;
		else
			i = idx;
		
		final int index = i;
		final SkillLevelSet thisSet = this;
		
		try
		{
			// A ComplexStoreTransaction is needed because run calls level.setSkillLevelSet, which
			// can throw CoreException. Steps: drop the old list entry and link, point the level at
			// this set, then insert its DAO at the computed index; an index beyond the list size
			// throws and is wrapped in CoreException.
			Store.process(new ComplexStoreTransaction(){
				
				@Override
				public void run() throws PersistenceException, CoreException
				{
					if (alreadyHere)
					{
						getDAOLevels().remove(level.getDataObject());
						level.setSkillLevelSet(null);
					}
					level.setSkillLevelSet(thisSet);
					getDAOLevels().add(index, level.getDataObject());
				}
			}, this);
		} catch (Exception e)
		{
			throw new CoreException("Unable to add a new child task", e);
		}
	}

	/**
	 * Linear, case-sensitive scan returning the first level whose name equals levelName, or null
	 * when none does; a null levelName throws NullPointerException once any level is examined.
	 */
	public Level getLevel(String levelName)
	{
		for (Level lvl : getLevels())
			if (levelName.equals(lvl.getName()))
				return lvl;
		
		return null;
	}

	/**
	 * Pairs the requirement default minimum and maximum levels into one range.
	 */
	public Range<Level> getRequirementDefaultLevelRange()
	{
		return RangeFactory.createRange(getRequirementDefaultMinLevel(),
				getRequirementDefaultMaxLevel());
	}

	/**
	 * Deletable only if none of its levels is used, so an empty set is deletable. Each
	 * Level.isUsed loads every condition, so the cost grows with levels times conditions.
	 */
	public boolean isDeletable()
	{
		for (Level level : getLevels())
			if (level.isUsed())
				return false;
		
		return true;
	}

	/**
	 * Membership by id, through Level.equals.
	 */
	public boolean isLevel(Level lvl)
	{
		return getLevels().contains(lvl);
	}
	
	public boolean equals(Object obj)
	{
		if (obj == null) return false;
		if (! (obj instanceof SkillLevelSet))
			return false;
		return ((SkillLevelSet) obj).getId().equals(getId());
	}
	
	public int hashCode()
	{
		return getId().hashCode();
	}
	
	public String toString()
	{
		return getName();
	}

	@Override
	@RelationModifier(relation="context",operation=RelationOperation.GETTER)
	public Context getContext()
	{
		return PersistenceWrapper.getWrapper().wrap(getDataObject().getContext());
	}
	
	@Override
	@RelationModifier(relation="context",operation=RelationOperation.SETTER)
	public void setContext(final Context context) throws CoreException
	{
		// Returns early when the context is unchanged, so no transaction runs.
		if (Check.equals(getContext(), context))
			return;
		
		try
		{
			Store.process(new ComplexStoreTransaction(){
				
				@Override
				public void run() throws PersistenceException, CoreException
				{
					// Before the new link is stored, a differing previous context is asked to drop
					// this set from its side.
					if (getContext() != null && !getContext().equals(context))
						getContext().removeSkillLevelSet(SkillLevelSet.this);
					
					getDataObject().setContext(context == null ? null : context.getDataObject());
				}
			}, this, context);
		} catch (Exception e)
		{
			throw new CoreException("Unable to set resource's planning", e);
		}
	}

	public Set<DAOAbstractSkill> getDAOSkills() {
		return dao.getSkills();
	}

	@RelationModifier(relation="skills",operation=RelationOperation.GETTER)
	public Set<AbstractSkill> getSkills()
	{
		return PersistenceWrapper.getWrapper().wrapAs(dao.getSkills(), AbstractSkill.class);
	}

	/**
	 * Only the set side is written; addSkills also points the skill back at this set.
	 */
	@RelationModifier(relation="skills",operation=RelationOperation.ADD)
	public void addSkill(final AbstractSkill skill) throws CoreException
	{
		Assert.notNull(skill);
		try
		{
			Store.process(new StoreTransaction(){
				
				@Override
				public void run() throws PersistenceException
				{
					getDAOSkills().add(skill.getDataObject());
				}
			}, this, skill);
		} catch (Exception e)
		{
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation="skills",operation=RelationOperation.REMOVE)
	public void removeSkill(final AbstractSkill skill) throws CoreException
	{
		Assert.notNull(skill);
		try
		{
			Store.process(new StoreTransaction(){
				
				@Override
				public void run() throws PersistenceException
				{
					getDAOSkills().remove(skill.getDataObject());
				}
			}, this, skill);
		} catch (Exception e)
		{
			throw new CoreException(e);
		}
	}

	/**
	 * Each skill is added and linked in separate transactions, so an exception partway leaves
	 * earlier skills already added and linked; no arguments means no change.
	 */
	public void addSkills(AbstractSkill... skills) throws CoreException
	{
		for (AbstractSkill skill : skills)
		{
			addSkill(skill);
			skill.setLevelSet(this);
		}
	}
	
	/**
	 * Mirror of addSkills: removes each skill and clears its level set, stopping at the first
	 * failure.
	 */
	public void removeSkills(AbstractSkill... skills) throws CoreException
	{
		for (AbstractSkill skill : skills)
		{
			removeSkill(skill);
			skill.setLevelSet(null);
		}
	}

	@Override
	public String getSource()
	{
		return dao.getSource();
	}

	public void setSource(final String src) throws CoreException
	{
		try {
			Store.process(new StoreTransaction() {
				
				public void run() throws PersistenceException
				{
					dao.setSource(src);
				}
			}, this);
		} catch (PersistenceException pe) {
			throw new CoreException(pe);
		}
	}

	/**
	 * Built from the stored source string, so setReference only keeps the source of the given
	 * reference; a null reference makes setReference throw NullPointerException.
	 */
	@Override
	public Reference getReference()
	{
		return ReferenceFactory.createReference(getSource());
	}

	@Override
	public void setReference(Reference value) throws CoreException
	{
		setSource(value.getSource());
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
	 * The levels in their order.
	 */
	public List<ModelLevel> getLevelList()
	{
		// Copies into a new ArrayList typed to ModelLevel, so callers can change the returned list
		// without touching the stored order.
		return new ArrayList<ModelLevel>(getLevels());
	}
}
