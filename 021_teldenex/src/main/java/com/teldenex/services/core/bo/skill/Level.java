/*
 * Wraps a DAOLevel record as a business object: getters read straight from the DAO, while each
 * setter and each add or remove method runs its DAO change inside a StoreTransaction handed to
 * Store.process, together with the business objects involved. Relation accessors marked with
 * RelationModifier convert between DAO values and business objects through PersistenceWrapper. A
 * level learns its position only from its owning SkillLevelSet's ordered list, and whether it is
 * in use only by scanning every Condition. Identity is the DAO id, so separately wrapped instances
 * of one stored level are interchangeable.
 */
package com.teldenex.services.core.bo.skill;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.condition.DAOCondition;
import com.teldenex.services.persistence.dao.skill.DAOLevel;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import com.teldenex.biz.model.skill.ModelLevel;

@MDClass(abbreviation="Lvl")
public class Level implements ModelObject, ModelLevel
{
	private static final Logger logger = Logger.getLogger(Level.class);
	/**
	 * Backing record for every read and write; the level keeps no state of its own.
	 */
	private final DAOLevel dao;
	
	public Level(DAOLevel dao)
	{
		this.dao = dao;
	}
	
	public DAOLevel getDataObject()
	{
		return dao;
	}
	
	/**
	 * Compares ids only, which lets indexOf and contains on freshly wrapped level lists find this
	 * level; a null or non-Level argument gives false.
	 */
	public boolean equals(Object obj) {
		if (! (obj instanceof Level)) return false;
		return ((Level) obj).getId().equals(getId());
	}
	
	public int hashCode() {
		return getId().hashCode();
	}

	public String getId()
	{
		return dao.getId();
	}
	public String getLabel()
	{
		return dao.getName();
	}
	public String getDescription()
	{
		return dao.getDescription();
	}
	public String getName()
	{
		return dao.getName();
	}

	/**
	 * Store failures surface as CoreException; setName, setSkillLevelSet and setEfficiency use the
	 * same pattern.
	 */
	public void setDescription(final String value) throws CoreException
	{
		try {
			Store.process(new StoreTransaction() {
				
				public void run() throws PersistenceException
				{
					dao.setDescription(value);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	public void setName(final String value) throws CoreException
	{
		try {
			Store.process(new StoreTransaction() {
				
				public void run() throws PersistenceException
				{
					dao.setName(value);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}


	@RelationModifier(relation = "skillLevelSet",operation = RelationOperation.GETTER)
	public SkillLevelSet getSkillLevelSet() {
		return PersistenceWrapper.getWrapper().wrap(dao.getSkillLevelSet());
	}

	@RelationModifier(relation = "skillLevelSet",operation = RelationOperation.SETTER)
	public void setSkillLevelSet(final SkillLevelSet set) throws CoreException{
		try {
			Store.process(new StoreTransaction() {

				public void run() throws PersistenceException
				{
					// A null set clears the link; the set is also passed to Store.process,
					// alongside this level, as an object the change touches.
					dao.setSkillLevelSet(set == null ? null : set.getDataObject());
				}
			}, this, set);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Position within the owning set's ordered levels. A level with no set reports 0, the same as
	 * the first level, and one whose set does not list it reports -1 from indexOf. E.g. levels
	 * [Low, Mid, High] give Mid the index 1.
	 */
	public int getIndex() {
		if (getSkillLevelSet() == null) return 0;
		
		return getSkillLevelSet().getLevels().indexOf(this);
	}

	/**
	 * Loads all Condition objects and stops at the first whose isUsing accepts this level; with no
	 * conditions, or none matching, the level is unused. Each call reads every condition, so
	 * looping over many levels multiplies that cost.
	 */
	public boolean isUsed()
	{
		List<Condition> conditions = QueryCaller.getInstance().getList(Condition.class, true);
		for (Condition cond : conditions)
			if (cond.isUsing(this))
				return true;
		
		return false;
	}
	
	public String toString()
	{
		return "Level '" + getName()+"'";
	}

	@RelationModifier(relation="minConditions",operation=RelationOperation.GETTER)
	public Set<Condition> getMinConditions()
	{
		return PersistenceWrapper.getWrapper().wrapAs(getDAOMinConditions(), Condition.class);
	}
	
	private Set<DAOCondition> getDAOMinConditions()
	{
		return getDataObject().getMinConditions();
	}
	
	/**
	 * Errors, including a PersistenceException from the store, are only logged and never reach the
	 * caller, unlike the setters which throw CoreException; the other three condition add and
	 * remove methods behave the same.
	 */
	@RelationModifier(relation="minConditions",operation=RelationOperation.ADD)
	public void addMinCondition(final Condition condition)
	{
		try
		{
			Store.process(new StoreTransaction(){
				@Override
				public void run() throws PersistenceException
				{
					// Changes the set returned by the DAO in place, inside the transaction.
					getDAOMinConditions().add(condition.getDataObject());
				}
			}, this, condition);
		} catch (Exception e)
		{
			logger.error("Exception", e);
		}
	}
	
	@RelationModifier(relation="minConditions",operation=RelationOperation.REMOVE)
	public void removeMinCondition(final Condition condition)
	{
		try
		{
			Store.process(new StoreTransaction(){
				@Override
				public void run() throws PersistenceException
				{
					getDAOMinConditions().remove(condition.getDataObject());
				}
			}, this, condition);
		} catch (Exception e)
		{
			logger.error("Exception", e);
		}
	}

	@RelationModifier(relation="maxConditions",operation=RelationOperation.GETTER)
	public Set<Condition> getMaxConditions()
	{
		return PersistenceWrapper.getWrapper().wrapAs(getDAOMaxConditions(), Condition.class);
	}
	
	private Set<DAOCondition> getDAOMaxConditions()
	{
		return getDataObject().getMaxConditions();
	}
	
	@RelationModifier(relation="maxConditions",operation=RelationOperation.ADD)
	public void addMaxCondition(final Condition condition)
	{
		try
		{
			Store.process(new StoreTransaction(){
				@Override
				public void run() throws PersistenceException
				{
					getDAOMaxConditions().add(condition.getDataObject());
				}
			}, this, condition);
		} catch (Exception e)
		{
			logger.error("Exception", e);
		}
	}
	
	@RelationModifier(relation="maxConditions",operation=RelationOperation.REMOVE)
	public void removeMaxCondition(final Condition condition)
	{
		try
		{
			Store.process(new StoreTransaction(){
				@Override
				public void run() throws PersistenceException
				{
					getDAOMaxConditions().remove(condition.getDataObject());
				}
			}, this, condition);
		} catch (Exception e)
		{
			logger.error("Exception", e);
		}
	}

	public double getEfficiency()
	{
		return dao.getEfficiency();
	}

	/**
	 * No range check is made on the value before it is stored.
	 */
	public void setEfficiency(final double eff) throws CoreException
	{
		try
		{
			Store.process(new StoreTransaction() {
				
				@Override
				public void run() throws PersistenceException
				{
					dao.setEfficiency(eff);
				}
			}, this);
		} catch(final PersistenceException pe) { throw new CoreException(pe); }
	}

}
