/*
 * Sorts small lists with TaskComparator and IDiagnosisDataComparator and checks the resulting
 * order. The Task and IDiagnosisData objects are java.lang.reflect.Proxy instances that answer
 * only the getters the comparators and assertions call. Because of that, no model manager or
 * context is needed.
 */
package com.teldenex.ui.diagnosis;

import static org.junit.Assert.assertEquals;

import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.diagnosis.input.model.IDiagnosisDataComparator;
import com.teldenex.ui.diagnosis.input.model.data.IDiagnosisData;
import com.teldenex.ui.diagnosis.results.controller.query.TaskComparator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Order of the rows of the diagnosis lists.
 */
public class ComparatorsTest {

	/**
	 * Only getName answers, with the given name; every other Task method returns null.
	 */
	private static Task task(final String name) {
		return (Task) Proxy.newProxyInstance(Task.class.getClassLoader(), new Class<?>[] { Task.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return "getName".equals(method.getName()) ? name : null;
					}
				});
	}

	/**
	 * Only getLabel and getPath answer; every other method returns null.
	 */
	private static IDiagnosisData data(final String label, final String path) {
		return (IDiagnosisData) Proxy.newProxyInstance(IDiagnosisData.class.getClassLoader(),
				new Class<?>[] { IDiagnosisData.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return "getLabel".equals(method.getName()) ? label : "getPath".equals(method.getName()) ? path : null;
					}
				});
	}

	@Test
	public void tasksByNameIgnoringCase() {
		List<Task> tasks = new ArrayList<Task>(Arrays.asList(task("design"), task("Build"), task("alpha")));
		// Case is ignored, so the order is alpha, Build, design; a case-sensitive sort would put
		// Build first because upper case sorts before lower case.
		Collections.sort(tasks, new TaskComparator());
		assertEquals("alpha", tasks.get(0).getName());
		assertEquals("Build", tasks.get(1).getName());
		assertEquals("design", tasks.get(2).getName());
	}

	@Test
	public void rowsByLabelThenPath() {
		List<IDiagnosisData> rows = new ArrayList<IDiagnosisData>(Arrays.asList(data("Test", "/B/Test"),
				data("code", "/A/code"), data("Test", "/A/Test")));
		// code comes first by label; the two Test rows tie on label and fall back to path, and
		// /A/Test sorts before /B/Test.
		Collections.sort(rows, new IDiagnosisDataComparator());
		assertEquals("/A/code", rows.get(0).getPath());
		assertEquals("/A/Test", rows.get(1).getPath());
		assertEquals("/B/Test", rows.get(2).getPath());
	}
}
