package com.teldenex.ui.category.manager.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.actions.common.ActionsHandler;
import com.teldenex.ui.category.manager.controller.ICategoryManagerController;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

/**
 * Standard implementation for CategoryActionsHandler.
 */
public class CategoryActionsHandler extends ActionsHandler implements ICategoryActionsHandler
{
	private static final Logger logger = Logger.getLogger( CategoryActionsHandler.class );

	// attributes

	private ICategoryManagerController controller;

	// Internal methods

	/**
	 * Gets the local folder from a CategoryFolder or Category.
	 * If both values are <code>null</code>, gets the first visible local folder.
	 * 
	 * @param node AbstractCategory
	 * @return CategoryFolder
	 */
	private CategoryFolder getLocalFolder(AbstractCategory node)
	{
		// current == null, gets the first visible local folder from the CategoryManager root.
		if (node != null)
		{
			// A folder is its own local folder. A category resolves through its parent,
			// recursively. A category without a parent falls through to the context root.
			if (node instanceof CategoryFolder)
			{
				return (CategoryFolder) node;
			}
			else if (node instanceof Category)
			{
				return getLocalFolder(((Category) node).getParent());
			}
		}
		// Reached for null input or for a node that is neither folder nor category. With no
		// context there is no folder, and null is returned.
		Context context = getContext();
		if (context != null)
		{
			return getLocalFolder(context.getCategories());
		}
		return null;
	}

	/**
	 * Returns the current selected category folder or the category parent folder.
	 * 
	 * @return CategoryFolder
	 */
	private CategoryFolder getCurrentLocalFolder()
	{
		// Only the first selected element counts. An empty selection, a non-structured one or a
		// non-category element falls back to the root folder.
		ISelection selection = getController().getView().getCheckboxTreeViewer().getSelection();
		if (selection instanceof IStructuredSelection)
		{
			Object value = ((IStructuredSelection) selection).getFirstElement();
			if (value != null && value instanceof AbstractCategory)
			{
				return getLocalFolder((AbstractCategory) value);
			}
		}

		// Gets the first folder
		return getLocalFolder(null);
	}

	@Override
	protected INode create(INode parent)
	{
		// The new node goes into the parent's local folder. A folder parent yields a new folder,
		// and a category parent yields a sibling category in the same folder. Listeners learn of
		// it only through the creation event.
		if (parent != null && parent instanceof AbstractCategory)
		{
			CategoryFolder localCurrentFolder = getLocalFolder((AbstractCategory) parent);

			if (parent instanceof CategoryFolder)
			{
				CategoryFolder newFolder = getController().createCategoryFolder(localCurrentFolder);
				if (newFolder != null)
				{
					fireCreationEvent(newFolder);
				}
			}

			if (parent instanceof Category)
			{
				Category category = getController().createCategory(localCurrentFolder);
				if (category != null)
				{
					fireCreationEvent(category);
				}
			}

		}

		// FIXME: return directly the new object !!
		return null;
	}

	@Override
	protected boolean isLeaf(INode node)
	{
		// Only categories are leaves. Folders and other node types are treated as branches.
		if (node != null && node instanceof Category)
		{
			return true;
		}
		return false;
	}

	// constructor

	public CategoryActionsHandler(ICategoryManagerController controller)
	{
		// The controller must not be null: super reads its id and viewer before setController's
		// null check runs.
		super(controller.getId(), controller.getView().getCheckboxTreeViewer().getCheckboxTreeViewer());
		setController(controller);
	}

	// ICategoryActionsHandler interface methods

	public void setController(ICategoryManagerController controller)
	{
		// A null controller is only logged. The previous controller, id and viewer stay in place.
		if (controller != null)
		{
			this.controller = controller;
			this.setId(controller.getId());
			// initialize viewer with values contained in CategoryView
			this.setViewer(controller.getView().getCheckboxTreeViewer().getCheckboxTreeViewer());
		}
		else
		{
			logger.error("controller == null");
		}
	}

	public void createCategory()
	{
		// Creation targets the folder of the current selection. A null result means nothing was
		// created, and no event is sent.
		Category category = getController().createCategory(getCurrentLocalFolder());
		if (category != null)
		{
			// make sure that handler has the same Id as the controller (must be valid)
			setId(getController().getId());
			fireCreationEvent(category);
		}
	}

	public void createCategoryFolder()
	{
		CategoryFolder folder = getController().createCategoryFolder(getCurrentLocalFolder());
		if (folder != null)
		{
			// make sure that handler has the same Id as the controller (must be valid)
			setId(getController().getId());
			fireCreationEvent(folder);
		}
	}

	public ICategoryManagerController getController()
	{
		return controller;
	}

	@Override
	protected void delete(List<INode> nodes)
	{
		// Invalid requests end here without a prompt. The question is asked once for the whole
		// list, not once per node.
		if (!deleteIsValid(nodes))
		{
			return;
		}

		int style = SWT.YES | SWT.NO | SWT.ICON_QUESTION;

		MessageBox mb = new MessageBox(Display.getCurrent().getActiveShell(), style);
		mb.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_TITLE);
		mb.setMessage(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_QUESTIONS);

		if (mb.open() == SWT.YES)
		{
			for (INode node : nodes)
			{
				// Nodes that are not categories are skipped.
				if (node instanceof AbstractCategory)
				{
					fireDelete((AbstractCategory) node);
				}
			}
		}
	}

	/**
	 * Deletes the category if it is not used, otherwise shows a warning.
	 * 
	 * @param category AbstractCategory
	 */
	private void fireDelete(AbstractCategory category)
	{
		// Null and already deleted categories are skipped without any message.
		if (category != null && !category.isDeleted())
		{
			if (!category.isUsed())
			{
				try
				{
					// The deletion event is sent only after the model delete returns. A
					// ModelException shows an error dialog instead, and no event is sent.
					category.delete();
					EventDispatcher.getInstance().fireGlobalEvent(new DeletionEvent(viewId, category));
				}
				catch (ModelException e)
				{
					e.printStackTrace();
					ExceptionHandler.showDialog(e, e.getMessage());
				}
			}
			else
			{
				// The warning text is prefix, name and suffix, chosen by kind. For any other
				// AbstractCategory subtype the text stays empty.
				StringBuffer errorMessage = new StringBuffer();

				if (category instanceof Category)
				{
					errorMessage.append(Messages.CategoryActionsHandler_category_message_p1);
					errorMessage.append(category.getName());
					errorMessage.append(Messages.CategoryActionsHandler_category_message_p2);
				}
				else if (category instanceof CategoryFolder)
				{
					errorMessage.append(Messages.CategoryActionsHandler_folder_message_p1);
					errorMessage.append(category.getName());
					errorMessage.append(Messages.CategoryActionsHandler_folder_message_p2);
				}

				// Affichage d'un message d'erreur : un pop-up avec uniquement le bouton ok
				MessageBox mb = new MessageBox(Display.getCurrent().getActiveShell(), SWT.OK | SWT.ICON_WARNING);
				mb.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_ISUSED);
				mb.setMessage(errorMessage.toString());
				mb.open();
			}
		}
	}
}
