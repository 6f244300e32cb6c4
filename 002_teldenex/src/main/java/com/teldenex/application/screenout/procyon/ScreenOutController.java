/*
 * Controller for this screen-out panel: it registers one mouse-up handler on the discover button
 * and another on the discover link, both opening the product website through the operating system.
 * Registered listeners are remembered in a list so the same instance is not added twice, and
 * dispose drops that list so later registrations do nothing.
 */
package com.teldenex.application.screenout.procyon;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;

public class ScreenOutController {
	private static final Logger logger = Logger
			.getLogger(ScreenOutController.class);
	private final ScreenOut view;
	private List<EventListener> listeners;

	/**
	 * @param view
	 */
	public ScreenOutController(ScreenOut view) {
		logger.info("creates a ScreenOutController");//$NON-NLS-1$
		this.view = view;
		this.listeners = new ArrayList<EventListener>();
		// Runs last so that the view and the list are set before any listener is added.
		init();
	}

	private void init() {
		if (view != null) {
			//add discover listener
			addDiscoverButtonListener(new MouseAdapter() {
				@Override
				public void mouseUp(MouseEvent e) {
					// calls onDiscover when mouseUp event reaches button
					onDiscover();
				}
			});
			
			// A second anonymous adapter is needed: passing the first instance again would be
			// rejected by the contains check in addMouseListener.
			addDiscoverLinkButtonListener(new MouseAdapter() {
				@Override
				public void mouseUp(MouseEvent e) {
					// calls onDiscover when mouseUp event reaches button
					onDiscover();
				}
			});
			
		}
	}

	private void addMouseListener(Composite composite, MouseListener listener) {
		if (listener == null) {
			return;
		}

		// Skipped after dispose, when listeners is null, or for a duplicate instance; a null
		// composite still records the listener in the list but attaches nothing.
		if (listeners != null && !listeners.contains(listener)) {
			listeners.add(listener);
			if (composite != null) {
				composite.addMouseListener(listener);
			}
		}
	}

	/**
	 * Registers a listener on the discover button
	 * 
	 * @param listener
	 */
	public void addDiscoverButtonListener(MouseListener listener) {
		// Throws NullPointerException if the view has no discover button composite.
		addMouseListener(view.getDiscoverBtnComposite().getComposite(),
				listener);
	}
	
	public void addDiscoverLinkButtonListener(MouseListener listener) {
		// Same rule for the link strip: its ButtonComposite must exist on the view.
		addMouseListener(view.getDiscoverLinkBtnComposite().getComposite(),
				listener);
	}

	/**
	 * Redirects to the product website
	 */
	public void onDiscover() {
		String url = "http://www.product.example";//$NON-NLS-1$
		// The address is opened by the program the operating system associates with it, normally
		// the web browser.
		Program.launch(url);
	}
	
	public void dispose() {
		// Only the list is dropped; the adapters stay on the composites until the widgets are
		// disposed.
		if (listeners != null) {
			listeners.clear();
			listeners = null;
		}
	}
}
