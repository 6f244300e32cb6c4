package com.teldenex.ui.omniplan.in.wizard;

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
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * This class draws the page that lets us choose the new context for the imported objects.
 */
public class ContextsPage extends WizardPage implements OmniplanImportPage {

	private static final Logger logger = Logger.getLogger(ContextsPage.class);

	/**
	 * The viewer in which the contexts selection is made
	 */
	private TreeViewer chooseContextTreeViewer;

	/**
	 * Model behind the page
	 */
	private OmniplanImportModel ozModel;

	/**
	 * Constructor for the contextsPage.
	 */
	protected ContextsPage() {
		// "contextsPage" is the name by which the wizard identifies this page.
		super("contextsPage"); //$NON-NLS-1$
		setTitle(Messages.ContextsPage_title); 
		setDescription(Messages.ContextsPage_desc);
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent,SWT.NONE);

		GridLayout thisLayout = new GridLayout();

		thisLayout.makeColumnsEqualWidth = true;

		container.setLayout(thisLayout);

		GridData containerLData = new GridData();

		container.setLayout(thisLayout);
		container.setLayoutData(containerLData);

		GridData contextsTreeViewerLData = new GridData();

		contextsTreeViewerLData.grabExcessVerticalSpace = true;
		contextsTreeViewerLData.verticalAlignment = GridData.FILL;
		contextsTreeViewerLData.grabExcessHorizontalSpace = true;
		contextsTreeViewerLData.horizontalAlignment = GridData.FILL;

		chooseContextTreeViewer = new TreeViewer(container,SWT.BORDER);
		chooseContextTreeViewer.getControl().setLayoutData(contextsTreeViewerLData);

		// Every selection change re-evaluates whether the page is complete.
		chooseContextTreeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				updateComplete();
			}
		});

		// Providers are set here, and the input is set later in init(), so setModel must be called
		// after createControl.
		initTreeViewer();

		setControl(container);

	}

	// Refresh the state of the page
	private void updateComplete() {
		// The page is complete only when a model is set and exactly one writable Context is
		// selected. Folders, read-only contexts and multiple selections leave it incomplete. A
		// valid selection is written into the model at once.
		if (ozModel != null) {
			ISelection selection = chooseContextTreeViewer.getSelection();
			if (selection instanceof IStructuredSelection) {
				IStructuredSelection structuredSelection = (IStructuredSelection)selection;
				if (structuredSelection.size() == 1) {
					Object selectedObject = structuredSelection.getFirstElement();
					if (selectedObject instanceof Context) {
						Context context = (Context)selectedObject;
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

	// Initialize the TreeViewer
	private void initTreeViewer() {
		chooseContextTreeViewer.setLabelProvider(new LabelProvider() {
            @Override
			public String getText(Object element) {
				if (element instanceof AbstractContext) {
					AbstractContext abstractContext = (AbstractContext)element;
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

            @Override
			public Object[] getChildren(Object parentElement) {
				// Read-only entries and hidden contexts are removed from the returned list so they
				// cannot be chosen.
				if (parentElement instanceof AbstractContext) {
					AbstractContext projectFolder = (AbstractContext)parentElement;
					List<AbstractContext> children = projectFolder.getChildren();
					final ListIterator<AbstractContext> li = children.listIterator();
					while(li.hasNext()){
						AbstractContext ac = li.next();
						if (ac.isReadOnly()) {
							li.remove();
							continue;
						}
						if(ac instanceof Context){
							Context c = (Context) ac;
							if(c.isHidden()){
								li.remove();
							}
						}
					}
					
					return children.toArray();
				}
				return new Object[0];
			}

            @Override
			public Object getParent(Object element) {
				if (element instanceof AbstractContext) {
					return ((AbstractContext)element).getParent();
				}
				return null;
			}

            @Override
			public boolean hasChildren(Object element) {
				// Every context node reports children, so empty nodes still show an expander until
				// they are opened.
				return element instanceof AbstractContext;
			}

            @Override
			public Object[] getElements(Object inputElement) {
				// The input must be an AbstractContext array; any other input or an empty array
				// gives an empty tree.
				if (inputElement instanceof AbstractContext[]) {
					AbstractContext[] nodes = (AbstractContext[])inputElement;
					if (nodes.length > 0) {
						return nodes;
					}
				}
				return new Object[0];
			}

            @Override
			public void dispose() {
			}

            @Override
			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			}
		});
	}

	// Initialize the page
	private void init() {
		// Model
		ModelManager mm = ModelManager.getInstance();
		ContextFactory cf = mm.getContextFactory();

		// On regarde si il existe déjà un context dans le ProjectFolder
		if (cf.getContexts().getContextCount() == 0) {
			// With no context yet, a new simulation is created synchronously on the UI thread, so
			// the checks below can see it.
			final Display display = PlatformUI.getWorkbench().getDisplay();
			// On lance la creation d'un editeur de simulation
			display.syncExec(new Runnable() {
                @Override
				public void run() {
					FileOperationHandler foh = new FileOperationHandler(display.getActiveShell());
					foh.processNewForImport();
				}
			});
		}


		// Hors mode avancé, on reprend le contexte de l'editeur de simulation actif
		if (!TeldeNex.getCurrentProduct().isAchievedMode())
		{
			// Outside advanced mode, the active simulation editor is saved and its working context
			// becomes the target.
			IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
			if (editor instanceof SimulationManagerEditor) {
				SimulationManagerEditor sme = (SimulationManagerEditor) editor;
				sme.doSave(null);
				ozModel.setContext(sme.getWorkingContext());
			}			
		}
		else
		{
			IWorkbench workbench = PlatformUI.getWorkbench();
			if(workbench!=null)
			{
				IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
				if(window!=null)
				{


					IWorkbenchPage page = window.getActivePage();
					if(page != null)
					{
						IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
						if (editor instanceof SimulationManagerEditor) {
							// On a l'editeur de simulation ouvert et en sauvegardant dans un contexte
							// on bouclerait et on entrainerait des chargements
							page.closeEditor(editor, true);
						}
					}
				}
			}
		}

		// Si il y a des contextes dans le projet folder
		if (cf.getContexts().getContextCount() > 0) {
			// On va lire le dernier projectFolder qui est potentiellement un projectfolder qui accueillera l'import
			List<AbstractContext> bases = cf.getContexts().getChildren();
			// The count check above guarantees at least one child, so size()-1 is a valid index. A
			// last folder holding a single Context with no children is taken as the target, and
			// the wizard skips asking for a context.
			AbstractContext lastBase = bases.get(bases.size()-1); 
			// Si le projectFolder ne contient qu'un seul contexte
			if (lastBase.getChildren().size() == 1) {
				AbstractContext ac = lastBase.getChildren().get(0);
				if (ac instanceof Context) {
					Context c = (Context) ac;
					if (c.getChildren().size() == 0) {
						ozModel.setContext(c);
						// On informe le modele qu'il ne faut pas proposer la demande de contexte dans le wizard
						ozModel.setAskForContext(false);
					}
				}
			}
		}

		try {
			// Redraw is off while the whole tree is built and expanded, and the finally block
			// turns it back on even if that fails.
			chooseContextTreeViewer.getTree().setRedraw(false);
			chooseContextTreeViewer.setInput(new AbstractContext[] { ModelManager.getInstance().getContextFactory().getContexts() });
			// Tout est expanded
			chooseContextTreeViewer.expandAll();
		} finally {
			chooseContextTreeViewer.getTree().setRedraw(true);
		}
		
		// Si il y a aucun projectFolder défini auparavant, on prend le premier
		// Si il y en a un on le selectionne
		Object o = null;
		// The model's context is preselected if there is one; otherwise the first child of the
		// root is. A root with no children leaves nothing selected.
		if (ozModel != null && ozModel.getContext() != null) {
			o = ozModel.getContext();
		}
		else {
			AbstractContext root = ModelManager.getInstance().getContextFactory().getContexts();
            List<AbstractContext> children = root.getChildren();
            if(children.size() > 0)
                o = children.get(0);
		} 
		if (o != null) 
		    chooseContextTreeViewer.setSelection(new StructuredSelection(o));
        // Called unconditionally so the page state is set even when nothing was selected.
        updateComplete();
	}

	/**
	 * Sets the OmniplanImportModel to the page
	 * @param ozModel The OmniplanImportModel
	 */
	public void setModel(OmniplanImportModel ozModel){
		logger.info("setting model for ContextsPage"); //$NON-NLS-1$
		this.ozModel = ozModel;
		// init() uses both the model and the tree viewer, so the model must be set first and the
		// control must already exist.
		init();
	}

}
