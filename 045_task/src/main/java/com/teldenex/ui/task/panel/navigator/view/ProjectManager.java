/*
 * SWT composite for the project navigator: a tool bar on top and a tree below, both built in
 * initGUI, followed by a ProjectManagerController that receives the model and a view exposing
 * those two widgets. Each IProjectManager method is forwarded to that controller. The tree viewer
 * is registered with ViewerTracker under ID while the widget lives; when the widget is disposed,
 * the viewer is unregistered and the controller disposed. A main method opens the composite alone
 * in its own shell with an event loop.
 */
package com.teldenex.ui.task.panel.navigator.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.util.ViewerTracker;
import com.teldenex.ui.commons.jface.treeviewer.view.TreeViewerComposite;
import com.teldenex.ui.task.panel.navigator.controller.IProjectManagerController;
import com.teldenex.ui.task.panel.navigator.controller.ProjectManagerController;
import com.teldenex.ui.task.panel.navigator.model.DefaultProjectManagerModel;
import com.teldenex.ui.task.panel.navigator.model.IProjectManagerModel;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ProjectManager extends Composite implements IProjectManager {
	private final static Logger logger = Logger.getLogger(ProjectManager.class);
	private ProjectManagerToolBar projectManagerToolBar;
	private TreeViewerComposite treeViewerComposite;
	private IProjectManagerController controller;
	
	private IProjectManagerView createView(){
		// Getters read the fields at call time, so the view reflects the widgets created in
		// initGUI as long as the controller is created afterwards.
		return new IProjectManagerView(){
			public TreeViewerComposite getTreeViewerComposite() {
				return treeViewerComposite;
			}
			public ProjectManagerToolBar getToolBar() {
				return projectManagerToolBar;
			}
		};
	}
	
	private void createController(IProjectManagerModel model){
		controller = new ProjectManagerController(createView(), model);
	}
	

	/**
	 * Inits the GUI.
	 */
	private void initGUI() {
		try {
			logger.info("initGUI");			
			GridLayout thisLayout = new GridLayout();
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			setLayout(thisLayout);
			
			// Preferred size of 422 by 401 pixels; showGUI sizes its shell around it.
			setSize(422, 401);

			GridData projectManagerToolBarLData = new GridData();
			projectManagerToolBarLData.horizontalAlignment = GridData.FILL;
			projectManagerToolBarLData.grabExcessHorizontalSpace = true;
			projectManagerToolBar = new ProjectManagerToolBar(this, SWT.NONE);
			projectManagerToolBar.setLayoutData(projectManagerToolBarLData);

			GridData treeViewerCompositeLData = new GridData();
			treeViewerCompositeLData.verticalAlignment = GridData.FILL;
			treeViewerCompositeLData.grabExcessVerticalSpace = true;
			treeViewerCompositeLData.horizontalAlignment = GridData.FILL;
			treeViewerCompositeLData.grabExcessHorizontalSpace = true;
			treeViewerComposite = new TreeViewerComposite(this, SWT.NONE, SWT.SINGLE);
			treeViewerComposite.setLayoutData(treeViewerCompositeLData);
			treeViewerComposite.setBackground(TColor.WHITE.color());
			
			// The listener and the dispose override do the same cleanup; setting controller to
			// null keeps it from being disposed twice when both run.
			addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					if(controller != null){
						controller.dispose();
						controller = null;
					}
					// Unregistration is skipped once the tree composite is already disposed.
					if(treeViewerComposite != null && !treeViewerComposite.isDisposed()){
						ViewerTracker.getInstance().unregisterViewer(treeViewerComposite.getTreeViewer());
					}
				}
			});
			
			ViewerTracker.getInstance().registerViewer(ID, treeViewerComposite.getTreeViewer(), null);
			
			layout();
		} catch (Exception e) {
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("exception error", e);
			e.printStackTrace();
		}		
	}
	
	/**
	 * Instantiates a new project manager.
	 * @param parent the parent
	 * @param style the style
	 */
	public ProjectManager(Composite parent, int style) {
		// The default model starts without a context.
		this(parent, style, new DefaultProjectManagerModel());
	}
	
	public ProjectManager (Composite parent, int style, IProjectManagerModel model){
		super (parent, style);
		logger.info("creates a ProjectManager");
		// initGUI must run before createController, because the controller is handed a view whose
		// getters return the widgets built there.
		initGUI();
		createController(model);
	}
	
	@Override
	public void dispose() {
		// Same cleanup as the dispose listener; the null checks make a second run a no-op.
		if(controller != null){
			controller.dispose();
			controller = null;
		}		
		if(treeViewerComposite != null && !treeViewerComposite.isDisposed()){
			ViewerTracker.getInstance().unregisterViewer(treeViewerComposite.getTreeViewer());
		}
		super.dispose();
	}
		
	/**
	 * The main method.
	 * @param args the arguments
	 */
	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Show the GUI.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		ProjectManager inst = new ProjectManager(shell, SWT.NONE);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// initGUI sets a 422 by 401 size, so the else branch normally runs and computeTrim adds
		// the shell's borders and title bar around that client area.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Standard SWT event loop; the display is disposed once the shell closes.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	/**
	 * These delegates use the controller created in the constructor; after dispose it is null.
	 */
	public void addTreeKeyListener (KeyListener keyListener) {
		controller.addTreeKeyListener (keyListener);
	}

	public void addTreeMouseListener(MouseListener mouseListener) {
		controller.addTreeMouseListener (mouseListener);
	}

	public void removeTreeKeyListener(KeyListener keyListener) {
		controller.removeTreeKeyListener (keyListener);
	}

	public void removeTreeMouseListener(MouseListener mouseListener) {
		controller.removeTreeMouseListener (mouseListener);
	}

	public void setModel(IProjectManagerModel model) {
		controller.setModel (model);
	}

	public void refresh () {
		controller.refresh();
	}


	public IProjectManagerModel getModel () {
		return controller.getModel();
	}

	public List<Task> getSelectedProjects() {
		return controller.getSelectedProjects();
	}
}
