/*
 * Collects one resource achievement from XML. The task and resource set are resolved by XML
 * reference through QueryCaller, using the context from the XMLAchievementContext options. The
 * quantity is the given number multiplied by the length of TimeUnit.DAY, and the day is parsed by
 * the context's date convertor. TeldeNexAchievementData.addResourceAchievement reads all four
 * values to write data for the one-day interval that starts on that day.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.progress;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.data.xml.schema.XMLAchievementContext;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.reference.ReferenceSource;

import org.joda.time.DateMidnight;

public class ResourceAchievementTag {
	
	private SingleTask task;
	private ResourceSet resource;
	private long quantity;
	private DateMidnight day;
	
	public ResourceAchievementTag() {}
	
	public void setSingleTask(String value) {
		Reference ref = ReferenceFactory.createReference(ReferenceSource.XML, SingleTask.class, value);
		task = QueryCaller.getInstance().getByReference(SingleTask.class, XMLAchievementContext.getXMLContext().getOptions().getContext(), ref);
	}
	
	public void setResource(String value) {
		Reference ref = ReferenceFactory.createReference(ReferenceSource.XML, ResourceSet.class, value);
		resource = QueryCaller.getInstance().getByReference(ResourceSet.class, XMLAchievementContext.getXMLContext().getOptions().getContext(), ref);
	}
	
	public void setQuantity(double value) {
		// Same scaling as in AchievedWorkTag: the product is truncated toward zero, so 2.25
		// becomes 2.25 DAY lengths with the fraction dropped.
		quantity = (long)(value * TimeUnit.DAY.length());
	}
	
	public void setDay(String value) {
		// The day must be set before addResourceAchievement runs, because that method calls
		// plusDays on it.
		day = XMLAchievementContext.getXMLContext().getDateConvertor().backTo(value);
	}

	SingleTask getTask() {
		return task;
	}

	long getQuantity() {
		return quantity;
	}

	DateMidnight getDay() {
		return day;
	}

	ResourceSet getResource() {
		return resource;
	}

}
