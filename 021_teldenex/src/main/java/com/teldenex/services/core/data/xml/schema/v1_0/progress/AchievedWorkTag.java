/*
 * Holds one achieved-work entry read from XML. It resolves the task from an XML reference through
 * the query layer, using the context in the current XML achievement options. It stores the
 * quantity and duration update as the given number multiplied by TimeUnit.DAY.length().
 * TaskAchievementTag reads these values through the package-private getters.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.progress;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.data.xml.schema.XMLAchievementContext;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.reference.ReferenceSource;

public class AchievedWorkTag {
	
	private SingleTask task;
	private long quantity;
	private long durationUpdate;
	
	public AchievedWorkTag() {}
	
	public void setSingleTask(String value) {
		Reference ref = ReferenceFactory.createReference(ReferenceSource.XML, SingleTask.class, value);
		// This lookup needs the XMLAchievementContext for the current read to be set.
		// TaskAchievementTag ignores the entry if the task stays null.
		task = QueryCaller.getInstance().getByReference(SingleTask.class, XMLAchievementContext.getXMLContext().getOptions().getContext(), ref);
	}
	
	public void setQuantity(double value) {
		// The long cast truncates toward zero, so 0.5 gives half a DAY length with any fraction
		// dropped.
		quantity = (long)(value * TimeUnit.DAY.length());
	}
	
	public void setDurationUpdate(double value) {
		durationUpdate = (long)(value * TimeUnit.DAY.length());
	}

	SingleTask getTask() {
		return task;
	}

	long getQuantity() {
		return quantity;
	}

	long getDurationUpdate() {
		return durationUpdate;
	}

}
