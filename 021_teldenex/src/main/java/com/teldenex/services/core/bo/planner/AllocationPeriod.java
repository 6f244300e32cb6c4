/*
 * Wraps a DAOAllocationPeriod and exposes its time unit, minimum quantity and Joda-Time period by
 * reading and writing straight through to it, with no cache. Identity comes only from the data
 * object's id, which drives equals and hashCode.
 */
package com.teldenex.services.core.bo.planner;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.persistence.dao.planner.DAOAllocationPeriod;

import org.joda.time.Period;

/**
 * An allocation period,
 */
@MDClass(abbreviation = "AllocPrd")
public class AllocationPeriod implements ModelObject {

	/**
	 * Every getter and setter delegates here, so changes made through this wrapper land on this
	 * data object.
	 */
	private final DAOAllocationPeriod dao;
	
	public AllocationPeriod(DAOAllocationPeriod dao) {
		this.dao = dao;
	}
	
	@Override
	public DAOAllocationPeriod getDataObject() {
		return dao;
	}

	@Override
	public String getId() {
		return dao.getId();
	}

	@Override
	public String getLabel() {
		return "?";
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof also rejects null, so equals(null) returns false.
		if (! (obj instanceof AllocationPeriod))
			return false;
		
		AllocationPeriod ap = (AllocationPeriod) obj;
		return ap.getId().equals(getId());
	}
	
	public TimeUnit getUnit() {
		return dao.getUnit();
	}

	public void setUnit(TimeUnit unit) {
		dao.setUnit(unit);
	}

	public long getMinQuantity() {
		return dao.getMinQuantity();
	}

	public void setMinQuantity(long qtt) {
		dao.setMinQuantity(qtt);
	}

	public Period getPeriod() {
		return dao.getPeriod();
	}

	public void setPeriod(Period p) {
		dao.setPeriod(p);
	}

	@Override
	public String toString() {
		// Yields "APeriod ", then the unit, " from " and the period, each via its own toString.
		return new StringBuilder("APeriod ")
			.append(getUnit())
			.append(" from ").append(getPeriod())
			.toString();
	}
}
