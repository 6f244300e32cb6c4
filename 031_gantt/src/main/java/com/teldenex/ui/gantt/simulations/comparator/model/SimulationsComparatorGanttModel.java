/*
 * Builds the gantt model for comparing two plannings. The constructor wraps each non-null
 * TaskPlanner in a GPlanner. For each GPlanner that succeeds, it turns the root tasks into gantt
 * tasks through that side's own GObjectsFactory and records the scheduled end, results interval
 * and categories. After both sides are loaded, it collects the visible contexts of the base,
 * merges the two result intervals into one period and finds the largest resource quantity across
 * all task trees. Each filter builds new planners and wraps them in a fresh model, and UnReference
 * terminates the planners and factories and drops the collected data.
 */
package com.teldenex.ui.gantt.simulations.comparator.model;

import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.gantt.activities.model.GPlanner;
import com.teldenex.ui.gantt.global.model.GObjectsFactory;
import com.teldenex.ui.gantt.global.model.interfaces.IGLink;
import com.teldenex.ui.gantt.global.model.interfaces.IGSingleTask;
import com.teldenex.ui.gantt.global.model.interfaces.IGTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Gantt model built from one or two plannings (primary and secondary).
 */
public class SimulationsComparatorGanttModel implements ISimulationComparatorGanttModel {

	private static final Logger logger = Logger.getLogger(SimulationsComparatorGanttModel.class);

	/**
	 * Time span the gantt shows. It starts as the placeholder from init() and is replaced by
	 * initPeriod() to cover both plannings' result intervals.
	 */
	private Interval period;

	/**
	 * Largest resource quantity found on any single task of either side. It starts at 0, so it
	 * stays 0 when no single task reports a positive quantity.
	 */
	private double maxQuantityValue;

	private DateTime primaryScheduledEnd;

	private DateTime secondaryScheduledEnd;

	/**
	 * Each side has its own factory, so getPrimaryGLinksList and getSecondaryGLinksList return
	 * only the links created for that side.
	 */
	private GObjectsFactory primaryFactory;

	private GObjectsFactory secondaryFactory;

	private ArrayList<IGTask> primaryTasksList;

	private ArrayList<IGTask> secondaryTasksList;

	private GPlanner primaryGPlanner;

	private GPlanner secondaryGPlanner;

	/**
	 * Set only when the matching GPlanner reports success. getPrimaryText, the context index
	 * getters and the filters test these flags before using the GPlanner.
	 */
	private boolean hasPrimary;

	private boolean hasSecondary;

	/**
	 * Categories of the primary and secondary GPlanner respectively, empty until that side loads
	 * successfully.
	 */
	private List<Category> pcl;

	private List<Category> scl;
	
	/**
	 * Non-hidden contexts found by walking the base of the primary context, or of the secondary
	 * one when only the secondary loaded.
	 */
	private List<Context> contextsList;
	
	/**
	 * The raw planners are kept so filter(Context, boolean) can reach their contexts.
	 */
	private TaskPlanner primaryPlanner;
	
	private TaskPlanner secondaryPlanner;
	
	private boolean isCleared = false;

	/**
	 * Gives every field a usable default before setData runs, so getters return empty lists and a
	 * non-null period even when both planners fail or are null. The default period runs from now
	 * to 10,000,000 ms later.
	 */
	private void init() {

		this.period = new Interval(new DateTime().getMillis(), new DateTime().getMillis() + 10000000L);

		this.primaryTasksList = new ArrayList<IGTask>();
		this.secondaryTasksList = new ArrayList<IGTask>();
		this.primaryFactory = new GObjectsFactory();
		this.secondaryFactory = new GObjectsFactory();
		this.primaryScheduledEnd = new DateTime();
		this.secondaryScheduledEnd = new DateTime();
		this.pcl = new LinkedList<Category>();
		this.scl = new LinkedList<Category>();
		this.contextsList = new LinkedList<Context>();
	}

	/**
	 * Loads the two sides independently: a side whose planner is null or whose GPlanner fails
	 * keeps its empty defaults, and the other side still loads. Any exception is logged and
	 * swallowed, leaving the model partly filled, with the flags set only for sides reached before
	 * the failure.
	 */
	private void setData(TaskPlanner primaryPlanner, TaskPlanner secondaryPlanner) {

		try {
			if (primaryPlanner != null) {
				this.primaryGPlanner = new GPlanner(primaryPlanner, this.primaryFactory);
				this.primaryPlanner = primaryPlanner;
			}

			if (secondaryPlanner != null) {
				this.secondaryGPlanner = new GPlanner(secondaryPlanner, this.secondaryFactory);
				this.secondaryPlanner = secondaryPlanner;
			}

			Interval primaryInterval = null;
			Interval secondaryInterval = null;

			if (primaryGPlanner != null && primaryGPlanner.isSuccess()) {

				this.createGRootObjects(primaryPlanner.getTasks(), primaryGPlanner, primaryTasksList, primaryFactory);

				this.primaryScheduledEnd = primaryGPlanner.getSchedulesEnd();
				primaryInterval = primaryGPlanner.getResultsInterval();

				this.hasPrimary = true;
				this.pcl = primaryGPlanner.getCategoriesList();

			} else {

				logger.info("Primary planner not succes");
			}

			if (secondaryGPlanner != null && secondaryGPlanner.isSuccess()) {

				createGRootObjects(secondaryPlanner.getTasks(), secondaryGPlanner, secondaryTasksList, secondaryFactory);

				this.secondaryScheduledEnd = secondaryGPlanner.getSchedulesEnd();
				secondaryInterval = secondaryGPlanner.getResultsInterval();

				this.hasSecondary = true;
				this.scl = secondaryGPlanner.getCategoriesList();

			} else {

				logger.info("Secondary planner not succes");
			}
			// Contexts, period and maximum are computed only after both sides are loaded, because
			// each reads the flags and lists set above.
			initContexts();

			initPeriod(primaryInterval, secondaryInterval);

			initMaxQuantity(getPrimaryGTasksList(), getSecondaryGTasksList());

		} catch (Exception e) {
			e.printStackTrace();
			logger.error("exception error", e);
		}

	}
	
	
	private void initContexts() {
		
		if (hasPrimary) {
			
			this.fillContextsFromGPlanner(primaryGPlanner);
			
		} else if (hasSecondary) {
			
			this.fillContextsFromGPlanner(secondaryGPlanner);
		} 
	}
	
	/**
	 * Starts the recursive walk at the children of the context's base; nothing is added if the
	 * context or its base is null.
	 */
	private void fillContextsFromGPlanner(final GPlanner gPlanner) {
		
		final Context context = gPlanner.getContext();
		
		if (context != null) {
			
			final Base base = context.getBase();
			
			if (base != null) {
				
				fillContexts(base.getChildren());
			}
		}
	}
	
	
	/**
	 * Depth-first walk in which a visible Context is added before its own children, so the list
	 * keeps tree order. Nodes that are not Contexts are not added, but their children are still
	 * visited.
	 */
	private void fillContexts(List<AbstractContext> children) {

		for (AbstractContext abstractContext : children) {
			
			logger.info(abstractContext.getName());
			
			if (abstractContext instanceof Context) {
				Context context = (Context) abstractContext;
				if (!context.isHidden()) {
					contextsList.add(context);
				}
			}
			
			if (abstractContext.getChildren() != null) {
				
				fillContexts(abstractContext.getChildren());
			}
		}
	}
	
	
	/**
	 * Linear search for the planner's context in contextsList. It returns 0 both for a null
	 * planner and when the context is not found, so 0 can also mean the first entry.
	 */
	private int getIndex(final GPlanner gPlanner) {
		
		if (gPlanner != null) {
			
			final Context context = gPlanner.getContext();
			
			for (int i = 0; i < contextsList.size(); i++) {
				if (context.equals(contextsList.get(i))) {
					return i;
				}
			}
			return 0;
		}
		return 0;
	}


	/**
	 * Converts each root task into a gantt task. Tasks for which the factory returns null are
	 * skipped, so tasksList may be shorter than tasks.
	 */
	private void createGRootObjects(List<Task> tasks, GPlanner gPlanner, ArrayList<IGTask> tasksList, final GObjectsFactory factory) {
		if (tasks != null && gPlanner != null && tasksList != null) {
			for (Task task : tasks) {

				IGTask iGTask = factory.createGTask(task, gPlanner);
				if (iGTask != null) {
					tasksList.add(iGTask);
				} else {
					logger.info("IGTask == null");
				}
			}
		} else {
			logger.error("tasks == null");
		}
	}

	/**
	 * Initialisation de la période couvrant les intervalles des deux plannings.
	 * 
	 * @param primaryInterval
	 * @param secondaryInterval
	 */
	private void initPeriod(Interval primaryInterval, Interval secondaryInterval) {

		// Takes the earliest start and latest end of the two intervals; for example, primary
		// 10..50 and secondary 5..40 give 5..50. If neither interval exists, the period from
		// init() is kept.
		DateTime start = null;
		DateTime end = null;

		if (primaryInterval != null) {
			start = primaryInterval.getStart();
			end = primaryInterval.getEnd();

			if (secondaryInterval != null) {
				if (secondaryInterval.getStartMillis() < primaryInterval.getStartMillis()) {
					start = secondaryInterval.getStart();
				}
				if (secondaryInterval.getEndMillis() > primaryInterval.getEndMillis()) {
					end = secondaryInterval.getEnd();
				}
			}
		} else if (secondaryInterval != null) {
			start = secondaryInterval.getStart();
			end = secondaryInterval.getEnd();
		}

		if (start != null && end != null) {
			this.period = new Interval(start.getMillis(), end.getMillis());
		}
	}

	private void initMaxQuantity(List<IGTask> primaryTasks, List<IGTask> secondaryTasks) {

		// The order of the two scans does not matter, since only the running maximum is kept.
		setMaxQuantity(primaryTasks);
		setMaxQuantity(secondaryTasks);
	}

	private void setMaxQuantity(List<IGTask> tasks) {

		for (IGTask igt : tasks) {
			if (igt instanceof IGSingleTask) {
				double max = ((IGSingleTask) igt).getMaxResQuantity();
				if (max > this.maxQuantityValue)
					this.maxQuantityValue = max;
			}
			// Recursing into each task's children makes single tasks nested deeper in the tree
			// count too.
			setMaxQuantity(igt.getChildren());
		}
	}

	private List<Category> getMergedCategoriesList() {
		// With both lists non-empty, every primary category is kept, and a secondary category is
		// added only if it is not the secondary match of some primary category; matches come from
		// the context of the first secondary category. For example, pcl A,B and scl A2,C, where A2
		// matches A, give A,B,C. With only one side non-empty, that side's list itself is
		// returned.
		if (pcl.size() > 0) {
			if (scl.size() > 0) {

				List<Category> mergedList = new LinkedList<Category>();
				List<Category> primaryCategoriesMatches = new LinkedList<Category>();

				Context context = scl.get(0).getContext();
				for (Category primaryCategory : pcl) {
					mergedList.add(primaryCategory);
					Category matchingSecondaryCategory = context.getMatchingCategory(primaryCategory);
					if (matchingSecondaryCategory != null) {
						primaryCategoriesMatches.add(matchingSecondaryCategory);
					}
				}
				for (Category secondaryCategory : scl) {
					if (!primaryCategoriesMatches.contains(secondaryCategory))
						mergedList.add(secondaryCategory);
				}
				return mergedList;
			} else {

				return pcl;
			}
		} else {

			if (scl.size() > 0) {
				return scl;
			}
			return pcl;
		}
	}

	public SimulationsComparatorGanttModel(TaskPlanner primaryPlanner, TaskPlanner secondaryPlanner) {

		logger.info("CREATE A " + SimulationsComparatorGanttModel.class);

		// init() runs first in every case, so a model built from two null planners is still an
		// empty model whose isSucces returns false.
		this.init();
		if (primaryPlanner == null && secondaryPlanner == null) {
			logger.error("2 planners are null");
		} else {
			this.setData(primaryPlanner, secondaryPlanner);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.teldenex.ui.gantt.simulations.comparator.model.ISimulationComparatorGanttModel#getPrimaryGTasksList()
	 */

	@Override
	public List<IGTask> getPrimaryGTasksList() {
		return primaryTasksList;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.teldenex.ui.gantt.simulations.comparator.model.ISimulationComparatorGanttModel#getSecondaryGTasksList()
	 */

	@Override
	public List<IGTask> getSecondaryGTasksList() {
		return secondaryTasksList;
	}

	@Override
	public List<IGLink> getPrimaryGLinksList() {

		return this.primaryFactory.getGLinksList();
	}

	@Override
	public List<IGLink> getSecondaryGLinksList() {

		return this.secondaryFactory.getGLinksList();
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.ui.gantt.simulations.comparator.model.ISimulationComparatorGanttModel#isSucces()
	 */

	@Override
	public boolean isSucces() {

		if (!this.hasPrimary && !this.hasSecondary) {
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.ui.gantt.simulations.comparator.model.ISimulationComparatorGanttModel#getPeriod()
	 */

	@Override
	public Interval getPeriod() {

		return period;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.teldenex.ui.gantt.simulations.comparator.model.ISimulationComparatorGanttModel#getMaxQuantityValue()
	 */

	@Override
	public double getMaxQuantityValue() {

		return this.maxQuantityValue;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.teldenex.ui.gantt.simulations.comparator.model.ISimulationComparatorGanttModel#getPrimaryScheduledEnd()
	 */

	@Override
	public DateTime getPrimaryScheduledEnd() {

		return this.primaryScheduledEnd;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.teldenex.ui.gantt.simulations.comparator.model.ISimulationComparatorGanttModel#getSecondaryScheduledEnd()
	 */

	@Override
	public DateTime getSecondaryScheduledEnd() {

		return this.secondaryScheduledEnd;
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.ui.gantt.simulations.comparator.model.ISimulationComparatorGanttModel#UnReference()
	 */

	@Override
	public void UnReference() {

		logger.info("******************************UnReference() model with id: " + this.hashCode()
				+ "**************************************************");

		// After this call the task lists, period, scheduled ends and contexts list are null, and
		// isCleared returns true so callers can check before using the model.
		if (this.primaryGPlanner != null) {
			this.primaryGPlanner.terminate();
			this.primaryGPlanner = null;
		}
		if (this.secondaryGPlanner != null) {
			this.secondaryGPlanner.terminate();
			this.secondaryGPlanner = null;
		}

		if (this.primaryFactory != null) {
			this.primaryFactory.terminate();
			this.primaryFactory = null;
		}
		if (this.secondaryFactory != null) {
			this.secondaryFactory.terminate();
			this.secondaryFactory = null;
		}

		if (this.primaryTasksList != null) {
			this.primaryTasksList.clear();
			this.primaryTasksList = null;
		}
		if (this.secondaryTasksList != null) {
			this.secondaryTasksList.clear();
			this.secondaryTasksList = null;
		}

		this.primaryScheduledEnd = null;
		this.secondaryScheduledEnd = null;
		this.period = null;
		
		if (contextsList != null) {
			contextsList.clear();
		}
		contextsList = null;
		primaryPlanner = null;
		secondaryPlanner = null;
		
		
		this.isCleared = true;

	}

	@Override
	public boolean hasSecondary() {

		return hasSecondary;
	}

	@Override
	public List<Category> getCategoriesList() {
		return getMergedCategoriesList();
	}

	@Override
	public ISimulationComparatorGanttModel filter(Category category) {

		// For each loaded side, the category is used directly if it is one of that side's
		// categories. Otherwise that side's context is asked for its matching category, falling
		// back to the original category when none matches. A side that did not load passes null to
		// the new model.
		TaskPlanner primaryFiltered = null;
		TaskPlanner secondaryFiltered = null;

		if (hasPrimary) {
			if (pcl.contains(category)) {

				primaryFiltered = primaryGPlanner.taskFilter(category);
			} else {

				Category matchingCategory = primaryGPlanner.getContext().getMatchingCategory(category);
				if (matchingCategory != null) {
					primaryFiltered = primaryGPlanner.taskFilter(matchingCategory);
				} else {
					primaryFiltered = primaryGPlanner.taskFilter(category);
				}
			}
		}

		if (hasSecondary) {
			if (scl.contains(category)) {

				secondaryFiltered = secondaryGPlanner.taskFilter(category);
			} else {

				Category matchingCategory = secondaryGPlanner.getContext().getMatchingCategory(category);
				if (matchingCategory != null) {
					secondaryFiltered = secondaryGPlanner.taskFilter(matchingCategory);
				} else {
					secondaryFiltered = secondaryGPlanner.taskFilter(category);
				}
			}
		}

		return new SimulationsComparatorGanttModel(primaryFiltered, secondaryFiltered);
	}

	@Override
	public String getPrimaryText() {

		if (hasPrimary) {
			return primaryGPlanner.getContext().getName();
		}
		return null;
	}

	@Override
	public String getSecondaryText() {

		if (hasSecondary) {
			return secondaryGPlanner.getContext().getName();
		}
		return null;
	}

	@Override
	public List<Context> getBaseContexts() {
		return contextsList;
	}

	@Override
	public int getPrimaryContextIndex() {

		if (hasPrimary) {

			return getIndex(primaryGPlanner);
		}

		return -1;
	}

	@Override
	public int getSecondaryContextIndex() {
		
		if (hasSecondary) {

			return getIndex(secondaryGPlanner);
		}

		return -1;
	}

	@Override
	public ISimulationComparatorGanttModel filter(Context context, boolean actualMode) {

		// actualMode true keeps the primary side's context, taking its last planner, and puts the
		// given context's last planner on the secondary side. False puts the given context on the
		// primary side and keeps the secondary side's context.
		if (actualMode) {
			
			TaskPlanner primaryPlanner = this.primaryPlanner;
			if (primaryPlanner != null) {
				Context primaryCtxt = primaryPlanner.getContext();
				if (primaryCtxt != null) {
					primaryPlanner = primaryCtxt.getLastPlanner();
				}
			}
			
			ResourcePlanner secondaryPlanner = null;
			if (context != null) {
				secondaryPlanner = context.getLastPlanner();
			} 

			
			return new SimulationsComparatorGanttModel(primaryPlanner, secondaryPlanner);

		} else {
			
			TaskPlanner secondaryPlanner = this.secondaryPlanner;
			if (secondaryPlanner != null) {
				Context secondaryCtxt = secondaryPlanner.getContext();
				if (secondaryCtxt != null) {
					secondaryPlanner = secondaryCtxt.getLastPlanner();
				}
			}

			return new SimulationsComparatorGanttModel(context != null ? context.getLastPlanner() : null, secondaryPlanner);
		}
	}

	@Override
	public boolean isCleared() {
		return isCleared;
	}

	@Override
	public ISimulationComparatorGanttModel filter(Interval interval) {
		
		// Each loaded side is filtered by the interval, and the results are wrapped in a new
		// model, as in the category filter.
		TaskPlanner primaryFiltered = null;
		TaskPlanner secondaryFiltered = null;

		if (hasPrimary) {
			
			primaryFiltered = primaryGPlanner.taskFilter(interval);
		}

		if (hasSecondary) {

			secondaryFiltered = secondaryGPlanner.taskFilter(interval);
		}

		return new SimulationsComparatorGanttModel(primaryFiltered, secondaryFiltered);
	}

	@Override
	public Interval getInterval() {
		// Returns the same period as getPeriod().
		return this.period;
	}
}
