/*
 * SWT composite that holds a single CheckboxTreeViewer with one column filling its area, and
 * forwards most behaviour to a CheckBoxTreeViewerController. The controller is built over a
 * CheckBoxTreeView of that viewer and the given model. Construction order matters: initGUI creates
 * the viewer and column, createController wraps them, and setModel then hands the model to the
 * controller. Listener registration, expansion, selection and checked-node queries go to the
 * controller, while the viewer accessors return the viewer directly. Once disposed, the controller
 * reference is null; only getCheckedNodes checks for that, returning null.
 */
package com.teldenex.ui.commons.jface.treeviewer.checkbox.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.jface.dnd.IDragValidator;
import com.teldenex.ui.commons.jface.dnd.IDropSupport;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.controller.CheckBoxTreeViewerController;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.model.DefaultCheckBoxTreeViewerModel;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.model.ICheckBoxTreeViewerModel;
import com.teldenex.ui.commons.jface.treeviewer.model.ITreeViewerModel;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

public class CheckBoxTreeViewerComposite extends Composite implements INodeCheckBoxTreeViewer {

	private static final Logger		logger			= Logger.getLogger(CheckBoxTreeViewerComposite.class);

	private CheckboxTreeViewer		checkboxTreeViewer;

	private TreeViewerColumn		treeViewerColumn;

	private CheckBoxTreeViewerController	controller;

	/**
	 * Depends on checkboxTreeViewer and treeViewerColumn, so it must run after initGUI.
	 */
	private void createController(ICheckBoxTreeViewerModel model) {
		logger.info("create the controller");
		controller = new CheckBoxTreeViewerController(new CheckBoxTreeView(checkboxTreeViewer, treeViewerColumn), model);
	}

	/**
	 * Zero margins and spacing let the tree take the composite's whole area; 280 by 800 is only
	 * the initial size before any parent layout applies.
	 */
	private void initGUI(int style) {
		try {
			logger.info("initGUI");
			GridLayout thisLayout = new GridLayout();
			thisLayout.horizontalSpacing = 0;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			thisLayout.verticalSpacing = 0;
			this.setLayout(thisLayout);
			this.setSize(280, 800);
			{
				GridData schedulingTreeViewerContainerLData = new GridData();
				schedulingTreeViewerContainerLData.horizontalAlignment = GridData.FILL;
				schedulingTreeViewerContainerLData.verticalAlignment = GridData.FILL;
				schedulingTreeViewerContainerLData.grabExcessVerticalSpace = true;
				schedulingTreeViewerContainerLData.grabExcessHorizontalSpace = true;
				// The same style bits given to the composite are passed on to the viewer.
				checkboxTreeViewer = new CheckboxTreeViewer(this, style);
				// With SWT.VIRTUAL, hash lookup makes the viewer map elements to tree items
				// through a hash table instead of searching the items.
				if ((style & SWT.VIRTUAL) != 0) checkboxTreeViewer.setUseHashlookup(true);
				checkboxTreeViewer.getControl().setLayoutData(schedulingTreeViewerContainerLData);
				checkboxTreeViewer.getTree().setLinesVisible(false);
				checkboxTreeViewer.getTree().setHeaderVisible(false);
				treeViewerColumn = new TreeViewerColumn(checkboxTreeViewer, SWT.NONE);
			}
			layout();
		}
		catch (Exception e) {
			ExceptionHandler.showDialog(e, e.getMessage());
			e.printStackTrace();
			logger.error("error", e);
		}
	}

	public CheckBoxTreeViewerComposite(Composite parent, int style) {
		// Falls back to an empty default model.
		this(parent, style, new DefaultCheckBoxTreeViewerModel());
	}

	public CheckBoxTreeViewerComposite(Composite parent, int style, ICheckBoxTreeViewerModel model) {
		super(parent, style);
		logger.info("creates a CheckBoxTreeViewerComposite");
		initGUI(style);
		createController(model);
		// Because model is typed ICheckBoxTreeViewerModel, this resolves to the checkbox overload
		// of setModel, even though the controller was already built with the same model.
		setModel(model);
		// Calls the overriding dispose when the widget is disposed, so the controller reference is
		// dropped however disposal is triggered.
		addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				CheckBoxTreeViewerComposite.this.dispose();
			}
		});
	}

	@Override
	public void dispose() {
		// Drops the controller before the widget itself is released.
		controller = null;
		super.dispose();
	}

	@Override
	public void clear() {
		controller.clear();
	}

	@Override
	public void setTreeBackground(TColor color) {
		controller.setTreeBackground(color);
	}

	@Override
	public void addTreeDoubleClickListener(IDoubleClickListener listener) {
		controller.addDoubleClickListener(listener);
	}

	@Override
	public void addTreeFocusListener(FocusListener listener) {
		controller.addTreeFocusListener(listener);
	}

	@Override
	public void addTreeSelectionListener(SelectionListener listener) {
		controller.addTreeSelectionListener(listener);
	}

	@Override
	public void removeTreeFocusListener(FocusListener listener) {
		controller.removeTreeFocusListener(listener);
	}

	@Override
	public void removeTreeSelectionListener(SelectionListener listener) {
		controller.removeTreeSelectionListener(listener);
	}

	@Override
	public void addDragDropSupport(String dragAndDropType, IDragValidator dragValidator, IDropSupport dropSupport) {
		controller.addDragDropSupport(dragAndDropType, dragValidator, dropSupport);
	}

	@Override
	public void addTreeSelectionChangedListener(ISelectionChangedListener listener) {
		controller.addSelectionChangedListener(listener);
	}

	@Override
	public void addTreeKeyListener(KeyListener listener) {
		controller.addTreeKeyListener(listener);
	}

	@Override
	public void addTreeMouseListener(MouseListener listener) {
		controller.addTreeMouseListener(listener);
	}

	@Override
	public void expand(int nbLevels) {
		controller.expand(nbLevels);
	}

	@Override
	public void expandAll() {
		controller.expandAll();
	}

	@Override
	public void moveNodes(INode[] nodesToMove, INode nodeToMoveInto) {
		controller.moveNodes(nodesToMove, nodeToMoveInto);
	}

	@Override
	public void removeTreeDoubleClickListener(IDoubleClickListener listener) {
		controller.removeDoubleClickListener(listener);
	}

	@Override
	public void removeTreeSelectionChangedListener(ISelectionChangedListener listener) {
		controller.removeSelectionChangedListener(listener);
	}

	@Override
	public void removeTreeKeyListener(KeyListener listener) {
		controller.removeTreeKeyListener(listener);
	}

	@Override
	public void removeTreeMouseListener(MouseListener listener) {
		controller.removeTreeMouseListener(listener);
	}

	@Override
	public void setModel(ITreeViewerModel treeViewerModel) {
		controller.setModel(treeViewerModel);
	}

	@Override
	public void setModel(ICheckBoxTreeViewerModel checkBoxTreeViewerModel) {
		controller.setModel(checkBoxTreeViewerModel);
	}

	@Override
	public void setEditingSupport(EditingSupport support) {
		controller.setEditingSupport(support);
	}

	@Override
	public void setTreeEnabled(boolean enabled) {
		controller.setTreeEnabled(enabled);
	}

	/**
	 * Sets the selection to the given nodes through the controller.
	 */
	@Override
	public void setSelection(List<? extends INode> selectedElements) {
		controller.setSelection(selectedElements);
	}

	@Override
	public void addCheckStateListener(ICheckStateListener listener) {
		controller.addCheckStateListener(listener);
	}

	@Override
	public void removeCheckStateListener(ICheckStateListener listener) {
		controller.removeCheckStateListener(listener);
	}

	@Override
	public void refresh() {
		logger.info("refresh");
		controller.refresh();
	}

	@Override
	public int getExpandedLevel() {
		return controller.getExpandedLevel();
	}

	@Override
	public ICheckBoxTreeViewerModel getModel() {
		return controller.getModel();
	}

	@Override
	public ISelection getSelection() {
		return controller.getSelection();
	}

	/**
	 * The viewer itself serves as selection provider, not the controller.
	 */
	@Override
	public ISelectionProvider getSelectionProvider() {
		return getTreeViewer();
	}

	@Override
	public TreeViewer getTreeViewer() {
		return checkboxTreeViewer;
	}

	@Override
	public CheckboxTreeViewer getCheckboxTreeViewer() {
		return checkboxTreeViewer;
	}

	@Override
	public boolean isTreeEnabled() {
		// Reports the tree's own enabled state, which setTreeEnabled changes through the controller.
		return checkboxTreeViewer.getTree().getEnabled();
	}

	@Override
	public List<? extends INode> getCheckedLeaves() {
		return controller.getCheckedLeaves();
	}

	@Override
	public void setSelectedNode(INode data) {
		controller.setSelectedNode(data);
	}

	@Override
	public void setPopupMenu(Menu menu) {
		controller.setPopupMenu(menu);
	}

	@Override
	public List<? extends INode> getCheckedRoots() {
		return controller.getCheckedRoots();
	}

	@Override
	public List<? extends INode> getCheckedNodes() {
		// Returns null after dispose has cleared the controller.
		if (controller != null) return controller.getCheckedNodes();
		return null;
	}
	
}
