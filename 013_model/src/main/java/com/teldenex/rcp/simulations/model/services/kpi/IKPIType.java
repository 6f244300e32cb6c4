package com.teldenex.rcp.simulations.model.services.kpi;

import com.teldenex.rcp.simulations.model.services.entity.IEntity;

/**
 * KPIs are entities identified by type name, name and key.
 */
public interface IKPIType extends IEntity
{
	public String getName();

	public String getTypeName();

	/**
	 * For KPI computed and debug information on the view it need to know unique key
	 * @return - unique key of the KPI
	 * */
	public String getKey();
}
