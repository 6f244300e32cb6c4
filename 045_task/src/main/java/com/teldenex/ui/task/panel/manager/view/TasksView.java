/*
 * Adapts a TasksComposite to the generic table-tree view: it hands the composite's tree viewer to
 * the base class under the task manager ID and makes the toolbar's copy button copy the current
 * tree selection. The composite must already have built its toolbar and tree, which it does in its
 * constructor before creating this view.
 */
package com.teldenex.ui.task.panel.manager.view;

import com.teldenex.ui.commons.jface.clipboard.ClipboardHelper;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.TableTreeView;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

public class TasksView extends TableTreeView
{

	private final TasksComposite tasksComposite;

	public TasksView(TasksComposite tasksComposite)
	{
		super(ITaskManager.ID, tasksComposite.getTaskTreeViewer());

		this.tasksComposite = tasksComposite;

		this.getToolBar().getCopyItem().addSelectionListener(this.createCopyListener(this.tasksComposite.getTaskTreeViewer()));

	}

	/**
	 * The listener holds the given viewer, so each copy click sends that viewer's current
	 * selection to the shared ClipboardHelper instance.
	 */
	private SelectionListener createCopyListener(final TreeViewer treeViewer)
	{
		SelectionListener listener = new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				ClipboardHelper.getInstance().setSelection(treeViewer);
			}
		};
		return listener;
	}

	/**
	 * The toolbar belongs to the composite, not to this view.
	 */
	public TasksToolBar getToolBar()
	{
		return this.tasksComposite.getTaskToolBar();
	}

	public TasksComposite getComposite()
	{
		return this.tasksComposite;
	}
}
