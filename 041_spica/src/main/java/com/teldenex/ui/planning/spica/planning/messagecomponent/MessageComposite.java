/*
 * Displays a single bold, colored line of text inside a grid layout. The label is built in the
 * constructor, and its text is set later through setMessage. Any exception raised while building
 * the widgets is printed and not rethrown, so messageLabel can stay null.
 */
package com.teldenex.ui.planning.spica.planning.messagecomponent;

import com.teldenex.ui.commons.swt.button.SWTResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class MessageComposite extends Composite {
	
	private Label messageLabel;

	private void initGUI() {
		
		try {
			//---------------------------------------------------------------------------------------------
			// Build layout
			//---------------------------------------------------------------------------------------------
			
			// Composite
			GridLayout plannerCompositeLayout = new GridLayout();
			plannerCompositeLayout.makeColumnsEqualWidth = true;
			this.setLayout(plannerCompositeLayout);
			
			//---------------------------------------------------------------------------------------------
			// Add children
			//---------------------------------------------------------------------------------------------
			
			// Composite children
			this.messageLabel = new Label(this, SWT.NONE);
			// The label spans the full width and grabs extra height, and it keeps GridData's
			// default vertical alignment. As a result the single row grows, the label sits
			// vertically centered in it, and its text is centered horizontally.
			GridData plannerMessageLabelData = new GridData();
			plannerMessageLabelData.horizontalAlignment = GridData.FILL;
			plannerMessageLabelData.grabExcessHorizontalSpace = true;
			plannerMessageLabelData.grabExcessVerticalSpace = true;
			this.messageLabel.setLayoutData(plannerMessageLabelData);
			this.messageLabel.setAlignment(SWT.CENTER);
			// Font and color are obtained from SWTResourceManager rather than created here, so
			// this composite does not dispose them.
			this.messageLabel.setFont(SWTResourceManager.getFont("Tahoma", 9, SWT.BOLD, false, false));
			this.messageLabel.setForeground(SWTResourceManager.getColor(49, 131, 156));
			
			this.layout();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public MessageComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}
	
	
	public void setMessage(String message) {
		// Skipped when initGUI failed before the label was created.
		if (this.messageLabel == null) return;
		this.messageLabel.setText(message);
	}
}
