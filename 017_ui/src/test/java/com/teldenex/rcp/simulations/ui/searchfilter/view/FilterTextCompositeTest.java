/*
 * Checks that a freshly built FilterTextComposite with nothing typed gives an empty valid filter
 * text; the shell is its parent and is disposed in finally.
 */
package com.teldenex.rcp.simulations.ui.searchfilter.view;

import static org.junit.Assert.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class FilterTextCompositeTest {

	@Test
	public void anUntouchedFieldFiltersOnNothing() {
		Shell shell = new Shell(Display.getDefault());
		try {
			assertEquals("", new FilterTextComposite(shell, SWT.NONE).getValidFilterText());
		} finally {
			shell.dispose();
		}
	}
}
