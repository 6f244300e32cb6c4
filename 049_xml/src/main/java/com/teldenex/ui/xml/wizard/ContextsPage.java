/*
 * Wizard page for choosing the writable context that an XML import goes into, and for choosing
 * whether duplicate objects replace existing ones or are ignored. createControl builds a checkbox
 * and a context tree. setModel stores the shared import model and runs init. init touches the tree
 * viewer, so setModel must come after createControl. init may create a first context, saves or
 * closes the active simulation editor depending on product mode, fills and expands the tree,
 * preselects a context and syncs the checkbox. Each tree selection change runs updateComplete,
 * which writes the chosen context into the model.
 */
package com.teldenex.ui.xml.wizard;

import com.teldenex.commons.xml.schema.ObjectUnicity;
import com.teldenex.rcp.simulations.commons.xml.XMLImportModel;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.factory.ContextFactory;
import com.teldenex.rcp.simulations.storage.file.ui.FileOperationHandler;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.ressources.IconFactory;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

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
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class ContextsPage extends WizardPage implements XMLImportPage {

	private static final Logger logger = Logger.getLogger(ContextsPage.class);

	/**
	 * Its input is a one-element array holding the root context, so the root is the only top-level
	 * node.
	 */
	private TreeViewer chooseContextTreeViewer;
	private Button objectUnicityBtn;
	private Label objectUnicityLb;
	private Composite unicityComposite;

	/**
	 * The import model shared with the other wizard pages. It is null until setModel, which is why
	 * both listeners check it first.
	 */
	private XMLImportModel ozModel;

	protected ContextsPage() {
		super("contextsPage"); //$NON-NLS-1$
		setTitle(Messages.ContextsPage_title);
		setDescription(Messages.ContextsPage_desc);
	}

	public void createControl(Composite parent) {

		Composite container = new Composite(parent, SWT.NONE);
		GridLayout thisLayout = new GridLayout();
		thisLayout.makeColumnsEqualWidth = true;
		container.setLayout(thisLayout);
		GridData containerLData = new GridData();

		container.setLayout(thisLayout);
		container.setLayoutData(containerLData);

		GridData composite1LData = new GridData();
		composite1LData.grabExcessHorizontalSpace = true;

		unicityComposite = new Composite(container, SWT.NONE);
		GridLayout composite1Layout = new GridLayout();
		composite1Layout.horizontalSpacing = 0;
		composite1Layout.marginHeight = 0;
		composite1Layout.marginWidth = 0;
		composite1Layout.numColumns = 2;
		composite1Layout.verticalSpacing = 0;
		unicityComposite.setLayout(composite1Layout);
		unicityComposite.setLayoutData(composite1LData);

		objectUnicityBtn = new Button(unicityComposite, SWT.CHECK);
		// Checked maps to REPLACE and cleared maps to IGNORE. Clicks before a model is set change
		// only the checkbox.
		objectUnicityBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (ozModel != null) {
					boolean isSelected = objectUnicityBtn.getSelection();
					if (isSelected) {
						ozModel.setObjectUnicity(ObjectUnicity.REPLACE);
					} else {
						ozModel.setObjectUnicity(ObjectUnicity.IGNORE);
					}
				}
			}

		});

		objectUnicityLb = new Label(unicityComposite, SWT.NONE);
		objectUnicityLb.setText(Messages.ContextsPage_unicityLabel);
		GridData objectUnicityLbLData = new GridData();
		objectUnicityLbLData.grabExcessHorizontalSpace = true;
		objectUnicityLb.setLayoutData(objectUnicityLbLData);

		GridData contextsTreeViewerLData = new GridData();
		contextsTreeViewerLData.grabExcessVerticalSpace = true;
		contextsTreeViewerLData.verticalAlignment = GridData.FILL;
		contextsTreeViewerLData.grabExcessHorizontalSpace = true;
		contextsTreeViewerLData.horizontalAlignment = GridData.FILL;

		chooseContextTreeViewer = new TreeViewer(container, SWT.BORDER);
		chooseContextTreeViewer.getControl().setLayoutData(contextsTreeViewerLData);

		// Any change of selection, including clearing it, recomputes whether the page can finish.
		chooseContextTreeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				updateComplete();
			}

		});

		// The providers must be installed before init calls setInput on the viewer.
		initTreeViewer();
		setControl(container);
	}

	/**
	 * The page is complete only when there is a model, exactly one element is selected, and that
	 * element is a Context (an AbstractContext alone is not enough) that is not read-only. Only in
	 * that case is the context written to the model. Every other case marks the page incomplete
	 * but leaves whatever context the model already held.
	 */
	private void updateComplete() {
		if (ozModel != null) {
			ISelection selection = chooseContextTreeViewer.getSelection();

			if (selection instanceof IStructuredSelection) {
				IStructuredSelection structuredSelection = (IStructuredSelection) selection;
				if (structuredSelection.size() == 1) {
					Object selectedObject = structuredSelection.getFirstElement();
					if (selectedObject instanceof Context) {
						Context context = (Context) selectedObject;

						if (!context.isReadOnly()) {
							ozModel.setContext(context);
							setPageComplete(true);
							return;
						}
					}
				}
			}
		}

		setPageComplete(false);
	}

	private void initTreeViewer() {
		// Only AbstractContext elements get a name; any other element gets null text. Icons come
		// from IconFactory for every element.
		chooseContextTreeViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof AbstractContext) {
					AbstractContext abstractContext = (AbstractContext) element;
					return abstractContext.getName();
				}
				return null;
			}

			@Override
			public Image getImage(Object element) {
				return IconFactory.getImage(element);
			}

		});

		chooseContextTreeViewer.setContentProvider(new ITreeContentProvider() {

			// Works on the list returned by the parent's getChildren, dropping entries through the
			// iterator while it walks them, and returns what is left. Non-context elements have no
			// children.
			public Object[] getChildren(Object parentElement) {

				if (parentElement instanceof AbstractContext) {
					AbstractContext parent = (AbstractContext) parentElement;

					List<AbstractContext> children = parent.getChildren();

					ListIterator<AbstractContext> li = children.listIterator();

					// Read-only and hidden contexts cannot be import targets
					while (li.hasNext()) {
						AbstractContext ac = li.next();

						if (ac.isReadOnly()) {
							li.remove();
						} else {
							if (ac instanceof Context) {
								Context c = (Context) ac;
								if (c.isHidden()) {
									li.remove();
								}
							}
						}
					}

					return children.toArray();
				}
				return new Object[0];
			}

			public Object getParent(Object element) {
				if (element instanceof AbstractContext) {
					return ((AbstractContext) element).getParent();
				}
				return null;
			}

			// Reports children for every AbstractContext, so a node can show an expand arrow even
			// when filtering leaves getChildren empty.
			public boolean hasChildren(Object element) {
				return (element instanceof AbstractContext);
			}

			// Accepts only the AbstractContext array that init passes in; any other input, or an
			// empty array, shows an empty tree.
			public Object[] getElements(Object inputElement) {
				if (inputElement instanceof AbstractContext[]) {
					AbstractContext[] nodes = (AbstractContext[]) inputElement;
					if (nodes.length > 0) {
						return nodes;
					}
				}
				return new Object[0];
			}

			public void dispose() {
				// Nothing
			}

			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
				// Nothing
			}
		});
	}

	/**
	 * Runs on every setModel and rebuilds the page from the current workbench and model state.
	 */
	private void init() {

		ModelManager mm = ModelManager.getInstance();

		// Create a context first when none exists yet
		ContextFactory cf = mm.getContextFactory();
		if (cf.getContexts().getContextCount() == 0) {
			// syncExec blocks until the runnable has finished on the UI thread, so the
			// new-for-import handling is done before the tree is filled below.
			Display display = PlatformUI.getWorkbench().getDisplay();
			display.syncExec(new Runnable() {
				@Override
				public void run() {
					FileOperationHandler foh = new FileOperationHandler(display.getActiveShell());

					foh.processNewForImport();
				}

			});

		}

		// When not in achieved mode, the active simulation manager editor is saved and its working
		// context becomes the model's context. In achieved mode, that editor is closed instead.
		if (!TeldeNex.getCurrentProduct().isAchievedMode()) {
			IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();

			if (editor instanceof SimulationManagerEditor) {
				SimulationManagerEditor sme = (SimulationManagerEditor) editor;

				// A null progress monitor is passed.
				sme.doSave(null);

				ozModel.setContext(sme.getWorkingContext());
			}
		} else {
			IWorkbench workbench = PlatformUI.getWorkbench();

			if (workbench != null) {
				IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
				if (window != null) {
					IWorkbenchPage page = window.getActivePage();
					if (page != null) {
						IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
								.getActiveEditor();
						if (editor instanceof SimulationManagerEditor) {
							// save is true, so the editor's contents are saved if needed before it
							// closes.
							page.closeEditor(editor, true);
						}
					}
				}
			}
		}

		try {
			// Redraw is off while the input is set and every node is expanded. The finally block
			// turns it back on even if filling fails.
			chooseContextTreeViewer.getTree().setRedraw(false);
			chooseContextTreeViewer.setInput(new AbstractContext[] { ModelManager.getInstance().getContextFactory()
					.getContexts() });

			chooseContextTreeViewer.expandAll();

		} finally {
			chooseContextTreeViewer.getTree().setRedraw(true);
		}

		// Preselects the model's context when it has one, otherwise the root's first child.
		// Nothing is selected when the root has no children.
		Object o = null;
		if (ozModel != null && ozModel.getContext() != null) {
			o = ozModel.getContext();
		} else {
			AbstractContext root = ModelManager.getInstance().getContextFactory().getContexts();
			List<AbstractContext> children = root.getChildren();
			if (children.size() > 0) {
				o = children.get(0);
			}
		}

		if (o != null) {
			chooseContextTreeViewer.setSelection(new StructuredSelection(o));
		}

		// The checkbox is checked only when the model holds REPLACE; any other value clears it.
		if (ozModel != null && objectUnicityBtn != null && !objectUnicityBtn.isDisposed()) {
			objectUnicityBtn.setSelection(ozModel.getObjectUnicity() == ObjectUnicity.REPLACE);
		}

		// Called explicitly because no selection event fires when nothing was preselected above.
		updateComplete();
	}

	@Override
	public void setModel(XMLImportModel importModel) {
		// The page reinitializes on every call, including the editor save or close and the tree
		// reload.
		logger.info("setting model for ContextsPage"); //$NON-NLS-1$

		this.ozModel = importModel;

		init();
	}

}
