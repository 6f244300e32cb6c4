/*
 * Stand-in for the Nebula GalleryItem, an outside library that no Maven registry serves. Written
 * for this project from the calls its code makes.
 */
package org.eclipse.nebula.widgets.gallery;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Item;

/**
 * An entry of a Gallery: a group when made on the gallery, an item (image and text) when made on
 * a group.
 */
public class GalleryItem extends Item {

	private final Gallery gallery;

	final List<GalleryItem> items = new ArrayList<GalleryItem>();

	public GalleryItem(Gallery parent, int style) {
		super(parent, style);
		gallery = parent;
		parent.groups.add(this);
		parent.redraw();
	}

	public GalleryItem(GalleryItem parent, int style) {
		super(parent, style);
		gallery = parent.gallery;
		parent.items.add(this);
		gallery.updateScrollBar();
		gallery.redraw();
	}

	@Override
	protected void checkSubclass() {
		// gallery items are items by design
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		gallery.redraw();
	}

	@Override
	public void setImage(org.eclipse.swt.graphics.Image image) {
		super.setImage(image);
		gallery.redraw();
	}
}
