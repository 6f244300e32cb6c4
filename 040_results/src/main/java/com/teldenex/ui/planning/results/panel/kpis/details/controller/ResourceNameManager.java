/*
 * Uses a reflection-based ItemLabelProvider that reads the name property of Resource, with the
 * given header and a width that falls back to 150.
 */
package com.teldenex.ui.planning.results.panel.kpis.details.controller;

import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.util.ItemLabelProvider;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * An implementation of the IKPIDetailManager interface to handle a column displaying the names of resources.
 */
public class ResourceNameManager implements IKPIDetailManager {

	private String header;
	private final Class kpiType;
	private int width = 150;

	public ResourceNameManager(String header, Class kpiType, int width){
		this.header = header;
		this.kpiType = kpiType;
		// Zero or negative widths keep the 150 default.
		if (width>0) this.width = width;
	}

	public ColumnLabelProvider createLabelProvider() {
		// If the provider cannot resolve the property, the exception's stack trace is printed and
		// null is returned instead of a provider.
		try {
			return new ItemLabelProvider(Resource.class,"name");
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getHeaderText() {
		return header;
	}

	public int getWidth() {
		return width;
	}
	
}
