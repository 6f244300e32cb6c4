package com.teldenex.ui.resource.panel.details.maxintensity.view;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * interface permettant de manipuler les composants graphiques de la vue
 *
 */
public interface IResourceMaxIntensityView {
	
	/**
	 * 
	 * return the button of max quantity
	 */
	Button getMaxQtyButton();
	
	/**
	 * 
	 * return the text of max quantity
	 */
	Text getMaxQtyText();
	
	/**
	 * 
	 * return the label's period combo
	 */
	Label getPeriodLabel();
	
	/**
	 * 
	 * return the period combo
	 */
	ComboViewer getPeriodCombo();
}
