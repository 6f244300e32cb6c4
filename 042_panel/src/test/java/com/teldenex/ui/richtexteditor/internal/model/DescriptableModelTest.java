package com.teldenex.ui.richtexteditor.internal.model;

import static org.junit.Assert.assertEquals;

import com.teldenex.rcp.simulations.model.services.entity.IDescriptableEntity;

import org.junit.Test;

public class DescriptableModelTest {

	/** Counts the writes it receives. */
	private static class Entity implements IDescriptableEntity {
		String description;
		int writes;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
			writes++;
		}
	}

	@Test
	public void storesTheTextInTheEntityOnlyWhenItChanges() throws Exception {
		Entity entity = new Entity();
		DescriptableModel model = new DescriptableModel(entity);
		assertEquals("", model.getDescription());

		model.setDescription("");
		assertEquals(0, entity.writes);

		model.setDescription("Night shift");
		model.setDescription("Night shift");
		assertEquals("Night shift", entity.getDescription());
		assertEquals(1, entity.writes);
	}
}
