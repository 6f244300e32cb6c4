/*
 * Wraps a persisted DAOResource as a business object and arranges resources into a parent/child
 * tree that carries a planning context, schedules, coefficients, matching rules and dynamic
 * fields. Every mutation runs inside a StoreTransaction handed to Store.process, together with
 * this object and, for link changes, the other object involved; PersistenceException and most
 * other failures are rethrown as CoreException. Tree edits keep two derived facts in step: a
 * parent's quantity is the sum of its children's, refreshed up to the root, and children placed
 * under a resource with a context are given that context. Relation getters wrap the DAO
 * collections anew on each call, and identity rests on the id alone.
 */
package com.teldenex.services.core.bo.resource;

import com.teldenex.biz.model.resource.IAbstractResource;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.enums.validation.ErrorMessage;
import com.teldenex.commons.enums.validation.ResourceError;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.validation.HierarchicalValidation;
import com.teldenex.services.core.bo.ContextualReferencableNode;
import com.teldenex.services.core.bo.IMetaDictionary;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.ScheduleOwner;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.coefficient.ResourceCoefficient;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.field.ResourceDynField;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.task.MatchingRule;
import com.teldenex.services.core.coefficient.ResourceCoefficientDescriptor;
import com.teldenex.services.core.coefficient.ResourceCoefficientTarget;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.Wrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.field.DynFieldContainer;
import com.teldenex.services.core.filter.resource.CompositeResourceFilter;
import com.teldenex.services.core.inheritance.IField;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.tree.NodeAssert;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.triggers.trigger.ReferenceTrigger;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.coefficient.DAOResourceCoefficient;
import com.teldenex.services.persistence.dao.field.DAOResourceDynField;
import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.dao.schedule.DAOSchedule;
import com.teldenex.services.persistence.dao.task.DAOMatchingRule;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import com.teldenex.biz.data.xls.IXlsModel;

@MDClass(abbreviation="RsrSet")
public abstract class AbstractResource implements ModelObject, IMetaDictionary, ScheduleOwner, ContextualReferencableNode<AbstractResource>, DynFieldContainer, IXlsModel.AbstractResource, IAbstractResource {

	private static final Logger logger = Logger.getLogger(AbstractResource.class);
	
	/**
	 * The persistent object that every getter reads and every transaction writes; a subclass may
	 * keep a narrower-typed reference to the same object.
	 */
	private final DAOResource rs;
	
	protected AbstractResource(DAOResource dao){
		rs = dao;
	}
	
	@Override
	public DAOResource getDataObject(){
		return rs;
	}
	
	@Override
	public String getId(){
		return rs.getId();
	}
	
	@Override
	public String getLabel(){
		return getName();
	}

	public String getName(){
		return rs.getName();
	}
	
	public void setName(final String name) throws CoreException{
		try {
			Store.process(new StoreTransaction(){
				public void run() throws PersistenceException {
					rs.setName(name);
				}
			}, this);
		} catch (PersistenceException e) {
			// Only PersistenceException is caught here, so any other runtime failure from the
			// store step passes up unwrapped.
			throw new CoreException("Exception while setting resource set's name", e);
		}
	}
	
	@Override
	@RelationModifier(relation="context",operation=RelationOperation.GETTER)
	public Context getContext() {
		return (Context) PersistenceWrapper.getWrapper().wrap(getDataObject().getContext());
	}
	
	@Override
	@RelationModifier(relation="context",operation=RelationOperation.SETTER)
	public void setContext(final Context context) throws CoreException{
		try {
			Store.process(new StoreTransaction(){
				public void run() throws PersistenceException {
					// A null context clears the link instead of failing on getDataObject.
					getDataObject().setContext(context == null ? null : context.getDataObject());
				}
			}, this);

			// The reference trigger fires only after the store step succeeded, and an exception
			// from either step, not only PersistenceException, is rethrown as CoreException.
			ReferenceTrigger.onReferenceUpdated(this);

		} catch (Exception e){
			throw new CoreException("Unable to set resource's planning", e);
		}
	}

	public void updateContext(Context context) throws CoreException{
		// Moves this resource and its whole subtree to a new context; returning early when nothing
		// changes also stops the recursion at children that already have it.
		if (Check.equals(context, getContext()))
			return;
		
		try{
			// Detaches this resource from its old context before setting the new one; the null
			// check covers resources that had no context.
			if (getContext() != null && !getContext().equals(context))
				getContext().removeResource(this);

			setContext(context);
		} catch(Exception e){
			throw new CoreException("Unable to set resource's planning", e);
		}

		// Resource can contain themselves children resources
		// Set them to the same planning
		for (AbstractResource child: getChildren()){
			child.updateContext(context);
			if (context != null){
				context.addResource(child);
			}
		}
	}
	
	private Set<DAOSchedule> getDAOSchedules() {
		return getDataObject().getSchedules();
	}
		
	@Override
	@RelationModifier(relation="schedules",operation=RelationOperation.GETTER)
	public Set<Schedule> getSchedules() {
		return PersistenceWrapper.getWrapper().wrapAs(getDAOSchedules(), Schedule.class);
	}
	
	@Override
	@RelationModifier(relation="schedules",operation=RelationOperation.ADD)
	public void addSchedule(final Schedule schedule) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				public void run() throws PersistenceException {
					getDAOSchedules().add(schedule.getDataObject());
				}
			}, this, schedule);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}
	
	@Override
	@RelationModifier(relation="schedules",operation=RelationOperation.REMOVE)
	public void removeSchedule(final Schedule schedule){
		try {
			Store.process(new StoreTransaction() {
				public void run() throws PersistenceException {
					getDAOSchedules().remove(schedule.getDataObject());
				}
			}, this, schedule);
		} catch (Exception e) {
			// Failures are logged and swallowed instead of thrown, so callers such as
			// removeSchedules go on to remove the reverse link anyway.
			logger.error("Exception", e);
		}
	}
	
	@Override
	@RelationModifier(relation="children",operation=RelationOperation.ADD)
	public boolean addChild(final AbstractResource child) throws CoreException {
		// The current child count is the index one past the last element, so this appends.
		return addChild(getChildren().size(), child);
	}

	@Override
	public boolean addChild(final int index, final AbstractResource child) throws CoreException {
		// The check runs before any write, and its IllegalArgumentException is thrown directly
		// rather than wrapped in CoreException.
		if (!NodeUtils.isChildAllowed(this, child))
			throw new IllegalArgumentException("Resource can not contain such a child");
		try {
			// A ComplexStoreTransaction is used because the body calls methods that throw
			// CoreException.
			Store.process(new ComplexStoreTransaction() {
				public void run() throws PersistenceException, CoreException {
					// Only the DAO child list changes here; the child's parent link is left alone,
					// and addChildren sets it afterwards.
					getDAOChildren().add(index, child.getDataObject());
					// The child takes this resource's context only when there is one; otherwise it
					// keeps its own.
					if (getContext() != null){
						child.updateContext(getContext());
						getContext().addResource(child);
					}
					// Refreshes this resource's quantity and each ancestor's, now that the new
					// child counts in the sum.
					recomputeQuantity();
				}
			}, this);
			// Every path that returns gives true; failures surface only as exceptions.
			return true;
		} catch (Exception e) {
			throw new CoreException("Unable to add a new resource task", e);
		}
	}
	
	private List<DAOResource> getDAOChildren(){
		return getDataObject().getChildren();
	}
	
	@Override
	@RelationModifier(relation="children",operation=RelationOperation.GETTER)
	public List<? extends AbstractResource> getChildren() {
		return PersistenceWrapper.getWrapper().wrapAs(this.getDAOChildren(), AbstractResource.class);	
	}

	public List<AbstractResource> getChildren(CompositeResourceFilter filter) {
		// Keeps the children in list order, with the filter deciding inclusion for each child.
		List<AbstractResource> children = new LinkedList<AbstractResource>();
		for (AbstractResource child: getChildren()){
			if (filter.filter(child))
				children.add(child);
		}
		
		return children;
	}
	
	@Override
	@RelationModifier(relation="children",operation=RelationOperation.SETTER)
	public void setChildren(final List<? extends AbstractResource> list) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				public void run() throws PersistenceException {
					// Replaces the DAO list wholesale; no quantity recomputation, context
					// propagation or parent link updates happen here.
					getDataObject().setChildren(Wrapper.RESOURCE.unwrap(list));
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException("Unabled to set Resource.children", e);
		}
	}
	
	@Override
	@RelationModifier(relation="parent",operation=RelationOperation.GETTER)
	public AbstractResource getParent() {
		return (AbstractResource) PersistenceWrapper.getWrapper().wrap(getDataObject().getParent());
	}

	@Override
	@RelationModifier(relation="children",operation=RelationOperation.REMOVE)
	public void removeChild(final AbstractResource child) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				public void run() throws PersistenceException {
					// The removed child's parent link is not cleared here; insertChildAt clears it
					// itself after calling this.
					getDAOChildren().remove(child.getDataObject());
				}
			}, this);
			// Runs after the transaction; removing the last child leaves a sum of 0.0, so this
			// resource's quantity becomes 0.0.
			recomputeQuantity();
		} catch (Exception e) {
			throw new CoreException("Unable to add a new child task", e);
		}
	}
	
	@Override
	@RelationModifier(relation="parent",operation=RelationOperation.SETTER)
	public void setParent(final AbstractResource parent) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				public void run() throws PersistenceException {
					getDataObject().setParent(parent == null ? null : parent.getDataObject());
				}		
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to set task's parent", e);
		}
	}
	
	/**
	 * Recomputes the quantity as the sum of the children's quantities,
	 * then propagates up the hierarchy
	 * @throws CoreException
	 */
	private void recomputeQuantity() throws CoreException{		
		// Example: children holding 2.0 and 3.0 under a parent holding 4.0 give a total of 5.0,
		// which is stored; a parent already at 5.0 is left as it is.
		double total = 0.0;
		for (AbstractResource child: getChildren()){
			total += child.getQuantity();
		}
		
		// Only call setQuantity if it changed to avoid infinite recursivity.
		// The recursivity will end once we reach a node whose quantity hasn't
		// changed (usually the root)
		if (total != getQuantity())
			setQuantity(total);
		
		// This call runs whether or not the value changed, so the walk always goes on to the root
		// rather than stopping at the first unchanged node.
		if (!NodeUtils.isRoot(this))
			getParent().recomputeQuantity();
	}
	
	public void setQuantity(final double value) throws CoreException{
		// Exact double comparison: an equal value skips both the write and the upward
		// recomputation.
		if (value != getQuantity()){
			try {
				Store.process(new StoreTransaction() {
					public void run() throws PersistenceException {
						rs.setQuantity(value);
					}
				}, this);
			} catch (PersistenceException e) {
				throw new CoreException(e);
			}

			// The parent re-sums its children and picks up the new value; raising a child from 1.0
			// to 4.0 under a parent whose children held 1.0 and 2.0 moves the parent from 3.0 to
			// 6.0.
			if (!NodeUtils.isRoot(this))
				getParent().recomputeQuantity();
		}
	}
	
	public double getQuantity() {
		return rs.getQuantity();
	}
	
	@Override
	public String getNodeName() {
		return getName();
	}
	
	@Override
	public void setNodeName(String name) {
		// This variant declares no CoreException, so a failed rename is logged and dropped.
		try {
			setName(name);
		}catch (CoreException e){
			logger.error("Exception", e);
		}
	}
	
	@Override
	public Set<Schedule> getInheritedSchedules() {
		// Delegates to IField.RESOURCE_AM, keeping only Schedule objects.
		return IField.RESOURCE_AM.getObjects(this, Schedule.class);
	}
	
	private Set<DAOResourceCoefficient> getDAOCoefficients(){
		return getDataObject().getResourceCoefficients();
	}
	
	@RelationModifier(relation="coefficients",operation=RelationOperation.GETTER)
	public Set<ResourceCoefficient> getCoefficients() {
		return Wrapper.RESOURCE_COEFFICIENT.wrap(getDAOCoefficients());
	}
	
	@RelationModifier(relation="coefficients",operation=RelationOperation.ADD)
	public void addCoefficient(final ResourceCoefficient coeff) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				public void run() throws PersistenceException {
					getDAOCoefficients().add(Wrapper.RESOURCE_COEFFICIENT.unwrap(coeff));
				}
			}, this, coeff);
			// After a coefficient is added, a resource that has a context gets its simulation
			// actions rescheduled; one without a context skips this.
			if (getContext() != null)
				getContext().rescheduleSimulationActions();
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}
	
	@RelationModifier(relation="coefficients",operation=RelationOperation.REMOVE)
	public void removeCoefficient(final ResourceCoefficient coeff) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				public void run() throws PersistenceException {
					getDAOCoefficients().remove(Wrapper.RESOURCE_COEFFICIENT.unwrap(coeff));
				}
			}, this, coeff);
		} catch (Exception e) {
			throw new CoreException(e);
		}		
	}
	

	
	public abstract Set<Skill> getUsedSkills();

	public HierarchicalValidation<ResourceError> validate(){
		// Builds one validation node per resource, keyed by its id, with the children's results
		// nested beneath it; the recursion covers the whole subtree and adds no errors of its own.
		Set<HierarchicalValidation<? extends ErrorMessage>> hvs = new HashSet<HierarchicalValidation<? extends ErrorMessage>>();
		for (AbstractResource child : getChildren())
			hvs.add(child.validate());
		return new HierarchicalValidation<ResourceError>(getId(), hvs);		
	}
	

	public void insertChildAt(final AbstractResource child, int idx) throws CoreException{
		// The assertion runs before any state is read or written.
		NodeAssert.assertChildIsAllowed(this, child);
		
		final boolean alreadyHere = getChildren().contains(child);
		// Removing a child that sits before idx shifts the later elements left by one, so the
		// target moves down by one. Example: children A, B, C, moving A (index 0) to idx 2 gives
		// insertAt 1; after removal B, C remain, and inserting at 1 yields B, A, C, so A lands
		// before the element that was at idx. A newcomer, or a child positioned after idx, keeps
		// idx.
		final int insertAt = alreadyHere && getChildren().indexOf(child) < idx ? idx - 1 : idx;
		final int index = insertAt;
		// The anonymous transaction needs this reference to set the outer resource as the child's
		// parent.
		final AbstractResource thisResource = this;
		
		try {
			Store.process(new ComplexStoreTransaction() {
				public void run() throws PersistenceException, CoreException {
					if (alreadyHere){
						// When the child is reordered within this parent, its old entry is removed
						// and its parent cleared before reinsertion, so it appears once.
						getDAOChildren().remove(child.getDataObject());
						child.setParent(null);
					} else{
						// Possibly already in a tree, clean out
						AbstractResource tk = child.getParent();
						if (tk != null){
							// A child from another parent is detached through removeChild, which
							// also recomputes the old parent's quantities.
							tk.removeChild(child);
							child.setParent(null);
						}
					}
					
					// The parent link and the list entry are both set inside the same transaction.
					child.setParent(thisResource);
					getDAOChildren().add(index, child.getDataObject());
				}
			}, this);

			// Context propagation and rescheduling apply only to newcomers; a child reordered
			// within this parent keeps whatever context it had. No quantity recomputation happens
			// on this path.
			if (!alreadyHere && getContext() != null){
				child.updateContext(getContext());
				getContext().addResource(child);
				getContext().rescheduleSimulationActions();
			}
		} catch (Exception e) {
			throw new CoreException("Unable to add a new child task", e);
		}
	}


	public String getDescription() {
		return rs.getDescription();
	}
	
	public void setDescription(final String desc) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				public void run() throws PersistenceException {
					rs.setDescription(desc);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}		
	}

	public <E extends ResourceCoefficient> Set<ResourceCoefficient> getAllCoefficients(ResourceCoefficientTarget target){
		// Collects candidate objects through IField.RESOURCE_COEFF, then narrows them to the
		// requested target.
		Set<ModelObject> mos = IField.RESOURCE_COEFF.getObjects(this, ModelObject.class);
		return filterCoefficients(mos, target);
	}	
	
	public <E extends ResourceCoefficient> Set<ResourceCoefficient> 
			filterCoefficients(Set<? extends ModelObject> coeffs, ResourceCoefficientTarget target){
		Set<ResourceCoefficient> set = new HashSet<ResourceCoefficient>();
		for (ModelObject coeff: coeffs){
			// An object is kept only when its runtime class carries ResourceCoefficientDescriptor
			// with a matching target; unannotated objects are dropped silently, and an empty input
			// gives an empty set.
			if (coeff.getClass().isAnnotationPresent(ResourceCoefficientDescriptor.class) 
					&& coeff.getClass().getAnnotation(ResourceCoefficientDescriptor.class).target() == target)
				set.add((ResourceCoefficient)coeff);
		}
		return set;
	}

	public void addSchedules(Schedule...schedules) throws CoreException {
		// Links both sides for each schedule; the first exception stops the loop and leaves the
		// earlier schedules linked.
		for (Schedule schedule: schedules){
			addSchedule(schedule);
			schedule.addResource(this);
		}
	}
	
	public void removeSchedules(Schedule...schedules) throws CoreException {
		for (Schedule schedule: schedules){
			removeSchedule(schedule);
			schedule.removeResource(this);
		}
	}
	
	public abstract CapacityCurve getCapacityCurve(ComponentCurveModel<ResourceCapacityCurveElement> model);
	
	
	public Set<Schedule> getUsedSchedules() {
		// The union of this resource's own schedules and those of its whole subtree; the set keeps
		// one copy of a schedule shared by several nodes.
		Set<Schedule> set = new HashSet<Schedule>();
		set.addAll(getSchedules());

		for (AbstractResource t: getChildren())
			set.addAll(t.getUsedSchedules());
		return set;
	}
	
	public Set<ResourceCoefficient> getUsedCoefficients(){
		// Same subtree union as getUsedSchedules, applied to the directly attached coefficients.
		Set<ResourceCoefficient> set = new HashSet<ResourceCoefficient>();
		set.addAll(getCoefficients());
		
		for (AbstractResource t: getChildren())
			set.addAll(t.getUsedCoefficients());
		return set;
	}

	public Set<Category> getCategories(){
		// Always a fresh empty set, so adding to the result changes nothing on the resource.
		return new HashSet<Category>();
	}

	private Set<DAOMatchingRule> getDAOMatchingRules() {
		return getDataObject().getMatchingRules();
	}
	
	@RelationModifier(relation="matchingRules",operation=RelationOperation.GETTER)
	public Set<MatchingRule> getMatchingRules() {
		return Wrapper.MATCHING_RULE.wrap(getDAOMatchingRules());
	}
	
	@RelationModifier(relation="matchingRules",operation=RelationOperation.ADD)
	public void addMatchingRule(final MatchingRule rule) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				public void run() throws PersistenceException {
					getDAOMatchingRules().add(Wrapper.MATCHING_RULE.unwrap(rule));
				}
			}, this, rule);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}
	
	@RelationModifier(relation="matchingRules",operation=RelationOperation.REMOVE)
	public void removeMatchingRule(final MatchingRule rule) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				public void run() throws PersistenceException {
					getDAOMatchingRules().remove(Wrapper.MATCHING_RULE.unwrap(rule));
				}
			}, this, rule);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}
	

	@Override
	public boolean equals(Object o){
		// Equality and hashCode rest only on the id, so two wrappers over the same record compare
		// equal across subclasses; getId must not return null on this object.
		if (!(o instanceof AbstractResource))
			return false;
		return ((AbstractResource)o).getId().equals(getId());
	}
	
	@Override
	public int hashCode(){
		return getId().hashCode();
	}
	
	@Override
	public String getSource() {
		return rs.getSource();
	}

	public void setSource(final String source) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				public void run() throws PersistenceException {
					rs.setSource(source);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
		
		// Fires only after the source was stored, because a failed store throws before this line.
		ReferenceTrigger.onReferenceUpdated(this);
	}
	
	@Override
	public Reference getReference(){
		// Built afresh from the source string on every call, so it follows the latest setSource.
		return ReferenceFactory.createReference(getSource());
	}
	
	@Override
	public void setReference(Reference ref) throws CoreException {
		this.setSource(ref.getSource());
	}

	public void setReference(com.teldenex.biz.reference.Reference ref) {
		this.setSource(ref.getSource());
	}

	public List<IAbstractResource> getResourceChildren() {
		// A copy, so changing the returned list does not change the children.
		return new ArrayList<IAbstractResource>(getChildren());
	}

	public IAbstractResource getResourceParent() {
		return getParent();
	}
	
	public abstract Set<? extends RequiredProfile> getRequiredProfiles();
	
	@Override
	public void addChildren(AbstractResource...children) throws CoreException, ValidationException {
		for (AbstractResource child: children){
			// addChild appends without setting the parent link, so it is set here afterwards.
			boolean added = addChild(child);
			if (!added)
				break;
			else
				child.setParent(this);
		}
	}

	@Override
	public String toString(){
		return getName() + " [" + getId() + "]";
	}

	public abstract boolean isDeletable();
		
	private Set<DAOResourceDynField> getDAODynFields(){
		return rs.getDynFields();
	}
	
	@Override
	@RelationModifier(relation="dynFields",operation=RelationOperation.GETTER)
	public Set<ResourceDynField> getDynFields() {
		return PersistenceWrapper.getWrapper().wrapAs(getDAODynFields(), ResourceDynField.class);
	}

	@RelationModifier(relation="dynFields",operation=RelationOperation.ADD)
	public void addDynField(final ResourceDynField t) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				public void run() throws PersistenceException {
					getDAODynFields().add(t.getDataObject());
				}
			}, this, t);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to add a task to the primary zone");
		}
	}
	
	@RelationModifier(relation="dynFields",operation=RelationOperation.REMOVE)
	public void removeDynField(final ResourceDynField t) throws CoreException {
		// A null field is a no-op instead of failing on getDataObject.
		if (t == null) return;
		try {
			Store.process(new StoreTransaction() {
				public void run() throws PersistenceException {
					getDAODynFields().remove(t.getDataObject());
				}
			}, this, t);
		} catch (Exception e) {
			throw new CoreException(e);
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
	 * Links each coefficient to this resource on both sides.
	 */
	public void addCoefficients(ResourceCoefficient... coeffs) throws CoreException {
		// A failure stops the loop; earlier coefficients stay linked on both sides, and the
		// failing one may be linked only from this side.
		for (ResourceCoefficient coeff : coeffs) {
			addCoefficient(coeff);
			coeff.addResource(this);
		}
	}
}
