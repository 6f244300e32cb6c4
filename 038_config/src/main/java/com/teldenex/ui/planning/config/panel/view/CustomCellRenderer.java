package com.teldenex.ui.planning.config.panel.view;

import org.eclipse.nebula.widgets.grid.AbstractRenderer;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * Cell renderer of the name (tree) column of the selection grids: the row's image then its text.
 * The grid already draws the check box, the image and the text of its rows, so painting adds
 * nothing over them; the renderer gives the size the cell needs.
 */
public class CustomCellRenderer extends AbstractRenderer {

	private static final int SPACING = 3;

	@Override
	public void paint(GC gc, Object value) {
		// the grid has painted the cell
	}

	@Override
	public Point computeSize(GC gc, int wHint, int hHint, Object value) {
		int width = 0;
		int height = 0;
		if (value instanceof GridItem) {
			GridItem item = (GridItem) value;
			Image image = item.getImage();
			if (image != null) {
				width = image.getBounds().width + SPACING;
				height = image.getBounds().height;
			}
			Point text = gc.textExtent(item.getText());
			width += text.x + SPACING;
			height = Math.max(height, text.y);
		}
		return new Point(wHint == -1 ? width : wHint, hHint == -1 ? height : hHint);
	}
}
