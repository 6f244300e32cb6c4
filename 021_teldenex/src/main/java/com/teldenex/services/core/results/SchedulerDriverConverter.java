/*
 * Serializes a SchedulerDriver to a string and back by writing its settings as nine components in
 * a fixed order and reading them by position. Scalars become fields, the two priority maps become
 * maps and the task list a collection, with model objects encoded through ModelObjectConverter.
 * The indices in backTo must match the order of addComponent calls in to.
 */
package com.teldenex.services.core.results;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.convert.Converter;
import com.teldenex.commons.convert.EnumBidiConvertor;
import com.teldenex.commons.serializer.SerializableCollection;
import com.teldenex.commons.serializer.SerializableField;
import com.teldenex.commons.serializer.SerializableLOMap;
import com.teldenex.commons.serializer.SerializableObject;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.planner.SchedulerDriver;
import com.teldenex.services.core.util.ModelObjectConverter;

public class SchedulerDriverConverter implements BidiConvertor<SchedulerDriver, String> {

	public SchedulerDriverConverter() {
		super();
	}
	
	@Override
	public SchedulerDriver backTo(String e) {
		if (e == null) return null;
		SerializableObject so = new SerializableObject(e, 0);
		SchedulerDriver sd = new SchedulerDriver();
		
		// Enum valueOf throws if the stored name is not a constant of ITypeDirection.
		sd.setTypeDirection(ITypeDirection.valueOf(so.getField(0).getValue()));
		String val = so.getField(1).getValue();
		// When no granularity value is read, the setter is skipped and the driver keeps its own
		// value.
		if(val!=null) sd.setAllocationGranularity(TimeUnit.valueOf(val));
		// Boolean.valueOf gives true only for the text true, ignoring case, so null or any other
		// value reads as false.
		sd.setResourcePrioritiesUnblocked(Boolean.valueOf(so.getField(2).getValue()));
		String value = so.getField(3).getValue();
		// An empty string marks that no favoured project was written; see the matching branch in
		// to.
		if(!value.isEmpty()) sd.setFavouredProject((Project) new ModelObjectConverter<>().backTo(value));
		sd.setTypeScheme(ITypeScheme.valueOf(so.getField(4).getValue()));
		sd.setTaskScheduleInfCapacity(Boolean.valueOf(so.getField(5).getValue()));
		// Map entries go through enum convertors, PriorityTaskType or PriorityProfileType for keys
		// and IDirection for values.
		sd.addTaskPriorities(Converter.convert(so.getMap(6).getValue(), new EnumBidiConvertor(PriorityTaskType.class),
				new EnumBidiConvertor(IDirection.class)));
		sd.addResourcePriorities(Converter.convert(so.getMap(7).getValue(), new EnumBidiConvertor(PriorityProfileType.class),
				new EnumBidiConvertor(IDirection.class)));
		sd.addTasks(Converter.unconvert(so.getColl(8).getValue(), new ModelObjectConverter()));
		
		return sd;
	}

	@Override
	public String to(SchedulerDriver driver) {
		if (driver == null) return null;
		SerializableObject so = new SerializableObject("SchedulerDriver");
		so.addComponent(new SerializableField(driver.getTypeDirection()));
		so.addComponent(new SerializableField(driver.getAllocationGranularity()));
		so.addComponent(new SerializableField(driver.isResourcePrioritiesUnblocked()));
		// A missing favoured project is written as an empty field so the component count and later
		// indices stay the same.
		if(driver.getFavouredProject()!=null)
			so.addComponent(new SerializableField(new ModelObjectConverter().to(driver.getFavouredProject())));
		else
			so.addComponent(new SerializableField(""));
		so.addComponent(new SerializableField(driver.getTypeScheme()));
		so.addComponent(new SerializableField(driver.isTaskScheduleInfCapacity()));
		so.addComponent(new SerializableLOMap(driver.getTaskPrioritiesMap()));
		so.addComponent(new SerializableLOMap(driver.getResourcePrioritiesMap()));
		so.addComponent(new SerializableCollection(Converter.convert(driver.getTaskList(),new ModelObjectConverter())));
		
		return so.toString();
	}

}
