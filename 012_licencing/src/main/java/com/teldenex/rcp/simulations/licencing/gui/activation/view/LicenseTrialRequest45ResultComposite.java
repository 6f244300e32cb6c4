package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.cloudgarden.resource.SWTResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Composite of the {@link LicenseTrialRequest45ResultPage}.
 * This composite displays a success message.
 */
public class LicenseTrialRequest45ResultComposite extends Composite {
// -------------------------------------------------------------------------------------
	
//===============    ATTRIBUTES     ======================

	// UI widgets.
	private Label successLb;
	

//=============    CONSTRUCTORS    ======================
	
	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            The parent UI element.
	 * @param style
	 *            The style to set.
	 */
	public LicenseTrialRequest45ResultComposite(Composite parent, int style) {
		super(parent, style);
		// Registers this composite as a user of the shared fonts and colors requested in initGUI,
		// before they are requested.
		SWTResourceManager.registerResourceUser(this);
		initGUI();
	}

	
//===============    METHODS     =========================
	
	/**
	 *  Creates the UI widgets.
	 */
	private void initGUI() {
	        // Any failure while building widgets is printed and swallowed, so the page may show a
	        // partly built composite.
	        try {
	        	// Creates the UI widgets.
	        	GridLayout thisLayout = new GridLayout();
	        	thisLayout.makeColumnsEqualWidth = true;
	        	this.setLayout(thisLayout);
	        	
				successLb = new Label(this, SWT.NONE);
				GridData successLbLData = new GridData();
				successLb.setLayoutData(successLbLData);
				successLb.setText(Messages.LicenseTrialRequest45ResultComposite_text);
				successLb.setFont(SWTResourceManager.getFont("Segoe UI", 10, 1, false, false));
				successLb.setForeground(SWTResourceManager.getColor(50, 170, 50));
	        	
	            // Sizes the composite to the preferred size of its single label.
	            this.pack();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	}
}
