/*
 * Something a thumb scroller can follow. It reports its full size, the size of its visible section
 * and an image for the thumb, and accepts scroll and content-change listeners. It is told when the
 * visible section's origin or size changes.
 */
package com.teldenex.ui.coefficient.dialog.view;

import com.teldenex.ui.coefficient.dialog.controller.IKeyedValueChangeListener;

import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

public interface IThumbTarget {
	
	public void notifyViewSectionChange(Point viewSectionOrigin, final Point viewSectionSize);

	public void addScrollListener(SelectionListener listener);

	public void addThumbContentChangeListener(IKeyedValueChangeListener listener);

	public Point getGlobalSize();

	public Point getViewSectionSize();

	public Image getThumbContent();

}
