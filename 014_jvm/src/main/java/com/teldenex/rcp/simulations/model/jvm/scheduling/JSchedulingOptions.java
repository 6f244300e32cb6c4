/*
 * Presents a facade scheduling configuration to the model. Setters pass values to the facade and
 * rethrow its ServiceException, and for the interval also its ValidationException, as
 * ModelException. Getters wrap facade tasks, resource sets and options through JFactory. Task
 * options are filtered in two stages: getValidTaskOptions drops entries with no task or a deleted
 * one, and getSelectedProjects keeps the selected ones among those. Allocation periods cross
 * between model and facade maps by wrapping each entry in an adapter of the other interface.
 */
package com.teldenex.rcp.simulations.model.jvm.scheduling;

import com.teldenex.commons.enums.validation.SchedulingConfigurationError;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.validation.Validation;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.entity.JDeletableEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.AllocationPeriod;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourceSetOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskOptions;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.services.facade.config.SchedulingConfiguration;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.Interval;
import org.joda.time.Period;

/**
 * The scheduling options of a context over a facade scheduling configuration.
 */
public class JSchedulingOptions extends JDeletableEntity implements SchedulingOptions {

	public JSchedulingOptions(SchedulingConfiguration configuration) throws ModelException {
		super(configuration);
		// The model id mirrors the configuration's id.
		setId(configuration.getId());
	}

	@Override
	public Map<Task, TaskOptions> getTaskOptions() {
		return JFactory.createTasksOptions(getInnerObject().getTaskOptions());
	}

	/**
	 * The options whose task still exists.
	 */
	@Override
	public Map<Task, TaskOptions> getValidTaskOptions() {
		// A new map is built on each call; the map from getTaskOptions is left unchanged.
		Map<Task, TaskOptions> valid = new HashMap<Task, TaskOptions>();
		for (Map.Entry<Task, TaskOptions> entry : getTaskOptions().entrySet()) {
			// Null keys are dropped along with deleted tasks, so callers can use every returned
			// key as a live task.
			if (entry.getKey() != null && !entry.getKey().isDeleted())
				valid.put(entry.getKey(), entry.getValue());
		}
		return valid;
	}

	@Override
	public Map<ResourceSet, ResourceSetOptions> getResourceSetOptions() {
		return JFactory.createResourceSetsOptions(getInnerObject().getResourceOptions());
	}

	@Override
	public Interval getSchedulingInterval() {
		return getInnerObject().getSchedulingInterval();
	}

	@Override
	public void setSchedulingInterval(Interval shedulingInterval) throws ModelException {
		try {
			// Both the facade's service and validation failures reach callers as ModelException.
			getInnerObject().setSchedulingInterval(shedulingInterval);
		} catch (ServiceException e) {
			throw new ModelException(e);
		} catch (ValidationException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public TimeUnit getUnit() {
		return getInnerObject().getUnit();
	}

	@Override
	public void setUnit(TimeUnit unit) throws ModelException {
		try {
			getInnerObject().setUnit(unit);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public Validation<SchedulingConfigurationError> validate() throws ModelException {
		try {
			return getInnerObject().validate();
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public boolean isTimeLine() {
		return getInnerObject().isTimeLine();
	}

	@Override
	public void setTimeLine(boolean timeLine) throws ModelException {
		try {
			getInnerObject().setTimeLine(timeLine);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	/**
	 * The tasks of the selected task options.
	 */
	@Override
	public Set<Task> getSelectedProjects() {
		// Builds on getValidTaskOptions, so a selected option whose task is deleted or missing is
		// left out.
		Set<Task> projects = new HashSet<Task>();
		for (Map.Entry<Task, TaskOptions> entry : getValidTaskOptions().entrySet()) {
			if (entry.getValue().isSelected())
				projects.add(entry.getKey());
		}
		return projects;
	}

	@Override
	public SchedulingOptions createClone() throws ModelException {
		// The facade makes the clone; it is only wrapped here as new model scheduling options.
		return JFactory.createSchedulingOptions(getInnerObject().createClone());
	}

	@Override
	public Slicer getSlicer() {
		return getInnerObject().getSlicer();
	}

	@Override
	public void setSlicer(Slicer slicer) throws ModelException {
		try {
			getInnerObject().setSlicer(slicer);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public Map<TimeUnit, AllocationPeriod> getAllocationPeriods() {
		// A missing facade map gives an empty map, never null.
		Map<TimeUnit, AllocationPeriod> periods = new HashMap<TimeUnit, AllocationPeriod>();
		Map<TimeUnit, com.teldenex.services.facade.config.AllocationPeriod> facadePeriods = getInnerObject().getAllocationPeriods();
		if (facadePeriods == null)
			return periods;
		// The entry is final so the adapter can capture it; each call reads the facade period and
		// minimum quantity through it rather than copying them.
		for (final Map.Entry<TimeUnit, com.teldenex.services.facade.config.AllocationPeriod> entry : facadePeriods.entrySet()) {
			periods.put(entry.getKey(), new AllocationPeriod() {
				@Override
				public Period getPeriod() {
					return entry.getValue().getPeriod();
				}

				@Override
				public long getMinQuantity() {
					return entry.getValue().getMinQuantity();
				}
			});
		}
		return periods;
	}

	@Override
	public void setAllocationPeriods(Map<TimeUnit, AllocationPeriod> allocationPeriods) {
		Map<TimeUnit, com.teldenex.services.facade.config.AllocationPeriod> facadePeriods = new HashMap<TimeUnit, com.teldenex.services.facade.config.AllocationPeriod>();
		// The map must not be null, as its entry set is iterated directly. Each adapter reads the
		// caller's entry on every call, so period and minimum quantity are not copied.
		for (final Map.Entry<TimeUnit, AllocationPeriod> entry : allocationPeriods.entrySet()) {
			facadePeriods.put(entry.getKey(), new com.teldenex.services.facade.config.AllocationPeriod() {
				@Override
				public Period getPeriod() {
					return entry.getValue().getPeriod();
				}

				@Override
				public long getMinQuantity() {
					return entry.getValue().getMinQuantity();
				}
			});
		}
		// The facade receives a new map, so keys added to or removed from the caller's map
		// afterwards are not seen by it.
		getInnerObject().setAllocationPeriods(facadePeriods);
	}

	@Override
	public long getMinQuantity() {
		return getInnerObject().getMinQuantity();
	}

	@Override
	public void setMinQuantity(long minQuantity) {
		getInnerObject().setMinQuantity(minQuantity);
	}

	@Override
	public Set<ResourceSet> filterResources(Set<ResourceSet> input) {
		// Each model set becomes its facade set, the facade filters them, and the kept ones are
		// wrapped back. Sets that map to the same facade set collapse into one.
		Set<com.teldenex.services.facade.ResourceSet> facadeInput = new HashSet<com.teldenex.services.facade.ResourceSet>();
		for (ResourceSet resourceSet : input)
			facadeInput.add(JFacade.getFacadeResourceSet(resourceSet));
		return JFactory.createResources(getInnerObject().filterResources(facadeInput));
	}

	@Override
	public void delete() throws ModelException {
		try {
			getInnerObject().delete();
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public SchedulingConfiguration getInnerObject() {
		// The constructor only takes a facade scheduling configuration, the type this cast
		// expects.
		return (SchedulingConfiguration) getFacadeObject();
	}
}
