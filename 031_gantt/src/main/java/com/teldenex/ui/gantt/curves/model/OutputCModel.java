/*
 * Builds the output-mode curves model from a ResourcePlanner. The constructor runs init first,
 * then setDatas wraps the planner in a CPlanner. setDatas adopts the CPlanner's interval and wraps
 * each root resource through the factory only when the CPlanner reports a non-null, successful
 * status. Any failure is logged and leaves the list empty and the placeholder period in place.
 * filter produces a new model from a category-filtered planner, and unReference releases
 * everything.
 */
package com.teldenex.ui.gantt.curves.model;

import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.gantt.global.exception.GanttExceptionDic;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class OutputCModel implements ICurvesModel {

	private static final Logger logger = Logger.getLogger(OutputCModel.class);
	
	private TimeUnit granularity;
	/**
	 * One wrapper per root resource, in the order the planner lists the roots.
	 */
	private ArrayList<ICResource> cResourcesList;
	private CObjectsFactory myFactory;
	private Interval period;
	private ICPlanner planner;

	private boolean isPlannerValid() {
		if(planner != null)
			return true;
		return false;
	}

	/**
	 * Must run before setDatas, which uses myFactory and cResourcesList. The period set here is a
	 * placeholder from now to ten million milliseconds (about 2 h 47 min) later, and it is kept
	 * when no valid planner loads.
	 */
	private void init() {
		cResourcesList = new ArrayList<ICResource>();
		myFactory = new CObjectsFactory();
		period = new Interval(new DateTime().getMillis(), (new DateTime()).getMillis()+10000000);
	}

	private void setDatas(ResourcePlanner resourcePlanner) {
    	logger.info("setDatas");
    	try {
    	    planner = new CPlanner(resourcePlanner,myFactory);
    	    // The status is tested for null first, so isSuccess is consulted only when a status
    	    // exists.
    	    if(planner.getStatus() != null && planner.isSuccess()) {
    	    	period = planner.getInterval();
    	    	createCObjects(resourcePlanner.getResourcesRoots());
    	    } else
    	    	logger.error(GanttExceptionDic.SERVICES_PLANNER_NOTVALID);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("exception error",e);
		} 
    	return;
	}

	private void createCObjects(List<Resource> resourcesRoots) {
		if(resourcesRoots != null) {
			for(Resource one : resourcesRoots) {
				ICResource unCResource = myFactory.createOCResource(one,planner);
				cResourcesList.add(unCResource);
			}
		} else
			logger.error("resourcesRoots list == null");
	}
	
	public OutputCModel(ResourcePlanner p_planner) {
    	logger.info("CREATE A "+ OutputCModel.class);
		this.init();
		if(p_planner != null) {
	    	// The day granularity is set only when a planner is supplied; with null input the
	    	// model stays empty.
	    	granularity = TimeUnit.DAY;
	    	this.setDatas(p_planner);
		} else
			logger.error(GanttExceptionDic.SERVICES_PLANNER_NULL);
	}

	@Override
	public List<Category> getCategoriesList() {
		if(planner != null)
			return planner.getCategoriesList();
		return null;
	}

	@Override
	public List<ICResource> getResources() {
		return this.cResourcesList;
	}

	@Override
	public SchedulingStatus getStatus() {
		if(isPlannerValid())
			return planner.getStatus();
		return null;
	}

	@Override
	public Interval getInterval() {
		return period;
	}

	@Override
	public String getMode() {
		return "output";
	}

	/**
	 * Afterwards getResources, getInterval and getStatus return null, and filter returns this
	 * model unchanged.
	 */
	@Override
	public void unReference() {
		granularity = null;
		if(cResourcesList != null) {
			cResourcesList.clear();
			cResourcesList = null;
		}
		if(myFactory != null) {
			myFactory.clear();
			myFactory = null;
		}
		period = null;
		planner = null;
	}

	@Override
	public ICurvesModel filter(com.teldenex.rcp.simulations.model.services.category.Category c) {
		if(planner != null) {
			ResourcePlanner p = planner.resourceFilter(c);
			if(p != null) {
				return new OutputCModel(p);
			} else
				return this;
		}
		return this;
	}

	@Override
	public boolean hasASingleResource() {
		return false;
	}

}
