/*
 * Checks that the combo input of FilterSettingsModel puts the default name entry first, followed
 * by the attributes sorted by shown name regardless of case.
 */
package com.teldenex.rcp.simulations.ui.searchfilter.configuration.model;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class FilterSettingsModelTest {

	@Test
	public void theNameComesFirstThenTheAttributesByName() {
		Map<String, String> attributes = new LinkedHashMap<String, String>();
		attributes.put("f2", "zone");
		attributes.put("f1", "Budget");
		attributes.put("f3", "city");
		// Case-insensitive order of the names gives Budget, city, zone, so the keys come out as
		// f1, f3, f2, which is neither key order nor insertion order.
		Object[] input = new FilterSettingsModel(attributes, false).getComboViewerInput();
		assertEquals(FilterSettingsComboData.DEFAULT_VALUE, input[0]);
		assertEquals("f1", ((FilterSettingsComboData) input[1]).getKey());
		assertEquals("f3", ((FilterSettingsComboData) input[2]).getKey());
		assertEquals("f2", ((FilterSettingsComboData) input[3]).getKey());
	}
}
