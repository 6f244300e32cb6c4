/*
 * Abstract persistent base for the two stored result kinds, ContextPlanner and ProgressPlanner. It
 * holds the run date, three profile strings, the process configuration and the results as raw
 * bytes. It also holds two cascaded child sets, allocations and KPI values, whose elements point
 * back through their own planner field. Both sets are final HashSets, so their getters never
 * return null and always return the same object. Because the business objects add to and remove
 * from these sets directly, a change to a set changes the stored planner.
 */
package com.teldenex.core.model.results;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.core.model.block.BlockCluster;
import com.teldenex.services.persistence.dao.results.DAOKPIValue;
import com.teldenex.services.persistence.dao.results.DAOPlanner;
import com.teldenex.services.persistence.dao.results.DAOResultAllocation;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Stored results of a scheduling run: its date, curve profiles, process configuration, the compressed results and
 * the KPI values; without compressed results, its result allocations. The sets are handed out live; the business objects add and remove through them.
 */
public abstract class Planner extends BlockCluster implements DAOPlanner {

	@MDField
	private DateTime date;

	@MDField
	private String inputProfileData;

	@MDField
	private String outputProfileData;

	@MDField
	private String resultProfileData;

	@MDField
	private String processConfig;

	/**
	 * Held as one byte array; the getter and setter pass the array itself without copying, so
	 * edits to it change this planner's data.
	 */
	@MDField
	private byte[] results;

	/**
	 * The opposite planner matches ResultAllocation's planner field; cascade means the allocations
	 * are stored and removed along with the planner.
	 */
	@MDOneManyRelation(opposite = "planner", elements = ResultAllocation.class, cascade = true)
	private final Set<DAOResultAllocation> allocations = new HashSet<DAOResultAllocation>();

	/**
	 * The uppercase name is the one KPIValue's opposite attribute refers to, so renaming this
	 * field breaks that mapping.
	 */
	@MDOneManyRelation(opposite = "planner", elements = KPIValue.class, cascade = true)
	private final Set<DAOKPIValue> KPIValues = new HashSet<DAOKPIValue>();

	@Override
	public DateTime getDate() {
		return date;
	}

	@Override
	public void setDate(DateTime date) {
		this.date = date;
	}

	@Override
	public String getInputProfileData() {
		return inputProfileData;
	}

	@Override
	public void setInputProfileData(String inputProfileData) {
		this.inputProfileData = inputProfileData;
	}

	@Override
	public String getOutputProfileData() {
		return outputProfileData;
	}

	@Override
	public void setOutputProfileData(String outputProfileData) {
		this.outputProfileData = outputProfileData;
	}

	@Override
	public String getResultProfileData() {
		return resultProfileData;
	}

	@Override
	public void setResultProfileData(String resultProfileData) {
		this.resultProfileData = resultProfileData;
	}

	@Override
	public String getProcessConfig() {
		return processConfig;
	}

	@Override
	public void setProcessConfig(String processConfig) {
		this.processConfig = processConfig;
	}

	@Override
	public Set<DAOResultAllocation> getAllocations() {
		return allocations;
	}

	@Override
	public Set<DAOKPIValue> getKPIValues() {
		return KPIValues;
	}

	@Override
	public byte[] getResults() {
		return results;
	}

	@Override
	public void setResults(byte[] results) {
		this.results = results;
	}
}
