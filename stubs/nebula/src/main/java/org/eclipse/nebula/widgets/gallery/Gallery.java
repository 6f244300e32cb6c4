/*
 * Stand-in for the Nebula Gallery, an outside library that no Maven registry serves. Written for
 * this project from the calls its code makes.
 */
package org.eclipse.nebula.widgets.gallery;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.TypedListener;

/**
 * Shows items as a grid of images with captions, row after row, scrolling down (with style
 * SWT.V_SCROLL). A click selects one item and sends a selection event whose item is that item.
 */
public class Gallery extends Canvas {

	final List<GalleryItem> groups = new ArrayList<GalleryItem>();

	private NoGroupRenderer groupRenderer = new NoGroupRenderer();

	private DefaultGalleryItemRenderer itemRenderer = new DefaultGalleryItemRenderer();

	private GalleryItem[] selection = new GalleryItem[0];

	public Gallery(Composite parent, int style) {
		super(parent, style | SWT.DOUBLE_BUFFERED);
		setBackground(getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		Listener listener = new Listener() {
			public void handleEvent(Event event) {
				switch (event.type) {
				case SWT.Paint:
					paint(event.gc);
					break;
				case SWT.MouseDown:
					if (event.button == 1) {
						select(event.x, event.y);
					}
					break;
				case SWT.Resize:
					updateScrollBar();
					break;
				default:
					redraw();
				}
			}
		};
		addListener(SWT.Paint, listener);
		addListener(SWT.MouseDown, listener);
		addListener(SWT.Resize, listener);
		if (getVerticalBar() != null) {
			getVerticalBar().addListener(SWT.Selection, listener);
		}
	}

	public void setGroupRenderer(NoGroupRenderer groupRenderer) {
		this.groupRenderer = groupRenderer;
		updateScrollBar();
		redraw();
	}

	public void setItemRenderer(DefaultGalleryItemRenderer itemRenderer) {
		this.itemRenderer = itemRenderer;
		redraw();
	}

	/**
	 * Only the vertical layout is drawn: rows of items, scrolling down.
	 */
	public void setVertical(boolean vertical) {
		// the only layout there is
	}

	public void addSelectionListener(SelectionListener listener) {
		TypedListener typed = new TypedListener(listener);
		addListener(SWT.Selection, typed);
		addListener(SWT.DefaultSelection, typed);
	}

	public GalleryItem[] getSelection() {
		return selection.clone();
	}

	/**
	 * Selects the given items without sending an event.
	 */
	public void setSelection(GalleryItem[] items) {
		selection = items.clone();
		redraw();
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		NoGroupRenderer r = groupRenderer;
		int count = items().size();
		int width = wHint != SWT.DEFAULT ? wHint
				: r.minMargin + Math.max(1, Math.min(count, 4)) * (r.itemWidth + r.minMargin);
		int height = hHint != SWT.DEFAULT ? hHint : r.height(count, width);
		Rectangle trim = computeTrim(0, 0, width, height);
		return new Point(trim.width, trim.height);
	}

	/**
	 * @return the items of all groups, in order
	 */
	private List<GalleryItem> items() {
		List<GalleryItem> items = new ArrayList<GalleryItem>();
		for (GalleryItem group : groups) {
			items.addAll(group.items);
		}
		return items;
	}

	private int scrollOffset() {
		ScrollBar bar = getVerticalBar();
		return bar == null ? 0 : bar.getSelection();
	}

	void updateScrollBar() {
		ScrollBar bar = getVerticalBar();
		if (bar != null) {
			Rectangle area = getClientArea();
			int height = groupRenderer.height(items().size(), area.width);
			bar.setValues(bar.getSelection(), 0, Math.max(height, 1), Math.max(1, Math.min(area.height, height)),
					groupRenderer.itemHeight / 4 + 1, Math.max(1, area.height));
		}
		redraw();
	}

	/**
	 * @return the cell of the index-th item, in client coordinates
	 */
	private Rectangle cell(int index, int width) {
		NoGroupRenderer r = groupRenderer;
		int columns = r.columns(width);
		int margin = r.horizontalMargin(width);
		int x = margin + (index % columns) * (r.itemWidth + margin);
		int y = r.minMargin + (index / columns) * (r.itemHeight + r.minMargin) - scrollOffset();
		return new Rectangle(x, y, r.itemWidth, r.itemHeight);
	}

	private void paint(GC gc) {
		int width = getClientArea().width;
		List<GalleryItem> items = items();
		for (int i = 0; i < items.size(); i++) {
			GalleryItem item = items.get(i);
			Rectangle cell = cell(i, width);
			itemRenderer.draw(gc, item, isSelected(item), cell.x, cell.y, cell.width, cell.height);
		}
	}

	private boolean isSelected(GalleryItem item) {
		for (GalleryItem selected : selection) {
			if (selected == item) {
				return true;
			}
		}
		return false;
	}

	private void select(int x, int y) {
		int width = getClientArea().width;
		List<GalleryItem> items = items();
		for (int i = 0; i < items.size(); i++) {
			if (cell(i, width).contains(x, y)) {
				selection = new GalleryItem[] { items.get(i) };
				redraw();
				Event event = new Event();
				event.item = items.get(i);
				notifyListeners(SWT.Selection, event);
				return;
			}
		}
	}
}
