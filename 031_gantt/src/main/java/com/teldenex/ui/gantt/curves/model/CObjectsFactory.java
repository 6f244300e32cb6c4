/*
 * Creates the curve-model wrappers for resources and tasks and keeps a map from resource id to
 * each resource wrapped so far. Every public create call forwards to one anonymous factory built
 * in the constructor. Its resource methods read the current granularity and map fields at call
 * time, so after setGranularity, later input resources use the new unit and are recorded in a
 * fresh map. Task wrappers are not recorded in the map.
 */
package com.teldenex.ui.gantt.curves.model;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class CObjectsFactory implements ICObjectsFactory {
	private static final Logger logger = Logger.getLogger(CObjectsFactory.class);

	/**
	 * Built once by getFactory; the public create methods only delegate to it.
	 */
	private final ICObjectsFactory factory;
	private TimeUnit granularity;
	private Map<String, Resource> resourcesMap;

	/** builds the factory that creates the curve objects and records each created resource */
	private ICObjectsFactory getFactory() {
		return new ICObjectsFactory() {

			@Override
			public ICResource createOCResource(Resource r, ICPlanner c) {
				OutputCResource ocResource = new OutputCResource(r, c);
				// Keyed by id, so a second resource with the same id replaces the earlier entry.
				resourcesMap.put(r.getId(), r);
				return ocResource;
			}

			@Override
			public ICResource createICResource(Resource r, Category c) {
				// Passes the anonymous factory itself, not the outer one, to the new input
				// resource.
				InputCResource ocResource = new InputCResource(r, granularity, this, c);
				resourcesMap.put(r.getId(), r);
				return ocResource;
			}

			@Override
			public ICSingleTask createCTask(SingleTask t, ResourceSet r, ICPlanner c) {
				return new CSingleTask(t, r, c);
			}
		};
	}

	public CObjectsFactory() {
		logger.info("CObjectFactory");
		resourcesMap = new HashMap<String, Resource>();
		granularity = TimeUnit.DAY;
		factory = getFactory(); // init the good factory
	}

	public void setGranularity(TimeUnit granularity) {
		// Replaces the map rather than clearing it, so a map handed out earlier by getResourcesMap
		// keeps its old entries.
		resourcesMap = new HashMap<String, Resource>();
		this.granularity = granularity;
	}

	public Map<String, Resource> getResourcesMap() {
		return resourcesMap;
	}

	@Override
	public ICResource createOCResource(Resource r, ICPlanner c) {
		return factory.createOCResource(r, c);
	}

	@Override
	public ICSingleTask createCTask(SingleTask t, ResourceSet r, ICPlanner c) {
		return factory.createCTask(t, r, c);
	}

	@Override
	public ICResource createICResource(Resource r, Category c) {
		return factory.createICResource(r, c);
	}

	public void clear() {
		resourcesMap.clear();
		resourcesMap = null;
	}
}
