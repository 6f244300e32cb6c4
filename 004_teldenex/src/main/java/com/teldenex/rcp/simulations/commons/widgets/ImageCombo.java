package com.teldenex.rcp.simulations.commons.widgets;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A read-only combo whose items carry an image: the image of the selected item is shown before
 * the list. The images stay owned by the caller.
 */
public class ImageCombo extends Composite {

	private final Label imageLabel;
	private final Combo combo;
	private final List<Image> images = new ArrayList<Image>();

	public ImageCombo(Composite parent, int style) {
		super(parent, style & SWT.BORDER);
		final GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 2;
		setLayout(layout);
		imageLabel = new Label(this, SWT.NONE);
		combo = new Combo(this, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		combo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				showSelectedImage();
			}
		});
	}

	public void add(String text, Image image) {
		combo.add(text);
		images.add(image);
	}

	public void select(int index) {
		combo.select(index);
		showSelectedImage();
	}

	/**
	 * @return the index of the selected item, -1 when none is selected
	 */
	public int getSelectionIndex() {
		return combo.getSelectionIndex();
	}

	public void setVisibleItemCount(int count) {
		combo.setVisibleItemCount(count);
	}

	/**
	 * The listener is told when the user picks an item (not on select(int)).
	 */
	public void addSelectionListener(SelectionListener listener) {
		combo.addSelectionListener(listener);
	}

	private void showSelectedImage() {
		final int index = combo.getSelectionIndex();
		imageLabel.setImage(index < 0 ? null : images.get(index));
		layout();
	}
}
