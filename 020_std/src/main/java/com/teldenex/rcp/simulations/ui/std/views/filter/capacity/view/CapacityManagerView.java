/*
 * Stacks a CapacityManagerToolbar above a check-box tree viewer in a one-column grid and gives
 * outside code typed access to what is checked. The constructor builds the widgets first, then
 * init wires cell editing onto the tree. The set-selection methods copy typed lists into node
 * lists for the viewer. The getters read the checked nodes and filter them by type or flag into
 * new lists, which are empty, never null, when nothing is checked. The ID is kept here and also
 * passed on to the editing support.
 */
package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.TreeViewerSupport;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.SimpleCoefficient;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.controller.CapacityManagerEditingSupport;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.view.CheckBoxTreeViewerComposite;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.view.INodeCheckBoxTreeViewer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * This is the main panel of the capacity manager.
 * It contains a tool bar and a tree viewer.
 */
public class CapacityManagerView extends Composite {
	private final static Logger logger = Logger.getLogger(CapacityManagerView.class);

	
	private CapacityManagerToolbar toolbar;
	private CheckBoxTreeViewerComposite treeViewer;
	private String ID;
	/**
	 * Assigned only in init, and only when the composite yields a non-null TreeViewer; setID calls
	 * through it.
	 */
	private CapacityManagerEditingSupport editingSupport = null;

	public String getID() {
		return ID;
	}

	/**
	 * Displays this org.eclipse.swt.widgets.Composite inside a new Shell.
	 */
	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Displays this org.eclipse.swt.widgets.Composite inside a new Shell.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		CapacityManagerView inst = new CapacityManagerView(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// initGUI always sets a 229x330 size, so the else branch sizes the shell around that area.
		if(size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}

	public CapacityManagerView(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a CapacityManagerView");
		
		// init reads the treeViewer field that initGUI creates, so the order of these two calls
		// matters.
		initGUI();
		init();
	}

	private void initGUI() {
		try {
			logger.info("initGUI");
			GridLayout thisLayout = new GridLayout();
			// The GridLayout keeps its default single column, so the toolbar takes the first row
			// and the tree the second.
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			this.setLayout(thisLayout);
			// Children without their own background inherit this composite's, except the tree,
			// which is set to white below.
			this.setBackgroundMode(SWT.INHERIT_DEFAULT);
			this.setSize(229, 330);
			{
				GridData toolbarData = new GridData();
				toolbarData.horizontalAlignment = GridData.FILL;
				// The toolbar grabs width only and keeps its preferred height, while the tree
				// below grabs both directions and takes all remaining space.
				toolbarData.grabExcessHorizontalSpace = true;
				toolbar = new CapacityManagerToolbar(this, SWT.NONE);
				toolbar.setLayoutData(toolbarData);
			}
			{
				GridData treeViewerData = new GridData();
				treeViewerData.verticalAlignment = GridData.FILL;
				treeViewerData.horizontalAlignment = GridData.FILL;
				treeViewerData.grabExcessVerticalSpace = true;
				treeViewerData.grabExcessHorizontalSpace = true;
				treeViewer = new CheckBoxTreeViewerComposite(this, SWT.NONE);
				treeViewer.setLayoutData(treeViewerData);
				treeViewer.getTreeViewer().getTree().setBackground(TColor.WHITE.color());
			}
			this.layout();
		} catch (Exception e) {
			// If building fails before the tree exists, treeViewer stays null and init returns at
			// once.
			logger.error("exception error",e);
			
			e.printStackTrace();
			ExceptionHandler.showDialog(e,e.getMessage());
		}
	}

	private void init() {
		if (treeViewer ==null) {
			return;
		}
		final TreeViewer viewer=treeViewer.getTreeViewer();
		if (viewer!=null) {
			editingSupport = new CapacityManagerEditingSupport(viewer);
			treeViewer.setEditingSupport(editingSupport);
		}

		// Sets how cell editing is triggered on the tree, complementing the editing support
		// attached above.
		TreeViewerSupport.setupActivationStrategyFor(viewer);
	}

	public void addCheckStateListener(ICheckStateListener listener) {
		treeViewer.addCheckStateListener(listener);
	}
	public void removeCheckStateListener(ICheckStateListener listener) {
		treeViewer.removeCheckStateListener(listener);
	}
	public void setSelectedCalendars(List<Calendar> calendars) {
		// The copy turns a List of Calendar into a List of INode, which Java generics will not
		// accept directly. A null argument makes the ArrayList constructor throw
		// NullPointerException.
		treeViewer.setSelection(new ArrayList<INode<?>> (calendars));
	}
	public void setSelectedCoefficients(List<Coefficient> coefficients) {
		treeViewer.setSelection(new ArrayList<INode<?>> (coefficients));
	}
	public void setSelected(List<INode<?>> nodes) {
		treeViewer.setSelection(new ArrayList<INode<?>> (nodes));
	}

	public void setID(String id) {
		this.ID = id;
		editingSupport.setID(id);
	}
	
	public void setHelpAction(Action action) {
		CapacityManagerToolbar toolbar = getToolbar();
		if (toolbar != null) {
			toolbar.setHelpAction(action);
		}
	}
	
	public INodeCheckBoxTreeViewer getViewer() {
		return treeViewer;
	}

	public CapacityManagerToolbar getToolbar() {
		return toolbar;
	}
	
	/**
	 * Keeps only checked Calendar instances whose task flag is set. For example, checked nodes
	 * [task calendar, resource calendar, coefficient] yield [task calendar]. A null or empty
	 * checked list yields an empty list.
	 */
	public List<Calendar> getSelectedCalendarsForTaskManager() {
		List<Calendar> calendars = new LinkedList<Calendar>();
		List<? extends INode> nodes = treeViewer.getCheckedNodes();
		if (nodes != null) {
			for (Object each : nodes) {
				if (each instanceof Calendar && ((Calendar)each).isTaskCalendar()) {
					calendars.add((Calendar)each);
				}
			}
			return calendars;
		}
		return calendars;
	}

	/**
	 * Same filtering as the task variant, but on the resource flag.
	 */
	public List<Calendar> getSelectedCalendarsForResourceManager() {
		List<Calendar> calendars = new LinkedList<Calendar>();
		List<? extends INode> nodes = treeViewer.getCheckedNodes();
		if (nodes != null) {
			for (Object each : nodes) {
				if (each instanceof Calendar && ((Calendar)each).isResourceCalendar()) {
					calendars.add((Calendar)each);
				}
			}
			return calendars;
		}
		return calendars;
	}

	/**
	 * Keeps every checked AbstractCalendar instance and applies no task or resource flag test.
	 */
	public List<AbstractCalendar> getAllCheckedCalendars() {
		List<AbstractCalendar> calendars = new LinkedList<AbstractCalendar>();
		List<? extends INode> nodes = treeViewer.getCheckedNodes();
		if (nodes != null) {
			for (Object each : nodes) {
				if (each instanceof AbstractCalendar) {
					calendars.add((AbstractCalendar)each);
				}
			}
			return calendars;
		}
		return calendars;
	}
	
	/**
	 * Despite the Coefficient return type, only SimpleCoefficient instances pass, so other
	 * Coefficient kinds are left out; getAllCheckedCoefficients keeps them.
	 */
	public List<Coefficient> getSelectedCoefficients() {
		List<Coefficient> coefficients = new LinkedList<Coefficient>();
		List<? extends INode> nodes = treeViewer.getCheckedNodes();
		if (nodes != null) {
			for (Object each : nodes) {
				if (each instanceof SimpleCoefficient) {
					coefficients.add((Coefficient) each);
				}
			}
			return coefficients;
		}
		return coefficients;
	}
	
	/**
	 * Keeps every checked Coefficient instance, whatever its subtype.
	 */
	public List<Coefficient> getAllCheckedCoefficients() {
		List<Coefficient> coefficients = new LinkedList<Coefficient>();
		List<? extends INode> nodes = treeViewer.getCheckedNodes();
		if (nodes != null) {
			for (Object each : nodes) {
				if (each instanceof Coefficient) {
					coefficients.add((Coefficient) each);
				}
			}
			return coefficients;
		}
		return coefficients;
	}

	public void addFilter(ViewerFilter filter) {
		// A null filter, or a tree that was never built, is silently ignored. Filters accumulate
		// on the viewer, and a node is shown only if every added filter accepts it.
		if (treeViewer == null|| filter==null) return;
		final TreeViewer viewer=treeViewer.getTreeViewer();
		if (viewer==null) {
			return;
		}
		viewer.addFilter(filter);
	}

}
