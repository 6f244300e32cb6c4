package com.teldenex.ui.commons.jface.clipboard;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.entity.INamedEntity;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.commons.resources.Icons;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;

/**
 * Holds one pending cut or copy selection for the application and mirrors it as plain text on the
 * OS clipboard.
 */
public class ClipboardHelper implements GlobalEventListener
{
	private ISelectionProvider selectionProvider;

	private IStructuredSelection selection;

	private ClipboardAction action;

	private static ClipboardHelper singleton = null;

	/**
	 * Registering for INamedEntity events lets deletions be pruned from the held selection.
	 */
	protected ClipboardHelper()
	{
		clear();
		EventDispatcher.getInstance().registerListener(INamedEntity.class, this);
	}

	/**
	 * @return The unique instance of this class.
	 */
	public static ClipboardHelper getInstance()
	{
		// Created on the first call and shared afterwards. There is no synchronization.
		if (singleton == null)
		{
			singleton = new ClipboardHelper();
		}
		return singleton;
	}

	/**
	 * Remember a selection.
	 * 
	 * @param sprovider Selection provider
	 * @param sel The selection
	 * @param action The action
	 */
	public void putSelection(ISelectionProvider sprovider, IStructuredSelection sel, ClipboardAction action)
	{
		// A null or empty selection is ignored, and the previous provider, selection and action
		// stay as they were.
		if ((sel != null) && (!sel.isEmpty()))
		{
			this.selectionProvider = sprovider;
			this.selection = sel;
			copyDataAsTextToClipboard(sel);
			this.action = action;
		}
	}

	/**
	 * Writes one line per Resource or Task name, each preceded by a newline, so the text starts
	 * with "\n". Other objects are skipped. If none match, the text is empty and the OS clipboard
	 * is left unchanged.
	 */
	private void copyDataAsTextToClipboard(IStructuredSelection sel)
	{
		try
		{
			StringBuilder buffer = new StringBuilder("");
			for (Object obj : sel)
			{
				if (obj instanceof Resource)
					buffer.append("\n" + ((Resource) obj).getName());
				if (obj instanceof Task)
					buffer.append("\n" + getTaskData((Task) obj));
			}
			// insert whole string in clipboard data store
			setSelection(buffer.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private String getTaskData(Task task)
	{
		StringBuilder buffer = new StringBuilder("");
		buffer.append(task.getName());
		return buffer.toString();
	}

	public ISelectionProvider getSelectionProvider()
	{
		return this.selectionProvider;
	}

	public ISelection getSelection()
	{
		return this.selection;
	}

	public ClipboardAction getAction()
	{
		return this.action;
	}

	/**
	 * Clears the clipboard.
	 */
	public void clear()
	{
		this.selectionProvider = null;
		this.selection = null;
		this.action = ClipboardAction.NONE;
	}

	@Override
	public void objectCreated(CreationEvent e)
	{
	}

	@Override
	public void objectDeleted(DeletionEvent e)
	{
		// Works on a copy and swaps in a new selection instead of editing the held one. Only the
		// first occurrence is removed. The action is kept even if the selection becomes empty.
		if (this.selection != null)
		{
			Object removed = e.getTarget();
			List<?> list = new LinkedList<Object>(this.selection.toList());
			if (list.contains(removed))
			{
				list.remove(removed);
				this.selection = new StructuredSelection(list);
			}
		}
	}

	@Override
	public void objectSelected(SelectionEvent e)
	{
	}

	@Override
	public void objectUpdated(PropertyUpdateEvent e)
	{
	}

	@Override
	public void objectReplaced(ReplacementEvent e)
	{

	}

	/**
	 * Copies a data string to the clipboard. The clipboard will hold the data in
	 * the plain text format so that it can be directly pasted in a textfield or text editor.
	 * 
	 * @param buffer The data to be copied.
	 */
	public void setSelection(String buffer)
	{
		// Requires a non-null buffer. An empty string leaves the OS clipboard untouched. Otherwise
		// the clipboard content is replaced with this text only.
		if (buffer.length() > 0)
		{
			Clipboard clipboard = new Clipboard(PlatformUI.getWorkbench().getDisplay());
			TextTransfer textTransfer = TextTransfer.getInstance();
			try
			{
				clipboard.setContents(new Object[]
				{
					buffer
				}, new Transfer[]
				{
					textTransfer
				});
			} finally
			{
				clipboard.dispose();
			}
		}
	}

	/**
	 * Check if OS clipboard contains data
	 * 
	 * @return boolean true/false
	 */
	public boolean hasExternalData()
	{
		try
		{
			// Any failure is reported as "no data". Data that is not text also counts as absent.
			Clipboard clipboard = new Clipboard(PlatformUI.getWorkbench().getDisplay());
			TextTransfer textTransfer = TextTransfer.getInstance();
			String buffer;
			try
			{
				buffer = (String) clipboard.getContents(textTransfer);
			} finally
			{
				clipboard.dispose();
			}
			if (buffer != null)
				return true;
			else
				return false;
		} catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * @return the text held by the OS clipboard, or an empty string on failure
	 */
	public String getExternalData()
	{
		try
		{
			Clipboard clipboard = new Clipboard(PlatformUI.getWorkbench().getDisplay());
			TextTransfer textTransfer = TextTransfer.getInstance();
			// SWT returns null when no text is available, so callers can get null here. The empty
			// string only comes from an exception.
			String buffer;
			try
			{
				buffer = (String) clipboard.getContents(textTransfer);
			} finally
			{
				clipboard.dispose();
			}
			return buffer;
		} catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Copies grid data to the clipboard. The clipboard will hold the data in a text format so that
	 * it can be pasted in other tools.
	 * 
	 * @param tree
	 */
	public void setSelection(Grid tree)
	{
		StringBuilder buffer = new StringBuilder();
		// The first column is "Checked". Each header and cell ends with a tab, and each row ends
		// with a newline.
		buffer.append("Checked" + "\t");
		for (GridColumn column : tree.getColumns())
			buffer.append(column.getText() + "\t");
		buffer.append("\n");
		for (GridItem item : tree.getItems())
			buffer.append(getItemData(item, tree));
		// insert whole string in clipboard data store
		setSelection(buffer.toString());
	}

	/**
	 * A row reads "X" or empty, a tab, two spaces per level, then the cells. For example, a
	 * checked level 2 item with cells A and B gives "X\t    A\tB\t\n".
	 */
	private String getItemData(GridItem item, Grid tree)
	{
		StringBuilder buffer = new StringBuilder();
		String tab = this.getStringLoop("  ", item.getLevel());
		if (item.getChecked())
			buffer.append("X" + "\t");
		else
			buffer.append("" + "\t");

		buffer.append(tab);
		for (int j = 0; j < tree.getColumnCount(); j++)
		{
			buffer.append(item.getText(j));
			buffer.append("\t");
		}
		buffer.append("\n");
		return buffer.toString();
	}

	/**
	 * Copies tree data to the clipboard. The clipboard will hold the data in a text format so that
	 * it can be pasted in other tools.
	 * 
	 * @param tree
	 */
	public void setSelection(Tree tree)
	{
		// Unlike the Grid version there is no "Checked" column. Child rows come out recursively
		// beneath their parent, indented.
		StringBuilder buffer = new StringBuilder();
		for (TreeColumn column : tree.getColumns())
			buffer.append(column.getText() + "\t");
		buffer.append("\n");
		for (TreeItem item : tree.getItems())
			buffer.append(getItemData(0, item, tree));
		// insert whole string in clipboard data store
		setSelection(buffer.toString());
	}

	/**
	 * Copies tree data to the clipboard. The clipboard will hold the data in a text format so that
	 * it can be pasted in other tools.
	 * 
	 * @param treev
	 */
	public void setSelection(TreeViewer treev)
	{
		if (treev == null)
			return;
		Tree tree = treev.getTree();
		setSelection(tree);
	}

	/**
	 * Returns data given a tree item and the number of levels from parent
	 * 
	 * @param level
	 * @param item
	 * @return String
	 */
	private String getItemData(int level, TreeItem item, Tree tree)
	{
		StringBuilder buffer = new StringBuilder();
		String tab = this.getStringLoop("  ", level);
		for (int j = 0; j < tree.getColumnCount(); j++)
		{
			// A cell showing the CHECKED2 icon gets an "X" prefix. In column 0 this comes before
			// the indentation, so a checked level 1 cell "A" becomes "X  A\t".
			if ((item.getImage(j) != null) && item.getImage(j).equals(Icons.CHECKED2.image()))
			{
				buffer.append("X");
			}
			if (j == 0)
				buffer.append(tab);
			buffer.append(item.getText(j) + "\t");
		}

		buffer.append("\n");
		for (TreeItem childItem : item.getItems())
		{
			buffer.append(getItemData(level + 1, childItem, tree));
		}
		return buffer.toString();
	}

	/**
	 * Repeats the string loop times. Zero or a negative count gives an empty string.
	 */
	private String getStringLoop(String string, int loop)
	{
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < loop; i++)
		{
			buffer.append(string);
		}
		return buffer.toString();
	}
}
