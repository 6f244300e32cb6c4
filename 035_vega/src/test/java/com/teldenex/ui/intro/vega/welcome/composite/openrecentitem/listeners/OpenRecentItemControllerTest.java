/*
 * Builds three icon and text label pairs, keyed 0 to 2, each text label carrying its own click
 * listener. It wraps the maps in a composite handed to the controller and sets stored files for
 * keys 0 and 1 only. The checks show that a row's text is the file name after the last slash or
 * backslash, its tooltip is the full path, and a filled row's listener gets an action. The row
 * left without a file is hidden and keeps no action. The package matches the listener's so its
 * action field can be read.
 */
package com.teldenex.ui.intro.vega.welcome.composite.openrecentitem.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.teldenex.ui.intro.vega.welcome.composite.openrecentitem.controller.OpenRecentItemController;
import com.teldenex.ui.intro.vega.welcome.composite.openrecentitem.view.IOpenRecentItemComposite;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The open-recent rows of the welcome page: each stored file gets a row showing its name, whose
 * click opens that file; the rows left over are hidden.
 */
public class OpenRecentItemControllerTest {

	@Test
	public void recentFilesFillTheRows() {
		Shell shell = new Shell();
		try {
			final Map<Integer, Label> icons = new HashMap<Integer, Label>();
			final Map<Integer, Label> texts = new HashMap<Integer, Label>();
			OpenLastFileActionListener[] clicks = new OpenLastFileActionListener[3];
			for (int i = 0; i < 3; i++) {
				clicks[i] = new OpenLastFileActionListener();
				icons.put(i, new Label(shell, SWT.NONE));
				texts.put(i, new Label(shell, SWT.NONE));
				texts.get(i).addMouseListener(clicks[i]);
			}
			Map<Integer, String> files = new HashMap<Integer, String>();
			files.put(0, "/home/ann/plans/site.pfd");
			files.put(1, "C:\\plans\\crm.pfd");
			new OpenRecentItemController(new IOpenRecentItemComposite() {
				public Map<Integer, Label> getLastFileMapIcon() {
					return icons;
				}

				public Map<Integer, Label> getLastFileMapLabel() {
					return texts;
				}
			}).setModel(files);

			// The slash-separated path shows only its last segment as the row text.
			assertEquals("site.pfd", texts.get(0).getText());
			assertEquals("/home/ann/plans/site.pfd", texts.get(0).getToolTipText());
			// A backslash path is cut the same way, so Windows-style paths also show just the file
			// name.
			assertEquals("crm.pfd", texts.get(1).getText());
			assertNotNull(clicks[1].action);
			// No file is stored under key 2, so that row is hidden and its listener is never given
			// an action.
			assertFalse(texts.get(2).getVisible());
			assertNull(clicks[2].action);
		} finally {
			shell.dispose();
		}
	}
}
