/*
 * Controller for the screen-out panel: on creation it attaches a mouse-up handler to the buy
 * button that opens the store page in the operating system's default program. Registered listeners
 * are tracked in a list so the same instance is never added twice, and dispose drops that list,
 * after which further registrations are ignored.
 */
package com.teldenex.application.screenout;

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
	private static final Logger logger = Logger.getLogger(ScreenOutController.class);
	private final ScreenOut view;
	private List<EventListener> listeners;
	
	/**
	 * @param view
	 */
	public ScreenOutController(ScreenOut view) {
		logger.info("creates a ScreenOutController");//$NON-NLS-1$
		this.view = view;
		this.listeners = new ArrayList<EventListener>();
		// Runs last, since init reads the view's buy button and adds to the listener list, both
		// set just above.
		init();
	}

	private void init() {
		if ( view != null )
		 {
		//add buy listener
		addBuyButtonListener(new MouseAdapter(){
			@Override
			public void mouseUp(MouseEvent e) {
				//calls onBuy when mouseUp event reaches button
				onBuy();
			}		
		});
		
		}
	}
	
	private void addMouseListener(Composite composite,MouseListener listener){
		if ( listener == null )
		 {
		 return;
		}

		// A listener already in the list, or any listener once dispose has set the list to null,
		// is skipped, so each listener reaches the SWT composite at most once through this
		// controller.
		if ( listeners != null && !listeners.contains(listener)){
			listeners.add(listener);
			if (composite != null) {
			 composite.addMouseListener(listener);
			 } 
		 }
	}
/**
 * Registers a listener on the buy button
 * @param listener
 */
	public void addBuyButtonListener(MouseListener listener){
		// Requires a non-null view whose buy ButtonComposite exists; otherwise this throws
		// NullPointerException.
		addMouseListener(view.getBuyBtnComposite().getComposite(),listener);
	}
	
	/**
	 * Redirects to online shop 
	 */
	public void onBuy(){
		String url = "http://www.vendor.example/store.php";//$NON-NLS-1$
		// Program.launch hands the address to the program the operating system associates with it,
		// normally the web browser.
		Program.launch(url);
	}
	
	/**
	 * Redirects to online form 
	 */
	public void onFeedback(){
		String url = "http://www.vendor.example/feedback.php";//$NON-NLS-1$
		Program.launch(url);
	}
	
	public void dispose(){
		if ( listeners != null )
		 {
		// Only the bookkeeping list is cleared; listeners already added to the composite stay
		// attached until the widgets are disposed.
		listeners.clear();
		listeners = null;
		}
	}
}
