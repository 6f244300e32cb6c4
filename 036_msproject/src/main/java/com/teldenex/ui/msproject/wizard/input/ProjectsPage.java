/*
 * Lets the user pick the project folder that receives the import and a project level from 0 to 3.
 * A tree shows only the folder hierarchy under the model context's project root. Every selection
 * change or spinner edit goes through updateComplete, which writes the chosen folder and level
 * into the shared ImportModel and marks the page complete only when exactly one folder is
 * selected. init fills the tree from the model and preselects the folder stored there, or else the
 * root. It touches the widgets, so it needs createControl to have run, and setModel calls it each
 * time the wizard hands the page the model.
 */
package com.teldenex.ui.msproject.wizard.input;

import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.ressources.IconFactory;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;

public class ProjectsPage extends WizardPage implements ImportPage {

    private static final Logger logger = Logger.getLogger(ProjectsPage.class);

    private Composite chooseProjectComposite;

    private TreeViewer chooseFolderTreeViewer;
    private Label projectLevelLabel;
    private Spinner projectLevel;
    private Label convertAllButton;
    private Composite projectLevelComposite;

    private Composite chooseFolderComposite;

    /**
     * Shared with the wizard and the other pages. Until setModel is called it is null, and the
     * page stays incomplete.
     */
    private ImportModel ozModel;

    protected ProjectsPage() {
        super("projectsPage");
        setTitle(Messages.ProjectsPage_title);
        setDescription("");//$NON-NLS-1$
    }

    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        GridLayout composite2Layout = new GridLayout();
        composite2Layout.makeColumnsEqualWidth = true;

        container.setLayout(composite2Layout);
        Label label = new Label(container, SWT.NULL);
        label.setText(Messages.ProjectsPage_text);

        chooseFolderComposite = new Composite(container, SWT.NULL);
        FillLayout composite5Layout = new FillLayout(
                org.eclipse.swt.SWT.HORIZONTAL);
        GridData composite5LData = new GridData();
        composite5LData.horizontalAlignment = GridData.FILL;
        composite5LData.grabExcessHorizontalSpace = true;
        composite5LData.verticalAlignment = GridData.FILL;
        composite5LData.grabExcessVerticalSpace = true;
        composite5LData.heightHint = 244;
        chooseFolderComposite.setLayout(composite5Layout);
        chooseFolderComposite.setLayoutData(composite5LData);

        chooseFolderTreeViewer = new TreeViewer(chooseFolderComposite, SWT.BORDER);

        chooseProjectComposite = new Composite(container, SWT.NULL);
        GridLayout composite4Layout = new GridLayout();
        composite4Layout.makeColumnsEqualWidth = true;

        chooseProjectComposite.setLayout(composite4Layout);
        GridData composite4LData = new GridData();
        composite4LData.horizontalAlignment = GridData.FILL;
        composite4LData.grabExcessHorizontalSpace = true;
        // END alignment keeps the level controls at the bottom, below the tree that grabs the
        // spare height.
        composite4LData.verticalAlignment = GridData.END;

        chooseProjectComposite.setLayoutData(composite4LData);

        convertAllButton = new Label(chooseProjectComposite, SWT.NULL);
        convertAllButton.setText(Messages.ProjectsPage_convert_text);
        GridData convertAllButtonLData = new GridData();
        convertAllButtonLData.widthHint = 267;
        convertAllButtonLData.heightHint = 19;
        convertAllButton.setLayoutData(convertAllButtonLData);

        projectLevelComposite = new Composite(chooseProjectComposite, SWT.NULL);
        RowLayout composite2Layout_1 = new RowLayout(
                org.eclipse.swt.SWT.HORIZONTAL);
        GridData composite2LData = new GridData();
        composite2LData.widthHint = 346;
        composite2LData.heightHint = 25;
        projectLevelComposite.setLayoutData(composite2LData);
        projectLevelComposite.setLayout(composite2Layout_1);

        projectLevelLabel = new Label(projectLevelComposite, SWT.NULL);
        RowData projectLevelLabelData = new RowData();
        projectLevelLabelData.width = 100;
        projectLevelLabelData.height = 19;
        projectLevelLabel.setLayoutData(projectLevelLabelData);
        projectLevelLabel.setText(Messages.ProjectsPage_project_level_label);

        projectLevel = new Spinner(projectLevelComposite, SWT.BORDER);
        RowData projectLevelData = new RowData();
        projectLevelData.width = 31;
        projectLevelData.height = 15;
        // The spinner ranges from 0 to 3. Every change is copied into the model through the modify
        // listener below.
        projectLevel.setMinimum(0); // Root Level
        projectLevel.setMaximum(3);
        projectLevel.setLayoutData(projectLevelData);
        projectLevel.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                updateComplete();
            }
        });

        // Each tree selection change revalidates the page and stores the newly selected folder in
        // the model.
        chooseFolderTreeViewer
                .addSelectionChangedListener(new ISelectionChangedListener() {

                    public void selectionChanged(SelectionChangedEvent event) {
                        updateComplete();
                    }
                });

        // The providers must be installed before init, because init calls setInput, which needs a
        // content provider.
        initTreeViewer();
        init();
        // control cannot be null
        setControl(container);
    }

    /**
     * Replaces the model and refills the whole page from it. It uses the tree and spinner, so
     * createControl must have run first, and it resets the level to 0 on every call.
     */
    public void setModel(ImportModel ozModel) {
        logger.info("setting model for ProjectsPage");
        this.ozModel = ozModel;
        init();
    }

    private void initTreeViewer() {
        chooseFolderTreeViewer.setLabelProvider(new LabelProvider() {

            @Override
            public String getText(Object element) {
                // Elements that are not tasks get no text.
                if (element instanceof Task)
                    return ((Task) element).getName();
                return null;
            }

            @Override
            public Image getImage(Object element) {
                return IconFactory.getImage(element);
            }

        });
        chooseFolderTreeViewer.setContentProvider(new ITreeContentProvider() {

            public Object[] getChildren(Object parentElement) {
                // Only sub-folders are shown. For a folder whose children are [folder A, task B,
                // folder C], the result is [A, C]. Anything that is not a ProjectFolder has no
                // children.
                Object[] childs = new Object[0];
                if (parentElement instanceof ProjectFolder) {

                    final List<Task> parentChildren = ((ProjectFolder) parentElement)
                            .getChildren();

                    List<Task> tempTasks = new LinkedList<Task>();

                    for (Task task : parentChildren) {
                        if (task instanceof ProjectFolder)
                            tempTasks.add(task);
                    }

                    childs = tempTasks.toArray();
                }
                return childs;
            }

            public Object getParent(Object element) {
                if (element instanceof Task)
                    return ((Task) element).getParent();
                return null;
            }

            public boolean hasChildren(Object element) {
                // Every ProjectFolder reports children, even one that holds only plain tasks;
                // expanding such a folder shows nothing.
                return element instanceof ProjectFolder;
            }

            public Object[] getElements(Object inputElement) {
                Object[] childs = new Object[0];
                // The input is the one-element array built in init, so the project root is the
                // only top-level node. Any other input, or an empty array, gives an empty tree.
                if (inputElement instanceof Task[]) {
                    Task[] tasks = (Task[]) inputElement;
                    if (tasks.length > 0)
                        childs = tasks;
                }
                return childs;
            }

            public void dispose() {
            }

            public void inputChanged(Viewer viewer, Object oldInput,
                    Object newInput) {
            }
        });
    }

    private void init() {
        if (ozModel != null && ozModel.getContext() != null) {

            try {
                // Redraw is switched off while the tree is refilled and fully expanded. The
                // finally block turns it back on even when setInput or expandAll throws.
                chooseFolderTreeViewer.getTree().setRedraw(false);
                chooseFolderTreeViewer.setInput(new Task[] { ozModel
                        .getContext().getProjects() });
                chooseFolderTreeViewer.expandAll();
            } finally {
                chooseFolderTreeViewer.getTree().setRedraw(true);
            }

            // A folder chosen on an earlier visit stays selected. Otherwise the project root is
            // preselected, which counts as complete only if it is a ProjectFolder.
            Task selectedObject = null;
            if (ozModel != null && ozModel.getProjectFolder() != null) {
                selectedObject = ozModel.getProjectFolder();
            } else {
                selectedObject = ozModel.getContext().getProjects();

            }
            if (selectedObject != null)
                chooseFolderTreeViewer.setSelection(new StructuredSelection(
                        selectedObject));

        }
        // Runs even without a model, so the level always starts at 0 after init. updateComplete
        // then writes that 0 into the model when one is set.
        projectLevel.setSelection(0);
        updateComplete();

    }

    private void updateComplete() {
        // Selecting nothing, several nodes or a plain task leaves the page incomplete. In those
        // cases the model keeps its previous folder, because the folder is set only on a valid
        // selection.
        boolean result = false;
        if (ozModel != null) {
            ISelection selection = chooseFolderTreeViewer.getSelection();
            if ((selection != null) && (selection instanceof IStructuredSelection)) {
                IStructuredSelection sselection = (IStructuredSelection) selection;
                if (sselection.size() == 1) {
                    Object element = sselection.getFirstElement();
                    if (element instanceof ProjectFolder) {
                        ozModel.setProjectFolder((ProjectFolder) element);
                        result = true;
                    }
                }
            }
            // The level is stored whether or not the folder selection is valid.
            ozModel.setProjectLevel(projectLevel.getSelection());
        }
        setPageComplete(result);
    }

}
