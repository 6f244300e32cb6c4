/*
 * Wraps a facade resource planner so the model layer can read resource results. Each method turns
 * its model arguments (tasks, resources, resource sets, filters) into facade objects through
 * JFacade and calls the planner from getInnerObject. It then turns the answer back into model
 * objects through JFactory. Task-side results come from JTaskPlanner; this class adds resource
 * lists, resource and task allocation curves, capacity and efficiency curves, and diagnosis jobs.
 * The two composite-curve methods pair an allocation curve with an efficiency curve that
 * getEfficiency lays on the same profile.
 */
package com.teldenex.rcp.simulations.model.jvm.scheduling;

import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CompositeUnitCurve;
import com.teldenex.commons.curve.smart.CompositeUnitCurveFactory;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.curve.smart.QuantityCurveFactory;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.filter.ResourceFilter;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.DiagnosisPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.Question;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.services.facade.filter.CompositeFilter;
import com.teldenex.services.manager.gantt.OutputGanttManager;
import com.teldenex.services.manager.planner.KPIsManager;

import java.util.List;

/**
 * The result of a planning with resources (facade resource planner): the task planner results
 * plus the allocations of the resources.
 */
public class JResourcePlanner extends JTaskPlanner implements ResourcePlanner {

	/**
	 * The facade planner is handed to the task planner wrapper; getInnerObject later casts it back
	 * to a resource planner.
	 */
	public JResourcePlanner(com.teldenex.services.facade.ResourcePlanner planner) throws ModelException {
		super(planner);
	}

	/**
	 * Maps each facade task key of a detailed allocation curve to a model task when
	 * getResourceAllocationCurve converts the facade curve.
	 */
	private static final Convertor<com.teldenex.services.facade.Task, Task> TASK = new Convertor<com.teldenex.services.facade.Task, Task>() {
		public Task to(com.teldenex.services.facade.Task e) {
			return JFactory.createTask(e);
		}
	};

	/**
	 * Maps each facade resource set key to a model resource set when getTaskAllocationCurve
	 * converts the facade curve.
	 */
	private static final Convertor<com.teldenex.services.facade.ResourceSet, ResourceSet> RESOURCE_SET = new Convertor<com.teldenex.services.facade.ResourceSet, ResourceSet>() {
		public ResourceSet to(com.teldenex.services.facade.ResourceSet e) {
			return JFactory.createResourceSet(e);
		}
	};

	@Override
	public List<Category> getAllocatedResourceCategories() {
		return JFactory.createCategories(getInnerObject().getAffectedResourceCategories());
	}

	/**
	 * The resources the planner allocated to the requirement.
	 */
	@Override
	public List<ResourceSet> getAllocatedResources(Requirement requirement) {
		// The requirement is handed on as a single curve filter, so the object passed must also be
		// a CurveFilter at run time, or the cast fails.
		return getAllocatedResources((CurveFilter) requirement);
	}

	@Override
	public List<ResourceSet> getAllocatedResources(CurveFilter... filters) {
		// Model filters are converted to facade filters before the call, and the facade resource
		// sets in the answer are wrapped as model ones.
		return JFactory.createResourceSets(getInnerObject().getAllocatedResources(JFacade.getFacadeCurveFilters(filters)));
	}

	@Override
	public List<Resource> getResources() {
		return JFactory.createResources(getInnerObject().getResources());
	}

	@Override
	public double getTaskVelocity(Task task, boolean withChildren) {
		return getInnerObject().getTaskVelocity(JFacade.getFacadeTask(task), withChildren);
	}

	@Override
	public List<Resource> getResourcesRoots() {
		return JFactory.createResources(getInnerObject().getSelectedResourceRoots());
	}

	@Override
	public List<Resource> getChildren(Resource resourceSet) {
		return JFactory.createResources(getInnerObject().getChildren(JFacade.getFacadeResource(resourceSet)));
	}

	@Override
	public DetailedAllocationCurve<Task> getResourceAllocationCurve(AllocationNature allocationNature, CurveFilter... filters) {
		DetailedAllocationCurve<com.teldenex.services.facade.Task> curve = getInnerObject().getResourceAllocationCurve(allocationNature, JFacade.getFacadeCurveFilters(filters));
		// A null facade curve stays null; otherwise convert rebuilds it with TASK mapping each
		// facade task to a model task, passing a new DetailedAllocation<Task>.
		return curve == null ? null : curve.convert(TASK, new DetailedAllocation<Task>());
	}

	/**
	 * The allocations of the filtered resources, with the efficiency of the resource set among the
	 * filters as second value (1 without one).
	 */
	@Override
	public CompositeUnitCurve<DetailedAllocation<Task>, DetailedAllocationCurve<Task>, Quantity, QuantityCurve> getResourceAllocationCompositeUnitCurve(AllocationNature allocationNature, CurveFilter... filters) {
		DetailedAllocationCurve<Task> master = getResourceAllocationCurve(allocationNature, filters);
		// Without an allocation curve there is no profile to build the efficiency on, so the
		// composite curve is null too.
		if (master == null)
			return null;
		// The efficiency curve is built on the master's profile, so both parts of the composite
		// curve share one profile.
		return CompositeUnitCurveFactory.createCompositeUnitCurve(master, getEfficiency(master, filters));
	}

	@Override
	public DetailedAllocationCurve<ResourceSet> getTaskAllocationCurve(AllocationNature allocationNature, CurveFilter... filters) {
		DetailedAllocationCurve<com.teldenex.services.facade.ResourceSet> curve = getInnerObject().getTaskAllocationCurve(allocationNature, JFacade.getFacadeCurveFilters(filters));
		// A null facade curve stays null; otherwise RESOURCE_SET maps each facade resource set to
		// a model one.
		return curve == null ? null : curve.convert(RESOURCE_SET, new DetailedAllocation<ResourceSet>());
	}

	/**
	 * The allocations of the filtered tasks, with the efficiency of the resource set among the
	 * filters as second value (1 without one).
	 */
	@Override
	public CompositeUnitCurve<DetailedAllocation<ResourceSet>, DetailedAllocationCurve<ResourceSet>, Quantity, QuantityCurve> getTaskAllocationCompositeUnitCurve(AllocationNature allocationNature, CurveFilter... filters) {
		DetailedAllocationCurve<ResourceSet> master = getTaskAllocationCurve(allocationNature, filters);
		// Same null rule as the resource composite curve: no master curve, no composite.
		if (master == null)
			return null;
		return CompositeUnitCurveFactory.createCompositeUnitCurve(master, getEfficiency(master, filters));
	}

	/**
	 * @return the efficiency of the first resource set among the filters, on the profile of the
	 *         master curve; a constant 1 without one
	 */
	private QuantityCurve getEfficiency(DetailedAllocationCurve<?> master, CurveFilter... filters) {
		// Null filters, or filters with no resource set among them, fall through to the constant
		// curve below.
		if (filters != null) {
			for (CurveFilter filter : filters) {
				// Resource sets are tried in order, and one with no efficiency curve is skipped.
				// For filters (a task filter, set A, set B) where A has no curve, B's curve is
				// used.
				if (filter instanceof ResourceSet) {
					QuantityCurve efficiency = getEfficiencyCurve((ResourceSet) filter);
					// The curve is re-expressed on the master's profile so it matches the
					// allocation curve point for point.
					if (efficiency != null)
						return efficiency.convert(master.getProfile());
				}
			}
		}
		// Fallback: a quantity of 1 across the master's profile, so the composite still has a
		// second value.
		return new QuantityCurveFactory().createQuantityCurve(master.getProfile(), new Quantity(1d));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setResourceFilter(BooleanOperator booleanOperator, ResourceFilter... personFilters) {
		// JFacade combines the operator and filters into one composite filter; the unchecked cast
		// assumes it holds facade resource filters, matching the ResourceFilter arguments.
		getInnerObject().setResourceFilter((CompositeFilter<com.teldenex.services.facade.filter.ResourceFilter>) JFacade.getFacadeCompositeFilter(booleanOperator, personFilters));
	}

	@Override
	public CapacityCurve getCapacityCurve(Resource resource, boolean withCalendar, boolean withUnavailabilities) {
		return getInnerObject().getCapacityCurve(JFacade.getFacadeResource(resource), withCalendar, withUnavailabilities);
	}

	@Override
	public QuantityCurve getEfficiencyCurve(ResourceSet resourceSet) {
		// getEfficiency treats a null result here as no curve and moves on to the next resource
		// set.
		return getInnerObject().getEffiencycurve(JFacade.getFacadeResourceSet(resourceSet));
	}

	@SuppressWarnings("unchecked")
	@Override
	public Job<DiagnosisPlanner> createDiagnosisSchedulingJob(Question question) {
		// The facade job is only created here, not run; it is placed in the folder returned below.
		final Job<com.teldenex.services.facade.DiagnosisPlanner> schedulingJob = getInnerObject().createDiagnosisSchedulingJob(JFaq.toFacade(question));
		// The second step wraps the facade diagnosis planner from the first job's result as a
		// model planner. It reads that result without running the job, so it relies on the
		// scheduling job having finished first.
		SingleJob<DiagnosisPlanner> job = new SingleJob<DiagnosisPlanner>("Retrieving results ...") { //$NON-NLS-1$
			@Override
			protected DiagnosisPlanner run() throws Exception {
				return JFactory.createMultiPlanner(schedulingJob.getResult());
			}
		};
		// The scheduling job comes first in the array, ahead of the step that reads its result.
		return new JobFolder<DiagnosisPlanner>("Process running ...", 1, new Job[] { schedulingJob, job }); //$NON-NLS-1$
	}

	@Override
	public boolean isResourceInConfig(ResourceSet resourceSet) {
		return getInnerObject().isResourceInConfig(JFacade.getFacadeResourceSet(resourceSet));
	}

	@Override
	public OutputGanttManager getOutputManager() {
		return getInnerObject().getOutputManager();
	}

	@Override
	public KPIsManager createKPIsManager() {
		return getInnerObject().createKPIsManager();
	}

	@Override
	public com.teldenex.services.facade.ResourcePlanner getInnerObject() {
		// The constructor only takes a facade resource planner, which is the type this cast
		// expects.
		return (com.teldenex.services.facade.ResourcePlanner) getFacadeObject();
	}
}
