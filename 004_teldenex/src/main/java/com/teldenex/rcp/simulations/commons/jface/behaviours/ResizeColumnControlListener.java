/*
 * Stops a user from shrinking a movable tree, table or Nebula grid column below 25 pixels. When a
 * resize leaves the column narrower than that, it is set back to the minimum. Non-movable columns,
 * and sources of any other type, are left untouched. The listener has to be added to each column
 * that should keep this minimum.
 */
package com.teldenex.rcp.simulations.commons.jface.behaviours;

import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TreeColumn;

public class ResizeColumnControlListener
		extends ControlAdapter {
	/**
	 * Minimum width in pixels. For example, a resize to 10 becomes 25, while 30 is kept.
	 */
	private static final int MIN = 25;

	@Override
	public void controlResized(final ControlEvent e) {
		if (e == null) {
			return;
		}
		final Object widget = e.getSource();
		if (widget instanceof TreeColumn) {
			final TreeColumn tc = (TreeColumn) widget;
			// Only movable columns are clamped, so fixed columns can still be made narrow on
			// purpose.
			if (tc.getMoveable()) {
				final int width = tc.getWidth();
				if (width < MIN) {
					tc.setWidth(MIN);
					return;
				}
			}
		}
		if (widget instanceof TableColumn) {
			final TableColumn tc = (TableColumn) widget;
			if (tc.getMoveable()) {
				final int width = tc.getWidth();
				if (width < MIN) {
					tc.setWidth(MIN);
					return;
				}
			}
		}
		if (widget instanceof GridColumn) {
			final GridColumn tc = (GridColumn) widget;
			if (tc.getMoveable()) {
				final int width = tc.getWidth();
				if (width < MIN) {
					tc.setWidth(MIN);
					return;
				}
			}
		}
	}
}
