/*
 * Stand-in for the Nebula Gallery's DefaultGalleryItemRenderer, an outside library that no Maven
 * registry serves. Written for this project from the calls its code makes.
 */
package org.eclipse.nebula.widgets.gallery;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Draws an item as its image, scaled down to fit, above its centred text; a selected item on the
 * selection colour.
 */
public class DefaultGalleryItemRenderer {

	void draw(GC gc, GalleryItem item, boolean selected, int x, int y, int width, int height) {
		if (selected) {
			gc.setBackground(gc.getDevice().getSystemColor(SWT.COLOR_LIST_SELECTION));
			gc.fillRoundRectangle(x, y, width, height, 10, 10);
			gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT));
		} else {
			gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_LIST_FOREGROUND));
		}
		String text = item.getText();
		int textHeight = text.length() == 0 ? 0 : gc.getFontMetrics().getHeight() + 2;
		Image image = item.getImage();
		if (image != null) {
			Rectangle size = image.getBounds();
			int room = height - textHeight - 4;
			double scale = Math.min(1, Math.min((width - 4) / (double) size.width, room / (double) size.height));
			int w = (int) (size.width * scale);
			int h = (int) (size.height * scale);
			gc.drawImage(image, 0, 0, size.width, size.height, x + (width - w) / 2, y + 2 + (room - h) / 2, w, h);
		}
		if (textHeight > 0) {
			while (text.length() > 1 && gc.textExtent(text).x > width - 4) {
				text = text.substring(0, text.length() - 1);
			}
			Point extent = gc.textExtent(text);
			gc.drawText(text, x + (width - extent.x) / 2, y + height - textHeight, true);
		}
	}
}
