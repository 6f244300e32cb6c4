/*
 * Defines the business object for one resource in the resource tree, built on a DAOSimpleResource
 * that holds all of its persisted state. Each relation (conditions, categories, resource options,
 * achievements, validation and result blocks, cost, rule container) is read by wrapping the DAO
 * collection or reference through PersistenceWrapper. Each relation is changed inside a
 * Store.process transaction, and failures are rethrown as CoreException. Skill conditions can be
 * looked up on the resource itself, inherited from ancestors with the nearest one winning, or
 * gathered from descendants. Curve methods hand the resource and its contract window to curve
 * builders to get availability, capacity and efficiency curves.
 */
package com.teldenex.services.core.bo.resource;

import com.teldenex.biz.model.condition.ICondition;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.curve.smart.PercentageCurveFactory;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.validation.ResourceError;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.validation.HierarchicalValidation;
import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.block.ResourceAchievement;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.coefficient.ResourceCoefficient;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.planner.ResourceOption;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.results.ResultBlock;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.schedule.ScheduleRuleContainer;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.coefficient.ResourceCoefficientTarget;
import com.teldenex.services.core.conditions.ConditionsOwner;
import com.teldenex.services.core.curve.ResourceCapacityCurveBuilder;
import com.teldenex.services.core.curve.ResourceCapacityCurveComponents;
import com.teldenex.services.core.curve.ResourceCoefficientCurveBuilder;
import com.teldenex.services.core.curve.ResourceCoefficientCurveComponents;
import com.teldenex.services.core.curve.SkillEfficiencyCurveBuilder;
import com.teldenex.services.core.curve.SkillEfficiencyCurveComponents;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.profile.ProfileMatcher;
import com.teldenex.services.core.schedule.Schedulable;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.block.DAOAllocationBlock;
import com.teldenex.services.persistence.dao.block.DAOResourceAchievement;
import com.teldenex.services.persistence.dao.category.DAOCategory;
import com.teldenex.services.persistence.dao.condition.DAOCondition;
import com.teldenex.services.persistence.dao.planner.DAOResourceOptions;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.dao.results.DAOResultBlock;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * A resource of the resource tree. Contains requirements (skills required)
 * and conditions (skills it owns).
 * 
 */
@MDClass(abbreviation = "SmplRsr")
@NodeDescriptor(children = {})
public abstract class SimpleResource extends AbstractResource implements
		ConditionsOwner, Schedulable, Moderated, ISimpleResource {

	/** DAO */
	private final DAOSimpleResource dao;

	// Keeps the typed DAO next to the one given to the superclass, so every accessor here can read
	// and write DAOSimpleResource fields without a cast.
	public SimpleResource(DAOSimpleResource dao) {
		super(dao);
		this.dao = dao;
	}

	@Override
	public DAOSimpleResource getDataObject() {
		return dao;
	}

	/* LOGGER */
	protected final static Logger logger = Logger
			.getLogger(SimpleResource.class);

	/* CONDITIONS */

	@RelationModifier(relation = "conditions", operation = RelationOperation.GETTER)
	public Set<Condition> getConditions() {
		// Mutators in this class change the DAO set from getDAOConditions inside a Store
		// transaction; they do not work through the wrapped set returned here.
		return PersistenceWrapper.getWrapper().wrapAs(getDAOConditions(),
				Condition.class);
	}

	// Raw persisted condition set; addCondition and removeCondition add or remove the condition's
	// data object here.
	private Set<DAOCondition> getDAOConditions() {
		return this.getDataObject().getConditions();
	}

	/** Biz view of the resource's own conditions (not the inherited ones), as the planner reads them. */
	public Set<ICondition> getQualifications() {
		// Holds only the resource's own conditions, copied into a new set typed as ICondition;
		// inherited conditions come from getAllConditions.
		return new HashSet<ICondition>(getConditions());
	}

	// Permanence depends only on the runtime subclass, not on any stored flag.
	public boolean isPermanent() {
		return this instanceof PermanentResource;
	}

	@RelationModifier(relation = "conditions", operation = RelationOperation.ADD)
	public void addCondition(final Condition condition) throws CoreException {
		// Both checks run before a transaction is opened, so a rejected condition leaves the store
		// untouched; they throw IllegalArgumentException, not CoreException.
		if (condition.getSkill() == null)
			throw new IllegalArgumentException(
					"Consition's skill needs to be set");

		// The context check applies only when both the skill and this resource have a context; if
		// either is null the condition is accepted.
		if ((condition.getSkill().getContext() != null && getContext() != null)
				&& !condition.getSkill().getContext().equals(getContext()))
			throw new IllegalArgumentException("Unsynk context");

		try {
			// The resource and the condition are both passed to the transaction. Because the catch
			// takes Exception, runtime errors thrown inside run also come back as CoreException.
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOConditions().add(condition.getDataObject());
				}
			}, this, condition);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	// Finds or creates the condition for the skill and pins its minimum and maximum to the same
	// level, so the range covers exactly one level, with efficiency 1.0. An existing condition for
	// the skill has its levels and efficiency overwritten.
	public Condition addSkill(Skill skill, Level level) throws CoreException {
		final Condition qc = getOrCreateCondition(skill);
		qc.setMinimumLevel(level);
		qc.setMaximumLevel(level);
		qc.setEfficiency(1.0);
		return qc;
	}

	// Unlike the two-argument overload, this one returns nothing and accepts a null level, which
	// it resolves through the skill's level set.
	public void addSkill(Skill skill, final Level level, double efficiency)
			throws CoreException {
		Condition qc = getOrCreateCondition(skill);
		Level lvl = level;

		// Fall back on the resource default level of the skill's level set
		if (lvl == null) {
			// Uses the level set inherited by the skill; if that set has no resource default, lvl
			// stays null.
			SkillLevelSet sls = skill.getInheritedLevelSet();
			if (sls != null && sls.getResourceDefaultLevel() != null)
				lvl = sls.getResourceDefaultLevel();
		}

		// With a resolved level the range is pinned to it. With none, the condition's level is
		// cleared with setLevel(null).
		if (lvl != null) {
			qc.setMinimumLevel(lvl);
			qc.setMaximumLevel(lvl);
		} else
			qc.setLevel(null);
		// Efficiency is written whether or not a level was found.
		qc.setEfficiency(efficiency);
	}

	@RelationModifier(relation = "conditions", operation = RelationOperation.REMOVE)
	public void removeCondition(final Condition condition) throws CoreException {
		try {
			// Mirrors addCondition. Only the link from this resource is removed; the condition
			// object itself is not deleted here.
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOConditions().remove(condition.getDataObject());
				}
			}, this, condition);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	// Same effect as addSkill(Skill, Level), except that the maximum is set before the minimum.
	public Condition addCondition(Skill skill, Level level) throws CoreException {
		final Condition cond = getOrCreateCondition(skill);
		cond.setMaximumLevel(level);
		cond.setMinimumLevel(level);
		cond.setEfficiency(1.0);
		return cond;
	}

	// Only the resource's own conditions are used. If two conditions share an equal skill, the one
	// iterated last supplies that skill's range.
	public Map<Skill, Range<Integer>> getSkills() {
		Map<Skill, Range<Integer>> skills = new HashMap<Skill, Range<Integer>>();

		for (final Condition cond : getConditions())
			skills.put(cond.getSkill(), cond.getLevelRange());

		return skills;
	}

	// Matches by skill id and not by equals. It deletes the first matching condition through
	// Deleter and stops; if no condition matches, nothing happens.
	public void removeSkill(Skill skill) throws CoreException {
		for (final Condition cond : getConditions())
			if (cond.getSkill().getId().equals(skill.getId())) {
				Deleter.delete(cond);
				return;
			}
	}

	// Unlike removeSkill, this does not stop at the first match: every own condition whose skill
	// id matches gets the new level.
	public void updateSkillLevel(Skill skill, Level level) throws CoreException {
		for (Condition cond : getConditions())
			if (cond.getSkill().getId().equals(skill.getId()))
				cond.setLevel(level);
	}

	@Override
	public Set<Condition> getAllConditions() {
		// Merges the resource's own conditions with those of its ancestors, keyed by skill, and
		// the nearest resource wins. Example: the parent has Java at level 2 and the child has
		// Java at level 4; the child's result holds the level-4 Java condition plus the parent's
		// conditions for other skills.
		Map<Skill, Condition> map = new HashMap<Skill, Condition>();
		fillConditionsMap(map);
		return new HashSet<Condition>(map.values());
	}

	// Walks down the tree (own conditions plus those of all descendants), whereas getAllConditions
	// walks up. A condition without a skill is logged and left out.
	public Set<Skill> getAllSkills() {
		Set<Skill> skills = new HashSet<Skill>();

		for (Condition cond : getConditions()) {
			if (cond.getSkill() != null)
				skills.add(cond.getSkill());
			else
				logger.warn(cond + " has no skills !!");
		}

		for (SimpleResource child : getChildren()) {
			skills.addAll(child.getAllSkills());
		}

		return skills;
	}

	// Because a skill already in the map is never replaced, filling from this resource before its
	// parent is what gives the closer resource priority.
	private void fillConditionsMap(Map<Skill, Condition> map) {
		for (Condition condition : getConditions()) {
			if (!map.containsKey(condition.getSkill()))
				map.put(condition.getSkill(), condition);
		}
		// The upward walk stops at the tree root or at the first parent that is not a
		// SimpleResource.
		if (!NodeUtils.isRoot(this) && getParent() instanceof SimpleResource) {
			((SimpleResource) getParent()).fillConditionsMap(map);
		}
	}

	// Counts leaves in nbs[0] and, for each skill, the number of leaves holding it either directly
	// or by inheritance. nbs is a one-element array so the counter can be shared across the
	// recursion. Example: leaf A inherits Java and leaf B owns Java and SQL, giving nbs[0]=2,
	// Java→2, SQL→1.
	public void computeSkillRepartition(Map<Skill, Integer> tskRep, int[] nbs) {
		if (NodeUtils.isLeaf(this)) {
			nbs[0]++;
			Set<Skill> taskSkills = new HashSet<Skill>();
			for (Condition cond : getAllConditions()) {
				Skill s = cond.getSkill();
				// taskSkills makes sure a skill adds at most one to the count for each leaf.
				if (!taskSkills.contains(s)) {
					if (!tskRep.containsKey(s))
						tskRep.put(s, 1);
					else
						tskRep.put(s, tskRep.get(s) + 1);
					taskSkills.add(s);
				}
			}
		}
		// Every node recurses into its children, but only nodes that NodeUtils treats as leaves
		// add to the counts.
		for (SimpleResource child : getChildren())
			child.computeSkillRepartition(tskRep, nbs);
	}

	@Override
	@SuppressWarnings("unchecked")
	public String toString() {
		if (getChildren() == null)
			return new StringBuilder("Resource '").append(getName()).append(
					"' [DELETED]").toString();
		// The child count comes from this class's getChildren, so only SimpleResource children are
		// counted, e.g. "Resource 'X' [3 child(ren)]".
		return new StringBuilder("Resource '").append(getName()).append("' [")
				.append(getChildren().size()).append(" child(ren)]")
				.toString();
	}

	/**
	 * @return contract start date
	 */
	public DateTime getContractStartDate() {
		// The contract start is read straight from the DAO; null means there is no lower bound
		// (see getWorkInterval).
		return dao.getContractStartDate();
	}

	/**
	 * Set Contract Start date.
	 */
	public void setContractStartDate(final DateTime dt) throws CoreException {
		// Only PersistenceException is translated, into a CoreException with a fixed message.
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setContractStartDate(dt);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to set Resource.contractStartDate");
		}
	}

	public DateTime getContractEndDate() {
		return dao.getContractEndDate();
	}

	// Same pattern as setContractStartDate. A null end date means the contract has no upper bound.
	public void setContractEndDate(final DateTime dt) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setContractEndDate(dt);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to set Resource.contractEndDate");
		}
	}

	// Looks only at the resource's own conditions and compares skills with equals. Returns null
	// when no condition matches.
	public Condition getCondition(Skill skill) {
		for (Condition cond : getConditions()) {
			if (cond.getSkill().equals(skill))
				return cond;
		}
		return null;
	}

	// The created condition is linked in three places: from the skill, from this resource's
	// condition set, and back to this resource. setSkill must come before addCondition, because
	// addCondition rejects a condition without a skill and checks the skill's context.
	private Condition getOrCreateCondition(Skill skill) throws CoreException {
		Condition cond = getCondition(skill);

		if (cond == null) {
			cond = DomainFactory.createCondition();
			cond.setSkill(skill);
			skill.addCondition(cond);
			addCondition(cond);
			cond.setResource(this);
		}
		return cond;
	}

	// Builds a new list on each call, keeping only the SimpleResource children from the
	// superclass, so editing the returned list does not change the tree.
	@Override
	public List<SimpleResource> getChildren() {
		List<SimpleResource> children = new LinkedList<SimpleResource>();
		for (AbstractResource r : super.getChildren()) {
			if (r instanceof SimpleResource)
				children.add((SimpleResource) r);
		}
		return children;
	}

	/* REQUIREMENTS */

	private Set<AbstractRequirement> getCompatibleSkillRequirements() {
		// Skill-based requirements are found by ProfileMatcher from this resource's profile.
		return AbstractRequirement
				.createRequirements(new ProfileMatcher()
						.retrieveCompatibleRequirements(this));
	}

	// Produces the same requirements as the public getRequirements.
	private Set<AbstractRequirement> getCompatibleResourceRequirements() {
		return AbstractRequirement
				.createRequirements(getRequiredProfiles());
	}

	/**
	 * Gets all compatible requirements owned by the resource (skills &
	 * resources)
	 */
	public Set<AbstractRequirement> getCompatibleRequirements() {
		// Union of the profile-based and skill-based requirements; entries that are equal under
		// set equality appear once.
		Set<AbstractRequirement> set = new HashSet<AbstractRequirement>();

		set.addAll(getCompatibleResourceRequirements());
		set.addAll(getCompatibleSkillRequirements());

		return set;
	}

	@Override
	public Set<Skill> getUsedSkills() {
		// Gathers skills downward: the resource's own condition skills plus, recursively, each
		// child's used skills.
		Set<Skill> set = new HashSet<Skill>();

		for (Condition c : getConditions())
			set.add(c.getSkill());

		for (AbstractResource r : getChildren())
			set.addAll(r.getUsedSkills());

		return set;
	}

	// Gathers skills upward: own skills plus those inherited from ancestors through
	// getAllConditions.
	public Set<Skill> getOwnerSkills() {
		Set<Skill> skills = new HashSet<Skill>();

		for (Condition c : getAllConditions())
			skills.add(c.getSkill());

		return skills;
	}

	/* VALIDATION */

	/**
	 * @see com.teldenex.services.core.bo.resource.AbstractResource#validate()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public HierarchicalValidation<ResourceError> validate() {
		// Builds on the superclass validation. A quantity of zero is flagged. Contract dates are
		// checked only when both are set, and the end must be strictly after the start, so a start
		// equal to the end is also reported as INVALID_CONTRACT_DATES.
		HierarchicalValidation<ResourceError> val = super.validate();

		if (getQuantity() == 0)
			val.addMessage(getId(), ResourceError.NULL_QUANTITY);
		if (!(getContractEndDate() == null || getContractStartDate() == null)
				&& !getContractEndDate().isAfter(getContractStartDate()))
			val
					.addMessage(getId(),
							ResourceError.INVALID_CONTRACT_DATES);
		return val;
	}

	/**
	 * Tests if the resource owns this skill.
	 * 
	 * @param skill
	 */
	public boolean isSkillUsed(Skill skill) {
		// Looks only at the resource's own conditions; a skill inherited from a parent gives
		// false.
		if (getCondition(skill) != null)
			return true;
		return false;
	}

	/**
	 * Returns the interval overlapped by the working period and the input
	 * interval.
	 */
	public Interval getWorkInterval(Interval itv) {
		// With both contract dates set, the result is the Joda overlap of itv and the contract
		// period, which is null when they do not overlap.
		if (getContractStartDate() != null && getContractEndDate() != null)
			return itv.overlap(new Interval(getContractStartDate(),
					getContractEndDate()));

		// With only one bound set, the missing bound is taken from itv. Example: itv is Jan 1–Jan
		// 31 and the start is Jan 10 with no end, so the result is Jan 10–Jan 31; a start on or
		// after Jan 31 gives null.
		if (getContractEndDate() != null || getContractStartDate() != null) {
			if (getContractStartDate() != null) {
				if (getContractStartDate().isBefore(itv.getEnd()))
					return itv.overlap(new Interval(getContractStartDate(), itv.getEnd()));
				else
					return null;
			} else {
				// With only an end date: itv starting on or after the end gives null; otherwise
				// itv is clipped to finish at the end date.
				if (itv.getStart().isBefore(getContractEndDate()))
					return itv.overlap(new Interval(itv.getStart(), getContractEndDate()));
				else
					return null;
			}
		}

		// With no contract dates, the input interval is returned as is.
		return itv;
	}

	public long getMaxCapacity() {
		return dao.getMaxCapacity();
	}

	// Persists the maximum capacity in its own transaction; a PersistenceException comes back as
	// CoreException.
	public void setMaxCapacity(final long qtt) throws CoreException {
		try {
			Store.process(new StoreTransaction() {

				@Override
				public void run() throws PersistenceException {
					dao.setMaxCapacity(qtt);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Time unit of the resource.
	 * 
	 * @see com.teldenex.commons.unit.time.TimeUnit
	 * 
	 */
	public TimeUnit getPeriodUnit() {
		return dao.getPeriodUnit();
	}

	/**
	 * Setter for the period unit.
	 * 
	 * @see #getPeriodUnit()
	 * @param unit
	 * @throws CoreException
	 *             if the unit cannot be stored.
	 */
	public void setPeriodUnit(final TimeUnit unit) throws CoreException {
		// Stores the period unit in a transaction, following the same pattern as the other scalar
		// setters.
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setPeriodUnit(unit);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	// Builds one curve for each skill from getAllSkills (own skills and descendants' skills, not
	// inherited ones). It also adds a curve under the null key, built from components of the
	// resource alone, so callers can read the resource-wide efficiency with get(null).
	public Map<Skill, QuantityCurve> getEfficiencyCurves(
			SkillEfficiencyCurveBuilder builder) {
		Map<Skill, QuantityCurve> map = new HashMap<Skill, QuantityCurve>();
		for (Skill skill : getAllSkills()) {
			map
					.put(skill,
							builder.getCurve(new SkillEfficiencyCurveComponents(
									this, skill)));
		}
		map.put(null, builder.getCurve(new SkillEfficiencyCurveComponents(
				this)));
		return map;
	}

	/* CATEGORY */

	/**
	 * Gets the categories the resource belongs to.
	 */
	@Override
	@RelationModifier(relation = "categories", operation = RelationOperation.GETTER)
	public Set<Category> getCategories() {
		return PersistenceWrapper.getWrapper().wrapAs(getDAOCategories(),
				Category.class);
	}

	// Raw DAO set changed by addCategory and removeCategory.
	public Set<DAOCategory> getDAOCategories() {
		return this.getDataObject().getCategories();
	}

	/**
	 * Affects the categories to the resource.
	 * 
	 * @param categories
	 * @throws CoreException
	 */
	public void addCategories(Category... categories) throws CoreException {
		// Links both sides for each category, in order. A CoreException stops the loop at the
		// failing category, and the categories before it stay added.
		for (final Category category : categories) {
			addCategory(category);
			category.addResource(this);
		}
	}

	@RelationModifier(relation = "categories", operation = RelationOperation.ADD)
	public void addCategory(final Category cat) throws CoreException {
		// The resource and the category both take part in the transaction.
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOCategories().add(cat.getDataObject());
				}
			}, this, cat);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "categories", operation = RelationOperation.REMOVE)
	public void removeCategory(final Category cat) throws CoreException {
		// Only this resource's category set is changed, and only the resource is passed to the
		// transaction; unlike addCategories, nothing is called on the category.
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOCategories().remove(cat.getDataObject());
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);

		}
	}

	/**
	 * One-to-one getter
	 */
	@RelationModifier(relation = "cost", operation = RelationOperation.GETTER)
	public ResourceCost getCost() {
		// One-to-one relation read from the DAO reference and wrapped as a ResourceCost.
		return PersistenceWrapper.getWrapper().wrap(dao.getCost());
	}

	/**
	 * One-to-one setter
	 */
	@RelationModifier(relation = "cost", operation = RelationOperation.SETTER)
	public void setCost(final ResourceCost cost) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// A null cost clears the stored reference.
					dao.setCost(cost == null ? null : cost.getDataObject());
				}
			}, this, cost);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Computes a PercentageCurve that describes this resource availability.
	 * 
	 * @param data
	 * @param coefficients
	 */
	public PercentageCurve getAvailabilityImpactCurve(CurveData data,
			Set<ResourceCoefficient> coefficients) {

		// Intersect the data interval and this availability period
		Interval wi = getWorkInterval(data.getInterval());
		// With no overlap between the data interval and the contract, the result is a constant 1.0
		// curve over the data's own profile, and no coefficient is applied.
		if (wi == null) {
			CurveProfile cp = CurveProfileFactory.createCurveProfile(data);
			return new PercentageCurveFactory().createPercentageCurve(cp,
					new Percentage(1.0));
		}
		// The profile is rebuilt over the clipped work interval using the data's time unit, so the
		// coefficient curves cover only the contract period.
		CurveProfile profile = CurveProfileFactory.createCurveProfile(wi, data
				.getUnit());
		Interval workInterval = getWorkInterval(profile.getInterval());

		// The work interval may still be null
		if (workInterval == null)
			return new PercentageCurveFactory().createPercentageCurve(profile,
					new Percentage(1.0));

		// One builder is shared by every coefficient, so all of their curves use the same profile
		// and can be multiplied together.
		ResourceCoefficientCurveBuilder builder = new ResourceCoefficientCurveBuilder(
				profile, false);

		// Starts from a constant 1.0 curve and multiplies in each availability coefficient's curve
		// in turn; with no matching coefficients the constant curve is returned.
		PercentageCurve qc = new PercentageCurveFactory()
				.createPercentageCurve(profile, new Percentage(1.0));
		// Keeps only the coefficients whose target is AVAILABILITY.
		Set<ResourceCoefficient> filterCoefficients = filterCoefficients(
				coefficients, ResourceCoefficientTarget.AVAILABILITY);
		for (ResourceCoefficient coeff : filterCoefficients) {
			// The contract start is passed as an anchor only if it lies on or after the profile
			// start; an earlier start becomes null. Example: with a profile from Mar 1, a Feb 1
			// start gives null and a Mar 15 start gives Mar 15.
			DateTime date = getContractStartDate();
			date = (date != null && date.isBefore(profile.getStartDate()) ? null
					: date);
			qc = qc.multiply(builder.getCurve(new ResourceCoefficientCurveComponents(
					coeff, date)));
		}
		return qc;
	}

	public Set<DAOResourceOptions> getDAOResourceOptions() {
		// Raw DAO set changed by addResourceOption and removeResourceOption.
		return this.getDataObject().getResourceOptions();
	}

	@RelationModifier(relation = "resourceOptions", operation = RelationOperation.GETTER)
	public Set<ResourceOption> getResourceOptions() {
		return PersistenceWrapper.getWrapper().wrapAs(
				getDAOResourceOptions(), ResourceOption.class);
	}

	@RelationModifier(relation = "resourceOptions", operation = RelationOperation.ADD)
	public void addResourceOption(final ResourceOption req) throws CoreException {
		// Any exception from the transaction, checked or runtime, is rethrown as CoreException.
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOResourceOptions().add(req.getDataObject());
				}
			}, this, req);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "resourceOptions", operation = RelationOperation.REMOVE)
	public void removeResourceOption(final ResourceOption req)
			throws CoreException {
		// Only the resource is passed to the transaction, unlike the add, where the option also
		// takes part.
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOResourceOptions().remove(req.getDataObject());
				}
			}, this);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	// Builds requirements from the subclass's required profiles; these are the same as the
	// resource-based part of getCompatibleRequirements.
	public Set<AbstractRequirement> getRequirements() {
		return AbstractRequirement
				.createRequirements(getRequiredProfiles());
	}

	// Each concrete resource kind supplies its own required profiles, which feed getRequirements
	// and getCompatibleRequirements.
	@Override
	abstract public Set<? extends RequiredProfile> getRequiredProfiles();

	@Override
	@RelationModifier(relation = "ruleContainer", operation = RelationOperation.GETTER)
	public ScheduleRuleContainer getRuleContainer() {
		// Can be null until a container is set; retrieveRuleContainer and getValidRuleContainer
		// create one when needed.
		return PersistenceWrapper.getWrapper().wrap(dao.getRuleContainer());
	}

	@RelationModifier(relation = "ruleContainer", operation = RelationOperation.SETTER)
	public void setRuleContainer(final ScheduleRuleContainer container)
			throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// A null container clears the stored link.
					dao.setRuleContainer(container == null ? null : container
							.getDataObject());
				}
			}, this, container);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to set rule's container", e);
		}
	}

	/**
	 * Retrieve or create a valid <code>ScheduleRuleContainer</code>.
	 */
	public ScheduleRuleContainer retrieveRuleContainer() throws CoreException {
		// Creates a container and persists it on first use; later calls return the stored one.
		// getValidRuleContainer does the same.
		ScheduleRuleContainer rc = getRuleContainer();
		if (rc == null) {
			rc = DomainFactory.createScheduleRuleContainer();
			setRuleContainer(rc);
		}
		return rc;
	}

	@Override
	public Set<Schedule> getAllSchedules() {
		// The resource's schedules are exactly the inherited ones.
		return getInheritedSchedules();
	}

	/* ResourceAchievement */

	@RelationModifier(relation = "resourceAchievements", operation = RelationOperation.GETTER)
	public Set<ResourceAchievement> getResourceAchievements() {
		return PersistenceWrapper.getWrapper().wrapAs(
				getDAOResourceAchievements(), ResourceAchievement.class);
	}

	public Set<DAOResourceAchievement> getDAOResourceAchievements() {
		// Raw DAO set changed by the achievement add and remove methods.
		return this.getDataObject().getResourceAchievements();
	}

	@RelationModifier(relation = "resourceAchievements", operation = RelationOperation.ADD)
	public void addResourceAchievement(final ResourceAchievement ra)
			throws CoreException {
		// Both the resource and the achievement take part; any exception is rethrown as
		// CoreException.
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOResourceAchievements().add(ra.getDataObject());
				}
			}, this, ra);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "resourceAchievements", operation = RelationOperation.REMOVE)
	public void removeResourceAchievement(final ResourceAchievement ra)
			throws CoreException {
		// Unlike removeResourceOption, the removed object also takes part in the transaction.
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOResourceAchievements().remove(ra.getDataObject());
				}
			}, this, ra);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	@Override
	public CapacityCurve getCapacityCurve(
			ComponentCurveModel<ResourceCapacityCurveElement> model) {
		// Makes a new builder from the model's curve profile on every call. The two-argument
		// overload lets a caller reuse one builder.
		ResourceCapacityCurveBuilder builder = new ResourceCapacityCurveBuilder(
				model.getCurveProfile(), false);
		return getCapacityCurve(builder, model);
	}

	/**
	 * Computes a capacity curve describing the available capacity of the
	 * resource.
	 * 
	 * @param builder
	 *            builder used to compute the curve
	 * @param model
	 * @return a capacity curve
	 */
	public CapacityCurve getCapacityCurve(ResourceCapacityCurveBuilder builder,
			ComponentCurveModel<ResourceCapacityCurveElement> model) {
		// The components tie this resource to the model, and the builder works out the curve from
		// them.
		ResourceCapacityCurveComponents comps = new ResourceCapacityCurveComponents(
				this, model);
		return builder.getCurve(comps);
	}

	/* RULES */

	/**
	 * Retrieve or create a valid <code>ScheduleRuleContainer</code>.
	 */
	public ScheduleRuleContainer getValidRuleContainer() throws CoreException {
		// Same lazy creation as retrieveRuleContainer: a container is created and stored only when
		// none exists yet.
		ScheduleRuleContainer src = this.getRuleContainer();
		if (src == null) {
			src = DomainFactory.createScheduleRuleContainer();
			this.setRuleContainer(src);
		}
		return src;
	}

	/* MODERATED */
	@Override
	public String getModeratedId() {
		// For moderation the resource is identified by its source value, not by its id.
		return getSource();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Moderated getModeratedParent() {
		// The moderation parent is the resource's context.
		return this.getContext();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Set<Moderated> getModeratedChildren() {
		// A new empty set is returned on every call, so a resource never has moderated children.
		return new HashSet<Moderated>();
	}

	/**
	 * Sets the cost of the resource
	 */
	public void affectCost(ResourceCost cost) throws CoreException {
		// Sets both ends of the one-to-one link. cost must not be null: setCost accepts null, but
		// the next line calls a method on it.
		this.setCost(cost);
		cost.setResource(this);
	}

	/* VALIDATION BLOCKS */

	/**
	 * One-to-many getter
	 */
	@RelationModifier(relation = "validationBlocks", operation = RelationOperation.GETTER)
	public Set<AllocationBlock> getValidationBlocks() {
		// One-to-many relation; isDeletable looks only at whether this set is empty.
		return PersistenceWrapper.getWrapper().wrapAs(
				getDAOValidationBlocks(), AllocationBlock.class);
	}

	public Set<DAOAllocationBlock> getDAOValidationBlocks() {
		// Raw DAO set changed by the validation block add and remove methods.
		return this.getDataObject().getValidationBlocks();
	}

	/**
	 * One-to-many adder
	 */
	@RelationModifier(relation = "validationBlocks", operation = RelationOperation.ADD)
	public void addValidationBlock(final AllocationBlock ab)
			throws CoreException {
		// The resource and the block both take part; only PersistenceException is translated.
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOValidationBlocks().add(ab.getDataObject());
				}
			}, this, ab);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * One-to-many remover
	 */
	@RelationModifier(relation = "validationBlocks", operation = RelationOperation.REMOVE)
	public void removeValidationBlock(final AllocationBlock ab)
			throws CoreException {
		// Removes the block's data object from the resource's set inside a transaction that
		// includes both objects.
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOValidationBlocks().remove(ab.getDataObject());
				}
			}, this, ab);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}

	}

	/* RESULT BLOCKS */

	/**
	 * One-to-many getter
	 */
	@RelationModifier(relation = "resultBlocks", operation = RelationOperation.GETTER)
	public Set<ResultBlock> getResultBlocks() {
		// Wraps the DAO result blocks as ResultBlock objects; isDeletable does not consider them.
		return PersistenceWrapper.getWrapper().wrapAs(getDAOResultBlocks(),
				ResultBlock.class);
	}

	public Set<DAOResultBlock> getDAOResultBlocks() {
		return this.getDataObject().getResultBlocks();
	}

	/**
	 * One-to-many adder
	 */
	@RelationModifier(relation = "resultBlocks", operation = RelationOperation.ADD)
	public void addResultBlock(final ResultBlock ab) throws CoreException {
		// Adds the block's data object inside a transaction that includes the resource and the
		// block.
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOResultBlocks().add(ab.getDataObject());
				}
			}, this, ab);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * One-to-many remover
	 */
	@RelationModifier(relation = "resultBlocks", operation = RelationOperation.REMOVE)
	public void removeResultBlock(final ResultBlock ab) throws CoreException {
		// Removes the block's data object; only PersistenceException is rethrown as CoreException.
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOResultBlocks().remove(ab.getDataObject());
				}
			}, this, ab);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@Override
	public boolean isDeletable() {
		// Only validation blocks stop deletion; conditions, result blocks, categories and options
		// do not affect the result.
		return getValidationBlocks().isEmpty();
	}
}
