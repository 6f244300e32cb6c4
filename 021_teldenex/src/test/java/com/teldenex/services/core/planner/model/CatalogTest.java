/*
 * Checks that Catalog, once an entry pairs a model object with its scheduling object, finds the
 * scheduling object from the model object's id, which differs from the scheduling object's own id.
 */
package com.teldenex.services.core.planner.model;

import static org.junit.Assert.assertSame;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.persistence.dao.DAOModelObject;

import org.junit.Test;

public class CatalogTest {

	/** A model object's id finds its scheduling object, whose own id is another one. */
	@Test
	public void coreIdFindsTheSchedulingObject() {
		ModelObject task = new ModelObject() {
			public String getId() { return "task-7"; }
			public DAOModelObject getDataObject() { return null; }
			public String getLabel() { return "Build"; }
		};
		SchedulingObject<ModelObject> activity = new SchedulingObject<ModelObject>() {
			public String getId() { return "T-0"; }
			// getCoreId returns the model object's id, which is the key of the lookup below.
			public String getCoreId() { return "task-7"; }
			public void drop() { }
			public String getHTMLLog() { return ""; }
		};
		Catalog<ModelObject, SchedulingObject<ModelObject>> catalog = new Catalog<ModelObject, SchedulingObject<ModelObject>>();
		catalog.addEntry(task, activity);
		// The id maps are built after all entries are added and before the lookup.
		catalog.buildIDMaps();
		// assertSame requires the very same object, not an equal one.
		assertSame(activity, catalog.getSOFromCoreId("task-7"));
	}
}
