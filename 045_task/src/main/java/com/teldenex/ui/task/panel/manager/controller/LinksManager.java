/*
 * Predecessor column for a task tree. Each cell shows the sorted indexes of the source tasks of
 * the task's constraint links, and the tooltip lists each index with its task name. Editing
 * accepts a comma- or semicolon-separated list of indexes and resolves them under the projects,
 * templates or fragments root that contains the task. It then deletes links whose sources are no
 * longer listed and creates links to newly listed tasks after checks for identity, ancestry and
 * cycles. A "links" property update is fired when the displayed text changed.
 */
package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.StringCellEditor;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.commons.jface.viewers.CustomTreeviewer;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class LinksManager extends AbstractColumnManager {

	/**
	 * Column position passed to the viewer as the last edited column; -1 disables that step.
	 */
	private int index;

	public LinksManager(ColumnViewer viewer) {
		super(viewer);
	}

	protected EditingSupport createEditingSupport(final ColumnViewer viewer) {
		try {
			return new EditingSupport(viewer) {

				protected boolean canEdit(Object element) {
					if (element instanceof Task) {
						// On ajoute la contrainte que l'on doit avoir les droits
						// d'edition sur la tache
						Task t = (Task) element;
						// Only tasks the rights manager lets the user edit can have their links
						// changed.
						if (RightsManager.isEditionActionsAllowed(t))
							return true;
					}
					return false;
				}

				protected CellEditor getCellEditor(Object element) {
					return new StringCellEditor((Composite) viewer.getControl());
				}

				protected Object getValue(Object element) {
					return getPredecessors(element);
				}

				protected void setValue(Object element, Object value) {

					// The old text is read before the change and compared after the refresh, so
					// the "links" event fires only when the predecessor list really changed.
					Object oldvalue = getValue(element);
					setPredecessors(element, value.toString());
					getViewer().refresh();
					if (index != -1) {
						if (getViewer() instanceof CustomTreeviewer) {
							((CustomTreeviewer) getViewer()).setLastEditedColumn(index);
						}
					}
					if (!isSame(getValue(element), oldvalue)) {
						Task task = (Task) element;
						PropertyUpdateEvent propertyUpdateEvent = new PropertyUpdateEvent(
								"com.teldenex.ui.task.panel.manager", //$NON-NLS-1$
								task.getContext(), task, "links", null, null); //$NON-NLS-1$

						EventDispatcher.getInstance().fireGlobalEvent(
								propertyUpdateEvent);
					}
				}
			};
		} catch (Exception ex) {
			com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler
					.showDialog(ex);
			return null;
		}
	}

	@Override
	protected ColumnLabelProvider createLabelProvider() {
		return new AbstractLabelProvider() {
			@Override
			public String getText(Object element) {
				return getPredecessors(element);
			}

			@Override
			public String getToolTipText(Object element) {
				return getTooltipText(element);
			}
		};
	}

	/**
	 * Builds the list with a leading comma per entry and strips the first character. For example,
	 * sources at 3 and 7 give ",3: A,7: B", then "3: A,7: B", under the predecessors heading.
	 * Entries follow set iteration order and are not sorted.
	 */
	protected String getTooltipText(Object element) {
		if (element instanceof Task) {
			Task task = (Task) element;
			Set<TaskConstraintLink> predecessors = task.getPredecessors();
			if (predecessors != null && !predecessors.isEmpty()) {
				StringBuffer sb = new StringBuffer();
				Iterator<TaskConstraintLink> iter = predecessors.iterator();
				sb.append("");
				while (iter.hasNext()) {
					TaskConstraintLink link = iter.next();
					int index = getIndexOf(link.getSourceTask());

					if (index > -1) {
						sb.append(",");
						sb.append(index);
						sb.append(": ");
						sb.append(link.getSourceTask().getName()); //$NON-NLS-1$
					}
				}
				
				// On an empty buffer, where every source index is -1, the delete removes nothing
				// and the no-predecessor text is returned.
				sb.delete(0, 1);
				if (sb.length() > 0) {
					sb.insert(0, com.teldenex.rcp.simulations.ui.ressources.Messages.TASK_PREDECESSORS + "\n"); //$NON-NLS-1$
					return sb.toString();
				} else {
					return com.teldenex.rcp.simulations.ui.ressources.Messages.TASK_NOPREDECESSOR;
				}
			} else {
				return com.teldenex.rcp.simulations.ui.ressources.Messages.TASK_NOPREDECESSOR;
			}
		}
		return "";
	}

	/**
	 * Example: source indexes {7, -1, 3} sort to [-1, 3, 7], append as ",3,7" and become "3,7"
	 * once the leading comma is removed; -1 entries are dropped and deleted tasks show nothing.
	 */
	protected String getPredecessors(Object element) {
		if (element instanceof Task) {
			Task task = (Task) element;
			
			if (task.isDeleted()) {
				return "";
			}
			
			Set<TaskConstraintLink> predecessors = task.getPredecessors();

			if (predecessors != null && !predecessors.isEmpty()) {
				/* tri et formatage des index */
				List<Integer> lIndexes = new LinkedList<Integer>();
				Iterator<TaskConstraintLink> iter = predecessors.iterator();
				while (iter.hasNext()) {
					TaskConstraintLink link = iter.next();
					int index = getIndexOf(link.getSourceTask());
					lIndexes.add(index);
				}
				Collections.sort(lIndexes);

				StringBuffer sb = new StringBuffer();
				for (Integer in : lIndexes) {
					if (in > -1) {
						sb.append(",");
						sb.append(in);
					}
				}
				sb.delete(0, 1);
				return sb.toString();
			}
		}
		return "";
	}

	/**
	 * The three roots are tried in order, and the first that contains the task is returned; null
	 * means the typed indexes cannot be resolved.
	 */
	protected Task getRoot(Task element) {

		if (element instanceof Task) {
			Task task = element;
			Context context = task.getContext();

			if (context != null) {
				Task root = context.getProjects();
				if (root != null && root.isAncestorOf(task)) {
					return root;
				}
				root = context.getTemplates();
				if (root != null && root.isAncestorOf(task)) {
					return root;
				}
				root = context.getFragments();
				if (root != null && root.isAncestorOf(task)) {
					return root;
				}
			}
		}
		return null;
	}

	/**
	 * Non-task nodes report -1, which the display methods skip.
	 */
	protected int getIndexOf(INode<?> node) {

		if (node instanceof Task) {
			Task task = (Task) node;
			return task.getIndex();
		}
		return -1;
	}

	protected void setPredecessors(Object element, String value) {
		if (element instanceof Task) {
			Task task = (Task) element;
			// Un lien entre deux taches peut etre ajoute si :
			// -il ne cause de cycle
			// -les taches sont differentes
			// -les taches ne sont pas des ancetres ou descendantes l'une de
			// l'autre
			// -il n'existe pas deja

			Pattern p = null;
			// With matches(), the whole text must be either whitespace only or a list of digits
			// joined by commas. Blank text therefore takes the comma branch. For example, "3, 7"
			// splits on commas, "3;7" on semicolons, and "3,7;8" matches neither, so nothing
			// changes.
			if (Pattern
					.matches(
							"^(\\s)*|(((\\s)*(\\d)+(\\s)*,)*(\\s)*(\\d)+(\\s)*)?$", value)) {
				p = Pattern.compile(",");
			} else if (Pattern.matches(
					"^(\\s)*|(((\\s)*(\\d)+(\\s)*;)*(\\s)*(\\d)+(\\s)*)?$", value)) {
				p = Pattern.compile(";");
			}

			if (p != null) {
				// The existing sources are captured before any removal, so links deleted below are
				// not counted as already present when new links are created.
				Set<Task> valueTasks = getTaskFromIndexes(task, p.split(value));
				Set<TaskConstraintLink> toRemove = task.getPredecessors();
				Set<Task> existing = getLinksSources(task);

				// Non-blank text that resolves to no task is ignored entirely. Blank text resolves
				// to an empty set and removes every link whose source has an index.
				if ((value.trim().length() > 0) && (valueTasks == null || valueTasks.isEmpty())) {
					// On peut saisir un tableau SI il est vide ou bien tout a
					// fait
					// correct.
					// On ne peut saisir une chaine non blanche si elle
					// n'exprime pas
					// des taches valides
					return;
				}
				// Removal of links
				try { 
					Iterator<TaskConstraintLink> iter = toRemove.iterator();
					while (iter.hasNext()) {
						TaskConstraintLink link = iter.next();
						Task source = link.getSourceTask();
						// Links whose source has index -1 are kept, since such a source can never
						// be typed into the cell.
						if (!valueTasks.contains(source) && getIndexOf(source) != -1) {
							link.delete();
						}
					}
				} catch (ModelException e) {
					com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler.showDialog(e, e.getMessage()); 
				}
				// Creation of links
				try {
					Iterator<Task> iter = valueTasks.iterator();
					while (iter.hasNext()) {
						Task added = iter.next();
						// A link is added only if it is new, joins two different tasks, and
						// neither task is an ancestor of the other.
						if (!existing.contains(added)
								&& !added.equals(task)
								&& !added.isAncestorOf(task)
								&& !task.isAncestorOf(added)) {
							// Link would create a cycle
							if (!ModelManager.getInstance().getTaskFactory()
									.isCycleIfLinked(added, task)) {
								ModelManager.getInstance().getTaskFactory()
										.createTaskConstraintLink(added, task);
							} else {
								showCycleError();
							}
						}
					}
				} catch (ModelException me) {
					// Any model error while creating links is reported with the same cycle
					// warning.
					showCycleError();
				}

			}
		}
	}

	private void showCycleError() {
		MessageDialog.openWarning(Display.getDefault().getActiveShell(),
				Messages.LinksManager_link_error_title,
				Messages.LinksManager_link_error_message);
	}

	/**
	 * Returns an empty set for a null task or when the task has no predecessor set.
	 */
	protected Set<Task> getLinksSources(Task task) {

		Set<Task> tasks = new HashSet<Task>();
		if (task != null) {
			Set<TaskConstraintLink> links = task.getPredecessors();
			if (links != null) {
				Iterator<TaskConstraintLink> iter = links.iterator();
				while (iter.hasNext()) {
					TaskConstraintLink link = iter.next();
					tasks.add(link.getSourceTask());
				}
				return tasks;
			}
		}
		return tasks;
	}

	/**
	 * Each piece is trimmed, blanks are skipped, and the number is looked up as a grandchild
	 * position under the root; unmatched positions are ignored. A number too large for int, such
	 * as "99999999999", ends the loop and returns the tasks collected so far.
	 */
	protected Set<Task> getTaskFromIndexes(Task task, String[] expression) {

		Task root = getRoot(task);
		Set<Task> tasks = new HashSet<Task>();
		if (root != null) {
			try {
				for (String s : expression) {
					s = s.trim();
					if (s != null && s.length() != 0) {
						int position = Integer.parseInt(s);

						Task t = root.getGrandChild(position);
						if (t != null) {
							tasks.add(t);
						}
					}
				}
				return tasks;
			} catch (NumberFormatException e) {
				return tasks;
			}
		}
		return tasks;
	}

	/**
	 * On conserve en memoire l'index de la colonne
	 */
	@Override
	public void setIndex(int id) {
		// The stored value is used after each edit to mark this column as last edited.
		this.index = id;
	}
}
