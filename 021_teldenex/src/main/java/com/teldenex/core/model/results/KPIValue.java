/*
 * Persistent KPI entry of a planner, made of an id, the KPI name and its value kept as text, so
 * nothing here parses or checks numbers. The planner link names KPIValues as its opposite, which
 * is the field name in Planner, so this is the reverse end of that cascaded set. setPlanner casts
 * to the abstract Planner, which accepts both ContextPlanner and ProgressPlanner.
 */
package com.teldenex.core.model.results;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.results.DAOKPIValue;
import com.teldenex.services.persistence.dao.results.DAOPlanner;

/**
 * One KPI of a planner's results, as its name and its formatted value.
 */
public class KPIValue extends ModelObject implements DAOKPIValue {

	@MDField(column = "id", primaryKey = true)
	private String id;

	@MDField
	private String kpi;

	@MDField
	private String value;

	/**
	 * The opposite must match Planner's field name KPIValues exactly, including the capital
	 * letters.
	 */
	@MDOneOneRelation(opposite = "KPIValues")
	private Planner planner;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getKPI() {
		return kpi;
	}

	@Override
	public void setKPI(String kpi) {
		this.kpi = kpi;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public DAOPlanner getPlanner() {
		return planner;
	}

	@Override
	public void setPlanner(DAOPlanner planner) {
		this.planner = (Planner) planner;
	}
}
