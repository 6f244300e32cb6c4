/*
 * Extends the scheduling configuration tag with user priority types, a containers-duration flag
 * and per-coefficient application dates. The dates arrive as key/value entry tags that are only
 * buffered during parsing. After calling the parent, post resolves each key to a coefficient and
 * each value to a date, then hands the whole map to the config in one call.
 */
package com.teldenex.services.core.data.xml.tag.v3_5.config;

import com.teldenex.biz.data.pfd.EntryTag;
import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.enums.UserPriorityType;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.util.ModelObjectConverter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateMidnight;

public class SchedulingConfigTag extends com.teldenex.services.core.data.xml.tag.v3_3.config.SchedulingConfigTag {

	/**
	 * Holds the entries in arrival order until post runs.
	 */
	private final List<EntryTag> tags = new LinkedList<EntryTag>();

	public void setTaskUserPriorityType(String value) {
		if (config == null) {
			return;
		}
		try {
			config.setTaskUserPriorityType(UserPriorityType.valueOf(value));
		}
		catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setResourceUserPriorityType(String value) {
		if (config == null) {
			return;
		}
		try {
			config.setResourceUserPriorityType(UserPriorityType.valueOf(value));
		}
		catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void addCoefficientApplicationDate(EntryTag tag) {
		if (config == null) {
			return;
		}
		tags.add(tag);
	}

	@Override
	public void post() {
		super.post();
		Map<Coefficient, DateMidnight> map = new HashMap<Coefficient, DateMidnight>();
		ModelObjectConverter<Coefficient> moc = new ModelObjectConverter<Coefficient>();
		BidiConvertor<DateMidnight, String> dateConverter = DigesterContext.getDataConverter().getDateConverter();
		// When keys resolve to equal coefficients, the date from the last such entry wins. With no
		// entries, an empty map is still set on the config.
		for (EntryTag tag : tags) {
			map.put(moc.backTo(tag.getKey()), dateConverter.backTo(tag.getValue()));
		}
		try {
			config.setCoefficientsApplicationDates(map);
		}
		catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setContainersDurationStored(boolean value) {
		if (config == null) {
			return;
		}
		try {
			config.setContainersDurationStored(value);
		}
		catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}
}
