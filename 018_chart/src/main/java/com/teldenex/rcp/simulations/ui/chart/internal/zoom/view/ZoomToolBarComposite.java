/*
 * Builds a single-row SWT toolbar of seven icon buttons that pan and zoom a chart. Each button's
 * selection listener forwards to one method of a ZoomController built from the chart container and
 * zoom chart given to the constructor. The constructor builds the widgets first and creates the
 * controller afterwards. The listeners read the controller field only when clicked, so they see
 * the assigned instance. Each button's icon image is created for it alone, and all the images are
 * released together when the toolbar is disposed.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.zoom.view;

import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartContainer;
import com.teldenex.rcp.simulations.ui.chart.internal.zoom.controller.ZoomController;
import com.teldenex.rcp.simulations.ui.chart.internal.zoom.model.IZoomChart;
import com.teldenex.rcp.simulations.ui.chart.resources.ResourceFinder;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class ZoomToolBarComposite extends Composite {
	private ToolBar toolBar1;
	private ToolItem filterBtn;
	private ToolItem toRightBtn;
	private ToolItem toLeftBtn;
	private ToolItem resetBtn;
	private ToolItem moveRightBtn;
	private ToolItem zoomOutBtn;
	private ToolItem zoomInBtn;
	private ToolItem moveLeftBtn;
	/**
	 * Assigned only after initGUI returns, so it is null while the widgets are built and nothing
	 * in initGUI may call it directly.
	 */
	private ZoomController controller;
	
	
	/**
	 * The parent and style go to the Composite superclass, and cc and zoomChart are passed
	 * unchanged to the controller.
	 */
	public ZoomToolBarComposite(Composite parent, int style, ChartContainer cc, IZoomChart zoomChart) {
		super(parent, style);
		initGUI();
		controller = new ZoomController(cc, zoomChart);
	}
	
	/**
	 * Puts the toolbar in a one-column grid, then adds the buttons in display order: zoom in, zoom
	 * out, reset, jump to start, step left, step right, jump to end. If any step throws, its stack
	 * trace is printed and construction stops there, so the composite keeps only the widgets
	 * already added.
	 */
	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.numColumns = 1;
			this.setLayout(thisLayout);
			// This is only the initial size; the parent's layout can resize the composite.
			this.setSize(190, 50);
			{
				GridData toolBar1LData = new GridData();
				toolBar1 = new ToolBar(this, SWT.NONE);
				toolBar1.setLayoutData(toolBar1LData);
				// Images made by createImage belong to the caller and are not freed when an item
				// is disposed. This listener therefore disposes each item's image when the toolbar
				// goes away, and it skips items that have no image.
				toolBar1.addDisposeListener(new DisposeListener() {
					public void widgetDisposed(DisposeEvent e) {
						for (ToolItem item : toolBar1.getItems()) {
							if (item.getImage() != null) {
								item.getImage().dispose();
							}
						}
					}
				});
				{
					zoomInBtn = new ToolItem(toolBar1, SWT.NONE);
					ImageDescriptor zoomInImgDesc = ImageDescriptor.createFromURL(ResourceFinder.getResource("icons/zoom_in.png"));
					// Each createImage call allocates a new native image, which is freed only by
					// the toolbar's dispose listener.
					zoomInBtn.setImage(zoomInImgDesc.createImage());
					zoomInBtn.setToolTipText(Messages.ZoomToolBarComposite_zoom_in);
					zoomInBtn.addSelectionListener(new SelectionListener() {
						public void widgetSelected(SelectionEvent e) {
							controller.zoomIn();
						}
						// Only widgetSelected triggers an action; a default selection does
						// nothing.
						public void widgetDefaultSelected(SelectionEvent e) {}
					});
				}
				{
					zoomOutBtn = new ToolItem(toolBar1, SWT.NONE);
					ImageDescriptor zoomOutImgDesc = ImageDescriptor.createFromURL(ResourceFinder.getResource("icons/zoom_out.png"));
					zoomOutBtn.setImage(zoomOutImgDesc.createImage());
					zoomOutBtn.setToolTipText(Messages.ZoomToolBarComposite_zoom_out);
					zoomOutBtn.addSelectionListener(new SelectionListener() {
						public void widgetSelected(SelectionEvent e) {
							controller.zoomOut();
						}
						public void widgetDefaultSelected(SelectionEvent e) {}
					});
				}
				{
					resetBtn = new ToolItem(toolBar1, SWT.NONE);
					ImageDescriptor resetImgDesc = ImageDescriptor.createFromURL(ResourceFinder.getResource("icons/reset.png"));
					resetBtn.setImage(resetImgDesc.createImage());
					resetBtn.setToolTipText(Messages.ZoomToolBarComposite_reset);
					resetBtn.addSelectionListener(new SelectionListener() {
						public void widgetSelected(SelectionEvent e) {
							controller.reset();
						}
						public void widgetDefaultSelected(SelectionEvent e) {}
					});
				}
				{
					toLeftBtn = new ToolItem(toolBar1, SWT.NONE);
					ImageDescriptor toLeftImgDesc = ImageDescriptor.createFromURL(ResourceFinder.getResource("icons/to_left.png"));
					toLeftBtn.setImage(toLeftImgDesc.createImage());
					// The jump-to-start button calls toLeft on the controller, and the jump-to-end
					// button calls toRight.
					toLeftBtn.setToolTipText(Messages.ZoomToolBarComposite_to_start);
					toLeftBtn.addSelectionListener(new SelectionListener() {
						public void widgetSelected(SelectionEvent e) {
							controller.toLeft();
						}
						public void widgetDefaultSelected(SelectionEvent e) {}
					});
				}
				{
					moveLeftBtn = new ToolItem(toolBar1, SWT.NONE);
					moveLeftBtn.setToolTipText(Messages.ZoomToolBarComposite_move_left);
					ImageDescriptor moveLeftImgDesc = ImageDescriptor.createFromURL(ResourceFinder.getResource("icons/left.png"));
					moveLeftBtn.setImage(moveLeftImgDesc.createImage());
					moveLeftBtn.addSelectionListener(new SelectionListener() {
						public void widgetSelected(SelectionEvent e) {
							controller.moveLeft();
						}
						public void widgetDefaultSelected(SelectionEvent e) {}
					});
				}
				{
					moveRightBtn = new ToolItem(toolBar1, SWT.NONE);
					ImageDescriptor moveRightImgDesc = ImageDescriptor.createFromURL(ResourceFinder.getResource("icons/right.png"));
					moveRightBtn.setImage(moveRightImgDesc.createImage());
					moveRightBtn.setToolTipText(Messages.ZoomToolBarComposite_move_right);
					moveRightBtn.addSelectionListener(new SelectionListener() {
						public void widgetSelected(SelectionEvent e) {
							controller.moveRight();
						}
						public void widgetDefaultSelected(SelectionEvent e) {}
					});
				}
				{
					toRightBtn = new ToolItem(toolBar1, SWT.NONE);
					ImageDescriptor toRightImgDesc = ImageDescriptor.createFromURL(ResourceFinder.getResource("icons/to_right.png"));
					toRightBtn.setImage(toRightImgDesc.createImage());
					toRightBtn.setToolTipText(Messages.ZoomToolBarComposite_to_end);
					toRightBtn.addSelectionListener(new SelectionListener() {
						public void widgetSelected(SelectionEvent e) {
							controller.toRight();
						}
						public void widgetDefaultSelected(SelectionEvent e) {}
					});
				}
				
			}
			// Recomputes the grid layout after all the items are added, so the toolbar is sized to
			// hold every button.
			this.layout();
		} catch(Exception e) {
		    e.printStackTrace();
		}
	}
}
