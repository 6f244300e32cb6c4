/*
 * Builds a button from a composite that has an inactive and an active background image, with a
 * bold white label centred in it. The active image shows after setActive(true), or while the
 * pointer is over the button when it is not active. Mouse track and mouse listeners go to both the
 * composite and its label, so pointer moves and clicks over the text act like those over the
 * button.
 */
package com.teldenex.ui.commons.swt.button;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.rcp.simulations.commons.colors.TColor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ButtonWithTextComposite extends Composite {

	private Label label;
	private final Image activeImage;
	private final Image inactiveImage;
	private boolean isActive;

	/**
	 * Always refers to this object; the hover listener reaches the composite through it.
	 */
	private ButtonWithTextComposite instance;

	public ButtonWithTextComposite(Composite composite, Image activeImage, Image inactiveImage, int style, String text) {
		super(composite, style);
		SWTResourceManager.registerResourceUser(this);
		this.isActive = false;
		this.activeImage = activeImage;
		this.inactiveImage = inactiveImage;
		this.instance = this;

		// Must run before setText and addButtonTrackListener, since both use the label created
		// here.
		this.initGUI();

		// set text
		this.setText(text);

		// add mouseTrackListener
		this.addButtonTrackListener();
	}

	private void setText(String text) {
		if (this.label != null) {
			this.label.setText(text);
		}
	}

	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;

			// Starts on the inactive image, matching isActive being false.
			this.setBackgroundImage(this.inactiveImage);
			this.setCursor(SWTResourceManager.getCursor(21));
			this.setLayout(thisLayout);

			{
				this.label = new Label(this, SWT.NONE);
				this.label.setFont(SWTResourceManager.getFont("Arial", 9, SWT.BOLD));
				this.label.setForeground(TColor.WHITE.color());
				GridData labelLayoutData = new GridData();
				labelLayoutData.horizontalAlignment = GridData.CENTER;
				labelLayoutData.grabExcessVerticalSpace = true;
				labelLayoutData.grabExcessHorizontalSpace = true;
				this.label.setLayoutData(labelLayoutData);
			}

		} catch (Exception e) {
			// Any failure while building the layout is printed and not rethrown.
			e.printStackTrace();
		}
	}

	/**
	 * Setting it false restores the inactive image even while the pointer is over the button.
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
		if (this.isActive) {
			this.setBackgroundImage(this.activeImage);
		} else {
			this.setBackgroundImage(this.inactiveImage);
		}
	}

	private void addButtonTrackListener() {
		MouseTrackAdapter mouseTrackListener = new MouseTrackAdapter() {
			public void mouseEnter(MouseEvent e) {
				// While active, hovering changes nothing, so leaving never drops the active image.
				if (!ButtonWithTextComposite.this.isActive) {
					ButtonWithTextComposite.this.instance.setBackgroundImage(ButtonWithTextComposite.this.activeImage);
				}
			}

			public void mouseExit(MouseEvent e) {
				if (!ButtonWithTextComposite.this.isActive) {
					ButtonWithTextComposite.this.instance.setBackgroundImage(ButtonWithTextComposite.this.inactiveImage);
				}
			}
		};
		this.addMouseTrackListener(mouseTrackListener);
		// Moving onto the child label fires an exit on the composite, so the label needs the same
		// listener to keep the hover image.
		this.label.addMouseTrackListener(mouseTrackListener);
	}

	@Override
	public void addMouseListener(MouseListener listener) {
		super.addMouseListener(listener);
		// Clicks on the label reach the same listener as clicks on the composite itself.
		this.label.addMouseListener(listener);
	}

	@Override
	public void dispose() {
		super.dispose();
	}
}
