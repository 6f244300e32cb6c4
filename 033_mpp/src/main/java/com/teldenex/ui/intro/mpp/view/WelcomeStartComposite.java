/*
 * Builds a fixed-size panel that shows the scheduler logo centred in a single label. The
 * constructor calls initGUI, which gives the composite a one-column grid layout and a size of 860
 * by 545. It then adds a label with 840 by 525 size hints, whose image TImage caches in the shared
 * JFace image registry.
 */
package com.teldenex.ui.intro.mpp.view;

import com.teldenex.ui.intro.mpp.resources.TImage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class WelcomeStartComposite extends Composite {

	private Label PFlogoLb;
	
	public WelcomeStartComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}
	
	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			GridData thisLData = new GridData();
			thisLData.horizontalAlignment = GridData.CENTER;
			thisLData.verticalAlignment = GridData.CENTER;
			this.setLayout(thisLayout);
			this.setSize(860, 545);
			this.setDragDetect(false);
			this.setLayoutData(thisLData);
			{
				PFlogoLb = new Label(this, SWT.NONE);
				GridData logoLData = new GridData();
				logoLData.horizontalAlignment = GridData.CENTER;
				logoLData.widthHint = 840;
				logoLData.heightHint = 525;
				logoLData.grabExcessHorizontalSpace = true;
				logoLData.grabExcessVerticalSpace = true;
				PFlogoLb.setLayoutData(logoLData);
				// If the image fails to load, image() shows an error dialog and returns null, so
				// the label is left without an image.
				PFlogoLb.setImage(TImage.PF_SCHEDULER_LOGO.image());
			}
			this.layout();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

}
