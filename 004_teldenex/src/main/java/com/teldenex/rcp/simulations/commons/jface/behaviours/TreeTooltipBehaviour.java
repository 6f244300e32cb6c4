/*
 * Replaces a tree's native tooltip with a pop-up shell that shows the text a
 * TooltipContentProvider gives for the hovered item's data. applyTo installs one tree listener
 * that keeps the current pop-up shell and its text widget as state. A mouse hover builds and
 * places a new pop-up, while any mouse move, key press or tree disposal removes it. A second
 * listener, shared by every pop-up's text widget, closes the pop-up when the mouse leaves it and,
 * on a click, selects the item underneath, so the pop-up does not swallow clicks meant for the
 * tree.
 */
package com.teldenex.rcp.simulations.commons.jface.behaviours;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class TreeTooltipBehaviour {
	private final static Logger logger = Logger.getLogger(TreeTooltipBehaviour.class);

	private final TooltipContentProvider tooltipContentProvider;

	protected TreeTooltipBehaviour(final TooltipContentProvider tooltipContentProvider) {
		this.tooltipContentProvider = tooltipContentProvider;
	}

	public void applyTo(final TreeViewer treeViewer) {
		if (treeViewer == null) {
			logger.error("treeViewer == null");
			return;
		}
		// Disable native tooltip
		final Tree tree = treeViewer.getTree();
		tree.setToolTipText("");

		// Implement a "fake" tooltip
		final Listener labelListener = new Listener() {
			@Override
			public void handleEvent(final Event event) {
				final Control widget = (Control) event.widget;
				final Shell widgetShell = widget.getShell();

				switch (event.type) {
					case SWT.MouseDown:
						final Event e = new Event();
						// A click on the pop-up is passed on as a tree selection, with a Selection
						// event carrying that item, so the viewer's listeners react as if the row
						// had been clicked. The pop-up is then closed and focus goes back to the
						// tree.
						e.item = (TreeItem) widget.getData("_TREEITEM");
						tree.setSelection(new TreeItem[] { (TreeItem) e.item });
						tree.notifyListeners(SWT.Selection, e);
						widgetShell.dispose();
						tree.setFocus();
						break;
					case SWT.MouseExit:
						widgetShell.dispose();
						break;
				}
			}
		};

		final Shell shell = treeViewer.getControl().getShell();
		final Listener treeListener = new Listener() {
			// The pop-up currently shown, or null. It is kept across events so the next move or
			// key press can dispose it.
			Shell tip = null;

			StyledText label = null;

			@Override
			public void handleEvent(final Event event) {
				switch (event.type) {
					// Dispose, KeyDown and MouseMove all just close any open pop-up. The
					// fall-through is intentional.
					case SWT.Dispose:
					case SWT.KeyDown:
					case SWT.MouseMove:
						if (this.tip == null) {
							break;
						}
						this.tip.dispose();
						this.tip = null;
						this.label = null;
						break;
					case SWT.MouseHover:
						// Hover coordinates are relative to the tree, so getItem finds the row
						// under the pointer. Hovering on empty space shows nothing.
						final TreeItem item = tree.getItem(new Point(event.x, event.y));
						if (item != null) {
							final String toolTipText =
									TreeTooltipBehaviour.this.tooltipContentProvider.getTooltip(item.getData());
							// An empty string means the element has no tooltip, and any pop-up
							// already open stays as it is.
							if (toolTipText.length() == 0) {
								return;
							}

							// Only one pop-up exists at a time. An earlier one still open is
							// disposed before the new one is built.
							if ((this.tip != null) && !this.tip.isDisposed()) {
								this.tip.dispose();
							}

							// A child shell of the viewer's shell that stays on top without taking
							// focus, so the tree keeps keyboard input while the pop-up is shown.
							this.tip = new Shell(shell, SWT.ON_TOP | SWT.NO_FOCUS | SWT.TOOL);
							this.tip.setBackground(shell.getDisplay().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
							final FillLayout layout = new FillLayout();
							layout.marginWidth = 2;
							this.tip.setLayout(layout);

							this.label = new StyledText(this.tip, SWT.NONE);

							this.label.setForeground(shell.getDisplay().getSystemColor(SWT.COLOR_INFO_FOREGROUND));
							this.label.setBackground(shell.getDisplay().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
							// Stores the item on the label so the shared label listener can select
							// it on a click.
							this.label.setData("_TREEITEM", item);
							this.label.setText(toolTipText);
							this.label.addListener(SWT.MouseExit, labelListener);
							this.label.addListener(SWT.MouseDown, labelListener);
							final Point size = this.tip.computeSize(SWT.DEFAULT, SWT.DEFAULT);
							final Rectangle rect = item.getBounds(0);
							final Point pt = tree.toDisplay(rect.x, rect.y);
							// Placed 10 pixels right of and 20 pixels below the top-left corner of
							// the item's first column, in display coordinates, and sized to fit
							// the text.
							this.tip.setBounds(pt.x + 10, pt.y + 20, size.x, size.y);
							this.tip.setVisible(true);
						}
						break;
				}
			}

		};

		// The same listener handles all four event types, and the switch separates them.
		tree.addListener(SWT.Dispose, treeListener);
		tree.addListener(SWT.KeyDown, treeListener);
		tree.addListener(SWT.MouseMove, treeListener);
		tree.addListener(SWT.MouseHover, treeListener);
	}

}
