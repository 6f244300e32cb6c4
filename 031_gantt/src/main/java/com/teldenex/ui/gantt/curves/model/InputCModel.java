/*
 * Builds the input-mode curve model from a context and root resources. It creates one input curve
 * resource per root, optionally tied to a category, with day granularity and the context's default
 * scheduling interval, and it gathers the context's leaf categories for the toolbar. The
 * constructors run init before initData, because the data step fills the list and uses the factory
 * that init creates. filter builds a sibling model over the same roots and context.
 */
package com.teldenex.ui.gantt.curves.model;

import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.ui.gantt.global.exception.GanttExceptionDic;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class InputCModel implements ICurvesModel {
	private static final Logger logger = Logger.getLogger(InputCModel.class);

	private TimeUnit granularity;
	private ArrayList<ICResource> cResourcesList;
	private CObjectsFactory myFactory;
	/**
	 * Starts as a placeholder running from now to 10,000,000 ms later and is replaced by the
	 * context's default scheduling interval once data loading reaches that step.
	 */
	private Interval period;
	private List<Category> categoriesList;
	private List<Resource> resourcesList;
	private Context c;

	private void init() {
		cResourcesList = new ArrayList<ICResource>();
		long now = new DateTime().getMillis();
		long end = new DateTime().getMillis() + 10000000L;
		period = new Interval(now, end);
		myFactory = new CObjectsFactory();

	}

	private void createDatas(Context c, List<Resource> resourcesRoots, Category r) {
		logger.info("setDatas");
		// Any exception is logged and swallowed, so the model may keep the placeholder period or
		// hold only the resources created before the failure.
		try {
			this.period = c.getDefaultSchedulingInterval();
			// Also gives the factory a fresh resource map.
			myFactory.setGranularity(granularity);
			// create one curve resource per root resource
			createCObjects(resourcesRoots, r);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("exception error", e);
		}
	}

	private void createCObjects(List<Resource> resourcesRoots, Category cat) {
		if (resourcesRoots != null) {
			for (Resource resource : resourcesRoots) {
				ICResource ic = myFactory.createICResource(resource, cat);
				cResourcesList.add(ic);
			}
		} else {
			logger.error("resourcesRoots list == null");
		}
	}

	public InputCModel(Context c, List<Resource> resourcesRoots) {
		logger.info("CREATE A " + InputCModel.class);
		init();

		// Passes no category to the input resources.
		initData(c, resourcesRoots, null);
	}

	private void initData(Context c, List<Resource> resourcesRoots, Category f) {
		// If either argument is null, only an error is logged: the categories and roots stay null,
		// the resource list stays empty and the period keeps its placeholder.
		if ((c != null) && (resourcesRoots != null)) {
			granularity = TimeUnit.DAY;

			this.c = c;
			this.resourcesList = new ArrayList<Resource>(resourcesRoots);
			categoriesList = createSimpleCategoriesList(c);
			createDatas(c, resourcesRoots, f);
		} else {
			logger.error(GanttExceptionDic.SERVICES_PLANNER_NULL);
		}
	}

	public InputCModel(Context c, List<Resource> resourcesRoots, Category r) {
		logger.info("CREATE A " + InputCModel.class);
		init();
		initData(c, resourcesRoots, r);
	}

	/**
	 * Collects the leaves of both the general and the resource category trees into one list;
	 * duplicates across the two trees are kept.
	 */
	private List<Category> createSimpleCategoriesList(Context c) {
		List<Category> simpleCategoriesList = new LinkedList<Category>();

		if (c != null) {
			addSimpleCategories(c.getCategories(), simpleCategoriesList);
			addSimpleCategories(c.getResourceCategories(), simpleCategoriesList);
		}

		return simpleCategoriesList;
	}

	/** collects the leaf categories under the given root, recursively */
	private void addSimpleCategories(AbstractCategory categoryRoot, List<Category> simpleCategoriesList) {
		if (categoryRoot == null) {
			return;
		}
		// A child with no children is a leaf and is kept only if it is a Category; any other child
		// is descended into. A root with children A (a leaf) and B, where B holds leaf C, yields
		// [A, C].
		for (AbstractCategory category : (List<AbstractCategory>) (List) categoryRoot.getChildren()) {
			List categoryChildren = category.getChildren();
			if ((categoryChildren == null) || categoryChildren.isEmpty()) {
				if (category instanceof Category) {
					simpleCategoriesList.add((Category) category);
				}
			} else {
				addSimpleCategories(category, simpleCategoriesList);
			}
		}
	}

	@Override
	public List<ICResource> getResources() {
		return cResourcesList;
	}

	@Override
	public SchedulingStatus getStatus() {
		// Always SUCCESS, whatever data was loaded.
		return SchedulingStatus.SUCCESS;
	}

	@Override
	public Interval getInterval() {
		return period;
	}

	@Override
	public String getMode() {
		return ICurvesGanttMode.INPUT;
	}

	@Override
	public void unReference() {

		// Afterwards getResources and getInterval return null, and the model must not be used
		// again.
		this.granularity = null;

		if (cResourcesList != null) {
			cResourcesList.clear();
			cResourcesList = null;
		}

		if (myFactory != null) {
			myFactory.clear();
			myFactory = null;
		}

		// This is a copy of the list the caller passed in. Clearing it leaves the caller's list
		// and the roots of any model created by filter intact.
		if (resourcesList != null) {
			resourcesList.clear();
			resourcesList = null;
		}

		if (c != null) {
			c = null;
		}
		period = null;
	}

	@Override
	public List<Category> getCategoriesList() {
		return categoriesList;
	}

	/**
	 * The new model shares this model's context and receives a copy of its root list.
	 */
	@Override
	public ICurvesModel filter(Category r) {
		// Built with a new factory and recomputed categories; if this model was unreferenced, the
		// null context and roots make the new model log an error and stay empty.
		return new InputCModel(c, resourcesList, r);
	}

	@Override
	public boolean hasASingleResource() {
		// True only when there is exactly one root and that root has no children.
		if (cResourcesList.size() == 1 && !cResourcesList.get(0).hasChildren()) {
			return true;
		} else {
			return false;
		}
	}
}
