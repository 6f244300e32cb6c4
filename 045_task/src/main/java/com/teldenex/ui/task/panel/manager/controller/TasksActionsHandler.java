/*
 * Handles the task panel's tree actions: creating, renaming, copying, moving, deleting, indenting
 * and outdenting tasks, linking them, converting ("muting") a task from one kind to another, and
 * storing or clearing saved duration and workload values. Each public entry point resolves a JFace
 * ISelection to Task objects through getTask or getTasks, often checks it with an is...Possible
 * predicate, then changes the model through the task itself or the TaskFactory. It then refreshes
 * the tree through the controller or the inherited refresh helpers and fires global events through
 * EventDispatcher so other views can resynchronise. The controller field is the shared state: the
 * model, view, tree viewer, current context and encoding mode are all read from it. Most mute
 * methods follow one sequence: record the task's index under its parent, call muteAs, restore that
 * index with resetLocation, refresh, fire a SYNCHRONISATION update, then select the result.
 */
package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.rcp.version.PlatformUtils;
import com.teldenex.rcp.simulations.commons.rcp.version.Version;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.TaskFactory;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.actions.common.ActionsHandler;
import com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.filter.CategoriesList;
import com.teldenex.rcp.simulations.ui.filter.TaskCapacitiesFilter;
import com.teldenex.rcp.simulations.ui.selector.dialog.ProjectSelectorWizard;
import com.teldenex.rcp.simulations.ui.selector.projects.model.ProjectSelectorModel;
import com.teldenex.rcp.simulations.ui.views.skills.model.SkillsList;
import com.teldenex.rcp.simulations.ui.views.tasks.view.EncodingMode;
import com.teldenex.ui.commons.jface.dnd.DnDLocation;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.model.ITableTreeModel;
import com.teldenex.ui.task.panel.manager.model.DefaultTasksModel;
import com.teldenex.ui.task.panel.manager.model.TasksModel;
import com.teldenex.ui.task.panel.manager.res.TasksResources;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.model.RecurrentTaskModel;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.view.RecurrentTaskWizard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Adds task-specific rules to the generic ActionsHandler: type checks on the task hierarchy,
 * access rights from RightsManager, and the events other task views listen for.
 */
public class TasksActionsHandler extends ActionsHandler implements ITasksActionsHandler {

   /** The logger */
   private static final Logger logger = Logger.getLogger(TasksActionsHandler.class);

   /**
    * Holds the model, view, current context and encoding mode this handler reads. The constructor
    * calls controller.getView() before storing the reference, so a null argument fails there with
    * a NullPointerException.
    */
   protected TasksController controller;

   /**
    * The view's id and tree viewer go to ActionsHandler first, because Java requires the super
    * call before the field can be assigned.
    */
   public TasksActionsHandler(TasksController controller) {
      super(controller.getView().getId(), controller.getView().getTreeViewer());
      this.controller = controller;
   }

   /**
    * Puts node back at index inside its current parent by removing it and re-adding it there.
    * Removing first means index is read against the list without the node. Example: if a
    * conversion leaves T' at the end of [A, B, C, T'], removing it gives [A, B, C], and adding at
    * 2 gives [A, B, T', C]. A null node, a negative index (the -1 the callers keep when there was
    * no parent) or a node without a parent leaves everything unchanged.
    */
   private static void resetLocation(Task node, int index) throws ModelException {
      if (node == null) {
         return;
      }
      if (index < 0) {
         return;
      }
      Task parent = node.getParent();
      if (parent != null) {
         parent.removeChild(node);
         parent.addChild(index, node);
      }
   }

   /**
    * Gets the model manager
    *
    * @return The ModelManager instance
    */
   protected static ModelManager getModelManager() {
      // Looks the singleton up on every call and caches nothing, so callers always see whatever
      // ModelManager.getInstance() currently returns.
      return ModelManager.getInstance();
   }

   /**
    * Gets the tasks factory
    *
    * @return the tasks factory
    */
   protected static TaskFactory getTaskFactory() {
      // Returns null, after logging an error, when no ModelManager instance exists. linkTasks,
      // unLinkTasks and isCycleIfLinked test for that null. create() goes straight to
      // ModelManager.getInstance().getTaskFactory() and does not use this helper.
      ModelManager modelManager = getModelManager();
      if (modelManager != null) {
         return modelManager.getTaskFactory();
      }
      logger.error("modelManager == null"); //$NON-NLS-1$
      return null;
   }

   /**
    * Keeps only the Task elements of the array, in first-seen order, and drops repeats according
    * to List.contains (equals). Example: [t1, "x", t2, t1] gives [t1, t2]. A null array gives an
    * empty list, so the result is never null.
    */
   protected static List<Task> getTasks(Object[] array) {
      List<Task> ls = new ArrayList<Task>();
      if (array != null) {
         for (Object o : array) {
            if (o instanceof Task) {
               if (!ls.contains(o)) {
                  ls.add((Task) o);
               }
            }
         }
         return ls;
      } else {
         return ls;
      }
   }

   /**
    * Fire creation event
    */
   @Override
   protected void fireCreationEvent(INode selected) {
      // The base event is fired first. The extra update below is added only for single tasks.
      super.fireCreationEvent(selected);
      Task task = (Task) selected;
      // The test reads the task's own context, but the PropertyUpdateEvent is built with the
      // model's context and the property name "tasks". Nodes that are not a SingleTask, or that
      // have no context, get only the base event.
      if ((task != null) && (task instanceof SingleTask)) {
         if (task.getContext() != null) {
            EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", getModel().getContext(), "tasks", null, null));
         }
      }
   }

   /**
    * Tells if the node is a leaf
    *
    * @param node
    *           the task to test
    * @return true if the node is a leaf task
    */
   protected boolean isLeaf(INode node) {
      // A null node gives false, because instanceof is false for null.
      return node instanceof LeafTask;
   }

   @Override
   protected void rename(INode nodeToBeRenamed) {
      // Nodes that are not tasks, and tasks that RightsManager does not allow to be renamed, are
      // ignored without any message.
      if (nodeToBeRenamed instanceof Task) {
         if (RightsManager.isRenameTaskAllowed((Task) nodeToBeRenamed)) {
            super.rename(nodeToBeRenamed);
            // Refreshing the renamed node in the tree viewer makes its row show the new name.
            controller.getView().getTreeViewer().refresh(nodeToBeRenamed);
         }
      }
   }

   /**
    * Pastes copies of the given nodes on the destination node
    *
    * @param nodes
    *           the list of nodes to copy
    * @param parent
    *           the destination node
    * @return true if the paste was done
    */
   protected boolean copyPaste(List<INode> nodes, INode parent) {
      // Every element of nodes must be a Task: the cast here, and toArray(new Task[0]) on the next
      // line (which throws ArrayStoreException otherwise), depend on it.
      Task parentTask = (Task) parent;
      // Copies the selection into a new mutable list, so the validator and copyAll get a list
      // separate from the caller's nodes.
      List<Task> list = new LinkedList<Task>(Arrays.asList(nodes.toArray(new Task[0])));

      try {
         // The drop is validated as if the nodes were dropped ON the parent. copyPaste passes true
         // as the last argument here and cutPaste passes false.
         if (TasksDropValidator.allowDrop(parentTask, list, DnDLocation.ON, true)) {
            // An empty result from copyAll means nothing was pasted. The method then returns false
            // without refreshing the view or firing any event.
            if (parentTask.copyAll(list).isEmpty()) {
               return false;
            } else {
               // The view is updated before the two CreationEvents: one tagged "indexes" and one
               // carrying the destination task, both for the model's context.
               controller.updateView();
               EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.task.panel.manager", getModel().getContext(), "indexes"));
               EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.task.panel.manager", getModel().getContext(), parentTask));
               return true;
            }
         } else {
            // A refused drop is reported in an error box parented to the active workbench window's
            // shell, and nothing is changed.
            MessageBox msb = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                  .getShell(), SWT.ICON_ERROR | SWT.OK);
            msb.setMessage(TasksResources.ACTION_PASTE_CANNOT);
            msb.open();
            return false;
         }
      } catch (ModelException e) {
         // A ModelException from validation or copying is shown in the shared exception dialog,
         // and the paste counts as failed.
         ExceptionHandler.showDialog(e);
         return false;
      }
   }

   /**
    * Moves the given nodes on the destination node
    *
    * @param nodes
    *           the list of nodes to cut
    * @param parentNode
    *           the destination node
    * @return true if the paste was done
    */
   protected boolean cutPaste(List<INode> nodes, INode parentNode) {
      Task parent = (Task) parentNode;
      List<Task> list = new LinkedList<Task>(Arrays.asList(nodes.toArray(new Task[0])));
      // Uses the same validation as copyPaste with the last flag set to false. Unlike copyPaste,
      // there is no ModelException handler, so the method reports true whenever the drop is
      // allowed.
      if (TasksDropValidator.allowDrop(parent, list, DnDLocation.ON, false)) {
         // The move is done through the TasksModel, not through the parent task as in copyPaste.
         getModel().pasteTasksOn(list, parent);
         controller.updateView();
         EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.task.panel.manager", getModel().getContext(), "indexes"));
         EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.task.panel.manager", getModel().getContext(), parent));
         return true;
      } else {
         MessageBox msb = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
               .getShell(), SWT.ICON_ERROR | SWT.OK);
         msb.setMessage(TasksResources.ACTION_PASTE_CANNOT);
         msb.open();
         return false;
      }
   }

   /**
    * Deletes the given nodes
    *
    * @param toDel
    *           the nodes to be deleted
    */
   @Override
   protected void delete(List<INode> toDel) {
      // When the base class's deleteIsValid rejects the list, nothing is deleted and nothing is
      // refreshed.
      if (!deleteIsValid(toDel)) {
         return;
      }

      // Root membership is recorded before toDel is changed, because in EXPRESS the root is taken
      // out of the list below.
      boolean rootRemove = toDel.contains(this.getModel().getRoot());
      // In the EXPRESS version the root itself is kept: it is replaced in the caller's list by its
      // children, so only its contents are deleted. Example: toDel [root] with children [c1, c2]
      // becomes [c1, c2].
      if (PlatformUtils.getCurrentVersion() == Version.EXPRESS) {
         if (rootRemove) {
            toDel.remove(this.getModel().getRoot());
            toDel.addAll(this.getModel().getRoot().getChildren());
         }
      }

      super.delete(toDel);

      // If the root was removed, start again from a default model
      // For all versions but express
      if (rootRemove && PlatformUtils.getCurrentVersion() != Version.EXPRESS) {
         controller.setModel(new DefaultTasksModel(getModel().getContext()));
      } else {
         // For an ordinary delete, the view is updated and, when the actions factory exists, the
         // actions are refreshed against the new tree.
         controller.updateView();
         TasksActionsFactory actions = controller.getActions();
         if (actions != null)
            actions.refreshActions();
      }
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #calculateDurations()
    */
   public boolean calculateDurations() {
      // Returns true only when there is a controller, its current context exists and is not
      // deleted, and a SimulationManagerEditor is active. The work is done by that editor's
      // initStoredDurations(true). The context is only checked and is not passed on.
      if (controller != null) {
         Context context = controller.getCurrentContext();
         if (context != null && !context.isDeleted()) {
            SimulationManagerEditor simulationManagerEditor = SimulationManagerEditor.getActiveInstance();

            if (simulationManagerEditor != null) {
               simulationManagerEditor.initStoredDurations(true);
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Chooses what to create from the selected node's type. The first matching branch wins, so the
    * order of the instanceof tests matters. A ProjectFolder without the create-project right moves
    * on to the later tests. A LeafTask gets a new single task as its sibling, under its parent. On
    * success, a creation event is fired, the view is updated and the new row is opened for
    * editing.
    */
   protected INode create(INode selectedNode) {
      if (selectedNode != null) {
         Task task = null;
         try {
            if (selectedNode instanceof ProjectFolder && RightsManager.isCreateProjectAllowed((Task) selectedNode)) {
               task = ModelManager.getInstance().getTaskFactory().createProject((ProjectFolder) selectedNode);
            } else if (selectedNode instanceof ProjectTask) {
               task = ModelManager.getInstance().getTaskFactory().createTaskGroup((Task) selectedNode);
            } else if (selectedNode instanceof TaskGroup) {
               task = ModelManager.getInstance().getTaskFactory().createSingleTask((Task) selectedNode);
            } else if (selectedNode instanceof LeafTask) {
               task = ModelManager.getInstance().getTaskFactory().createSingleTask((Task) selectedNode.getParent());
            }
            if (task != null) {
               fireCreationEvent(task);

               controller.updateView();
               controller.editItem(task);
            }
         } catch (ModelException e) {
            // After a ModelException, task keeps whatever value it had when the exception was
            // thrown. When the factory call itself fails, that value is null.
            e.printStackTrace();
            ExceptionHandler.showDialog(e);
         }
         return task;
      }
      // A null selection creates nothing.
      return null;
   }

   /**
    * Returns the selected task
    *
    * @param selection
    *           that can be a full column data
    * @return the selected task or null if something goes wrong
    */
   protected static Task getTask(ISelection selection) {
      // Returns null for a null selection, for a selected node that is not a Task and for a task
      // already marked deleted. Callers can therefore treat a non-null result as a live task.
      if (selection != null) {
         INode node = getSelected(selection);
         if ((node instanceof Task) && !((Task) node).isDeleted()) {
            return (Task) node;
         }
      }
      return null;
   }

   /**
    * Copies the controller model's roots into a new list and skips null entries. Without a
    * controller, a model or a roots array, it returns an empty list and never null.
    */
   protected List<INode<?>> getRoots() {
      List<INode<?>> roots = new ArrayList<INode<?>>();
      if (controller != null) {
         ITableTreeModel model = controller.getModel();
         if (model != null) {
            INode<?>[] objects = model.getRoots();
            if (objects != null) {
               for (INode<?> o : objects) {
                  if (o != null) {
                     roots.add(o);
                  }
               }
               return roots;
            }
         }
      }
      return roots;
   }

   /**
    * Mutes the given project task in task group
    *
    * @param task
    *           the project task to be muted
    *
    * @return true if the mute was successful
    */
   private boolean muteToTaskGroup(ProjectTask task) {
      // Open the dialog of selection of the wanted root
      ProjectSelectorModel model = new ProjectSelectorModel(getRoots());
      // The task being converted is passed to addFilter before the wizard is built, so the choice
      // is limited by that model setting from the start.
      model.addFilter(task);
      ProjectSelectorWizard wizard = new ProjectSelectorWizard(model);
      // Display.getCurrent() is null off the SWT UI thread, so this conversion must run on the UI
      // thread.
      WizardDialog dialog = new WizardDialog(Display.getCurrent().getActiveShell(), wizard);
      dialog.setPageSize(400, 300);
      // Cancelling the wizard returns false and leaves the project task unchanged.
      if (dialog.open() == WizardDialog.OK) {
         ProjectTask wantedParent = wizard.getSelectedProjectTask();
         try {
            // Unlike the other conversions, this one passes the project task chosen in the wizard
            // to muteAs. There is no resetLocation afterwards.
            Task taskGroup = task.<TaskGroup> muteAs(TaskGroup.class, wantedParent);
            if (taskGroup == null) {
               return false;
            }
            if (controller != null) {
               // The whole tree is refreshed rather than one parent, since the result is placed
               // under the chosen project task.
               controller.refresh();
            }
            // Request a synchronisation of the whole task
            logger.warn("SEND ITaskManager.ID, SYNCHRONISATION_REQUEST");
            EventDispatcher.getInstance().fireGlobalEvent(
                  new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", getContext(), taskGroup,
                        PropertyType.SYNCHRONISATION.toString(), null, null));
            // The converted node is selected only after the event has been sent.
            setSelection(taskGroup);
            return true;
         } catch (ModelException e) {
            e.printStackTrace();
            logger.error("model exception error", e); //$NON-NLS-1$
            ExceptionHandler.showDialog(e, e.getMessage());
            return false;
         }
      }
      return false;
   }

   /**
    * Mutes the given task to a task group
    *
    * @param task
    *           the task to be muted
    *
    * @return true if the mute was successful
    */
   private boolean muteToTaskGroup(SingleTask task) {
      // The conversion is muteAs(TaskGroup.class) with no parent argument, followed by restoring
      // the original index.
      try {
         // Keep initial position
         Task parent = task.getParent();
         int location = -1;
         if (parent != null) {
            // The index is read before muteAs, because afterwards the original object may no
            // longer be the parent's child at that slot.
            location = parent.indexOfChild(task);
         }

         // Do conversion
         Task taskGroup = task.<TaskGroup> muteAs(TaskGroup.class);
         if (taskGroup == null)
            return false;

         // keep initial position
         resetLocation(taskGroup, location);

         // Calls the inherited refresh without an argument. The other single-node conversions
         // refresh only the old parent.
         refresh();
         // Request a synchronisation of the whole task
         logger.warn("SEND ITaskManager.ID, SYNCHRONISATION_REQUEST");
         EventDispatcher.getInstance().fireGlobalEvent(
               new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", getContext(), taskGroup,
                     PropertyType.SYNCHRONISATION.toString(), null, null));
         setSelection(taskGroup);
         return true;
      } catch (ModelException e) {
         e.printStackTrace();
         logger.error("model exception error", e); //$NON-NLS-1$
         ExceptionHandler.showDialog(e, e.getMessage());
         return false;
      }
   }

   /**
    * Mutes the given milestone to a task group
    *
    * @param milestone
    *           the milestone to be muted
    *
    * @return true if the mute was successful
    */
   private boolean muteToTaskGroup(Milestone milestone) {
      // Follows the same sequence as the SingleTask overload: keep the index,
      // muteAs(TaskGroup.class), restore the index, refresh, fire SYNCHRONISATION, select.
      try {
         // Keep initial position
         Task parent = milestone.getParent();
         int location = -1;
         if (parent != null) {
            location = parent.indexOfChild(milestone);
         }

         // Do conversion
         Task taskGroup = milestone.<TaskGroup> muteAs(TaskGroup.class);
         if (taskGroup == null)
            return false;

         // keep initial position
         resetLocation(taskGroup, location);

         refresh();
         // Request a synchronisation of the whole task
         logger.warn("SEND ITaskManager.ID, SYNCHRONISATION_REQUEST");
         EventDispatcher.getInstance().fireGlobalEvent(
               new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", getContext(), taskGroup,
                     PropertyType.SYNCHRONISATION.toString(), null, null));
         setSelection(taskGroup);
         return true;
      } catch (ModelException e) {
         e.printStackTrace();
         logger.error("model exception error", e); //$NON-NLS-1$
         ExceptionHandler.showDialog(e, e.getMessage());
         return false;
      }
   }

   /**
    * Mutes the given task group to a task
    *
    * @param taskGroup
    *           the task group to be muted
    *
    * @return true if the mute was successful
    */
   private boolean muteToTask(TaskGroup taskGroup) {
      // Converts an empty task group into a single task and keeps its position. The method returns
      // false at once when the group has children. A null child list counts as empty.
      try {
         // If has children, do not do anything
         List<Task> children = taskGroup.getChildren();
         if (children != null && !children.isEmpty()) {
            return false;
         }
         // Keep initial position
         Task parent = taskGroup.getParent();
         int location = -1;
         if (parent != null) {
            location = parent.indexOfChild(taskGroup);
         }

         // Do conversion
         Task task = taskGroup.<SingleTask> muteAs(SingleTask.class);
         if (task == null) {
            return false;
         }

         // keep initial position
         resetLocation(task, location);
         // Only the former parent is refreshed. parent can be null for a top-level group, and the
         // null is passed to refresh as it is.
         refresh(parent);
         // Request a synchronisation of the whole task
         logger.warn("SEND ITaskManager.ID, SYNCHRONISATION_REQUEST");
         EventDispatcher.getInstance().fireGlobalEvent(
               new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", getContext(), task,
                     PropertyType.SYNCHRONISATION.toString(), null, null));
         setSelection(task);
         return true;
      } catch (ModelException e) {
         e.printStackTrace();
         logger.error("model exception error", e); //$NON-NLS-1$
         ExceptionHandler.showDialog(e, e.getMessage());
         return false;
      }
   }

   /**
    * Mutes the given mile stone to a task
    *
    * @param milestone
    *           the milestone to be muted
    *
    * @return true if the mute was successful
    */
   private boolean muteToTask(Milestone milestone) {
      // Converts a milestone into a single task at the same index under the same parent. There is
      // no child check, unlike the task-group overload.
      try {
         // Keep initial position
         Task parent = milestone.getParent();
         int location = -1;
         if (parent != null) {
            location = parent.indexOfChild(milestone);
         }

         // Do conversion
         Task task = milestone.<SingleTask> muteAs(SingleTask.class);
         if (task == null)
            return false;

         // keep initial position
         resetLocation(task, location);
         refresh(parent);
         // Request a synchronisation of the whole task
         logger.warn("SEND ITaskManager.ID, SYNCHRONISATION_REQUEST");
         EventDispatcher.getInstance().fireGlobalEvent(
               new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", getContext(), task,
                     PropertyType.SYNCHRONISATION.toString(), null, null));
         setSelection(task);
         return true;
      } catch (ModelException e) {
         e.printStackTrace();
         logger.error("model exception error", e); //$NON-NLS-1$
         ExceptionHandler.showDialog(e, e.getMessage());
         return false;
      }
   }

   /**
    * Mutes the given recurrent task to a single task
    *
    * @param task
    *           the task to be muted
    *
    * @return true if the mute was successful
    */
   private boolean muteToTask(RecurrentTask task) {
      // Converts a recurrent task back into a single task. It keeps the original index in the same
      // way as the other conversions.
      try {
         // Keep initial position
         Task parent = task.getParent();
         int location = -1;
         if (parent != null) {
            location = parent.indexOfChild(task);
         }

         // Do conversion
         Task taskGroup = task.<SingleTask> muteAs(SingleTask.class);
         if (taskGroup == null) {
            return false;
         }

         // keep initial position
         resetLocation(taskGroup, location);

         refresh(parent);
         // Request a synchronisation of the whole task
         logger.warn("SEND ITaskManager.ID, SYNCHRONISATION_REQUEST");
         EventDispatcher.getInstance().fireGlobalEvent(
               new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", getContext(), taskGroup,
                     PropertyType.SYNCHRONISATION.toString(), null, null));
         setSelection(taskGroup);
         return true;
      } catch (ModelException e) {
         e.printStackTrace();
         logger.error("model exception error", e); //$NON-NLS-1$
         ExceptionHandler.showDialog(e, e.getMessage());
         return false;
      }
   }

   /**
    * Mutes the given task group to a milestone
    *
    * @param taskGroup
    *           the task group to be muted
    *
    * @return true if the mute was successful
    */
   private boolean muteToMilestone(TaskGroup taskGroup) {
      // Converts an empty task group into a milestone. A group with children is refused before
      // anything changes, just as in muteToTask(TaskGroup).
      try {
         // If has children, do not do anything
         List<Task> children = taskGroup.getChildren();
         if (children != null && !children.isEmpty()) {
            return false;
         }
         // Keep initial position
         Task parent = taskGroup.getParent();
         int location = -1;
         if (parent != null) {
            location = parent.indexOfChild(taskGroup);
         }

         // Do conversion
         Task task = taskGroup.<Milestone> muteAs(Milestone.class);
         if (task == null) {
            return false;
         }

         // keep initial position
         resetLocation(task, location);
         refresh(parent);
         // Request a synchronisation of the whole task
         logger.warn("SEND ITaskManager.ID, SYNCHRONISATION_REQUEST");
         EventDispatcher.getInstance().fireGlobalEvent(
               new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", getContext(), task,
                     PropertyType.SYNCHRONISATION.toString(), null, null));
         setSelection(task);
         return true;
      } catch (ModelException e) {
         e.printStackTrace();
         logger.error("model exception error", e); //$NON-NLS-1$
         ExceptionHandler.showDialog(e, e.getMessage());
         return false;
      }
   }

   /**
    * Mutes the given single task to a milestone
    *
    * @param task
    *           the task to be muted
    *
    * @return true if the mute was successful
    */
   private boolean muteToMilestone(SingleTask task) {
      // Converts a single task into a milestone at the same index under the same parent.
      try {
         // Keep initial position
         Task parent = task.getParent();
         int location = -1;
         if (parent != null) {
            location = parent.indexOfChild(task);
         }

         // Do conversion
         Task taskGroup = task.<Milestone> muteAs(Milestone.class);
         if (taskGroup == null)
            return false;

         // keep initial position
         resetLocation(taskGroup, location);

         refresh(parent);
         // Request a synchronisation of the whole task
         logger.warn("SEND ITaskManager.ID, SYNCHRONISATION_REQUEST");
         EventDispatcher.getInstance().fireGlobalEvent(
               new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", getContext(), taskGroup,
                     PropertyType.SYNCHRONISATION.toString(), null, null));
         setSelection(taskGroup);
         return true;
      } catch (ModelException e) {
         e.printStackTrace();
         logger.error("model exception error", e); //$NON-NLS-1$
         ExceptionHandler.showDialog(e, e.getMessage());
         return false;
      }
   }

   /**
    * Moves the given task one level down
    *
    * @param task
    *           task to move down
    */
   private void innerIndent(Task task) {
      // indentIsPossible guarantees a parent and an index above 0, so index - 1 below always names
      // an existing earlier sibling.
      if (indentIsPossible(task)) {
         Task parent = task.getParent();
         // The new parent is the sibling just above. Example: children [A, T] with A a TaskGroup
         // move T under A.
         Task target = parent.getChild(parent.indexOfChild(task) - 1);
         try {
            task.setParent(target);
            EventDispatcher
                  .getInstance()
                  .fireGlobalEvent(
                        new PropertyUpdateEvent(
                              "com.teldenex.ui.task.panel.manager",
                              getContext(),
                              task,
                              com.teldenex.rcp.simulations.model.event.PropertyType.SYNCHRONISATION
                                    .toString(), null, null));
         } catch (ModelException e) {
            // Any ModelException from setParent is reported with the cycle-error title and
            // message, not with its own text.
            MessageDialog.openError(Display.getCurrent().getActiveShell(), CYCLE_ERROR,
                  RELATIONSHIP_CYCLE_ERROR);
         } catch (Exception e) {
            logger.error("model exception error", e); //$NON-NLS-1$
            e.printStackTrace();
            ExceptionHandler.showDialog(e, e.getMessage());
         }
         // Both the old parent and the new one are refreshed, and the task is selected, even when
         // the move failed.
         refresh(parent);
         refresh(target);
         setSelection(task);
      }
   }

   /**
    * Moves the given task one level up
    *
    * @param task
    *           the task to move up
    */
   private void innerOutdent(Task task) {
      // outdentIsPossible guarantees a parent and checks the grandparent's type before former and
      // parent are used here.
      if (outdentIsPossible(task)) {
         Task former = task.getParent();
         Task parent = former.getParent();
         try {
            // Inserts the task into its grandparent just after its former parent. Example:
            // grandparent children [P, Q] with T under P give indexOfChild(P) = 0, so T goes to
            // index 1, giving [P, T, Q].
            parent.addChild(parent.indexOfChild(former) + 1, task);
            EventDispatcher
                  .getInstance()
                  .fireGlobalEvent(
                        new PropertyUpdateEvent(
                              "com.teldenex.ui.task.panel.manager",
                              getContext(),
                              task,
                              com.teldenex.rcp.simulations.model.event.PropertyType.SYNCHRONISATION
                                    .toString(), null, null));
         } catch (ModelException e) {
            MessageDialog.openError(Display.getCurrent().getActiveShell(), CYCLE_ERROR,
                  RELATIONSHIP_CYCLE_ERROR);
         } catch (Exception e) {
            logger.error("model exception error", e); //$NON-NLS-1$
            e.printStackTrace();
            ExceptionHandler.showDialog(e, e.getMessage());
         }
         // Only the grandparent, which is the new parent, is refreshed before the task is selected
         // again.
         refresh(parent);
         setSelection(task);
      }
   }

   /**
    * These two messages are the body and the title of the error dialog that innerIndent and
    * innerOutdent show after a ModelException.
    */
   private static final String RELATIONSHIP_CYCLE_ERROR = Messages.TasksActionsHandler_relation_ship_cycle_error;
   private static final String CYCLE_ERROR = Messages.TasksActionsHandler_error;

   public TasksModel getModel() {
      // The controller's model must be a TasksModel. Any other ITableTreeModel makes this cast
      // throw ClassCastException.
      return (TasksModel) controller.getModel();
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #createProject(org.eclipse.jface.viewers.ISelection)
    */
   public void createProject(ISelection selection) {
      // The selection argument is not used. The kind of node to create comes from the
      // TasksActionsStrategy singleton, and the inherited createNode does the rest. The four
      // create methods below work the same way.
      createNode(TasksActionsStrategy.getInstance().getCreateProjectStrategy());
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #createProjectFolder(org.eclipse.jface.viewers.ISelection)
    */
   public void createProjectFolder(ISelection selection) {
      createNode(TasksActionsStrategy.getInstance().getCreateProjectFolderStrategy());
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #createGroup(org.eclipse.jface.viewers.ISelection)
    */
   public void createGroup(ISelection selection) {
      createNode(TasksActionsStrategy.getInstance().getCreateTaskGroupStrategy());
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #createMilestone(org.eclipse.jface.viewers.ISelection)
    */
   public void createMilestone(ISelection selection) {
      createNode(TasksActionsStrategy.getInstance().getCreateMilestoneStrategy());
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #createTask(org.eclipse.jface.viewers.ISelection)
    */
   public void createTask(ISelection selection) {
      createNode(TasksActionsStrategy.getInstance().getCreateSingleTaskStrategy());
   }

   public void loadTaskProfiles(ISelection selection) {
      // Unlike getTask, this cast does not skip deleted tasks, and it throws ClassCastException if
      // the selected node is not a Task. Nothing is sent when nothing is selected.
      Task task = (Task) getSelected(selection);
      if (task != null) {
         List<Role> roles = task.getUsedRoles();
         SkillsList skills = new SkillsList(roles);
         // The task's roles are sent as a SkillsList in a SelectionEvent for the model's context.
         EventDispatcher.getInstance().fireGlobalEvent(
               new SelectionEvent("com.teldenex.ui.task.panel.manager",
                     getModel().getContext(), skills));
      }
   }

   public void loadTaskCapacities(ISelection selection) {
      Task task = (Task) getSelected(selection);
      if (task != null) {
         List<Calendar> calendars = task.getUsedCalendars();
         // The coefficients are copied into an ArrayList because TaskCapacitiesFilter takes a
         // List, and the copy accepts whatever collection getUsedCoefficients returns.
         List<Coefficient> coefficients = new ArrayList<Coefficient>(task.getUsedCoefficients());
         TaskCapacitiesFilter capas = new TaskCapacitiesFilter(calendars, coefficients);
         EventDispatcher.getInstance().fireGlobalEvent(
               new SelectionEvent("com.teldenex.ui.task.panel.manager",
                     getModel().getContext(), capas));
      }
   }

   public void loadTaskCategories(ISelection selection) {
      // Works like loadTaskProfiles, but sends the task's categories as a CategoriesList.
      Task task = (Task) getSelected(selection);
      if (task != null) {
         List<Category> category = task.getUsedCategories();
         CategoriesList list = new CategoriesList(category);
         EventDispatcher.getInstance().fireGlobalEvent(
               new SelectionEvent("com.teldenex.ui.task.panel.manager",
                     getModel().getContext(), list));
      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #reloadDefaults()
    */
   public void reloadDefaults() {
      // Sends the same payloads as the three load methods, but built from the model's root. The
      // controller's current EncodingMode chooses which one is sent.
      Task root = this.getModel().getRoot();
      if (root != null) {
         Context context = getModel().getContext();
         switch (controller.getMode()) {
         case ROLES:
            List<Role> skills = root.getUsedRoles();
            SkillsList list = new SkillsList(skills);
            EventDispatcher.getInstance().fireGlobalEvent(
                  new SelectionEvent("com.teldenex.ui.task.panel.manager",
                        context, list));
            break;
         case CAPACITIES:
            List<Calendar> calendars = root.getUsedCalendars();
            List<Coefficient> coefficients = new ArrayList<Coefficient>(root.getUsedCoefficients());
            TaskCapacitiesFilter capas = new TaskCapacitiesFilter(calendars, coefficients);
            EventDispatcher.getInstance().fireGlobalEvent(
                  new SelectionEvent("com.teldenex.ui.task.panel.manager",
                        context, capas));
            break;
         case CATEGORIES:
            List<Category> category = root.getUsedCategories();
            CategoriesList categories = new CategoriesList(category);
            EventDispatcher.getInstance().fireGlobalEvent(
                  new SelectionEvent("com.teldenex.ui.task.panel.manager",
                        context, categories));
            break;
         // Modes other than the three handled above, and a model without a root, send nothing.
         default:
            break;
         }

      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #getContext()
    */
   public Context getContext() {
      // The mute, indent, outdent and saved-value events use this context. The load, paste and
      // reload events use getModel().getContext().
      if (controller != null) {
         return controller.getCurrentContext();
      } else {
         return null;
      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #indentTask(org.eclipse.jface.viewers.ISelection)
    */
   public void indentTask(ISelection selection) {
      // getTask can return null, and innerIndent then does nothing because indentIsPossible
      // rejects null.
      Task task = getTask(selection);
      innerIndent(task);
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #outdentTask(org.eclipse.jface.viewers.ISelection)
    */
   public void outdentTask(ISelection selection) {
      // A null or deleted selection falls through in the same way, because outdentIsPossible
      // rejects it.
      Task task = getTask(selection);
      innerOutdent(task);
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #linkTasks(org.eclipse.jface.viewers.ISelection)
    */
   public void linkTasks(ISelection selection) {
      logger.warn("linkTasks"); //$NON-NLS-1$
      // The cycle test runs before anything is linked, and a possible cycle stops the action with
      // a warning. isCycleIfLinked handles its own ModelException and then reports no cycle.
      if (isCycleIfLinked(selection)) {
         MessageBox msb = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
               .getShell(), SWT.ICON_WARNING | SWT.OK);
         msb.setText(TasksResources.CYCLE_PROBLEM_TITLE);
         msb.setMessage(TasksResources.CYCLE_PROBLEM_MESSAGE);
         msb.open();
         return;
      }
      try {
         Object[] objs = getObjects(selection);
         List<Task> ls = getTasks(objs);
         if (ls != null) {
            // At least two distinct tasks are needed. They are linked in the order getTasks keeps,
            // which is the order of the selection.
            if (!ls.isEmpty() && ls.size() != 1) {
               TaskFactory taskFactory = getTaskFactory();
               if (taskFactory != null) {
                  taskFactory.createTaskConstraintLinks(ls);
                  refresh();
               } else {
                  logger.error("taskFactory == null"); //$NON-NLS-1$
               }
            }
         } else {
            logger.error("ls == null"); //$NON-NLS-1$
         }
      } catch (ModelException e) {
         // A ModelException from creating the links is shown with its own message in a warning
         // box.
         MessageBox msb = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
               .getShell(), SWT.ICON_WARNING | SWT.OK);
         msb.setText(TasksResources.LINK_PROBLEM_TITLE);
         msb.setMessage(e.getMessage());
         msb.open();
      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #unLinkTasks(org.eclipse.jface.viewers.ISelection)
    */
   public void unLinkTasks(ISelection selection) {
      logger.warn("unLinkTasks"); //$NON-NLS-1$
      try {
         Object[] objs = getObjects(selection);
         List<Task> ls = getTasks(objs);
         if (ls != null) {
            // A single task is enough to remove links. The tasks are passed as a HashSet, so their
            // order does not matter.
            if (!ls.isEmpty()) {
               TaskFactory taskFactory = getTaskFactory();
               if (taskFactory != null) {
                  taskFactory.removeTaskConstraintLinks(new HashSet<Task>(ls));
                  refresh();
               } else {
                  logger.error("taskFactory == null"); //$NON-NLS-1$
               }
            }
         } else {
            logger.error("ls == null"); //$NON-NLS-1$
         }
      } catch (ModelException e) {
         MessageBox msb = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
               .getShell(), SWT.ICON_WARNING | SWT.OK);
         msb.setText(TasksResources.UNLINK_PROBLEM_TITLE);
         msb.setMessage(e.getMessage());
         msb.open();
      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #muteToProjectTask(org.eclipse.jface.viewers.ISelection)
    */
   public boolean muteToProjectTask(ISelection selection) {
      logger.warn("muteToProjectTask"); //$NON-NLS-1$
      Task task = getTask(selection);
      // getTask already filters out deleted tasks, so the isDeleted test here only repeats that
      // check.
      if (task != null && !task.isDeleted()) {
         if (task instanceof TaskGroup) {
            try {
               // Only a TaskGroup can become a ProjectTask. Every other type returns false without
               // any change or message.
               Task taskGroup = task.<ProjectTask> muteAs(ProjectTask.class);
               if (taskGroup != null) {
                  // The parent is refreshed and the result selected before the SYNCHRONISATION
                  // event, which is the reverse of the order in the other conversions. No
                  // resetLocation is done.
                  refresh(taskGroup.getParent());
                  setSelection(taskGroup);
                  // Request a synchronisation of the whole task
                  logger.warn("SEND ITaskManager.ID, SYNCHRONISATION_REQUEST");
                  EventDispatcher.getInstance().fireGlobalEvent(
                        new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", getContext(), taskGroup,
                              PropertyType.SYNCHRONISATION.toString(), null, null));
               }
               return taskGroup != null;
            } catch (ModelException e) {
               e.printStackTrace();
               logger.error("model exception error", e); //$NON-NLS-1$
               ExceptionHandler.showDialog(e, e.getMessage());
               return false;
            }
         }
         return false;
      } else {
         logger.error("task == null"); //$NON-NLS-1$
      }
      return false;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #muteToTaskGroup(org.eclipse.jface.viewers.ISelection)
    */
   public boolean muteToTaskGroup(ISelection selection) {
      logger.warn("muteToTaskGroup"); //$NON-NLS-1$
      // Dispatches on the runtime type. The first matching instanceof wins, and types without a
      // branch return false.
      Task task = getTask(selection);
      if (task != null) {
         if (task instanceof ProjectTask) {
            return muteToTaskGroup((ProjectTask) task);
         } else if (task instanceof SingleTask) {
            return muteToTaskGroup((SingleTask) task);
         } else if (task instanceof Milestone) {
            return muteToTaskGroup((Milestone) task);
         }
      } else {
         logger.error("task == null"); //$NON-NLS-1$
      }
      return false;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #muteToTask(org.eclipse.jface.viewers.ISelection)
    */
   public boolean muteToTask(ISelection selection) {
      logger.warn("muteToTask"); //$NON-NLS-1$
      // Accepts a TaskGroup (only if empty), a Milestone or a RecurrentTask. Anything else returns
      // false.
      Task task = getTask(selection);
      if (task != null) {
         if (task instanceof TaskGroup) {
            return muteToTask((TaskGroup) task);
         } else if (task instanceof Milestone) {
            return muteToTask((Milestone) task);
         } else if (task instanceof RecurrentTask) {
            return muteToTask((RecurrentTask) task);
         }
      } else {
         logger.error("task == null"); //$NON-NLS-1$
      }
      return false;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #muteToMilestone(org.eclipse.jface.viewers.ISelection)
    */
   public boolean muteToMilestone(ISelection selection) {
      logger.warn("muteToMilestone"); //$NON-NLS-1$
      // Accepts only a TaskGroup (only if empty) or a SingleTask.
      Task task = getTask(selection);
      if (task != null) {
         if (task instanceof TaskGroup) {
            return muteToMilestone((TaskGroup) task);
         } else if (task instanceof SingleTask) {
            return muteToMilestone((SingleTask) task);
         }
      } else {
         logger.error("task == null"); //$NON-NLS-1$
      }
      return false;
   }

   public boolean isCycleIfLinked(ISelection selection) {
      try {
         Object[] objs = getObjects(selection);
         List<Task> ls = getTasks(objs);
         if (ls != null) {
            int size = ls.size();
            // Fewer than two distinct tasks cannot form a link, so the answer is false without
            // asking the factory.
            if (!ls.isEmpty() && size != 1) {
               TaskFactory taskFactory = getTaskFactory();
               if (taskFactory != null) {
                  boolean cycle = false;
                  // Checks only consecutive pairs, matching a chain of links in selection order.
                  // Example: [A, B, C] checks (A, B) and (B, C). The loop does not stop at the
                  // first cycle, but any cycle makes the result true.
                  for (int i = 0; i < size; i++) {
                     if (i < size - 1) {
                        if (taskFactory.isCycleIfLinked(ls.get(i), ls.get(i + 1))) {
                           cycle = true;
                        }
                     }
                  }
                  return cycle;
               } else {
                  logger.error("taskFactory == null"); //$NON-NLS-1$
                  return false;
               }
            } else {
               return false;
            }
         } else {
            logger.error("ls == null"); //$NON-NLS-1$
            return false;
         }
      } catch (ModelException e) {
         // A failure while checking is shown to the user and counts as no cycle, so linkTasks goes
         // on to try the link.
         e.printStackTrace();
         logger.error("model exception error", e); //$NON-NLS-1$
         ExceptionHandler.showDialog(e, e.getMessage());
         return false;
      }
   }

   /**
    * Return if the indent is possible for that task
    *
    * @param task
    *           the task to be indented
    * @return true if the indent is possible
    */
   public boolean indentIsPossible(Task task) {
      // Indenting needs a live task with a parent and an earlier sibling, so a first child (index
      // 0) can never be indented. A ProjectFolder can only go under a preceding ProjectFolder. Any
      // other task can go under a preceding ProjectFolder or TaskGroup. Example: siblings [Group,
      // T] allow T, while [Milestone, T] do not.
      boolean res = false;
      if (task != null && !task.isDeleted()) {
         Task parent = task.getParent();
         if (parent != null) {
            int index = parent.indexOfChild(task);
            if (index > 0) {
               Task childToFollow = parent.getChild(index - 1);
               if (task instanceof ProjectFolder) {
                  if (childToFollow instanceof ProjectFolder) {
                     res = true;
                  } else {
                     res = false;
                  }
               } else {
                  if (childToFollow instanceof ProjectFolder
                        || childToFollow instanceof TaskGroup) {
                     res = true;

                  } else {
                     res = false;

                  }
               }

            }
         }
         return res;
      } else {
         return res;
      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #outdentIsPossible(com.teldenex.rcp.simulations.model.services.task.Task)
    */
   public boolean outdentIsPossible(Task target) {
      // The decision depends on the grandparent, which becomes the new parent. A ProjectFolder or
      // ProjectTask needs a ProjectFolder there. Every other task needs a ProjectTask or
      // TaskGroup. A null grandparent gives false, since instanceof is false for null.
      boolean res = false;
      if (target != null && !target.isDeleted()) {
         Task parent = target.getParent();
         if (parent != null) {
            Task grandParent = parent.getParent();
            if (target instanceof ProjectFolder) {
               if (grandParent instanceof ProjectFolder) {
                  res = true;
               } else {
                  res = false;
               }
            } else if (target instanceof ProjectTask) {
               if (grandParent instanceof ProjectFolder) {
                  res = true;
               } else {
                  res = false;
               }
            } else {
               if (grandParent instanceof ProjectTask || grandParent instanceof TaskGroup) {
                  res = true;
               } else {
                  res = false;
               }

            }
         }
         return res;
      } else {
         return res;
      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #muteToRecurrentTask(org.eclipse.jface.viewers.ISelection)
    */
   public boolean muteToRecurrentTask(ISelection selection) {
      // The task's index is recorded before the wizard opens, because the wizard's model produces
      // the converted task, which is then put back at that index.
      Task task = getTask(selection);
      if (task != null) {
         try {
            // Keep initial position
            Task parent = task.getParent();
            int location = -1;
            if (parent != null) {
               location = parent.indexOfChild(task);
            }
            RecurrentTaskWizard wizard = new RecurrentTaskWizard();
            RecurrentTaskModel model = new RecurrentTaskModel(task);
            wizard.setModel(model);
            WizardDialog dialog = new WizardDialog(getShell(), wizard);
            dialog.setPageSize(100, 165);
            int status = dialog.open();
            // Cancelling the wizard, or a model that yields no task, returns false without
            // refreshing.
            if (status != WizardDialog.OK)
               return false;
            Task group = model.getTask();
            if (group == null)
               return false;

            // keep initial position
            resetLocation(group, location);

            refresh(group.getParent());
            logger.warn("SEND ITaskManager.ID, SYNCHRONISATION_REQUEST");
            EventDispatcher.getInstance().fireGlobalEvent(
                  new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", getContext(), group,
                        PropertyType.SYNCHRONISATION.toString(), null, null));
            setSelection(group);
            return true;
         } catch (Exception e) {
            e.printStackTrace();
            return false;
         }
      } else {
         return false;
      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #editRecurrentTask(org.eclipse.jface.viewers.ISelection)
    */
   public boolean editRecurrentTask(ISelection selection) {
      Task task = getTask(selection);
      if (task != null) {
         try {
            RecurrentTaskWizard wizard = new RecurrentTaskWizard();
            RecurrentTaskModel model = new RecurrentTaskModel(task);
            wizard.setModel(model);
            WizardDialog dialog = new WizardDialog(getShell(), wizard);
            dialog.setPageSize(100, 165);
            int status = dialog.open();
            // The wizard runs for any live task, but its result is refreshed, synchronised and
            // selected only when the edited task already was a RecurrentTask. There is no
            // resetLocation, since the task is not converted.
            if ((status == WizardDialog.OK) && model != null && task instanceof RecurrentTask) {
               Task group = model.getTask();
               if (group == null)
                  return false;
               refresh(group.getParent());
               logger.warn("SEND ITaskManager.ID, SYNCHRONISATION_REQUEST");
               EventDispatcher.getInstance().fireGlobalEvent(
                     new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", getContext(), group,
                           PropertyType.SYNCHRONISATION.toString(), null, null));
               setSelection(group);
               return true;
            }
            return false;
         } catch (Exception e) {
            e.printStackTrace();
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Prefers the shell of the active editor's site, following workbench, window, page, editor and
    * site, and stops at the first null. It falls back to the active shell of the current Display.
    * The result is null when neither exists, including off the UI thread.
    */
   private Shell getShell() {
      Shell shell = null;
      IWorkbench workbench = PlatformUI.getWorkbench();
      if (workbench != null) {
         IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
         if (window != null) {
            IWorkbenchPage page = window.getActivePage();
            if (page != null) {
               IEditorPart editor = page.getActiveEditor();
               if (editor != null) {
                  IEditorSite site = editor.getEditorSite();
                  if (site != null) {
                     shell = site.getShell();
                  }
               }
            }
         }
      }

      if (shell == null) {
         Display display = Display.getCurrent();
         if (display != null) {
            shell = display.getActiveShell();
         }
      }

      return shell;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #lowerMute(org.eclipse.jface.viewers.ISelection)
    */
   public boolean lowerMute(ISelection selection) {
      // Lowers by one kind: ProjectTask to TaskGroup, empty TaskGroup to SingleTask, SingleTask to
      // Milestone. Other types return false.
      Task task = TasksActionsHandler.getTask(selection);

      if (task != null) {
         if (task instanceof ProjectTask) {
            return muteToTaskGroup((ProjectTask) task);
         } else if (task instanceof TaskGroup) {
            return muteToTask((TaskGroup) task);
         } else if (task instanceof SingleTask) {
            return muteToMilestone((SingleTask) task);
         }
      } else {
         logger.error("task == null"); //$NON-NLS-1$
      }
      return false;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #upperMute(org.eclipse.jface.viewers.ISelection)
    */
   public boolean upperMute(ISelection selection) {
      // Raises by one kind: TaskGroup to ProjectTask (through muteToProjectTask with the same
      // selection), SingleTask to TaskGroup, Milestone to SingleTask.
      Task task = TasksActionsHandler.getTask(selection);

      if (task != null) {
         if (task instanceof TaskGroup) {
            return muteToProjectTask(selection);
         } else if (task instanceof SingleTask) {
            return muteToTaskGroup((SingleTask) task);
         } else if (task instanceof Milestone) {
            return muteToTask((Milestone) task);
         }
      } else {
         logger.error("task == null"); //$NON-NLS-1$
      }
      return false;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #isLowerMutePossible(com.teldenex.rcp.simulations.model.services.task.Task)
    */
   public boolean isLowerMutePossible(Task task) {
      // ProjectFolder and Milestone can never be lowered. A TaskGroup can be lowered only when its
      // child list exists and is empty. Every other value, including null, gives true.
      if (task instanceof ProjectFolder) {
         return false;
      }
      if (task instanceof Milestone) {
         return false;
      }
      if (task instanceof TaskGroup) {
         List<Task> list = task.getChildren();
         return list != null && list.isEmpty();
      } else {
         return true;
      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #isUpperMutePossible(com.teldenex.rcp.simulations.model.services.task.Task)
    */
   public boolean isUpperMutePossible(Task task) {
      // ProjectFolder and ProjectTask can never be raised. A TaskGroup needs RightsManager's
      // permission to be turned into a project task. Every other value, including null, gives
      // true.
      if (task instanceof ProjectFolder) {
         return false;
      }
      if (task instanceof ProjectTask) {
         return false;
      }

      if (task instanceof TaskGroup) {
         return RightsManager.isMutableInProjectAllowed(task);
      } else {
         return true;
      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #saveDuration(org.eclipse.jface.viewers.ISelection)
    */
   public boolean saveDuration(ISelection selection) {
      Object[] objs = getObjects(selection);
      List<Task> tasks = getTasks(objs);
      // Returns true whenever the selection holds at least one task, even if none of them is a
      // SingleTask and nothing was saved.
      if (tasks != null && tasks.size() > 0) {
         for (Task task : tasks) {
            if (task != null) {
               if (task instanceof SingleTask) {
                  try {
                     // Stores the effective duration as a decimal string of milliseconds in the
                     // "saved_duration" field. Example: an effective duration of two hours is
                     // stored as "7200000". A ModelException for one task is printed, and the loop
                     // goes on with the next task.
                     task.setFieldValue("saved_duration",
                           String.valueOf(((SingleTask) task).getEffectiveDuration().getMillis()));
                     EventDispatcher.getInstance().fireGlobalEvent(
                           new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", getContext(), task,
                                 PropertyType.SAVED_DURATION.toString(), null, null));
                  } catch (ModelException e) {
                     e.printStackTrace();
                  }

               }
            } else
               logger.error("task == null"); //$NON-NLS-1$
         }
         return true;
      }
      return false;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #deleteSavedDuration(org.eclipse.jface.viewers.ISelection)
    */
   public boolean deleteSavedDuration(ISelection selection) {
      Object[] objs = getObjects(selection);
      List<Task> tasks = getTasks(objs);
      if (tasks != null && tasks.size() > 0) {
         for (Task task : tasks) {
            if (task != null) {
               if (task instanceof SingleTask) {
                  try {
                     // Removes the "saved_duration" field from each selected SingleTask and fires
                     // the same SAVED_DURATION update that saveDuration fires.
                     task.removeFieldValue("saved_duration");
                     EventDispatcher.getInstance().fireGlobalEvent(
                           new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", getContext(), task,
                                 PropertyType.SAVED_DURATION.toString(), null, null));
                  } catch (ModelException e) {
                     e.printStackTrace();
                  }

               }
            } else
               logger.error("task == null"); //$NON-NLS-1$
         }
         return true;
      }
      return false;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #saveWorkload(org.eclipse.jface.viewers.ISelection)
    */
   public boolean saveWorkload(ISelection selection) {
      Object[] objs = getObjects(selection);
      List<Task> tasks = getTasks(objs);
      // Same rule as saveDuration: any non-empty selection returns true, whether or not a value
      // was written.
      if (tasks != null && tasks.size() > 0) {
         for (Task task : tasks) {
            if (task != null) {
               if (task instanceof SingleTask) {
                  try {
                     // Stores the effective load, as a decimal string of milliseconds, in the
                     // "saved_workload" field.
                     task.setFieldValue(
                           "saved_workload",
                           String.valueOf(((SingleTask) task).getEffectiveLoad().getMillis()));
                     EventDispatcher.getInstance().fireGlobalEvent(
                           new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", getContext(), task,
                                 PropertyType.SAVED_WORKLOAD.toString(), null, null));
                  } catch (ModelException e) {
                     e.printStackTrace();
                  }

               }
            } else
               logger.error("task == null"); //$NON-NLS-1$
         }
         return true;
      }
      return false;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #deleteSavedWorkload(org.eclipse.jface.viewers.ISelection)
    */
   public boolean deleteSavedWorkload(ISelection selection) {
      Object[] objs = getObjects(selection);
      List<Task> tasks = getTasks(objs);
      if (tasks != null && tasks.size() > 0) {
         for (Task task : tasks) {
            if (task != null) {
               if (task instanceof SingleTask) {
                  try {
                     // Removes the "saved_workload" field and fires a SAVED_WORKLOAD update so
                     // listeners can refresh.
                     task.removeFieldValue("saved_workload");
                     EventDispatcher.getInstance().fireGlobalEvent(
                           new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", getContext(), task,
                                 PropertyType.SAVED_WORKLOAD.toString(), null, null));
                  } catch (ModelException e) {
                     e.printStackTrace();
                  }

               }
            } else
               logger.error("task == null"); //$NON-NLS-1$
         }
         return true;
      }
      return false;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #isSaveDurationPossible(org.eclipse.jface.viewers.ISelection)
    */
   public boolean isSaveDurationPossible(ISelection selection) {
      Object[] objs = getObjects(selection);
      List<Task> tasks = getTasks(objs);
      // Every selected task must be a live SingleTask that RightsManager allows to be edited. One
      // failing task makes the answer false, and an empty selection is false too.
      if (tasks != null && tasks.size() > 0) {
         for (Task task : tasks) {
            if ((task instanceof SingleTask) && !task.isDeleted()
                  && RightsManager.isEditionActionsAllowed(task)) {
               continue;
            } else {
               return false;
            }
         }
         return true;
      }
      return false;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #isDeleteDurationPossible(org.eclipse.jface.viewers.ISelection)
    */
   public boolean isDeleteDurationPossible(ISelection selection) {
      Object[] objs = getObjects(selection);
      List<Task> tasks = getTasks(objs);
      if (tasks != null && tasks.size() > 0) {
         // The loop returns on its first task, so only the first task in selection order decides.
         // Example: [t1 with a saved duration, t2 without] gives true.
         for (Task task : tasks) {
            if ((task instanceof SingleTask) && !task.isDeleted()
                  && RightsManager.isEditionActionsAllowed(task)) {
               String duration = ((SingleTask) task)
                     .getFieldValue("saved_duration");
               if (duration != null && !duration.isEmpty()) {
                  return true;
               } else {
                  return false;
               }
            } else {
               return false;
            }
         }
      }
      return false;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #isDeleteWorkloadPossible(org.eclipse.jface.viewers.ISelection)
    */
   public boolean isDeleteWorkloadPossible(ISelection selection) {
      Object[] objs = getObjects(selection);
      List<Task> tasks = getTasks(objs);
      if (tasks != null && tasks.size() > 0) {
         // Uses the same first-task rule as isDeleteDurationPossible, but reads the
         // "saved_workload" field. An empty string counts as having no saved value.
         for (Task task : tasks) {
            if ((task instanceof SingleTask) && !task.isDeleted()
                  && RightsManager.isEditionActionsAllowed(task)) {
               String workload = ((SingleTask) task)
                     .getFieldValue("saved_workload");
               if (workload != null && !workload.isEmpty()) {
                  return true;
               } else {
                  return false;
               }
            } else {
               return false;
            }
         }
      }
      return false;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.teldenex.rcp.simulations.ui.actions.tasks.ITasksActionsHandler
    * #setResourceStability(org.eclipse.jface.viewers.ISelection, boolean)
    */
   public void setResourceStability(ISelection selection, boolean set) {
      Object[] objs = getObjects(selection);
      List<Task> tasks = getTasks(objs);
      if (tasks != null && tasks.size() > 0) {
         // Sets the flag on every selected task, whatever its type, and refreshes each task's row
         // in the tree viewer. An empty selection does nothing.
         for (Task group : tasks) {
            group.setResourceStability(set);
            controller.getView().getTreeViewer().refresh(group);
         }
      } else
         return;

   }

}
