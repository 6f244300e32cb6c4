package com.teldenex.rcp.simulations.status.memory.view;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;

/**
 * Interface declared to link the view & controller.
 * 
 */
public interface IHeapStatusView {
	
	/**
	 * Both getters hand the view's widgets to the controller.
	 */
	Label getLabel();
	 
	Button getGarbageButton();

}
