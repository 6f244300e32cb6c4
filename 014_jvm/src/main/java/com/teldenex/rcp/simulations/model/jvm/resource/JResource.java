/*
 * Wraps a facade resource as a deletable model node of a resource tree. The facade object owns
 * every parent and child link, and this class only translates between model and facade objects.
 * After structural changes such as reparenting, inserting, removing, cloning, type changes and
 * deletion, the code calls ResourceIndexer.refresh so that getIndex can follow the tree. Questions
 * about skills, roles, calendars, coefficients and categories are answered over the whole subtree
 * as three-valued results by a small recursive helper. Facade service and storage failures are
 * rethrown as model exceptions.
 */
package com.teldenex.rcp.simulations.model.jvm.resource;

import com.teldenex.commons.curve.CapacityCurve;
import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.enums.validation.ResourceError;
import com.teldenex.commons.validation.TreeValidation;
import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.adapter.ClassAdapterPatternPredicate;
import com.teldenex.rcp.simulations.model.jvm.entity.JDeletableEntity;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.ResourceFilter;
import com.teldenex.rcp.simulations.model.services.resource.PermanentResource;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceIndexer;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.services.facade.Schedule;
import com.teldenex.services.facade.enums.TypeResource;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.filter.CompositeFilter;

import java.util.LinkedList;
import java.util.List;

/**
 * Model resource over a facade resource; the facade tree is the only record of structure. The
 * resource root is never moved. Each structural change ends with ResourceIndexer.refresh.
 */
public abstract class JResource extends JDeletableEntity implements Resource {

	public JResource(com.teldenex.services.facade.Resource resource) throws ModelException {
		super(resource);
		// The entity id is copied from the facade resource once, at construction.
		setId(resource.getId());
	}

	@Override
	public String getName() {
		return getInnerObject().getName();
	}

	@Override
	public void setName(String name) throws ModelException {
		try {
			getInnerObject().setName(name);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public String getDescription() {
		return getInnerObject().getDescription();
	}

	@Override
	public void setDescription(String description) throws ModelException {
		try {
			getInnerObject().setDescription(description);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public double getQuantity() {
		return getInnerObject().getQuantity();
	}

	@Override
	public Context getContext() {
		// The facade context is turned into a model Context through the adapter pattern, limited
		// to adapters of the Context class.
		return getAdapterPattern().getOneAdapterOrAdaptFacility(new ClassAdapterPatternPredicate<>(Context.class), getInnerObject().getContext());
	}

	@Override
	public boolean isDeletable() {
		return getInnerObject().isDeletable();
	}

	@Override
	public Resource getParent() {
		return JFactory.createResource(getInnerObject().getParent());
	}

	@Override
	public void setParent(Resource parent) throws ModelException {
		try {
			getInnerObject().setParent(JFacade.getFacadeResource(parent));
		} catch (ServiceException e) {
			throw new ModelException(e);
		} finally {
			// Refresh is in finally, so the indexer is updated even when the facade refuses the
			// move and a model exception is thrown.
			ResourceIndexer.refresh(this);
		}
	}

	@Override
	public List<Resource> getChildren() {
		return JFactory.createResources(getInnerObject().getChildren());
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Resource> getChildren(BooleanOperator operator, ResourceFilter... filters) {
		// The operator and the model filters are combined into one facade composite filter, which
		// the facade applies when listing the children.
		CompositeFilter facadeFilter = JFacade.getFacadeCompositeFilter(operator, filters);
		return JFactory.createResources(getInnerObject().getChildren(facadeFilter));
	}

	@Override
	public int indexOfChild(Resource node) {
		com.teldenex.services.facade.Resource facadeNode = JFacade.getFacadeResource(node);
		// Gives -1 when the node has no facade counterpart. Otherwise it gives the position in the
		// facade child list, which List.indexOf also makes -1 when the node is not a direct child.
		return facadeNode == null ? -1 : getInnerObject().getChildren().indexOf(facadeNode);
	}

	@Override
	public boolean isAncestorOf(Resource node) {
		com.teldenex.services.facade.Resource facadeNode = JFacade.getFacadeResource(node);
		// A node without a facade counterpart is never reported as a descendant.
		return facadeNode != null && getInnerObject().isAncestorOf(facadeNode);
	}

	/**
	 * Moves the child under this resource, at the end when index is negative.
	 */
	private void insert(int index, Resource child) throws ModelException {
		com.teldenex.services.facade.Resource resource = JFacade.getFacadeResource(child);
		// A child with no facade counterpart, or the resource root itself, is skipped here with no
		// error and no refresh, because the return comes before the try.
		if (resource == null || JFacade.isFacadeResourceRoot(resource))
			return;
		try {
			// A negative index appends. Any other index is capped at the current child count, so
			// index 10 with 3 children inserts at 3, the end.
			if (index < 0)
				getInnerObject().addChild(resource);
			else
				getInnerObject().insertChildAt(resource, Math.min(index, getInnerObject().getChildren().size()));
		} catch (ServiceException e) {
			throw new ModelException(e);
		} finally {
			// Refresh runs in finally, after the facade change, whether it succeeded or failed.
			ResourceIndexer.refresh(this);
		}
	}

	@Override
	public void addChild(Resource node) throws ModelException {
		// -1 is the append marker that insert understands.
		insert(-1, node);
	}

	@Override
	public void addChild(int index, Resource node) throws ModelException {
		// A negative index is raised to 0 here, so addChild(-5, node) inserts at the front instead
		// of appending.
		insert(Math.max(index, 0), node);
	}

	@Override
	public void addChildren(List<Resource> nodes) throws ModelException {
		// A null list is ignored. Otherwise the nodes are appended in list order, with one insert
		// and one refresh per node.
		if (nodes == null)
			return;
		for (Resource node : nodes)
			insert(-1, node);
	}

	@Override
	public void addChildren(int index, List<Resource> nodes) throws ModelException {
		if (nodes == null)
			return;
		// The nodes are placed at consecutive positions from the clamped start, so they keep their
		// list order under this resource.
		int currentIndex = Math.max(index, 0);
		for (Resource node : nodes) {
			// Moving a child down within this resource shifts the later positions by one.
			int oldIndex = indexOfChild(node);
			// With children A, B, C and [A] added at index 2, A's old position 0 is below 2, so
			// insert receives 1 instead of 2. A node not yet under this resource has oldIndex -1
			// and leaves the target unchanged.
			if (oldIndex >= 0 && oldIndex < currentIndex)
				currentIndex--;
			// The post-increment makes the next node go right after this one.
			insert(currentIndex++, node);
		}
	}

	@Override
	public void removeChild(Resource node) throws ModelException {
		com.teldenex.services.facade.Resource resource = JFacade.getFacadeResource(node);
		// A node with no facade counterpart is ignored, and in that case no refresh runs.
		if (resource == null)
			return;
		try {
			getInnerObject().removeChild(resource);
		} catch (ServiceException e) {
			throw new ModelException(e);
		} finally {
			// Refresh runs in finally, so it happens even when the facade removal fails.
			ResourceIndexer.refresh(this);
		}
	}

	/**
	 * The facade clone (with its descendants) is put beside this resource, under the same parent.
	 */
	@Override
	public Resource createClone() throws ModelException {
		try {
			com.teldenex.services.facade.Resource clone = getInnerObject().createClone();
			com.teldenex.services.facade.Resource parent = getInnerObject().getParent();
			// A facade clone that comes back without a parent is attached under this resource's
			// parent. A clone of a resource that has no parent stays detached.
			if (parent != null && clone.getParent() == null)
				parent.addChild(clone);
			Resource resource = JFactory.createResource(clone);
			// Refresh is not in finally here, so a service failure during cloning or attaching
			// skips it.
			ResourceIndexer.refresh(this);
			return resource;
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public Resource copyTo(Resource target) throws ModelException {
		// The clone is first placed beside this resource and then moved under target through
		// addChild. A null target leaves it beside the original.
		Resource clone = createClone();
		if (clone != null && target != null)
			target.addChild(clone);
		return clone;
	}

	@Override
	public void delete() throws ModelException {
		// Unlike the other changes, refresh runs before the facade delete, while the resource is
		// still in the tree, and it has already run if the delete then fails.
		ResourceIndexer.refresh(this);
		try {
			getInnerObject().delete();
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	/**
	 * A set can become a group or a permanent resource, a group or a permanent resource a set;
	 * other changes give null.
	 */
	@Override
	public Resource muteAs(Class<? extends Resource> type) throws ModelException {
		TypeResource typeResource = null;
		// Maps the requested model interface to a facade resource type. Any other class leaves
		// typeResource null, and null is returned. Example: a resource set asked to become
		// ResourceSet gets null, while a permanent resource asked to become ResourceSet passes the
		// check and is muted to RESOURCE_SET.
		if (PermanentResource.class.equals(type))
			typeResource = TypeResource.PERMANENT_RESOURCE;
		else if (ResourceSet.class.equals(type))
			typeResource = TypeResource.RESOURCE_SET;
		else if (ResourceGroup.class.equals(type))
			typeResource = TypeResource.RESOURCE_GROUP;
		// A permanent resource is also a set, which it can still become
		if (typeResource == null || type.isInstance(this)
				&& !(this instanceof PermanentResource && typeResource == TypeResource.RESOURCE_SET))
			return null;
		try {
			// The mutated facade resource is wrapped by the factory, and refresh runs only when
			// the facade call succeeds.
			Resource mutated = JFactory.createResource(getInnerObject().muteAs(typeResource));
			ResourceIndexer.refresh(this);
			return mutated;
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	/**
	 * A leaf answers from its own values. A parent is FALSE when every child is FALSE, TRUE when
	 * every child is TRUE, and UNKNOWN otherwise.
	 */
	private abstract static class TriTest {
		/**
		 * Each query supplies this as an anonymous subclass that captures the facade object to
		 * look for.
		 */
		abstract boolean has(com.teldenex.services.facade.Resource leaf);

		/**
		 * Walks the whole facade subtree recursively, calling has once per leaf.
		 */
		TriValue on(com.teldenex.services.facade.Resource resource) {
			// Any resource without children counts as a leaf, whatever its type, and answers from
			// has alone.
			if (resource.getChildren().isEmpty())
				return has(resource) ? TriValue.TRUE : TriValue.FALSE;
			// Example: children FALSE, FALSE give FALSE; TRUE, TRUE give TRUE; TRUE, FALSE give
			// UNKNOWN, and so does any mix that contains an UNKNOWN child.
			boolean hasOnlyFalse = true;
			TriValue result = TriValue.TRUE;
			for (com.teldenex.services.facade.Resource child : resource.getChildren()) {
				TriValue childValue = on(child);
				if (childValue != TriValue.FALSE)
					hasOnlyFalse = false;
				if (childValue != TriValue.TRUE)
					result = TriValue.UNKNOWN;
			}
			// hasOnlyFalse is checked first because all-FALSE children have already turned result
			// into UNKNOWN during the loop.
			return hasOnlyFalse ? TriValue.FALSE : result;
		}
	}

	@Override
	public TriValue hasSkill(Skill skill) {
		// A skill with no facade counterpart makes the answer FALSE without walking the tree; the
		// role, calendar, coefficient and category queries below do the same.
		final com.teldenex.services.facade.Skill facadeSkill = JFacade.getFacadeSkill(skill);
		if (facadeSkill == null)
			return TriValue.FALSE;
		return new TriTest() {
			boolean has(com.teldenex.services.facade.Resource leaf) {
				return leaf.getUsedSkills().contains(facadeSkill);
			}
		}.on(getInnerObject());
	}

	@Override
	public TriValue hasRole(Role role) {
		final com.teldenex.services.facade.Role facadeRole = JFacade.getFacadeRole(role);
		if (facadeRole == null)
			return TriValue.FALSE;
		return new TriTest() {
			boolean has(com.teldenex.services.facade.Resource leaf) {
				return leaf.getUsedRoles().contains(facadeRole);
			}
		}.on(getInnerObject());
	}

	@Override
	public TriValue hasCalendar(Calendar calendar) {
		// Calendars are compared through their facade standard weekly schedule, which is matched
		// against each leaf's schedules.
		final Schedule schedule = JFacade.getFacadeStandardWeeklySchedule(calendar);
		if (schedule == null)
			return TriValue.FALSE;
		return new TriTest() {
			boolean has(com.teldenex.services.facade.Resource leaf) {
				return leaf.getSchedules().contains(schedule);
			}
		}.on(getInnerObject());
	}

	@Override
	public TriValue hasCoefficient(ResourceCoefficient coefficient) {
		final com.teldenex.services.facade.ResourceCoefficient facadeCoefficient = JFacade.getFacadeResourceCoefficient(coefficient);
		if (facadeCoefficient == null)
			return TriValue.FALSE;
		return new TriTest() {
			boolean has(com.teldenex.services.facade.Resource leaf) {
				return leaf.getCoefficients().contains(facadeCoefficient);
			}
		}.on(getInnerObject());
	}

	@Override
	public TriValue hasCategory(Category category) {
		final com.teldenex.services.facade.Category facadeCategory = JFacade.getFacadeCategory(category);
		if (facadeCategory == null)
			return TriValue.FALSE;
		return new TriTest() {
			boolean has(com.teldenex.services.facade.Resource leaf) {
				// Only resource-set leaves can hold categories. Any other leaf counts as FALSE,
				// which can turn a parent with set children into UNKNOWN.
				return leaf instanceof com.teldenex.services.facade.ResourceSet
						&& ((com.teldenex.services.facade.ResourceSet) leaf).getCategories().contains(facadeCategory);
			}
		}.on(getInnerObject());
	}

	@Override
	public TreeValidation<ResourceError> validate() {
		// Validation is done entirely by the facade resource and returned as its tree of resource
		// errors.
		return getInnerObject().validate();
	}

	@SuppressWarnings("deprecation")
	@Override
	public CapacityCurve getCapacityCurve(ComponentCurveModel<ResourceCapacityCurveElement> curveModel) {
		return getInnerObject().getCapacityCurve(curveModel);
	}

	@Override
	public com.teldenex.commons.curve.smart.CapacityCurve getSmartCapacityCurve(ComponentCurveModel<ResourceCapacityCurveElement> curveModel) {
		return getInnerObject().getSmartCapacityCurve(curveModel);
	}

	@Override
	public List<ResourceCoefficient> getUsedCoefficients() {
		return JFactory.createResourceCoefficients(getInnerObject().getUsedCoefficients());
	}

	@Override
	public List<Calendar> getUsedCalendars() {
		return JFactory.createCalendarsFromSchedule(getInnerObject().getUsedSchedules());
	}

	@Override
	public List<Role> getUsedRoles() {
		return JFactory.createRoles(getInnerObject().getUsedRoles());
	}

	@Override
	public List<Skill> getUsedSkills() {
		return JFactory.createSkills(getInnerObject().getUsedSkills());
	}

	/**
	 * The categories of the resource sets at and below this resource; a category used by two sets
	 * appears twice.
	 */
	@Override
	public List<Category> getUsedCategories() {
		// Adds this resource's own categories first, then each child's in child order, recursing
		// depth first through the model children.
		List<Category> categories = new LinkedList<Category>();
		if (this instanceof ResourceSet)
			categories.addAll(((ResourceSet) this).getCategories());
		for (Resource child : getChildren())
			categories.addAll(child.getUsedCategories());
		return categories;
	}

	@Override
	public int getIndex() {
		// The index comes from ResourceIndexer, which the structural methods above refresh; it is
		// not read from the facade.
		return ResourceIndexer.indexOf(this);
	}

	@Override
	public String getFieldValue(String key) {
		return getInnerObject().getFieldValue(key);
	}

	@Override
	public void setFieldValue(String key, String value) throws ModelException {
		try {
			// Field values are stored on the facade resource, and only storage failures are
			// wrapped as model exceptions.
			getInnerObject().setFieldValue(key, value);
		} catch (StorageException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public void removeFieldValue(String key) throws ModelException {
		try {
			getInnerObject().removeFieldValue(key);
		} catch (StorageException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public java.util.Set<String> getInternalFields() {
		return getInnerObject().getInternalFields();
	}

	@Override
	public com.teldenex.services.facade.Resource getInnerObject() {
		// The cast matches the facade resource type that the constructor accepts.
		return (com.teldenex.services.facade.Resource) getFacadeObject();
	}
}
