/*
 * Builds a four-column plugin table (ID, description, status, action) inside a nested composite
 * arranged with FormLayout. Each row added as inactive gets an action button in its fourth cell
 * through a TableEditor, and pressing the button passes the plugin ID to the listener. Editors are
 * kept by plugin ID, so a later status update can rewrite that row's status text and enable or
 * disable its button. The static main and showGUI pair run the composite alone in a new shell.
 */
package com.teldenex.rcp.licensing.plugins.gui.info.view;

import com.teldenex.rcp.licensing.plugins.gui.info.controller.IPluginLicenseInfoListener;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class PluginLicenseInfoComposite extends org.eclipse.swt.widgets.Composite {
	private TableColumn tableColumnDescription;
	private TableColumn tableColumnAction;
	private TableColumn tableColumnStatus;
	private TableColumn tableColumnPlugin;
	private Table tablePlugins;
	private Composite compositeParent;

	/**
	 * Only rows added as inactive have an entry here, so updatePluginItem ignores rows that were
	 * added as activated.
	 */
	Map<String, TableEditor> editors = new HashMap<String, TableEditor>();

	/**
	 * Standalone entry point that shows this composite in its own shell.
	 */
	public static void main(String[] args) {
		showGUI();		
	}

	/**
	 * Displays this composite inside a new Shell and runs the event loop until it is closed.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		PluginLicenseInfoComposite inst = new PluginLicenseInfoComposite(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// initGUI sets the size to 498x175, so the else branch normally runs and computeTrim adds
		// the shell's borders to that size; pack is used only when the composite reports 0x0.
		if(size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}				
		shell.open();		
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()){
				display.sleep();
			}
		}
		// Disposes the default display, so nothing else can use it afterwards.
		display.dispose();
	}

	public PluginLicenseInfoComposite(org.eclipse.swt.widgets.Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	private void initGUI() {
		try {
			FormLayout mainCompositeLayout = new FormLayout();
			this.setLayout(mainCompositeLayout);	
			{
				setSize(498, 175);
				compositeParent = new Composite(this, SWT.NONE);
				FormLayout compositeParentLayout = new FormLayout();
				FormData compositeParentLData = new FormData();
				compositeParentLData.width = 500;
				compositeParentLData.height = 175;
				// Each FormAttachment(n, 1000, 0) places an edge at n/1000 of the parent's size;
				// with a width of 498, the right edge at 991 lands at 493 px, and the bottom at
				// 1002 slightly overshoots.
				compositeParentLData.left =  new FormAttachment(0, 1000, 0);
				compositeParentLData.right =  new FormAttachment(991, 1000, 0);
				compositeParentLData.top =  new FormAttachment(2, 1000, 0);
				compositeParentLData.bottom =  new FormAttachment(1002, 1000, 0);
				compositeParent.setLayoutData(compositeParentLData);
				compositeParent.setLayout(compositeParentLayout);
				{
					tablePlugins = new Table(compositeParent, SWT.BORDER);
					FormData tablePluginsLData = new FormData();
					tablePluginsLData.width = 469;
					tablePluginsLData.height = 132;
					// The table has no bottom attachment, so its height comes from the 132 px
					// hint.
					tablePluginsLData.left =  new FormAttachment(9, 1000, 0);
					tablePluginsLData.right =  new FormAttachment(989, 1000, 0);
					tablePluginsLData.top =  new FormAttachment(37, 1000, 0);
					tablePlugins.setLayoutData(tablePluginsLData);
					tablePlugins.setHeaderVisible(true);
					tablePlugins.setLinesVisible(true);
					{
						// The order in which the columns are created fixes the indices 0 to 3 that
						// addPluginItem writes text to (0, 1 and 2) and attaches the button to
						// (3); the widths sum to 445 px.
						tableColumnPlugin = new TableColumn(tablePlugins, SWT.NONE);
						tableColumnPlugin.setText(Messages.PluginLicenseInfoComposite_0);
						tableColumnPlugin.setWidth(92);
					}
					{
						tableColumnDescription = new TableColumn(tablePlugins, SWT.NONE);
						tableColumnDescription.setText(Messages.PluginLicenseInfoComposite_1);
						tableColumnDescription.setWidth(156);
					}
					{
						tableColumnStatus = new TableColumn(tablePlugins, SWT.NONE);
						tableColumnStatus.setText(Messages.PluginLicenseInfoComposite_2);
						tableColumnStatus.setWidth(84);
					}
					{
						tableColumnAction = new TableColumn(tablePlugins, SWT.NONE);
						tableColumnAction.setText(Messages.PluginLicenseInfoComposite_3);
						tableColumnAction.setWidth(113);
					}
				}
			}								
			this.layout();
		}
		catch (Exception e) {
			// A layout error is only printed, leaving the composite partly built.
			e.printStackTrace();
		}
	}

	public void addPluginItem(final String pluginID, String description, boolean activated, Image image, final IPluginLicenseInfoListener listener){
		final TableItem tableItem = new TableItem(tablePlugins, SWT.NONE);
		tableItem.setText(0, pluginID);
		// With no index given, the image goes to the first column, beside the plugin ID.
		tableItem.setImage(image);
		tableItem.setText(1, description);
		tableItem.setText(2, activated ? Messages.PluginLicenseInfoComposite_4 : Messages.PluginLicenseInfoComposite_5);
		if (!activated){
			final TableEditor editor = new TableEditor(tablePlugins);
			final Button button = new Button(tablePlugins, SWT.NONE);
			button.setText(Messages.PluginLicenseInfoComposite_6);
			editor.minimumWidth = button.getSize().x;
			// A minimum height of 20 px keeps the button visible even if the row is shorter.
			editor.minimumHeight = 20;
			editor.horizontalAlignment = SWT.LEFT;
			editor.grabHorizontal  = true; // button fills the whole cell width
			// Column 3 is the action column.
			editor.setEditor(button, tableItem, 3);
			button.redraw();
			button.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					// Without a listener the button does nothing.
					if (listener != null){
						listener.onLicenseActivationRequested(pluginID);
					}					
				}
			});
			editors.put(pluginID, editor);
		}
	}

	public void updatePluginItem(String pluginID, boolean activated){
		TableEditor editor = editors.get(pluginID);
		if (editor != null){
			// Updates use their own pair of status strings, separate from the pair used when rows
			// are added.
			editor.getItem().setText(2, activated ? Messages.PluginLicenseInfoComposite_7 : Messages.PluginLicenseInfoComposite_8);
			Control c = editor.getEditor();
			if (c != null){
				// Disabling the button once a plugin is activated stops a repeat request; a false
				// status re-enables it.
				c.setEnabled(!activated);
			}
		}
	}
}
