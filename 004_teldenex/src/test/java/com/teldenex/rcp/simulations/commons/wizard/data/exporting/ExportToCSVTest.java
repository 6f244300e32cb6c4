/*
 * Checks CSV quoting in ExportToCSV.getLine, where a value holding the separator and quotes is
 * wrapped in quotes with each inner quote doubled.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.exporting;

import static org.junit.Assert.assertEquals;

import com.teldenex.rcp.simulations.commons.wizard.data.Separator;

import java.io.File;

import org.junit.Test;

public class ExportToCSVTest {

	@Test
	public void quotesInsideAQuotedValueAreDoubled() {
		// The writers do nothing and the arguments are null because only line building is
		// exercised.
		ExportToCSV<Object, Object> export = new ExportToCSV<Object, Object>(null, null, Separator.SEMICOLON) {
			public void writeTasksToFile(File file) {
			}

			public void writeResourcesToFile(File file) {
			}

			public void writeResourcesAndTasksToFile(File file) {
			}
		};
		export.addFirstColumn("Task \"A\"; phase 2");
		export.addMiddleColumn("3");
		// Task "A"; phase 2 becomes "Task ""A""; phase 2", then the separator and 3.
		assertEquals("\"Task \"\"A\"\"; phase 2\";3", export.getLine());
	}
}
