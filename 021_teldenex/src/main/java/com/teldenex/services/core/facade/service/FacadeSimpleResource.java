/*
 * Wraps a core SimpleResource behind the facade's ResourceSet interface. Each call is forwarded to
 * the wrapped object held in set, and types are translated in both directions: facade objects are
 * unwrapped through their getInnerObject accessors, and core results are turned into facade
 * objects through FACTORY. Write operations catch core failures and rethrow them as service-level
 * exceptions: some as DATABASE_WRITE technical errors, others as plain ServiceException or
 * StorageException. Roles and skills share one store on the core side, since both are added,
 * removed and queried as skills, and getRoles and getSkills split the resource's conditions by
 * skill type. A nested FacadeInnerRole presents the resource itself as a role, and once
 * breakCoreReferences has run the wrapper no longer holds its core objects.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.curve.QuantityCurve;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.filter.requirement.CompositeRequirementFilter;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.facade.AbstractSkill;
import com.teldenex.services.facade.Category;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.InnerRole;
import com.teldenex.services.facade.Level;
import com.teldenex.services.facade.Requirement;
import com.teldenex.services.facade.Resource;
import com.teldenex.services.facade.ResourceCoefficient;
import com.teldenex.services.facade.ResourceCost;
import com.teldenex.services.facade.ResourceGroup;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.Role;
import com.teldenex.services.facade.ScheduleRule;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.Skill;
import com.teldenex.services.facade.SkillLevelSet;
import com.teldenex.services.facade.data.ResourceRoleData;
import com.teldenex.services.facade.data.ResourceSkillData;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.exception.TechnicalError;
import com.teldenex.services.facade.filter.Filter;
import com.teldenex.services.facade.filter.RequirementFilter;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

/**
 * Facade implementation for {@link SimpleResource}.
 */
public abstract class FacadeSimpleResource extends FacadeResource implements ResourceSet {

	/**
	 * Used only for the marker and timing messages written by addSkill and removeFacadeSkill.
	 */
	private static final Logger logger = Logger.getLogger(FacadeSimpleResource.class);
	/**
	 * The wrapped core resource that every delegating method reads; breakCoreReferences sets it to
	 * null.
	 */
	private SimpleResource set;
	/**
	 * A single role object standing for this resource, created once per wrapper and returned by
	 * getInnerRole.
	 */
	private FacadeInnerRole innerRole;

	protected FacadeSimpleResource(final SimpleResource resource) {
		super(resource);
		// Keeps a SimpleResource-typed reference to the same object passed to the superclass, so
		// the resource-specific calls below need no cast.
		set = resource;
		innerRole = new FacadeInnerRole();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ResourceSet#getContractEndDate()
	 */
	public DateTime getContractEndDate() {
		// Checks the wrapped resource under the label "resource" before reading it; the setters
		// below do not make this check.
		FacadeUtils.checkObject(set, "resource");
		return set.getContractEndDate();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ResourceSet#getContractStartDate()
	 */
	public DateTime getContractStartDate() {
		FacadeUtils.checkObject(set, "resource");
		return set.getContractStartDate();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ResourceSet#setContractEndDate(DateTime)
	 */
	public void setContractEndDate(final DateTime date) throws ServiceException {
		try {
			set.setContractEndDate(date);
		} catch (CoreException e) {
			// A core failure surfaces as a DATABASE_WRITE technical error, with the original
			// exception kept as the cause.
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ResourceSet#setContractStartDate(DateTime)
	 */
	public void setContractStartDate(final DateTime date) throws ServiceException {
		try {
			set.setContractStartDate(date);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ResourceSet#setQuantity(double)
	 */
	public void setQuantity(final double quantity) throws ServiceException {
		try {
			set.setQuantity(quantity);
		} catch (CoreException e) {
			// Unlike the date and capacity setters, a core failure here is wrapped in a plain
			// ServiceException.
			throw new ServiceException(e);
		}
	}

	/**
	 * Adds a skill to the resource inside a store transaction.
	 */
	private void addSkill(final FacadeSimpleSkill skill, final FacadeLevel level, final double efficiency) throws ServiceException {
		// Wall-clock start time, used only for the timing log written after the transaction.
		long start = System.currentTimeMillis();
		try {
			// The core change runs inside a store transaction that is given the resource and the
			// skill's inner object. A null level is passed through as null rather than being
			// dereferenced.
			Store.process(new ComplexStoreTransaction() {

				@Override
				public void run() throws PersistenceException, CoreException, ValidationException {
					logger.info("------- Start AS -------");
					set.addSkill(skill.getInnerSkill(), level == null ? null : level.getInnerObject(), efficiency);
					logger.info("------- end AS -------");

				}
			}, set, skill.getInnerObject());
		} catch (Exception e) {
			// Any exception, including checked persistence and validation errors from the
			// transaction, becomes a DATABASE_WRITE technical error, and the timing log is then
			// skipped.
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
		long end = System.currentTimeMillis();
		logger.info("Add skill in " + (end - start) + " ms");

	}

	/**
	 * {@inheritDoc }
	 * 
	 * @see ResourceSet#removeSkill(Skill)
	 */
	public void removeSkill(final Skill skill) throws ServiceException {
		// Goes through the shared removal path. Because of the cast, only facade skill objects are
		// accepted; any other Skill raises ClassCastException.
		removeFacadeSkill((FacadeSkill) skill);
	}

	/**
	 * {@inheritDoc }
	 * 
	 * @see ResourceSet#removeSkill
	 */
	private void removeFacadeSkill(final FacadeSimpleSkill skill) throws ServiceException {
		long start = System.currentTimeMillis();
		try {
			// Removal runs directly on the core resource, without the store transaction that
			// addSkill uses. Any failure becomes a DATABASE_WRITE error.
			set.removeSkill(skill.getInnerSkill());
		} catch (Exception e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
		long end = System.currentTimeMillis();
		logger.info("Remove skill in " + (end - start) + " ms");

	}

	/**
	 * Roles and skills share this membership check through hasFacadeSkill.
	 */
	public boolean hasSkill(final Skill skill) {
		return hasFacadeSkill((FacadeSkill) skill);
	}

	/**
	 * Return a {@link Boolean} if the resource has a skill.
	 */
	private boolean hasFacadeSkill(final FacadeSimpleSkill skill) {
		// Looks for the skill's inner core skill in the resource's full skill collection, so role
		// and skill membership are tested against the same collection.
		return set.getAllSkills().contains(skill.getInnerSkill());
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ResourceSet#getInnerObject()
	 */
	@Override
	public SimpleResource getInnerObject() {
		return set;
	}

	/**
	 * {@inheritDoc }
	 * 
	 * @see ResourceSet#getMaxCapacity()
	 */
	public long getMaxCapacity() {
		FacadeUtils.checkObject(set, "resource");

		return set.getMaxCapacity();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ResourceSet#getPeriodUnit()
	 */
	public TimeUnit getPeriodUnit() {
		return set.getPeriodUnit();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ResourceSet#setMaxCapacity(long)
	 */
	public void setMaxCapacity(final long quantity) throws ServiceException {
		try {
			set.setMaxCapacity(quantity);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ResourceSet#setPeriodUnit(TimeUnit)
	 */
	public void setPeriodUnit(final TimeUnit unit) throws ServiceException {
		try {
			set.setPeriodUnit(unit);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	/**
	 * @see Resource#addRole(ResourceRoleData)
	 * 
	 */
	public void addRole(final ResourceRoleData data) throws ServiceException {
		// Roles are stored as skills: the role goes through the common addSkill path together with
		// the caller's efficiency.
		addSkill((FacadeRole) data.getRole(), (FacadeLevel) data.getLevel(), data.getEfficiency());
	}

	/**
	 * @see Resource#addSkill
	 */
	public void addSkill(final ResourceSkillData data) throws ServiceException {
		// Skills added through this path always get an efficiency of 1.
		addSkill((FacadeSkill) data.getSkill(), (FacadeLevel) data.getLevel(), 1);
	}

	/**
	 * {@inheritDoc }
	 * 
	 * @see ResourceSet#getRoles()
	 */
	public Set<ResourceRoleData> getRoles() {
		// Builds a new set on each call. Each entry reads its condition lazily, so it reflects the
		// condition as it stands when queried.
		Set<ResourceRoleData> roles = new HashSet<ResourceRoleData>();

		for (final Condition c : set.getAllConditions()) {
			// Only conditions whose skill is of the ROLE facade type are reported here; getSkills
			// keeps the SKILL ones.
			if (Factory.FacadeSkillType.ROLE.is(c.getSkill())) {
				roles.add(new ResourceRoleData() {

					public Role getRole() {
						return FACTORY.createFacadeRole(c.getSkill());
					}

					public Level getLevel() {
						// A level is reported only when the condition has both a minimum and a
						// maximum, and the maximum is the one returned. For example, min Junior
						// with max Senior gives Senior, while min Senior with no max gives null.
						if (c.getMinLevel() == null || c.getMaxLevel() == null) {
							return null;
						} else {
							return FACTORY.createFacadeLevel(c.getMaxLevel());
						}
					}

					public double getEfficiency() {
						return c.getEfficiency();
					}
				});
			}
		}
		return roles;
	}

	/**
	 * {@inheritDoc }
	 * 
	 * @see ResourceSet#hasRole(Role)
	 */
	public boolean hasRole(final Role role) {
		// Uses the same membership test as hasSkill, looking up the role's inner skill among all
		// skills.
		return hasFacadeSkill((FacadeRole) role);
	}

	/**
	 * {@inheritDoc }
	 * 
	 * @see ResourceSet#removeRole(Role)
	 * 
	 */
	public void removeRole(final Role role) throws ServiceException {
		removeFacadeSkill((FacadeRole) role);
	}

	/**
	 * {@inheritDoc }
	 * 
	 * @see ResourceSet#getSkills()
	 */
	public Set<ResourceSkillData> getSkills() {
		FacadeUtils.checkObject(set, "resource");
		Set<ResourceSkillData> roles = new HashSet<ResourceSkillData>();

		for (final Condition c : set.getAllConditions()) {
			// Follows the same pattern as getRoles but keeps SKILL-type conditions. These entries
			// have no efficiency accessor.
			if (Factory.FacadeSkillType.SKILL.is(c.getSkill())) {
				roles.add(new ResourceSkillData() {

					public Skill getSkill() {
						return FACTORY.createFacadeSkill(c.getSkill());
					}

					public Level getLevel() {
						if (c.getMinLevel() == null || c.getMaxLevel() == null) {
							return null;
						} else {
							return FACTORY.createFacadeLevel(c.getMaxLevel());
						}
					}
				});
			}
		}
		return roles;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see ResourceSet#addCategory(com.teldenex.services.facade.Category)
	 */
	public void addCategory(final Category category) throws ServiceException {
		// A null category fails this assertion before anything changes.
		Assert.notNull(category);

		try {
			// Only FacadeCategory instances can be unwrapped here; the core category is needed for
			// both sides of the link.
			com.teldenex.services.core.bo.category.Category coreCategory = ((FacadeCategory) category).getInnerObject();
			// Both sides of the resource-category link are updated, resource side first. A
			// CoreException from either call is rethrown as ServiceException, and no transaction
			// surrounds the pair here.
			set.addCategory(coreCategory);
			coreCategory.addResource(set);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * @see ResourceSet#getCategories()
	 */
	public Set<Category> getCategories() {
		FacadeUtils.checkObject(set, "resource");

		// Returns a new set, so adding to it or removing from it does not change the resource's
		// categories.
		return new HashSet<Category>(FACTORY.createFacadeSimpleCategories(set.getCategories()));
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see ResourceSet#removeCategory(com.teldenex.services.facade.Category)
	 */
	public void removeCategory(final Category category) throws ServiceException {
		Assert.notNull(category);

		try {
			com.teldenex.services.core.bo.category.Category coreCategory = ((FacadeCategory) category).getInnerObject();
			// Unlinks in the same order as addCategory: resource side first, then category side.
			set.removeCategory(coreCategory);
			coreCategory.removeResource(set);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see ResourceSet#getMatchingRequirements()
	 */
	public Set<Requirement> getMatchingRequirements() {
		// The core resource decides which requirements are compatible; this method only converts
		// them to facade objects.
		return new HashSet<Requirement>(FACTORY.createFacadeAbstractRequirements(set.getCompatibleRequirements()));
	}

	public ResourceCost getCost() {
		// A resource with no core cost yields null rather than an empty cost.
		if (set.getCost() == null) {
			return null;
		} else {
			// The returned view reads the core cost on every call instead of copying it, so later
			// setCost updates show through.
			return new ResourceCost() {

				public TimeUnit getUnit() {
					return set.getCost().getUnit();
				}

				public long getCost() {
					return set.getCost().getCost();
				}
			};
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ResourceSet#setCost(ResourceCost)
	 */
	public void setCost(final ResourceCost cost) throws ServiceException {
		try {
			// Three cases are handled. A null argument deletes any existing cost, and does nothing
			// if there is none. An existing cost is updated in place. Otherwise a new core cost is
			// created.
			if (cost == null) {
				if (set.getCost() != null) {
					Deleter.delete(set.getCost());
				}
			} else {
				if (set.getCost() != null) {
					set.getCost().setCost(cost.getCost());
					set.getCost().setUnit(cost.getUnit());
				} else {
					// The new cost is attached to the resource with affectCost before its amount
					// and unit are set.
					com.teldenex.services.core.bo.resource.ResourceCost resourceCost = DomainFactory.createResourceCost();
					set.affectCost(resourceCost);
					resourceCost.setCost(cost.getCost());
					resourceCost.setUnit(cost.getUnit());
				}
			}
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void breakCoreReferences() {
		// The parent's references are cleared first, then this class's own.
		super.breakCoreReferences();
		set = null;
		innerRole = null;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ResourceSet#getAvailabilityImpactCurve(CurveData, ResourceCoefficient...)
	 */
	public QuantityCurve getAvailabilityImpactCurve(final CurveData data, final ResourceCoefficient... coefficients) {
		// Unwraps each facade coefficient to its core object. Duplicates collapse in the set, and
		// passing no coefficients gives an empty set.
		Set<com.teldenex.services.core.bo.coefficient.ResourceCoefficient> coreCoefficients = new HashSet<com.teldenex.services.core.bo.coefficient.ResourceCoefficient>();

		for (ResourceCoefficient coeff : coefficients) {
			coreCoefficients.add(((FacadeResourceCoefficient) coeff).getInnerObject());
		}
		// The core curve is converted with toOldQuantityCurve to match this method's QuantityCurve
		// return type.
		return set.getAvailabilityImpactCurve(data, coreCoefficients).toOldQuantityCurve();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see ResourceSet#getCoefficientImpactedAvailabilityCurve(CurveData, ResourceCoefficient...)
	 */
	public PercentageCurve getCoefficientImpactedAvailabilityCurve(final CurveData data,
			final ResourceCoefficient... coefficients) {
		Set<com.teldenex.services.core.bo.coefficient.ResourceCoefficient> coreCoefficients = new HashSet<com.teldenex.services.core.bo.coefficient.ResourceCoefficient>();

		for (ResourceCoefficient coeff : coefficients) {
			coreCoefficients.add(((FacadeResourceCoefficient) coeff).getInnerObject());
		}
		// Makes the same core call as getAvailabilityImpactCurve, but returns the PercentageCurve
		// as is, without conversion.
		return set.getAvailabilityImpactCurve(data, coreCoefficients);

	}

	/**
	 * A role facade for the enclosing resource itself, with no core skill behind it. Identity,
	 * name, context and parent all come from the resource. Tree operations that would change
	 * structure throw UnsupportedOperationException, and both level sets are null.
	 */
	class FacadeInnerRole extends FacadeRole implements InnerRole, FacadeInnerSkill {

		/**
		 * Constructor with null model object.
		 */
		FacadeInnerRole() {
			// Passes null as the model object, so every answer has to come from the enclosing
			// resource.
			super(null);
		}

		/**
		 * {@inheritDoc }
		 * 
		 * @see Object#equals(Object)
		 */
		@Override
		public boolean equals(final Object o) {
			if (!(o instanceof FacadeInnerRole)) {
				return false;
			} else {
				// Two inner roles are equal when their resources are equal. This matches hashCode,
				// which uses the enclosing resource's hash.
				return ((FacadeInnerRole) o).getResource().equals(getResource());
			}
		}

		/**
		 * {@inheritDoc }
		 * 
		 * @see FacadeObject#isInner()
		 */
		@Override
		public boolean isInner() {
			return true;
		}

		/**
		 * {@inheritDoc }
		 * 
		 * @see Object#hashCode()
		 */
		@Override
		public int hashCode() {
			return FacadeSimpleResource.this.hashCode();
		}

		/**
		 * {@inheritDoc }
		 * 
		 * Return the FacadeResource parent.
		 * 
		 * @see InnerRole#getResource()
		 */
		public ResourceSet getResource() {
			return FacadeSimpleResource.this;
		}

		/**
		 * Sum of the quantities of the task's resource requirements that list the enclosing
		 * resource.
		 * 
		 * @see Role#getRequiredQuantity(SingleTask)
		 */
		@Override
		public double getRequiredQuantity(final SingleTask task) {
			double total = 0d;
			// Casts to FacadeSingleTask to reach the core task. For example, requirements of 2 and
			// 1.5 that list this resource, plus one of 3 that does not, give 3.5; no matches give
			// 0.
			for (ResourceRequiredProfile req : ((FacadeSingleTask) task).getInnerObject().getResourceRequirements()) {
				if (req.getResources().contains(set)) {
					total += req.getQuantity();
				}
			}
			return total;
		}

		/**
		 * {@inheritDoc }
		 * 
		 * @see InnerRole#getConsumerRequirements(RequirementFilter...)
		 */
		@Override
		public Set<Requirement> getConsumerRequirements(final RequirementFilter... filters) {
			// All given filters must pass (AND), and they are applied to the resource's own
			// requirements.
			CompositeRequirementFilter filter = new CompositeRequirementFilter(BooleanOperator.AND, FACTORY
					.createFilterObjects(filters));

			return new HashSet<Requirement>(FACTORY.createFacadeAbstractRequirements(filter.filter(set
					.getRequirements())));
		}

		/**
		 * {@inheritDoc }
		 * 
		 * @see InnerRole#getConsumerResources()
		 */
		public Set<ResourceSet> getConsumerResources() {
			Set<ResourceSet> rSet = new HashSet<ResourceSet>();
			// The only consumer of this role is the resource itself.
			rSet.add(FacadeSimpleResource.this);
			return rSet;
		}

		/**
		 * {@inheritDoc }
		 * 
		 * @see InnerRole#getConsumerTasks()
		 */
		public Set<SingleTask> getConsumerTasks() {
			Set<SingleTask> tasks = new HashSet<SingleTask>();
			// Collects the task of each requirement returned by the unfiltered call.
			for (Requirement req : getConsumerRequirements()) {
				tasks.add(req.getTask());
			}
			return tasks;
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see AbstractSkill#addChild(AbstractSkill)
		 */
		@Override
		public void addChild(final AbstractSkill subSkill) {
			throw new UnsupportedOperationException();
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see AbstractSkill#delete()
		 */
		@Override
		public Set<String> delete() {
			throw new UnsupportedOperationException();
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see AbstractSkill#getChildren()
		 */
		@Override
		public List<AbstractSkill> getChildren() {
			// Returns a new empty list on each call; this role never has children.
			return new ArrayList<AbstractSkill>(0);
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see AbstractSkill#getContext()
		 */
		@Override
		public Context getContext() {
			return FacadeSimpleResource.this.getContext();
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see AbstractSkill#getId()
		 */
		@Override
		public String getId() {
			// The id is derived from the resource id; for example, resource id R7 gives InrRl-R7.
			return "InrRl-" + FacadeSimpleResource.this.getId();
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see AbstractSkill#getInheritedLevelSet()
		 */
		@Override
		public SkillLevelSet getInheritedLevelSet() {
			return null;
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see AbstractSkill#getLevelSet()
		 */
		@Override
		public SkillLevelSet getLevelSet() {
			return null;
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see AbstractSkill#getName()
		 */
		@Override
		public String getName() {
			return FacadeSimpleResource.this.getName();
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see AbstractSkill#getParent()
		 */
		@Override
		public AbstractSkill getParent() {
			Resource parent = FacadeSimpleResource.this.getParent();

			if (parent == null) {
				return null;
			} else {
				// The cast expects a simple resource's parent to be a ResourceGroup, whose inner
				// role folder serves as this role's parent.
				return ((ResourceGroup) parent).getInnerRoleFolder();
			}
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see AbstractSkill#insertChildAt(AbstractSkill, int)
		 */
		@Override
		public void insertChildAt(final AbstractSkill skill, final int index) {
			throw new UnsupportedOperationException();
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see AbstractSkill#isAncestorOf(AbstractSkill)
		 */
		@Override
		public boolean isAncestorOf(final AbstractSkill potentialChild) {
			return false;
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see AbstractSkill#isChildAllowed(AbstractSkill, AbstractSkill)
		 */
		@Override
		public boolean isChildAllowed(final AbstractSkill parent, final AbstractSkill child) {
			return false;
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see AbstractSkill#isUsed()
		 */
		@Override
		public boolean isUsed() {
			// The role counts as used when the resource has at least one required profile.
			return !set.getRequiredProfiles().isEmpty();
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see AbstractSkill#removeChild(AbstractSkill)
		 */
		@Override
		public void removeChild(final AbstractSkill subSkill) {
			throw new UnsupportedOperationException();
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see AbstractSkill#setLevelSet(com.teldenex.services.facade.SkillLevelSet)
		 */
		@Override
		public void setLevelSet(final SkillLevelSet set) {
			throw new UnsupportedOperationException();
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see AbstractSkill#setName(String)
		 */
		@Override
		public void setName(final String name) throws ServiceException {
			// Renaming the role renames the resource.
			FacadeSimpleResource.this.setName(name);
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see AbstractSkill#setParent(AbstractSkill)
		 */
		@Override
		public void setParent(final AbstractSkill skill) {
			throw new UnsupportedOperationException();
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see FacadeInnerSkill#getSourceResource()
		 */
		public FacadeResource getSourceResource() {
			return FacadeSimpleResource.this;
		}
	}

	/**
	 * {@inheritDoc }
	 * 
	 * @see ResourceSet#getInnerRole()
	 */
	@Override
	public InnerRole getInnerRole() {
		// Returns the same object on every call until breakCoreReferences clears it.
		return innerRole;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.teldenex.services.facade.Scheduled#addScheduleRule(com.teldenex.services.facade.ScheduleRule)
	 */
	public void addScheduleRule(ScheduleRule rule) throws StorageException, ValidationException {
		FacadeUtils.checkObject(set, "resource");
		Assert.notNull(rule);

		try {
			// Adding goes through retrieveRuleContainer, while reads and removals use
			// getRuleContainer and handle a null container themselves. A CoreException becomes a
			// StorageException.
			set.retrieveRuleContainer().addRules(((FacadeScheduleRule) rule).getInnerObject());
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.teldenex.services.facade.Scheduled#getScheduleRules()
	 */
	public Set<ScheduleRule> getScheduleRules() {
		FacadeUtils.checkObject(set, "resource");
		// Without a rule container there are no rules, so a new empty set is returned.
		if (set.getRuleContainer() == null) {
			return new HashSet<ScheduleRule>();
		} else {
			return new HashSet<ScheduleRule>(FACTORY.createFacadeScheduleRules(set.getRuleContainer().getRules()));
		}

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.teldenex.services.facade.Scheduled#removeScheduleRule(com.teldenex.services.facade.ScheduleRule)
	 */
	public void removeScheduleRule(ScheduleRule rule) throws StorageException {
		FacadeUtils.checkObject(set, "resource");
		Assert.notNull(rule);

		if (set.getRuleContainer() == null) {
			// Removing a rule from a resource with no rule container is treated as a caller error
			// rather than a storage failure.
			throw new IllegalArgumentException("Task has no rules, how to remove one ?");
		}

		try {
			set.getRuleContainer().removeRule(((FacadeScheduleRule) rule).getInnerObject());
		} catch (CoreException e) {
			throw new StorageException(e);
		}

	}

}
