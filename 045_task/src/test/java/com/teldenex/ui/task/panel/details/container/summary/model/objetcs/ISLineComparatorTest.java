/*
 * Sorts mixed-case and unnamed summary lines with ISLineComparator and checks the order of their
 * names.
 */
package com.teldenex.ui.task.panel.details.container.summary.model.objetcs;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ISLineComparatorTest {

	/**
	 * A dynamic proxy answers getName with the given name and returns null for every other method.
	 * It therefore suits only code that reads the name.
	 */
	private static ISLine line(final String name) {
		return (ISLine) Proxy.newProxyInstance(ISLine.class.getClassLoader(), new Class<?>[] { ISLine.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return "getName".equals(method.getName()) ? name : null;
					}
				});
	}

	@Test
	public void sortsByNameIgnoringCaseWithUnnamedLinesFirst() {
		List<ISLine> lines = new ArrayList<ISLine>(Arrays.asList(line("beta"), line(null), line("Alpha"), line("gamma")));
		Collections.sort(lines, new ISLineComparator());
		List<String> names = new ArrayList<String>();
		for (ISLine l : lines) {
			names.add(l.getName());
		}
		// The null name comes first, then the names in order with case ignored.
		assertEquals(Arrays.asList(null, "Alpha", "beta", "gamma"), names);
	}
}
