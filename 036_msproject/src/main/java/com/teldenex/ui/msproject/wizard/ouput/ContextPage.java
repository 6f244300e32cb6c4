/*
 * Shows the context tree from the ModelManager's context factory and records the user's choice in
 * the export model. initTreeViewer installs providers that show names and icons and leave hidden
 * contexts out. init loads the root context as the tree's input, expands everything and preselects
 * either the model's current context or the root's first child. updateComplete turns a selection
 * of exactly one Context into the model's context and marks the page complete; any other selection
 * clears it. setModel re-runs init, so the preselection follows whichever model the wizard hands
 * over.
 */
package com.teldenex.ui.msproject.wizard.ouput;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.ressources.IconFactory;

import java.util.List;
import java.util.ListIterator;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class ContextPage extends WizardPage implements IWizardPage, ExportPage
{
	/** The tree viewer */
	private TreeViewer chooseContextTreeViewer;

	/** The model */
	private ExportModel model;


	/**
	 * Constructor
	 */
	protected ContextPage()
	{
		super("contextsPage"); //$NON-NLS-1$

		setTitle(Messages.ContextPage_title);
		setDescription(Messages.ContextPage_desc);
	}

	@Override
	public void setModel(ExportModel model)
	{
		this.model = model;
		// The page control is built before the wizard hands the model over, so the model's context
		// is selected again here.
		init();
	}

	/**
	 *@see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent)
	{
		Composite container = new Composite(parent, SWT.NONE);

		final GridLayout gridLayout = new GridLayout();
		gridLayout.makeColumnsEqualWidth = true;
		container.setLayout(gridLayout);

		final GridData gridData1 = new GridData();
		gridData1.grabExcessVerticalSpace = true;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;

		container.setLayout(gridLayout);
		container.setLayoutData(gridData1);

		GridData treeGridData = new GridData();
		treeGridData.grabExcessVerticalSpace = true;
		treeGridData.verticalAlignment = GridData.FILL;
		treeGridData.grabExcessHorizontalSpace = true;
		treeGridData.horizontalAlignment = GridData.FILL;
		chooseContextTreeViewer = new TreeViewer(container, SWT.BORDER);
		chooseContextTreeViewer.getControl().setLayoutData(treeGridData);
		// Each selection change re-evaluates completion and rewrites the model's context.
		chooseContextTreeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				updateComplete();
			}
		});
		// The providers must be in place before init gives the viewer its input.
		initTreeViewer();
		init();
	
		setControl(container);
		updateComplete();
	}

	/**
	 * Update the wizard page state
	 */
	private void updateComplete()
	{
		if (model != null)
		{
			// The context is cleared first, so anything other than a single Context selection
			// leaves the model without one.
			model.setContext(null);

			ISelection selection = chooseContextTreeViewer.getSelection();
			if (selection instanceof IStructuredSelection)
			{
				IStructuredSelection s = (IStructuredSelection)selection;
				// Exactly one element is required; a selected AbstractContext that is not a
				// Context does not count.
				if (s.size() == 1)
				{
					Object o = s.getFirstElement();
					if (o instanceof Context)
					{
						model.setContext((Context)o);
						setPageComplete(true);
						return;
					}
				}
			}
		}
		
		// Also reached when no model is set, so the page cannot complete before setModel runs.
		setPageComplete(false);
	}

	/**
	 * Initialize the tree viewer
	 */
	private void initTreeViewer()
	{
		chooseContextTreeViewer.setLabelProvider(new LabelProvider()
		{
			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object
			 * )
			 */
			public String getText(Object element)
			{
				// Elements that are not AbstractContext instances get no text.
				if (element instanceof AbstractContext)
					return ((AbstractContext) element).getName();

				return null;
			}


			/*
			 * (non-Javadoc)
			 * 
			 * @seeorg.eclipse.jface.viewers.LabelProvider#getImage(java.lang.
			 * Object)
			 */
			public Image getImage(Object element)
			{
				// The icon is chosen by IconFactory from the element itself.
				return IconFactory.getImage(element);
			}
		});

		chooseContextTreeViewer.setContentProvider(new ITreeContentProvider()
		{
			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java
			 * .lang.Object)
			 */
			public Object[] getChildren(Object parentElement)
			{
				if (parentElement instanceof AbstractContext)
				{
					List children = ((AbstractContext) parentElement).getChildren();

					// Hidden Context children are dropped through the iterator's own remove, which
					// avoids a ConcurrentModificationException; the list object returned by
					// getChildren is itself altered.
					for (ListIterator i = children.listIterator(); i.hasNext();)
					{
						AbstractContext t = (AbstractContext) i.next();
						if (t instanceof Context)
						{
							if (((Context) t).isHidden())
								i.remove();
						}
					}

					return children.toArray();
				}

				return new Object[0];
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * org.eclipse.jface.viewers.ITreeContentProvider#getParent(java
			 * .lang.Object)
			 */
			public Object getParent(Object element)
			{
				if (element instanceof AbstractContext)
					return ((AbstractContext) element).getParent();

				return null;
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java
			 * .lang.Object)
			 */
			public boolean hasChildren(Object element)
			{
				// Every AbstractContext reports children, so each node shows an expander until
				// getChildren is asked and may return an empty array.
				return (element instanceof AbstractContext);
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * org.eclipse.jface.viewers.IStructuredContentProvider#getElements
			 * (java.lang.Object)
			 */
			public Object[] getElements(Object inputElement)
			{
				// The input is the one-element array built in init; any other input, or an empty
				// array, yields an empty tree.
				if (inputElement instanceof AbstractContext[])
				{
					AbstractContext[] objects = (AbstractContext[]) inputElement;
					if (objects.length > 0)
					{
						return objects;
					}
				}

				return new Object[0];
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse
			 * .jface.viewers.Viewer, java.lang.Object, java.lang.Object)
			 */
			public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
			{
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
			 */
			public void dispose()
			{
			}
		});
	}


	/**
	 * Initialize the model
	 */
	private void init()
	{
		try
		{
			// Redraw is switched off while the input is rebuilt and expanded; the finally block
			// turns it back on even if fetching the contexts throws.
			chooseContextTreeViewer.getTree().setRedraw(false);

			// Wrapping the root context in a one-element array makes the root itself the single
			// top-level node.
			AbstractContext[] conts = new AbstractContext[] { ModelManager.getInstance().getContextFactory().getContexts() };
			chooseContextTreeViewer.setInput(conts);
			// expandAll walks the whole tree, so getChildren runs and filters hidden contexts on
			// every level.
			chooseContextTreeViewer.expandAll();

		}
		finally
		{
			chooseContextTreeViewer.getTree().setRedraw(true);
		}

		Object selObj = null;
		// A context already in the model, for example one taken from the active editor, wins over
		// the default choice.
		if (model != null && model.getContext() != null)
			selObj = model.getContext();
		else
		{
			List children = ModelManager.getInstance().getContextFactory().getContexts().getChildren();
			if( children.size() > 0 )
				selObj = (AbstractContext) children.get( 0 );
		}
	
		if (selObj != null)
			chooseContextTreeViewer.setSelection(new StructuredSelection(selObj));

		// Evaluates the preselection so the page can start out complete when it holds a Context.
		updateComplete();
	}
}
