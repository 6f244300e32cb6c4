/*
 * Turns a plain composite into an image button that shows one background image and switches to a
 * second image while the pointer is over it. Callers position it and lay it out through the
 * wrapper, or reach the composite directly.
 */
package com.teldenex.ui.commons.swt.button;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;

public class ButtonComposite {

	protected final Composite composite;
	private final Image btnImage;
	private final Image mouseOverImage;

	/**
	 * Neither image is copied or disposed here, so the caller keeps ownership of both and must
	 * keep them alive as long as the button.
	 */
	public ButtonComposite(Composite parent, Image btnImage, Image mouseOverImage) {
		this.composite = new Composite(parent, SWT.NONE);
		this.composite.setCursor(SWTResourceManager.getCursor(21));
		SWTResourceManager.registerResourceUser(this.composite);
		this.btnImage = btnImage;
		this.mouseOverImage = mouseOverImage;
		this.composite.setBackgroundImage(this.btnImage);
		this.addButtonTrackListener();
	}

	private void addButtonTrackListener() {
		// Entering shows the hover image and leaving restores the normal one.
		this.composite.addMouseTrackListener(new MouseTrackAdapter() {
			public void mouseEnter(MouseEvent e) {
				ButtonComposite.this.composite.setBackgroundImage(ButtonComposite.this.mouseOverImage);
			}

			public void mouseExit(MouseEvent e) {
				ButtonComposite.this.composite.setBackgroundImage(ButtonComposite.this.btnImage);
			}
		});
	}

	public void dispose() {
		if (this.composite != null) {
			this.composite.dispose();
		}
	}

	public void setBounds(int x, int y, int width, int height) {
		if (this.composite != null) {
			this.composite.setBounds(x, y, width, height);
		}
	}

	public void setLayout(Layout layout) {
		if (this.composite != null) {
			this.composite.setLayout(layout);
		}
	}

	/**
	 * @return the composite
	 */
	public Composite getComposite() {
		// Callers use it to add their own listeners or children.
		return this.composite;
	}

}
