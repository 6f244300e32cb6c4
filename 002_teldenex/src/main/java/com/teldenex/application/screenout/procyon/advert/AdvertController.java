/*
 * Makes both Advert buttons react to a mouse-up by asking the operating system, through
 * Program.launch, to open one fixed web address. Listeners go through addMouseListener, which
 * records each one in a list and skips an instance already recorded. Dispose empties that list and
 * sets it to null, after which further add calls do nothing.
 */
package com.teldenex.application.screenout.procyon.advert;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;

/**
 * Controller class associated with Advert.
 */
public class AdvertController {

	private static final Logger logger = Logger.getLogger(AdvertController.class);

	private final Advert view;

	private List<EventListener> listeners;

	/**
	 * Creates a new controller.
	 * 
	 * @param view
	 */
	public AdvertController(Advert view) {
		logger.info("creates a AdvertController");
		this.view = view;
		this.listeners = new ArrayList<EventListener>();

		init();
	}

	private void init() {
		if (view != null) {
			addDiscoverButtonListener(new MouseAdapter() {
				@Override
				public void mouseUp(MouseEvent e) {
					onDiscover();
				}
			});
			addDiscoverLinkButtonListener(new MouseAdapter() {
				@Override
				public void mouseUp(MouseEvent e) {
					onDiscover();
				}
			});
		}
	}

	private void addMouseListener(Composite composite, MouseListener listener) {
		if (listener == null)
			return;

		// A listener instance already in the list is neither recorded nor attached a second time;
		// once dispose has set the list to null, nothing is added.
		if (listeners != null && !listeners.contains(listener)) {
			listeners.add(listener);
			if (composite != null)
				composite.addMouseListener(listener);
		}
	}

	public void addDiscoverButtonListener(MouseListener listener) {
		addMouseListener(view.getDiscoverBtnComposite().getComposite(), listener);
	}

	public void addDiscoverLinkButtonListener(MouseListener listener) {
		addMouseListener(view.getDiscoverLinkBtnComposite().getComposite(), listener);
	}

	public void onDiscover() {
		Program.launch("http://www.discover.example");
	}

	public void dispose() {
		if (listeners != null) {
			// Only the bookkeeping list is dropped; listeners already attached stay on the widgets
			// until those widgets are disposed.
			listeners.clear();
			listeners = null;
		}
	}
}
