/*
 * Lets the user choose how the imported MS Project task hierarchy is mapped by selecting a node in
 * a tree of its projects and tasks, and stores the choice in the shared ImportMSProjectModel as a
 * TaskHierarchy strategy. createControl builds the tree, and initTreeViewer attaches its providers
 * and selection listeners. initPage must then run the import job in a progress dialog, fill the
 * tree from the model's pre-import context, and reset the strategy to NEW_PROJECT. Each later
 * selection change derives the strategy from the depth of the selected node.
 */
package com.teldenex.rcp.simulations.ui.intro.wizard.input;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.msproject.in.TaskHierarchy;
import com.teldenex.rcp.simulations.model.services.JobManager;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.intro.wizard.ImportMSProjectModel;
import com.teldenex.rcp.simulations.ui.ressources.IconFactory;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/**
 * Page on which we define how to use the hierarchy of the selected MS Project.
 * The hierarchy can be put in a top level new project or defined by level.
 */
public class ProjectHierarchyLevelPage extends WizardPage implements ImportPage {
	final private static Logger logger = Logger.getLogger(ProjectHierarchyLevelPage.class);

	/**
	 * Created in createControl and dereferenced by init, so initPage must not be called before
	 * createControl.
	 */
	private TreeViewer treeViewer ;
	/**
	 * Shared with the other import pages; init and updateHierarchyStrategy tolerate null, but the
	 * depth listener in initTreeViewer writes to it without a check.
	 */
	private ImportMSProjectModel model;
	
	protected ProjectHierarchyLevelPage(ImportMSProjectModel model) {
        super(Messages.ProjectHierarchyLevelPage_0);
        this.model = model;
        
        this.setTitle(Messages.ProjectHierarchyLevelPage_title);
        this.setDescription(Messages.ProjectHierarchyLevelPage_desc);
    } 
	
    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NULL);
        GridLayout thisLayout = new GridLayout();
		thisLayout.makeColumnsEqualWidth = true;
		container.setLayout(thisLayout);
		GridData containerLData = new GridData();
		containerLData.grabExcessVerticalSpace = true;
		containerLData.grabExcessHorizontalSpace = true;
		containerLData.horizontalAlignment = GridData.FILL;
		containerLData.verticalAlignment = GridData.FILL;
		container.setLayout(thisLayout);
		container.setLayoutData(containerLData);	

		GridData contextsTreeViewerLData = new GridData();
		contextsTreeViewerLData.grabExcessVerticalSpace = true;
		contextsTreeViewerLData.verticalAlignment = GridData.FILL;
		contextsTreeViewerLData.grabExcessHorizontalSpace = true;
		contextsTreeViewerLData.horizontalAlignment = GridData.FILL;
		treeViewer = new TreeViewer(container, SWT.BORDER);
		treeViewer.getControl().setLayoutData(contextsTreeViewerLData);
		// This listener resets the strategy to NEW_PROJECT on every selection change. The
		// depth-based listener added in initTreeViewer writes the model on the same event.
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				updateHierarchyStrategy();
			}
		});
		initTreeViewer();
		
        setControl(container);
    }

    /**
     * This page never allows flipping to a next page.
     */
    @Override
    public boolean canFlipToNextPage() {
    	// Always false, so Next stays disabled on this page whatever is selected.
    	return false;
    }
    
	/**
	 * Counts the number of task ancestors above a task. A top-level task with a null parent is 0,
	 * its child is 1, and that child's child is 2. Project folders, deleted tasks and any other
	 * object count as 0, so a deleted parent cuts the chain: the child of a deleted task is at
	 * level 1.
	 */
	private int getLevel(Object element){
		if (element instanceof ProjectFolder){
			return 0;
	    } else if (element instanceof Task){
			Task task = (Task) element;
			if (!task.isDeleted()) {
				Task parentTask = task.getParent();
				if (parentTask == null)
					return 0;
				else 
					return (1 + getLevel(parentTask));
			}
		}
		return 0;
	}
	
	private void initTreeViewer() {
		treeViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				if(element instanceof Task){
					Task task = (Task) element;
					return task.getName();
				}else if(element instanceof ProjectFolder){
					ProjectFolder pf = (ProjectFolder) element;
					return pf.getName();
				}
				// Elements other than tasks and project folders get no text.
				return null;
			}

			@Override
			public Image getImage(Object element) {
				return IconFactory.getImage(element);
			}
		});
		treeViewer.setContentProvider(new ITreeContentProvider() {

			public Object[] getChildren(Object parentElement) {
				// A root input given as a Task[] is shown as is. An empty array falls through the
				// later checks and yields no rows.
				if (parentElement instanceof Task[]){
					Task[] nodes = (Task[]) parentElement;
					if (nodes.length>0)
						return nodes;
				}
				if (parentElement instanceof ProjectFolder){
					ProjectFolder pf = (ProjectFolder) parentElement;
					// Deleted folders and tasks are shown without children, which matches
					// hasChildren.
					if (!pf.isDeleted()) {
						return pf.getChildren().toArray();
					}
				} 
				if (parentElement instanceof Task){
					Task task = (Task) parentElement;
					if (!task.isDeleted()) {
						return task.getChildren().toArray();
					}
				}
				// Any other input, such as a collection, produces no rows.
				return new Object[0];
			}

			// Only tasks report a parent. Project folders are treated as roots.
			public Object getParent(Object element) {
				if(element instanceof Task){
					Task task = (Task) element;
					if (!task.isDeleted()) {
						return task.getParent();
					}
				}
				return null;
			}

			public boolean hasChildren(Object element) {
				if(element instanceof ProjectFolder){
					ProjectFolder pf = (ProjectFolder) element;
					if (!pf.isDeleted()) {
						return !pf.getChildren().isEmpty();
					}
				} 
				if(element instanceof Task){
					Task task = (Task) element;
					if (!task.isDeleted()) {
						return !task.getChildren().isEmpty();
					}
				}
				return false;
			}

			public Object[] getElements(Object inputElement) {
				// The root input goes through the same rules as a node's children.
				return getChildren(inputElement);
			}

			public void dispose() {}
			
			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
		});
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				TreeSelection selection = (TreeSelection) event.getSelection();
				if (selection!=null){
					// getFirstElement is null for an empty selection, which getLevel maps to 0 and
					// which therefore falls to the default case.
					int level = getLevel(selection.getFirstElement());
					// Level 1 (a child of a top-level task) gives NEW_PROJECT, 2 gives
					// FIRST_LEVEL, 3 gives SECOND_LEVEL and 4 gives THIRD_LEVEL. Level 0 and
					// anything deeper than 4 fall back to NEW_PROJECT.
					switch (level) {
					case 1:
						model.setTasksHierarchyStrategy(TaskHierarchy.NEW_PROJECT);
						break;
					case 2:
						model.setTasksHierarchyStrategy(TaskHierarchy.FIRST_LEVEL);
						break;
					case 3:
						model.setTasksHierarchyStrategy(TaskHierarchy.SECOND_LEVEL);
						break;
					case 4:
						model.setTasksHierarchyStrategy(TaskHierarchy.THIRD_LEVEL);
						break;
					default:
						model.setTasksHierarchyStrategy(TaskHierarchy.NEW_PROJECT);
						break;
					}
				}
			}
		});
	}

	private void init(){
		try {
			// Redraw is suspended while the input is replaced and expanded. The finally block
			// turns it back on even when a catch returns early.
			treeViewer.getTree().setRedraw(false);
			if (model != null && model.getInputData() != null){
				ModelManager mm = ModelManager.getInstance();
				JobManager jm = mm.getJobManager();
				// The job is built from the model's input data and pre-import options and only
				// runs inside the dialog below.
				final Job<Boolean> importJob = jm.getMSProjectImportJob(model.getInputData(),model.getPreImportOptions());
				ProgressMonitorDialog pd = new ProgressMonitorDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell());
				try {
					// fork=true runs the job off the UI thread and cancelable=true shows a Cancel
					// button. run blocks this method until the job ends.
					pd.run(true, true, new IRunnableWithProgress(){
						public void run(IProgressMonitor monitor)throws InvocationTargetException, InterruptedException {
							monitor.beginTask(Messages.ProjectHierarchyLevelPage_ProjectHierarchy,10);
							importJob.execute();
						}
					});
				} catch (InvocationTargetException e) {
					// getTargetException is the exception the job itself threw. Returning here
					// leaves the tree without new input and skips updateHierarchyStrategy.
					logger.error(e.getMessage(), e.getTargetException());
					return;
				} catch (InterruptedException e) {
					logger.error(e.getMessage(), e);
					return;
				}
				// Read only after run has returned, so it comes after the job has finished.
				Context context = model.getPreImportContext();
				treeViewer.setInput(context.getProjects());
			}
			// Runs even when the model or its input data is null, in which case the tree keeps its
			// previous input.
			treeViewer.expandAll();
		} finally {
			treeViewer.getTree().setRedraw(true);
			treeViewer.refresh();
		}
		// Reached only when no exception occurred, so a successful init always leaves the strategy
		// at NEW_PROJECT.
		updateHierarchyStrategy();
	}
	
	private void updateHierarchyStrategy() {
		if(model != null){
			model.setTasksHierarchyStrategy(TaskHierarchy.NEW_PROJECT);
		}
	}
	
	public void initPage() {
		init();
	}
}
