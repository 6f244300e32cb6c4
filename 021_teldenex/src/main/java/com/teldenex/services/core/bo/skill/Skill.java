/*
 * Leaf node of the skill tree, since its NodeDescriptor allows no children, extending
 * AbstractSkill with a set of conditions, a level flag and a priority, each changed inside a Store
 * transaction. Level lookups go through the level set inherited from AbstractSkill and rely on
 * Level's id-based equality. A skill counts as used once it holds any condition, and those same
 * conditions supply the requirements returned by getConsumerRequirements.
 */
package com.teldenex.services.core.bo.skill;

import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.filter.requirement.CompositeRequirementFilter;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.condition.DAOCondition;
import com.teldenex.services.persistence.dao.skill.DAOSkill;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import com.teldenex.biz.model.skill.ModelSkill;

@MDClass(abbreviation = "Skl")
@NodeDescriptor(children = {})
public class Skill extends AbstractSkill implements ModelSkill {
	private static final Logger logger = Logger.getLogger(Skill.class);
	// Same DAO the superclass receives, kept with its concrete type so getDataObject can return
	// DAOSkill.
	private final DAOSkill dao;

	public Skill(DAOSkill dao) {
		super(dao);
		this.dao = dao;
	}

	public DAOSkill getDataObject() {
		return dao;
	}

	@RelationModifier(relation = "conditions", operation = RelationOperation.GETTER)
	public Set<Condition> getConditions() {
		return PersistenceWrapper.getWrapper().wrapAs(getDAOConditions(), Condition.class);
	}
	
	private Set<DAOCondition> getDAOConditions() {
		return getDataObject().getConditions();
	}

	// Errors are logged and swallowed, so a failed add leaves the caller unaware; removeCondition
	// behaves the same.
	@RelationModifier(relation = "conditions", operation = RelationOperation.ADD)
	public void addCondition(final Condition condition) {
		try
		{
			Store.process(new StoreTransaction(){

				@Override
				public void run() throws PersistenceException
				{
					getDAOConditions().add(condition.getDataObject());
				}
				
			}, this, condition);
		} catch (Exception e)
		{
			logger.error("Exception", e);
		}
	}

	@RelationModifier(relation = "conditions", operation = RelationOperation.REMOVE)
	public void removeCondition(final Condition condition) {
		try
		{
			Store.process(new StoreTransaction(){

				@Override
				public void run() throws PersistenceException
				{
					getDAOConditions().remove(condition.getDataObject());
				}
				
			}, this);
		} catch (Exception e)
		{
			logger.error("Exception", e);
		}
	}

	public boolean isLevel() {
		return dao.isLevel();
	}

	public void setLevel(final boolean level) throws CoreException {
		try {
			Store.process(new StoreTransaction() {

				public void run() throws PersistenceException
				{
					dao.setLevel(level);
				}
			}, this);
		} catch (PersistenceException pe) {
			throw new CoreException(pe);
		}
	}

	public int getPriority() {
		return dao.getPriority();
	}

	public void setPriority(final int priority) throws CoreException {
		try {
			Store.process(new StoreTransaction() {

				public void run() throws PersistenceException
				{
					dao.setPriority(priority);
				}
			}, this);
		} catch (PersistenceException pe) {
			throw new CoreException(pe);
		}
	}

	// Looks the level up in the inherited level set's ordered list. With levels [Low, Mid, High],
	// Mid gives 1, while a level from another set gives -1 from indexOf and is turned into
	// IllegalArgumentException.
	public int getLevelIndex(Level level) {
		int index = getInheritedLevelSet().getLevels().indexOf(level);
		if (index == -1) {
			throw new IllegalArgumentException("Level not present");
		} else
			return index;
	}

	// Inverse of getLevelIndex; an index outside 0 to size-1 makes List.get throw
	// IndexOutOfBoundsException.
	public Level getLevel(int index) {
		return getInheritedLevelSet().getLevels().get(index);
	}

	// Used as soon as the skill holds one condition, whatever that condition contains.
	@Override
	public boolean isUsed()
	{
		return ! getConditions().isEmpty();
	}

	// Conditions without a required profile are skipped, and a requirement is kept only if the
	// filter accepts it. The HashSet collapses a requirement reached through several conditions
	// into one entry; no conditions give an empty set.
	public Set<AbstractRequirement> getConsumerRequirements(CompositeRequirementFilter filter)
	{
		Set<AbstractRequirement> set = new HashSet<AbstractRequirement>();
		for (Condition condition : getConditions())
		{
			SkillRequiredProfile req = condition.getRequiredProfile();
			if (req != null && filter.filter(req.getRequirement()))
				set.add(req.getRequirement());
		}
		
		return set;
	}
}
