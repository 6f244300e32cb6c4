/*
 * Shows a wizard page with a tree of simulation contexts and records the chosen writable Context
 * in the shared ExcelImportModel. createControl builds the viewer and must run before setModel,
 * because setModel calls init, which fills that viewer and selects in it. init may first create an
 * initial context on the UI thread and may pick a lone leaf context on its own. It then sets the
 * tree input and a preselection. Every selection change reruns updateComplete, which decides
 * whether the wizard may advance.
 */
package com.teldenex.ui.excel.wizard;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.factory.ContextFactory;
import com.teldenex.rcp.simulations.storage.file.ui.FileOperationHandler;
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
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class ContextsPage extends WizardPage implements ExcelImportPage {

	private static final Logger logger = Logger.getLogger(ContextsPage.class);

	/**
	 * Set only through setModel; until then updateComplete keeps the page incomplete.
	 */
	private ExcelImportModel model;

	/**
	 * Built in createControl; init and updateComplete both assume it already exists.
	 */
	private TreeViewer chooseContextTreeViewer;

	public ContextsPage() {
		super("contextsPage");
		setTitle(Messages.ContextsPage_excel_wizard_page_title);
		setDescription(Messages.ContextsPage_excel_wizard_page_description);
	}

	public void createControl(Composite parent) {

		Composite container = new Composite(parent, SWT.NONE);

		// Creates the grid data layout for the container (Composite).
		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		container.setLayout(layout);
		GridData layoutData = new GridData();
		layoutData.grabExcessVerticalSpace = true;
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.horizontalAlignment = SWT.FILL;
		layoutData.verticalAlignment = SWT.FILL;
		container.setLayout(layout);
		container.setLayoutData(layoutData);

		// Creates the grid data layout for the tree viewer.
		layoutData = new GridData();
		layoutData.grabExcessVerticalSpace = true;
		layoutData.verticalAlignment = SWT.FILL;
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.horizontalAlignment = SWT.FILL;

		// Create tree viewer
		chooseContextTreeViewer = new TreeViewer(container,
				SWT.BORDER);
		chooseContextTreeViewer.getControl().setLayoutData(layoutData);
		// Each selection change in the tree re-evaluates page completion and, when valid, the
		// model's context.
		chooseContextTreeViewer
				.addSelectionChangedListener(new ISelectionChangedListener() {

					@Override
					public void selectionChanged(SelectionChangedEvent event) {
						updateComplete();
					}
				});
		// Providers are installed here, before any input exists; input only arrives later through
		// setModel and init.
		initTreeViewer();

		// Sets the window control to container.
		setControl(container);
	}

	/**
	 * Marks the page complete only when a model is set and the selection holds exactly one Context
	 * that is not read-only, and stores that Context in the model. Any other case, such as a Base,
	 * a multi-selection, an empty selection or a read-only Context, sets the page incomplete and
	 * leaves the model's context as it was.
	 */
	private void updateComplete() {
		if (model != null) {
			// retrieve the selected context
			ISelection selection = chooseContextTreeViewer.getSelection();
			if (selection instanceof IStructuredSelection) {
				IStructuredSelection ss = (IStructuredSelection) selection;
				if (ss.size() == 1) {
					Object selectedObject = ss.getFirstElement();
					if (selectedObject instanceof Context) {
						Context context = (Context) selectedObject;
						if (!context.isReadOnly()) {
							model.setContext(context);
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
	 * Initializes the tree viewer.
	 */
	private void initTreeViewer() {
		// Label provider
		chooseContextTreeViewer.setLabelProvider(new LabelProvider() {

			@Override
			public String getText(Object element) {
				if (element instanceof AbstractContext) {
					AbstractContext context = (AbstractContext) element;
					return context.getName();
				}
				return null;
			}

			@Override
			public Image getImage(Object element) {
				return IconFactory.getImage(element);
			}
		});

		// Content provider
		chooseContextTreeViewer
				.setContentProvider(new ITreeContentProvider() {

					@Override
					public Object[] getChildren(Object parent) {
						// Filters the children list before returning it. Read-only entries go
						// first, whatever their type, then hidden Contexts and any Base that is
						// not the last entry of its parent's children list. Example: children b1,
						// b2 (both Base) yield only b2, while b1, b2, c (a visible Context) yield
						// only c.
						if (parent instanceof AbstractContext) {
							AbstractContext context = (AbstractContext) parent;
							List<AbstractContext> children = context
									.getChildren();
							// while we iterate over the list we remove
							// read-only and hidden contexts, and every base
							// that is not the last child of its parent
							for (ListIterator<AbstractContext> iter = children
									.listIterator(); iter.hasNext();) {
								AbstractContext c = iter.next();
								if (c.isReadOnly()) {
									iter.remove();
								} else if (c instanceof Context) {
									Context ctx = (Context) c;

									if (ctx.isHidden())
										iter.remove();
								} else if (c instanceof Base) {
									Base base = (Base) c;
									AbstractContext parentCtx = base
											.getParent();
									List<AbstractContext> siblings = parentCtx
											.getChildren();
									if (siblings.indexOf(base) != siblings
											.size() - 1) {
										iter.remove();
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
							AbstractContext aContext = (AbstractContext) element;
							return aContext.getParent();
						} else {
							return null;
						}
					}

					// Reports every AbstractContext as expandable; getChildren alone decides what
					// actually appears, so a leaf can still show an expand marker until it is
					// expanded.
					@Override
					public boolean hasChildren(Object element) {
						if (element instanceof AbstractContext) {
							return true;
						} else {
							return false;
						}
					}

					// Accepts only a non-empty AbstractContext array, as built in init; any other
					// input yields an empty tree.
					@Override
					public Object[] getElements(Object inputElement) {
						if ((inputElement instanceof AbstractContext[])
								&& (((AbstractContext[]) inputElement).length > 0)) {
							return (Object[]) inputElement;
						} else {
							return new Object[0];
						}
					}

					@Override
					public void dispose() {
					}

					@Override
					public void inputChanged(Viewer viewer, Object oldInput,
							Object newInput) {
					}
				});

	}

	/**
	 * Called from setModel after the model is assigned, so model is non-null throughout, even
	 * though later code still checks it.
	 */
	private void init() {
		ContextFactory factory = ModelManager.getInstance()
				.getContextFactory();

		// With no contexts at all, asks FileOperationHandler to create one for import and blocks
		// until the UI thread has run it; the count is then read again rather than assumed.
		if (factory.getContexts().getContextCount() == 0) {
			// context::Initial context does not exist
			// create it automatically
			Display display = PlatformUI.getWorkbench().getDisplay();
			display.syncExec(new Runnable() {

				public void run() {
					FileOperationHandler fileOperationHandler = new FileOperationHandler(
							display.getActiveShell());
					fileOperationHandler.processNewForImport();
				}
			});
		}

		if (factory.getContexts().getContextCount() > 0) {
			// if there are any contexts
			// take the latest one (i.e. the last child of the root context)
			List<AbstractContext> rootContextChildren = factory.getContexts()
					.getChildren();
			// Takes the last child of the root. Example: if that context has exactly one child,
			// and it is a Context with no children of its own, it becomes the model's context and
			// askForContext is switched off. Two children, a Base child or a child that has
			// children leave the choice to the user.
			AbstractContext initialContext = rootContextChildren
					.get(rootContextChildren.size() - 1);
			List<AbstractContext> childrenContext = initialContext.getChildren();
			if (childrenContext.size() == 1) { // if there is only one child
				// context, take it
				AbstractContext singleChild = childrenContext.get(0);
				if (singleChild instanceof Context) {
					if (singleChild.getChildren().size() == 0) {
						// if it has no children the user does not have to
						// choose a context
						Context singleCtx = (Context) singleChild;
						model.setContext(singleCtx);
						model.setAskForContext(false);
					}
				}
			}
		}

		try {
			// Redraw is suspended while setting the input and expanding everything, and the
			// finally block restores it even if either call throws.
			chooseContextTreeViewer.getTree().setRedraw(false);

			// Input is an array holding the root context.
			AbstractContext[] input = new AbstractContext[] { ModelManager
					.getInstance().getContextFactory().getContexts() };
			chooseContextTreeViewer.setInput(input);
			chooseContextTreeViewer.expandAll();
		} finally {
			chooseContextTreeViewer.getTree().setRedraw(true);
		}

		// Preselects the model's context, which may be the one auto-picked above or one chosen on
		// an earlier call, otherwise the first root child. updateComplete then judges that
		// selection, so a Base or a read-only entry leaves the page incomplete.
		Object element = null;
		// first priority is the context already defined if any
		if ((model != null) && (model.getContext() != null)) {
			element = model.getContext();
		} else { // second priority is any context
			List<AbstractContext> rootContextChildren = ModelManager
					.getInstance().getContextFactory().getContexts()
					.getChildren();
			if (rootContextChildren.size() > 0) {
				element = rootContextChildren.get(0);
			}
		}
		if (element != null) {
			chooseContextTreeViewer.setSelection(new StructuredSelection(
					element));
		}
		updateComplete();
	}

	@Override
	public void setModel(ExcelImportModel model) {
		logger.info("setting model for ContextsPage");
		this.model = model;
		init();
	}

}
