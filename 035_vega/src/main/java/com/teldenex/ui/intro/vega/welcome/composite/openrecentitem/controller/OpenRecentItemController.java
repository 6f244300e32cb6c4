/*
 * Fills the recent-files rows of a view from a map of row index to file path. The view supplies
 * two maps keyed by row index, one for icon labels and one for text labels. For each row the
 * controller sets the enabled state, cursor, text and tooltip, and hands an OpenFileAction, or
 * null, to the OpenLastFileActionListener instances already registered on both labels, so those
 * listeners are reused rather than replaced. An empty row 0 shows a "no recent file" message
 * instead of being hidden.
 */
package com.teldenex.ui.intro.vega.welcome.composite.openrecentitem.controller;

import com.teldenex.rcp.simulations.storage.file.ui.actions.OpenFileAction;
import com.teldenex.ui.commons.swt.button.SWTResourceManager;
import com.teldenex.ui.intro.vega.welcome.composite.openrecentitem.Messages;
import com.teldenex.ui.intro.vega.welcome.composite.openrecentitem.listeners.OpenLastFileActionListener;
import com.teldenex.ui.intro.vega.welcome.composite.openrecentitem.view.IOpenRecentItemComposite;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.internal.SWTEventListener;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TypedListener;

public class OpenRecentItemController {
	private IOpenRecentItemComposite view;
	
	// Passes the action to every OpenLastFileActionListener registered for mouse-up on the label.
	private void setAction(Label label, OpenFileAction action) {
		// SWT wraps typed listeners in TypedListener, so each mouse-up listener is unwrapped to
		// reach the OpenLastFileActionListener; a null action clears the file of a row that is now
		// inactive.
		for (Listener listener : label.getListeners(SWT.MouseUp)) {
			if (listener instanceof TypedListener) {
				TypedListener tl = (TypedListener) listener;
				SWTEventListener eventListener = tl.getEventListener();
				if (eventListener instanceof OpenLastFileActionListener) {
					OpenLastFileActionListener lastFileListener =
						(OpenLastFileActionListener) eventListener;
					lastFileListener.setAction(action);
				}
			}
		}
	}
	
	/**
	 * Keeps the text after the last backslash or slash, e.g. "C:\plans\a.pff" or "/plans/a.pff"
	 * gives "a.pff". With neither, lastIndexOf is -1 and the whole string is kept.
	 */
	private String getLastFileOpenedText(String info) {
		int positionOfLastDirectorySeparator = Math.max(info.lastIndexOf("\\"), info.lastIndexOf("/"));
		String newTextLabel =
			info.substring(positionOfLastDirectorySeparator + 1);
		StringBuffer sb = new StringBuffer();
		sb.append(newTextLabel);
		return sb.toString();
	}
	
	public OpenRecentItemController(IOpenRecentItemComposite view) {
		this.view = view;
	}
	
	/**
	 * A row is active only when its index is below the number of paths, so the keys of the path
	 * map are expected to run from 0 to size minus 1; with 2 paths and 4 rows, rows 0 and 1 are
	 * filled and rows 2 and 3 are disabled and hidden.
	 */
	public void setModel(Map<Integer, String> lastFilesLocations) {
		if (view == null) {
			return;
		}
		Map<Integer, Label> lastFileMapIcon = view.getLastFileMapIcon();
		Map<Integer, Label> lastFileMapLabel = view.getLastFileMapLabel();
		if ((lastFileMapIcon == null) || (lastFileMapLabel == null)) {
			return;
		}
		
		for (Integer indexKey : lastFileMapIcon.keySet()) {
			Label iconLabel = lastFileMapIcon.get(indexKey);
			// Looked up with the icon's key, so the view must provide a text label for every icon
			// key.
			Label label = lastFileMapLabel.get(indexKey);
			boolean active = false;
			Cursor cursor = SWTResourceManager.getCursor(SWT.CURSOR_ARROW);
			OpenFileAction action = null;
			if (indexKey < lastFilesLocations.size()) {
				String filepath = lastFilesLocations.get(indexKey);
				label.setText(getLastFileOpenedText(filepath));
				label.setToolTipText(filepath);
				active = true;
				cursor = SWTResourceManager.getCursor(SWT.CURSOR_HAND);
				action = new OpenFileAction(filepath);
			}
			
			iconLabel.setEnabled(active);
			label.setEnabled(active);
			
			iconLabel.setCursor(cursor);
			label.setCursor(cursor);
			setAction(label, action);
			setAction(iconLabel, action);
			// Row 0 being inactive means there are no paths at all; that row stays visible but
			// disabled and shows the empty-list message.
			if ((indexKey == 0) && !active) {
				iconLabel.setVisible(!active);
				label.setVisible(!active);
				label.setText(Messages.OpenRecentItemComposite_no_recent_file_opened);
			} else {
				iconLabel.setVisible(active);
				label.setVisible(active);
			}
		}
	}
}
