/*
 * Adapts a core SchedulingConfig to the facade SchedulingConfiguration. Simple properties pass
 * straight through. Options, coefficients, allocation periods and resource sets are translated
 * between facade wrappers and core objects in both directions. For the facade-to-core direction,
 * incoming facade objects are cast to FacadeCoefficient or FacadeSimpleResource to reach their
 * inner core objects. Core failures in setters surface as ServiceException or StorageException, or
 * as CoreRuntimeException in setAllocationPeriods. breakCoreReferences sets the config to null, so
 * all other calls must come before it.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.validation.SchedulingConfigurationError;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.validation.Validation;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.facade.Coefficient;
import com.teldenex.services.facade.config.ResourceOption;
import com.teldenex.services.facade.config.SchedulingConfiguration;
import com.teldenex.services.facade.config.TaskOption;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.dao.factory.SchedulingConfigFactory;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.config.AllocationPeriod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;
import org.joda.time.Period;

class FacadeSchedulingConfig implements TrackedFacadeObject, SchedulingConfiguration {

	private SchedulingConfig config;

	private FacadeSchedulingConfig(SchedulingConfig config) {
		this.config = config;
	}

	public String getId() {
		return this.config.getId();
	}

	public Set<String> delete() throws ServiceException {
		// The core config, not this wrapper, is what gets handed to FacadeUtils for deletion.
		return FacadeUtils.delete(config);
	}

	public SchedulingConfig getInnerObject() {
		return this.config;
	}

	public Set<ResourceOption> getResourceOptions() {
		// A new HashSet is built on each call, so changing the result does not change the config's
		// own collection.
		return new HashSet<ResourceOption>(FACTORY.createFacadeResourceOptions(this.config
				.getResourceOptions()));
	}

	public Interval getSchedulingInterval() {
		return this.config.getSchedulingInterval();

	}

	public Set<TaskOption> getTaskOptions() {
		return new HashSet<TaskOption>(FACTORY.createFacadeTaskOptions(this.config.getTaskOptions()));
	}

	public boolean isResources() {
		return this.config.isUsingResources();
	}

	public void setResources(boolean value) throws ServiceException {
		try {
			this.config.setUsingResources(value);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}

	}

	public void setSchedulingInterval(Interval interval) throws ServiceException,
			ValidationException {
		try {
			this.config.setSchedulingInterval(interval);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	public Validation<SchedulingConfigurationError> validate() {
		return this.config.validate();
	}

	/** @see com.teldenex.services.facade.config.SchedulingConfiguration#getUnit() */
	public TimeUnit getUnit() {
		// The facade's "unit" is stored on the core side as the config's granularity.
		return this.config.getGranularity();
	}

	/** @see com.teldenex.services.facade.config.SchedulingConfiguration#setUnit(com.teldenex.commons.unit.time.TimeUnit) */
	public void setUnit(TimeUnit unit) throws ServiceException {
		try {
			this.config.setGranularity(unit);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	public void breakCoreReferences() {
		this.config = null;
	}
	
	/** @see com.teldenex.services.facade.config.SchedulingConfiguration#setPeriodGranularities(java.util.Map) */
	public void setPeriodGranularities(Map<Period, TimeUnit> map) throws ServiceException {
		// A null map is rejected here, before it can reach the core config.
		Assert.notNull(map);
		try {
			this.config.setPeriodGranularities(map);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}
	
	/** @see com.teldenex.services.facade.config.SchedulingConfiguration#getPeriodGranularities() */
	public Map<Period, TimeUnit> getPeriodGranularities() {
		return this.config.getPeriodGranularities();
	}

	public boolean isTimeLine() {
		return this.config.isTimeLine();
	}

	public void setTimeLine(boolean value) throws StorageException {
		try {
			this.config.setTimeLine(value);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	public SchedulingConfiguration createClone() {
		// The core config is cloned with CloneFactory and the clone is wrapped in a new facade
		// object through FACTORY.
		return FACTORY.createFacadeSchedulingConfig(CloneFactory.clone(this.config));
	}

	public Map<Coefficient, DateMidnight> getCoefficientsApplicationDates() {

		Map<Coefficient, DateMidnight> map = new HashMap<Coefficient, DateMidnight>();

		// A new facade wrapper is created for each core coefficient key, while the dates are
		// copied across as they are.
		for (Map.Entry<com.teldenex.services.core.bo.coefficient.Coefficient, DateMidnight> entry : this.config.getCoefficientsApplicationDates()
				.entrySet())
			map.put(FACTORY.createFacadeCoefficient(entry.getKey()), entry.getValue());

		return map;
	}

	public void setCoefficientsApplicationDates(Map<Coefficient, DateMidnight> mapDates)
			throws ServiceException {
		Map<com.teldenex.services.core.bo.coefficient.Coefficient, DateMidnight> map = new HashMap<com.teldenex.services.core.bo.coefficient.Coefficient, DateMidnight>();

		// Every key must be a FacadeCoefficient; any other Coefficient implementation fails here
		// with a ClassCastException before the core is touched.
		for (Map.Entry<Coefficient, DateMidnight> entry : mapDates.entrySet())
			map.put(((FacadeCoefficient) entry.getKey()).getInnerObject(), entry.getValue());
		
		try {
			this.config.setCoefficientsApplicationDates(map);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}

	}

	public boolean isContainersDurationStored() {
		return this.config.isContainersDurationStored();
	}

	public Slicer getSlicer() {
		return this.config.getSlicer();
	}

	public void setSlicer(Slicer slicer) throws StorageException {
		try {
			this.config.setSlicer(slicer);
		} catch (CoreException e) {
			throw new StorageException(e);
		}

	}

	public Map<TimeUnit, AllocationPeriod> getAllocationPeriods() {
		// Results are keyed by unit; if two core periods share a unit, the one visited later
		// replaces the earlier one.
		Map<TimeUnit, AllocationPeriod> periods = new HashMap<TimeUnit, AllocationPeriod>();
		for (final com.teldenex.services.core.bo.planner.AllocationPeriod ap : this.config.getAllocationPeriods()) {
			// The anonymous view reads from the core period on every call, so later changes to
			// that period show through it.
			periods.put(ap.getUnit(), new AllocationPeriod() {
				public Period getPeriod() {
					return ap.getPeriod();
				}

				public long getMinQuantity() {
					return ap.getMinQuantity();
				}
			});
		}
		return periods;
	}

	/**
	 * Updates the stored period of each unit given and creates the ones the config does not hold
	 * yet; the units not given are kept.
	 */
	public void setAllocationPeriods(Map<TimeUnit, AllocationPeriod> allocationPeriods) {
		// Stored periods are indexed by unit so each incoming entry can be matched. For example,
		// with DAY stored and DAY plus WEEK given, the DAY period is updated and a WEEK period is
		// created.
		Map<TimeUnit, com.teldenex.services.core.bo.planner.AllocationPeriod> stored = new HashMap<TimeUnit, com.teldenex.services.core.bo.planner.AllocationPeriod>();
		for (com.teldenex.services.core.bo.planner.AllocationPeriod ap : this.config.getAllocationPeriods()) {
			stored.put(ap.getUnit(), ap);
		}
		try {
			for (Map.Entry<TimeUnit, AllocationPeriod> entry : allocationPeriods.entrySet()) {
				com.teldenex.services.core.bo.planner.AllocationPeriod ap = stored.get(entry.getKey());
				if (ap == null) {
					ap = SchedulingConfigFactory.createAllocationPeriod(this.config, entry.getKey(), entry.getValue().getPeriod());
				} else {
					ap.setPeriod(entry.getValue().getPeriod());
				}
				// The minimum quantity is applied on both branches, to newly created periods and
				// to updated ones alike.
				ap.setMinQuantity(entry.getValue().getMinQuantity());
			}
		} catch (CoreException e) {
			// Wrapped as an unchecked exception because the method declares none. Entries
			// processed before the failure stay applied.
			throw new CoreRuntimeException(e);
		}
	}

	public long getMinQuantity() {
		return this.config.getMinQuantity();
	}

	public void setMinQuantity(long minQuantity) {
		this.config.setMinQuantity(minQuantity);
	}

	/**
	 * The resources of the set that this configuration selects.
	 */
	public Set<ResourceSet> filterResources(Set<ResourceSet> schedulingResources) {
		Set<SimpleResource> resources = new HashSet<SimpleResource>();
		for (ResourceSet rs : schedulingResources) {
			// Each element must be a FacadeSimpleResource so its core resource can be compared
			// with the selection.
			resources.add(((FacadeSimpleResource) rs).getInnerObject());
		}
		// Only the keys of the selection map count. For example, given A, B and C with selection
		// keys B and D, only B remains.
		resources.retainAll(this.config.getResourceSelection().keySet());
		// The survivors are wrapped again through FACTORY rather than returning the facade objects
		// that were passed in.
		return new HashSet<ResourceSet>(FACTORY.createFacadeResourceSets(resources));
	}
}
