/*
 * Sorts small hand-made lists with two comparators: tasks by path ignoring case, with a null path
 * placed after any other, and matrix rows by name ignoring case. The anonymous items return only a
 * name and a path; everything else is null, false or empty.
 */
package com.teldenex.ui.gantt.curves.controller;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.ui.gantt.curves.model.ICSingleTask;
import com.teldenex.ui.gantt.matrix.controller.MatrixComparator;
import com.teldenex.ui.gantt.matrix.model.IMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ComparatorsTest {

	/**
	 * The path also serves as the name; the allocation curve and the project name are null.
	 */
	private static ICSingleTask task(final String path) {
		return new ICSingleTask() {
			public String getName() {
				return path;
			}

			public AllocationCurve getAllocationCurve() {
				return null;
			}

			public String getTaskPath() {
				return path;
			}

			public boolean isRecurrent() {
				return false;
			}

			public String getProjectName() {
				return null;
			}
		};
	}

	/**
	 * The id and the name are the same string, and the row has no children.
	 */
	private static IMatrix row(final String name) {
		return new IMatrix() {
			public String getId() {
				return name;
			}

			public String getName() {
				return name;
			}

			public boolean hasChildren() {
				return false;
			}

			public ArrayList<IMatrix> getChildren() {
				return null;
			}

			public void terminate() {
			}

			public String getPath() {
				return "/" + name;
			}
		};
	}

	@Test
	public void tasksByPathIgnoringCaseRowsByName() {
		// Because case is ignored, "/a/design" comes before "/A/Test", and both come before
		// "/b/Build".
		List<ICSingleTask> tasks = Arrays.asList(task("/b/Build"), task("/A/Test"), task("/a/design"));
		Collections.sort(tasks, new CSingleTaskComparator());
		assertEquals("/a/design", tasks.get(0).getTaskPath());
		assertEquals("/A/Test", tasks.get(1).getTaskPath());
		assertEquals("/b/Build", tasks.get(2).getTaskPath());
		// A null path compares after a non-null one, so compare returns 1.
		assertEquals(1, new CSingleTaskComparator().compare(task(null), task("/a")));

		List<IMatrix> rows = Arrays.asList(row("paul"), row("Anna"), row("marc"));
		// Names are compared ignoring case, giving "Anna", "marc", "paul".
		Collections.sort(rows, new MatrixComparator());
		assertEquals("Anna", rows.get(0).getName());
		assertEquals("marc", rows.get(1).getName());
		assertEquals("paul", rows.get(2).getName());
	}
}
