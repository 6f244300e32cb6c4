/*
 * Lets the user pick the resource group that receives imported resources and set three options:
 * resource hierarchy, resource quantity and reuse of imported resources. A tree shows only the
 * group hierarchy under the context's resource root. Each tree selection or checkbox change runs
 * updateComplete, which copies the selected group and all three flags into the shared ImportModel.
 * The page is complete only when exactly one group is selected. init loads the tree and two of the
 * flags from the model, setModel calls init whenever the wizard passes the model on, and the
 * wizard's canFinish also requires this page to be complete.
 */
package com.teldenex.ui.msproject.wizard.input;

import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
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
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ResourcesPage extends WizardPage implements ImportPage {

    private static final Logger logger = Logger.getLogger(ProjectsPage.class);

    private TreeViewer chooseFolderTreeViewer;

    private Label resourcesFolderLb;
    private Composite chooseFolderComposite;

    /**
     * Null until the wizard calls setModel. While it is null, updateComplete writes nothing and
     * the page stays incomplete.
     */
    private ImportModel ozModel;
    private Button hierarchyChkBtn;
    private Button quantityChkBtn;
    private Button newBtn;
    private Button reuseBtn;

    public ResourcesPage() {
        super("resourcesPage");
        setTitle(Messages.ResourcesPage_title);
        setDescription("");//$NON-NLS-1$
    }

    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        GridLayout compositeLayout = new GridLayout();
        compositeLayout.makeColumnsEqualWidth = true;
        container.setLayout(compositeLayout);
        resourcesFolderLb = new Label(container, SWT.NULL);
        GridData resourcesFolderLData = new GridData();
        resourcesFolderLData.heightHint = 24;
        resourcesFolderLData.horizontalAlignment = GridData.FILL;
        resourcesFolderLb.setLayoutData(resourcesFolderLData);
        resourcesFolderLb.setText(Messages.ResourcesPage_text);
        chooseFolderComposite = new Composite(container, SWT.NULL);
        FillLayout composite5Layout = new FillLayout(
                org.eclipse.swt.SWT.HORIZONTAL);
        GridData composite5LData = new GridData();
        composite5LData.horizontalAlignment = GridData.FILL;
        composite5LData.grabExcessHorizontalSpace = true;
        composite5LData.verticalAlignment = GridData.FILL;
        composite5LData.grabExcessVerticalSpace = true;
        chooseFolderComposite.setLayout(composite5Layout);
        chooseFolderComposite.setLayoutData(composite5LData);
        chooseFolderTreeViewer = new TreeViewer(chooseFolderComposite, SWT.BORDER);

        Composite checkboxButtonsComp = new Composite(container, SWT.NULL);
        GridLayout compositeLayout3 = new GridLayout();

        GridData composite4LData2 = new GridData();
        composite4LData2.horizontalAlignment = GridData.FILL;
        composite4LData2.grabExcessHorizontalSpace = true;
        composite4LData2.verticalAlignment = GridData.FILL;
        composite4LData2.grabExcessVerticalSpace = true;

        checkboxButtonsComp.setLayout(compositeLayout3);
        checkboxButtonsComp.setLayoutData(composite4LData2);

        hierarchyChkBtn = new Button(checkboxButtonsComp, SWT.CHECK | SWT.LEFT);
        GridData hierarchyChkBtnLData = new GridData();
        hierarchyChkBtnLData.heightHint = 24;
        hierarchyChkBtnLData.horizontalAlignment = GridData.FILL;
        hierarchyChkBtn.setLayoutData(hierarchyChkBtnLData);
        hierarchyChkBtn.setText(Messages.ResourcesPage_hierarchy_text);
        // Checked by default, but init replaces this with the model's value once a model is
        // present.
        hierarchyChkBtn.setSelection(true);

        // Both selection callbacks are handled, so every way of toggling the box pushes the new
        // state into the model.
        hierarchyChkBtn.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent arg0) {
                updateComplete();
            }

            public void widgetDefaultSelected(SelectionEvent arg0) {
                updateComplete();
            }
        });

        quantityChkBtn = new Button(checkboxButtonsComp, SWT.CHECK | SWT.LEFT);
        GridData quantityBtnLData = new GridData();
        quantityBtnLData.heightHint = 24;
        quantityBtnLData.horizontalAlignment = GridData.FILL;
        quantityChkBtn.setLayoutData(quantityBtnLData);
        quantityChkBtn.setText(Messages.ResourcesPage_quantity_res);
        quantityChkBtn.setSelection(true);

        quantityChkBtn.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent arg0) {
                updateComplete();
            }

            public void widgetDefaultSelected(SelectionEvent arg0) {
                updateComplete();
            }
        });

        reuseBtn = new Button(checkboxButtonsComp, SWT.CHECK | SWT.LEFT);
        GridData reuseBtnLData = new GridData();
        reuseBtnLData.heightHint = 24;
        reuseBtnLData.horizontalAlignment = GridData.FILL;
        reuseBtn.setLayoutData(reuseBtnLData);
        reuseBtn.setText(Messages.ResourcesPage_resue_imported_res);
        // Unlike the other two boxes, init never reads this flag back from the model. It starts
        // unchecked each time the page is created and is only written into the model.
        reuseBtn.setSelection(false);

        reuseBtn.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent arg0) {
                updateComplete();
            }

            public void widgetDefaultSelected(SelectionEvent arg0) {
                updateComplete();
            }
        });

        // A tree selection change revalidates the page and stores the newly selected group.
        chooseFolderTreeViewer
                .addSelectionChangedListener(new ISelectionChangedListener() {

                    public void selectionChanged(SelectionChangedEvent event) {
                        updateComplete();
                    }
                });

        // Providers come first, since init calls setInput on the viewer.
        initTreeViewer();
        init();

        // control cannot be null
        setControl(container);
    }

    /**
     * Replaces the model and refills the page from it. It uses the checkboxes and tree, so
     * createControl must have run first.
     */
    public void setModel(ImportModel ozModel) {
        logger.info("setting model for ProjectsPage");
        this.ozModel = ozModel;
        init();
    }

    private void init() {
        if (ozModel != null) {
            // The two flags are read from the model before updateComplete runs at the end of init.
            // In the opposite order, updateComplete would overwrite the model's values with the
            // checkbox defaults.
            hierarchyChkBtn.setSelection(ozModel.isUseResourceHierarchy());

            quantityChkBtn.setSelection(ozModel.isUseResourceQuantity());
        }

        if (ozModel != null && ozModel.getContext() != null) {
            try {
                // Redraw stays off while the tree is refilled and expanded, and the finally block
                // restores it even if setInput or expandAll throws.
                chooseFolderTreeViewer.getTree().setRedraw(false);
                chooseFolderTreeViewer.setInput(new Resource[] { ozModel
                        .getContext().getResources() });
                chooseFolderTreeViewer.expandAll();
            } finally {
                chooseFolderTreeViewer.getTree().setRedraw(true);
            }

            // A group picked on an earlier visit stays selected. Otherwise the resource root is
            // preselected and counts as complete only if it is a ResourceGroup.
            Resource selectedObject = null;
            if (ozModel != null && ozModel.getResourceGroup() != null) {
                selectedObject = ozModel.getResourceGroup();
            } else {
                selectedObject = ozModel.getContext().getResources();

            }
            if (selectedObject != null)
                chooseFolderTreeViewer.setSelection(new StructuredSelection(
                        selectedObject));

        }

        // Runs even without a model or context; in that case it only marks the page incomplete.
        updateComplete();
    }

    private void initTreeViewer() {
        chooseFolderTreeViewer.setLabelProvider(new LabelProvider() {

            @Override
            public String getText(Object element) {
                if (element instanceof Resource)
                    return ((Resource) element).getName();
                return null;
            }

            @Override
            public Image getImage(Object element) {
                return IconFactory.getImage(element);
            }
        });
        chooseFolderTreeViewer.setContentProvider(new ITreeContentProvider() {

            public Object[] getChildren(Object parentElement) {
                // Only nested groups are listed. Children [group A, resource B, group C] give [A,
                // C], so plain resources never appear in this tree.
                Object[] result = new Object[0];
                if (parentElement instanceof ResourceGroup) {
                    List<Resource> children = ((ResourceGroup) parentElement)
                            .getChildren();

                    List<Resource> tempChildren = new LinkedList<Resource>();
                    for (Resource resource : children) {
                        if (resource instanceof ResourceGroup)
                            tempChildren.add(resource);
                    }

                    result = tempChildren.toArray();
                }
                return result;
            }

            public Object getParent(Object element) {
                if (element instanceof Resource)
                    return ((Resource) element).getParent();
                return null;
            }

            public boolean hasChildren(Object element) {
                // Any ResourceGroup shows an expand marker, even one with no sub-groups, in which
                // case expanding it shows nothing.
                return element instanceof ResourceGroup;
            }

            public Object[] getElements(Object inputElement) {
                Object[] result = new Object[0];
                // The input is the one-element array from init, so the resource root is the single
                // top-level node. Any other input, or an empty array, shows nothing.
                if (inputElement instanceof Resource[]) {
                    Resource[] resources = (Resource[]) inputElement;
                    if (resources.length > 0)
                        result = resources;
                }
                return result;
            }

            public void dispose() {
            }

            public void inputChanged(Viewer viewer, Object oldInput,
                    Object newInput) {
            }

        });
    }

    private void updateComplete() {
        // No selection, several nodes or a plain resource leaves the page incomplete. The model
        // then keeps its earlier group, because the group is set only on a valid selection.
        boolean result = false;
        if (ozModel != null) {
            ISelection selection = chooseFolderTreeViewer.getSelection();
            if ((selection != null) && (selection instanceof IStructuredSelection)) {
                IStructuredSelection sselection = (IStructuredSelection) selection;
                if (sselection.size() == 1) {
                    Object element = sselection.getFirstElement();
                    if (element instanceof ResourceGroup) {
                        ozModel.setResourceGroup((ResourceGroup) element);
                        result = true;
                    }
                }
            }
            // All three flags are stored on every call, whatever the tree selection. Toggling a
            // box therefore updates the model even while the page is incomplete.
            ozModel.setUseResourceQuantity(quantityChkBtn.getSelection());
            ozModel.setUseResourceHierarchy(hierarchyChkBtn.getSelection());
            ozModel.setReuseResources(reuseBtn.getSelection());
        }
        setPageComplete(result);
    }

}
