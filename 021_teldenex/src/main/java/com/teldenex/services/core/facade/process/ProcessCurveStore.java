package com.teldenex.services.core.facade.process;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.profile.ICoefficientProfile;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.planner.TaskCompleteCurveBuilder;
import com.teldenex.services.core.planner.TaskCompleteCurveComponents;
import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.services.core.planner.ValueIndexedCatalog;
import com.teldenex.biz.planner.converter.UnitConverter;
import com.teldenex.biz.planner.converter.UnitConverterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * This class receives all information to feed the Process DLL.
 * Values comes from profiles for resources and task.
 * All resource intervals are converted in ProcessInterval, resource efficiencies are translated in coefficient profiles.
 */
public class ProcessCurveStore {

	//resource default curves, resource id -> ListInterval
	private final Map<String, List<IInterval>> resourceCapacities;
	//default catalog of resource coefficient profiles
	private final ValueIndexedCatalog<ICoefficientProfile> profileCatalog;
	//default curves of all fixed tasks 
	private ProcessTaskIntervalsBuilder taskBuilder = null;
	/**
	 * Looking tasks up by id needs a store built with a scheduler.
	 */
	private TaskScheduler scheduler;
	/**
	 * Allocate a new curveStore.
	 * @param scheduler scheduler used to look up tasks
	 */
	public ProcessCurveStore(TaskScheduler scheduler) {
		resourceCapacities = new HashMap<String, List<IInterval>>();
		profileCatalog = new ValueIndexedCatalog<ICoefficientProfile>();
		taskBuilder = null;
		this.scheduler = scheduler;
	}
	
	
	/**
	 * Clear all data for resources and tasks.
	 */
	public void clear() {
		// Keeps the scheduler; the task builder is cleared but kept.
		resourceCapacities.clear();				
		profileCatalog.clear();
		if(taskBuilder != null)	taskBuilder.clear();
	}
	
	/**
	 * Return the list of intervals used to schedule a task.
	 * @param task task to process
	 * @param interval interval of the curve
	 * @return list of elements describing the curve, empty if no task was added
	 */
	public List<IInterval> getTaskIntervalList(UniqueTask task, Map<Coefficient, DateMidnight> intervals, Interval interval ) {
		// Until addTasks runs there is no builder, so the list is empty.
		if(taskBuilder == null) return new ArrayList<IInterval>();
		return (List)taskBuilder.getCurve(new TaskCompleteCurveComponents( task, intervals, interval ));
	}
	
	/**
	 * Same as above but using the id of the task.
	 * @param taskId taskId
	 * @param interval interval of the curve
	 * @return list of elements describing the curve
	 */
	public List<IInterval> getTaskIntervalList(String taskId, Map<Coefficient, DateMidnight> intervals, Interval interval ) {
		// The id must belong to a UniqueTask, otherwise the cast throws.
		UniqueTask ut = scheduler.getModel().getTasks().getMO(taskId);
		return getTaskIntervalList(ut, intervals, interval);
	}

	
	/**
	 * Return the dynamic values of the tasks.
	 * @return list of dynamic values
	 */
	List<TaskDynamicValues> getTaskDynamicValues() {
		if( taskBuilder == null ) return new ArrayList<TaskDynamicValues>();
		return taskBuilder.getCatalog().getCatalogAsList();
	}
	
	/**
	 * Return the list of references to resource coefficients (TS).
	 */
	List<ICoefficientProfile> getResourceCoefficientsList() {
		return profileCatalog.getCatalogAsList();
	}	
	
	
	
	//--- RESOURCE SIDE
	
	/**
	 * Set the resource curves describing the resource capacities.
	 * Units are given by the scheduler.
	 * @param resources resources to consider
	 * @param scheduler scheduler used to get resource data
	 */
	public void setResources(Set<SimpleResource> resources, ResourceScheduler scheduler) {
		for(SimpleResource resource : resources) {
			// Replaces any earlier intervals stored for the same resource id.
			resourceCapacities.put( resource.getId(), getCapacityIntervals(scheduler, resource));			
		}
	}
	
	/**
	 * Get a list of default intervals for a resource.
	 * @param resource target resource
	 * @return copy of the list of intervals
	 */
	public List<IInterval> getResourceIntervals(SimpleResource resource) {
		// The resource must have been set first; a missing id yields null and the copy constructor
		// throws. The copy lets callers edit freely.
		return new ArrayList<IInterval>(resourceCapacities.get(resource.getId()));
	}
	
	/**
	 * Return the list of intervals for the resource.
	 * @param resourceId resource id
	 * @return copy of the list of intervals
	 */
	public List<IInterval> getResourceIntervals(String resourceId) {
		return new ArrayList<IInterval>(resourceCapacities.get(resourceId));
	}
	
	
	
	/**
	 * Compute from the data the list of process intervals the restricting curves of a resource.
	 * Only intervals with a positive capacity are kept.
	 * @param scheduler which scheduler compute the data
	 * @param resource resource to process
	 * @return list of intervals 
	 */
	private List<IInterval> getCapacityIntervals(ResourceScheduler scheduler, SimpleResource resource) {
		
		UnitConverter converter = scheduler.getUnitConverter();
		
		CapacityCurve cc = scheduler.getResourceCapacityCurve2(resource);
		Map<Skill, QuantityCurve> map = scheduler.getResourceEfficiencies2(resource);
		
		List<IInterval> list = new LinkedList<IInterval>();
		
		List<Curve.Entry<Load>> entriesList = cc.getEntriesList();
		for(int index = 0;index < cc.size();index++) {
			// Intervals with zero or negative volume are skipped, but the index still advances, so
			// efficiency curves are read at the capacity curve's index and must share its
			// intervals.
			if(cc.getValueAt(index).getVolume() <=  0) continue;
			Interval itv = entriesList.get(index).getInterval();
			Load load = entriesList.get(index).getValue();
			
			//refine converter for this interval 
			converter = new UnitConverterFactory().getUnitConverter(scheduler.getGranularity(), itv.getStart(), itv.getEnd());
			
			ProcessInterval pi = new ProcessInterval();
			// Offsets use the converter rebuilt above from this interval's bounds and count from
			// the scheduling reference.
			pi.begin = converter.toMillis(scheduler.getSchedulingCurveData(), itv.getStart());
			pi.end = converter.toMillis(scheduler.getSchedulingCurveData(), itv.getEnd());
			pi.capacity = converter.toProcessQuantity( load.getVolume());
			
			//get coefficient 
			Map<String, Double> emap = new TreeMap<String, Double>();
			// Sorted map of skill id to efficiency at this interval's index.
			for(Map.Entry<Skill, QuantityCurve> e : map.entrySet()) {
				// A null skill is stored under the id from generateId, e.g. resource id 12 gives
				// "12.IS".
				if(e.getKey() != null)  {
					String id = scheduler.getModel().getSkills().getSOId(e.getKey());
					emap.put(id, e.getValue().getValueAt(index).getValue() );
				}
				else
					emap.put( generateId(resource, scheduler), e.getValue().getValueAt(index).getValue());
			}
			// The interval holds its coefficients only through this index into profileCatalog.
			pi.dynamicIndex = profileCatalog.getIndex( new ProcessResourceCoefficient(emap));
			
			list.add(pi);
		}
		
		
		// The log gets the list itself, not a copy, and only when logging is enabled.
		if( scheduler.isLogEnabled()) {
			scheduler.getLog().getLog(resource).setProcessData( list );
		}
		
		return list;
	}
	
	private static String generateId(SimpleResource res, TaskScheduler scheduler) {
		return new StringBuilder( String.valueOf(scheduler.getModel().getResources().getSOId(res)) ).append(".IS").toString();
	}
	
	
	
	//--- TASK SIDE


	public void addTasks(CurveProfile curveProfile, UnitConverter converter, TaskCompleteCurveBuilder builder) {
		//build the catalog of task dynamic values
		ValueIndexedCatalog<TaskDynamicValues> catalog = new ValueIndexedCatalog<TaskDynamicValues>(); 
		// Task offsets count from the curve profile start date.
		ProcessCurveProfile profile = new ProcessCurveProfile(curveProfile, converter);

		// Replaces any earlier builder; each call starts a fresh catalog.
		taskBuilder = new ProcessTaskIntervalsBuilder(builder, catalog, profile, converter);
		// All task curves are built at once here.
		taskBuilder.rebuildAll();
	}

	public int getTaskCurvesCount() {
		// Needs addTasks to have run, since taskBuilder is null before.
		return taskBuilder.size();
	}
}
