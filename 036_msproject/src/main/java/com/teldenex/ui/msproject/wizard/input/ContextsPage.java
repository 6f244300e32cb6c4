/*
 * Wizard page that shows the contexts of the model's context factory in a tree and lets the user
 * pick one writable Context for the import. createControl builds the viewer and its providers,
 * then init loads, expands and preselects the tree. Each selection change runs updateComplete,
 * which stores a valid choice in the ImportModel and sets page completion. setModel supplies the
 * model and runs init again.
 */
package com.teldenex.ui.msproject.wizard.input;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.ressources.IconFactory;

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

public class ContextsPage extends WizardPage implements ImportPage {

	private static final Logger logger = Logger.getLogger(ContextsPage.class);
	private TreeViewer chooseContextTreeViewer;
	/**
	 * Null until setModel is called; until then updateComplete leaves the page incomplete and
	 * writes nothing.
	 */
	private ImportModel importModel;

	protected ContextsPage() {
		super("contextsPage");
		setTitle(Messages.ContextsPage_title);
		setDescription(Messages.ContextsPage_desc);
	}

	@Override
	public void createControl(Composite parent) {
		Composite viewerComposite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		viewerComposite.setLayout(layout);

		GridData viewerGridData = new GridData();
		viewerGridData.grabExcessVerticalSpace = true;
		viewerGridData.grabExcessHorizontalSpace = true;
		viewerGridData.horizontalAlignment = SWT.FILL;
		viewerGridData.verticalAlignment = SWT.FILL;

		viewerComposite.setLayout(layout);
		viewerComposite.setLayoutData(viewerGridData);

		GridData chooseContextGridData = new GridData();
		chooseContextGridData.grabExcessVerticalSpace = true;
		chooseContextGridData.verticalAlignment = SWT.FILL;
		chooseContextGridData.grabExcessHorizontalSpace = true;
		chooseContextGridData.horizontalAlignment = SWT.FILL;

		chooseContextTreeViewer = new TreeViewer(viewerComposite,
				SWT.BORDER);

		chooseContextTreeViewer.getControl().setLayoutData(chooseContextGridData);
		// Every selection change checks completion again and, when the selection is valid, writes
		// the selected context into the model.
		chooseContextTreeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				updateComplete();
			}
		});
		initTreeViewer();
		init();
		setControl(viewerComposite);
	}

	private void updateComplete() {

		// Completion needs a model, exactly one selected element, a Context rather than another
		// kind of AbstractContext, and one that is not read-only. Any other case marks the page
		// incomplete without clearing the context the model already holds.
		if (importModel != null) {
			ISelection s = chooseContextTreeViewer.getSelection();
			if (s != null && s instanceof IStructuredSelection) {
				IStructuredSelection sel = (IStructuredSelection) s;
				if (sel.size() == 1) {
					Object o = sel.getFirstElement();
					if (o instanceof Context) {
						Context context = (Context) o;
						if (!context.isReadOnly()) {

							// Stored before the page is marked complete, so the model already
							// holds the choice once the wizard can advance.
							importModel.setContext(context);
							setPageComplete(true);
							return;
						}
					}
				}
			}
		}
		setPageComplete(false);
	}

	/**
	 * Initializes the tree viewer
	 * */

	private void initTreeViewer() {
		chooseContextTreeViewer.setLabelProvider(new LabelProvider() {

			@Override
			public String getText(Object element) {
				if (element instanceof AbstractContext)
					return ((AbstractContext) element).getName();
				return null;
			}

			@Override
			public Image getImage(Object element) {
				return IconFactory.getImage(element);
			}
		});

		chooseContextTreeViewer.setContentProvider(new ITreeContentProvider() {

			@Override
			public void dispose() {
			}

			@Override
			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}

			@Override
			public Object[] getElements(Object inputElement) {
				// The input is an array wrapping the factory's root context, so that root is the
				// only top-level element; an empty array yields no elements.
				if (inputElement instanceof AbstractContext[]) {
					AbstractContext[] contexts = (AbstractContext[]) inputElement;
					if (contexts.length > 0)
						return contexts;
				}
				return new Object[] {};
			}

			@Override
			public boolean hasChildren(Object element) {
				// Every context reports children without checking them, so a context can show an
				// expand arrow and then turn out to have no children.
				return element instanceof AbstractContext;
			}

			@Override
			public Object getParent(Object element) {
				if (element instanceof AbstractContext)
					return ((AbstractContext) element).getParent();
				return null;
			}

			@Override
			public Object[] getChildren(Object parentElement) {
				if (parentElement instanceof AbstractContext) {
					List<AbstractContext> children = ((AbstractContext) parentElement)
							.getChildren();
					// Filters with the iterator's remove: read-only contexts and hidden Contexts
					// are dropped, and a Base is kept only at position 0 of its parent's child
					// list, so of [Base A, Base B] only A stays.
					for (ListIterator<AbstractContext> it = children.listIterator(); it
							.hasNext();) {
						AbstractContext context = it.next();
						if (context.isReadOnly()) {
							it.remove();
						} else if (context instanceof Context) {
							Context ctx = (Context) context;
							if (ctx.isHidden()) {
								it.remove();
							}
						} else if (context instanceof Base) {
							Base ctx = (Base) context;
							AbstractContext parent = ctx.getParent();
							if(parent.getChildren().indexOf(context)!=0)
							{
								it.remove();
							}
						}
					}
					return children.toArray();
				}
				return new Object[] {};
			}
		});
	}

	/**
	 * Initializes the wizard page
	 * */
	private void init() {
		try {
			// Redraw is off while the input is set and the tree fully expanded, and the finally
			// block turns it back on so an exception cannot leave the tree frozen.
			chooseContextTreeViewer.getTree().setRedraw(false);
			chooseContextTreeViewer
					.setInput(new AbstractContext[] {ModelManager
							.getInstance().getContextFactory().getContexts() });
			chooseContextTreeViewer.expandAll();
		} finally {
			chooseContextTreeViewer.getTree().setRedraw(true);
		}

		// Selects the model's context when there is one, or else the root's first child;
		// updateComplete then sets the page state for that selection.
		Object elementToSelect = null;
		if (importModel != null && importModel.getContext() != null) {
			elementToSelect = importModel.getContext();
		} else {
			List<AbstractContext> elts = ModelManager.getInstance().getContextFactory()
					.getContexts().getChildren();
			if (elts.size() > 0) {
				elementToSelect = elts.get(0);
			}
		}
		if (elementToSelect != null) {
			chooseContextTreeViewer
					.setSelection(new StructuredSelection(elementToSelect));
		}
		updateComplete();
	}

	@Override
	public void setModel(ImportModel model) {
		logger.info("setting model for ContextsPage");
		this.importModel = model;
		// Running init again reloads the tree and selects the newly set model's context, so a
		// context chosen earlier is shown again.
		init();
	}

}
