package com.teldenex.biz.planner.model;

import static org.junit.Assert.assertSame;

import com.teldenex.biz.model.Identifiable;

import org.junit.Test;

public class CatalogTest {

	/** A model object's id finds its scheduling object, whose own id is another one. */
	@Test
	public void coreIdFindsTheSchedulingObject() {
		Identifiable task = () -> "task-7";
		Identifiable activity = () -> "T-0";
		Catalog<Identifiable, Identifiable> catalog = new Catalog<Identifiable, Identifiable>();
		catalog.addEntry(task, activity);
		catalog.buildIDMaps();
		assertSame(activity, catalog.getSOFromCoreId("task-7"));
	}
}
