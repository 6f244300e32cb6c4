package com.teldenex.rcp.simulations.model.nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

/**
 * The model's message classes resolve their keys when they are loaded: a key missing from the
 * bundles makes the KPI, validation and licensing classes fail to load, and leaves a placeholder in
 * the names given to new objects.
 */
public class ResourcesTest {

	@Test
	public void everyKeyResolves() throws Exception {
		assertEquals("Lost days", KpiResources.LOST_DAYS);
		assertEquals("The end date must be after the start date",
				ValidationResources.CONTEXT_ENDDATE_GREATERTHAN_STARTDATE);
		assertEquals("another task", LicensingResources.CREATE_TYPE_TASK);
		for (Field field : NamingResources.class.getFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
				String value = (String) field.get(null);
				assertFalse(field.getName(), value.startsWith("NLS missing message"));
			}
		}
	}
}
