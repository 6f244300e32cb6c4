/*
 * Wizard page that shows the context tree under the ContextFactory root and lets the user pick one
 * Context to export. createControl builds the tree viewer and wires a selection listener.
 * initTreeViewer installs the label and content providers, and init loads the root, expands it and
 * preselects a context. updateComplete copies a single selected Context into the shared
 * XMLExportModel and sets page completion. init runs once from createControl and again on every
 * setModel call, so the tree is rebuilt each time the wizard hands over its model.
 */
package com.teldenex.ui.xml.export.wizard;

import com.teldenex.rcp.simulations.commons.xml.XMLExportModel;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.ressources.IconFactory;
import com.teldenex.ui.xml.wizard.Messages;

import java.util.List;
import java.util.ListIterator;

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
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class ContextsPage extends WizardPage implements XMLExportPage {

    private static final Logger logger = Logger.getLogger(ContextsPage.class);
    private TreeViewer chooseContextTreeViewer;
    /**
     * Shared wizard model, null until setModel is called; while it is null, updateComplete never
     * marks the page complete.
     */
    private XMLExportModel model;

    public ContextsPage() {
        super("contextsPage");
        setTitle(Messages.ContextsPage_title);
        setDescription(Messages.ContextsPage_export_desc);
    }

    @Override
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

        chooseContextTreeViewer = new TreeViewer(container, SWT.BORDER);
        chooseContextTreeViewer.getControl().setLayoutData(contextsTreeViewerLData);

        // Every selection change re-evaluates completion, so the model's context follows the
        // user's choice of a single Context.
        chooseContextTreeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                updateComplete();
            }
        });

        // Providers must be installed before init calls setInput, since the viewer needs both to
        // build its items.
        initTreeViewer();
        init();

        setControl(container);

    }

    /**
     * updates model with selected context as well as button status
     */
    private void updateComplete() {
        if (model != null) {
            ISelection selection = chooseContextTreeViewer.getSelection();
            if (selection instanceof IStructuredSelection) {
                IStructuredSelection structuredSelection = (IStructuredSelection) selection;
                // Only a selection of exactly one element can complete the page; an empty or
                // multiple selection falls through to setPageComplete(false).
                if (structuredSelection.size() == 1) {
                    Object selectedObject = structuredSelection.getFirstElement();
                    // A node that is an AbstractContext but not a Context leaves the page
                    // incomplete, and it does not clear a context already stored in the model.
                    if (selectedObject instanceof Context) {
                        Context context = (Context) selectedObject;
                        model.setContext(context);
                        setPageComplete(true);
                        return;
                    }
                }
            }
        }
        setPageComplete(false);
    }

    private void initTreeViewer() {
        chooseContextTreeViewer.setLabelProvider(new LabelProvider() {

            @Override
            public String getText(Object element) {
                if (element instanceof AbstractContext) {
                    AbstractContext abstractContext = (AbstractContext) element;
                    return abstractContext.getName();
                }
                // Elements that are not AbstractContext get no label text.
                return null;
            }

            @Override
            public Image getImage(Object element) {
                return IconFactory.getImage(element);
            }

        });
        chooseContextTreeViewer.setContentProvider(new ITreeContentProvider() {

            @Override
            public boolean hasChildren(Object element) {
                // Every AbstractContext reports children, so each node shows an expander even when
                // getChildren later returns an empty array.
                return element instanceof AbstractContext;
            }

            @Override
            public Object getParent(Object element) {
                if (element instanceof AbstractContext) {
                    return ((AbstractContext) element).getParent();
                }
                return null;
            }

            @Override
            public Object[] getElements(Object inputElement) {
                // init sets a one-element array holding the root, so the root itself becomes the
                // single top-level item; any other input, or an empty array, shows an empty tree.
                if (inputElement instanceof AbstractContext[]) {
                    AbstractContext[] nodes = (AbstractContext[]) inputElement;
                    if (nodes.length > 0) {
                        return nodes;
                    }
                }
                return new Object[] {};
            }

            @Override
            public Object[] getChildren(Object parentElement) {
                if (parentElement instanceof AbstractContext) {

                    AbstractContext parent = (AbstractContext) parentElement;
                    List<AbstractContext> children = parent.getChildren();

                    // Contexts that are hidden or have no last planner are removed through the
                    // iterator from the list returned by getChildren, and only the rest are shown;
                    // children that are not Context are always kept. ListIterator.remove lets
                    // entries be dropped during the walk without a
                    // ConcurrentModificationException.
                    ListIterator<AbstractContext> li = children.listIterator();
                    while (li.hasNext()) {
                        AbstractContext ac = li.next();
                        if (ac instanceof Context) {
                            Context c = (Context) ac;
                            if (c.isHidden() || c.getLastPlanner() == null) {
                                li.remove();
                            }
                        }
                    }

                    return children.toArray();
                }
                return new Object[] {};

            }

            @Override
            public void dispose() {
                // do nothing
            }

            @Override
            public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
                // do nothing
            }

        });
    }

    private void init() {
        try {
            // Redraw is suspended while the tree is filled and expanded, and the finally block
            // turns it back on even if loading throws.
            chooseContextTreeViewer.getTree().setRedraw(false);
            chooseContextTreeViewer.setInput(new AbstractContext[] { ModelManager.getInstance().getContextFactory().getContexts() });
            chooseContextTreeViewer.expandAll();
        }
        finally {
            chooseContextTreeViewer.getTree().setRedraw(true);
        }

        // select previous context, or first project by default
        Object selected = null;
        if (model != null && model.getContext() != null) {
            selected = model.getContext();
        }
        else {
            // With no stored context, the first child of the root is preselected. If that child is
            // not a Context, updateComplete leaves the page incomplete; an empty root selects
            // nothing.
            AbstractContext root = ModelManager.getInstance().getContextFactory().getContexts();
            List<AbstractContext> children = root.getChildren();
            if (children.size() > 0) {
                selected = children.get(0);
            }
        }
        if (selected != null) {
            chooseContextTreeViewer.setSelection(new StructuredSelection(selected));
        }
        // Also runs when nothing was selected, so completion always matches the selection after a
        // reload.
        updateComplete();
    }

    @Override
    public void setModel(XMLExportModel exportModel) {
        logger.info("setting model for ContextsPage");
        this.model = exportModel;
        // Rebuilds the tree and reapplies the selection with the new model, so a context the model
        // already holds is shown as selected.
        init();
    }
}
