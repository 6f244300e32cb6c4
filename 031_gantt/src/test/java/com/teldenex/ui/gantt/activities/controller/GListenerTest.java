package com.teldenex.ui.gantt.activities.controller;

import static org.junit.Assert.assertFalse;

import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.filter.Filter;

import java.util.ArrayList;

import org.joda.time.Interval;
import org.junit.Test;

public class GListenerTest {

	/** A listener cleared by its controller stays on the gantt; filtering then changes nothing. */
	@Test
	public void clearedListenerIgnoresFilters() {
		GListener listener = new GListener(null, null);
		listener.filter((Category) null);
		listener.filter(new ArrayList<Filter>());
		assertFalse(listener.filter(new Interval(0, 1)));
	}
}
