package com.teldenex.rcp.simulations.ui.actions.projects;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.actions.common.ActionsHandler;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.wizards.rename.model.NodeRenameModel;
import com.teldenex.rcp.simulations.ui.wizards.rename.view.NodeRenameWizard;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Project actions : create and paste project.
 * 
 * @see ActionsHandler
 */
public class ProjectActions extends ActionsHandler
{
   /**
    * Creates a new instance of the given task.
    */
   protected Task createInstance(Task task)
   {
      Task result = null;
      try
      {
         // Only folders, projects and groups are instantiated. Any other type, or a ModelException
         // (shown to the user), yields null.
         if (task instanceof ProjectFolder)
            result = ((ProjectFolder) task).createInstance();

         else if (task instanceof ProjectTask)
            result = ((ProjectTask) task).createInstance();

         else if (task instanceof TaskGroup)
            result = ((TaskGroup) task).createInstance();

      }
      catch (ModelException me)
      {
         ExceptionHandler.showDialog(me, me.getMessage());
      }
      return result;
   }

   /**
    * Creates a template from the given task.
    */
   protected Task createTemplate(Task task)
   {
      try
      {
         // Same type rules as createInstance. Null means an unsupported type or a failure already
         // shown to the user.
         if (task instanceof ProjectFolder)
            return ((ProjectFolder) task).createTemplate();

         else if (task instanceof ProjectTask)
            return ((ProjectTask) task).createTemplate();

         else if (task instanceof TaskGroup)
            return ((TaskGroup) task).createTemplate();

      }
      catch (ModelException me)
      {
         ExceptionHandler.showDialog(me, me.getMessage());
      }
      return null;
   }

   /**
    * Fires node creation
    */
   private void fireCreationEvent(Task node)
   {
      // The null guard lets callers pass the null result of a failed createInstance or
      // createTemplate.
      if (node == null) return;

      EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent(viewId, node.getContext(), node));
   }

   /**
    * Fires node selection
    */
   private void fireSelectedEvent(Task selected)
   {
      if (selected == null) return;

      // Announced as the property "selectedTask" changing from null to the new node, with this
      // handler as source.
      EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(viewId, selected.getContext(), this, "selectedTask", null, selected));
   }

   /**
    * Fires node deletion
    */
   private void fireDeleteEvent(Task node)
   {
      if (node == null) return;

      EventDispatcher.getInstance().fireGlobalEvent(new DeletionEvent(viewId, node.getContext(), node));
   }

   /**
    * Returns true if must make a copy instead of a move.
    * 
    * @param source
    *           the source node
    * @param target
    *           the target node
    */
   private boolean isCopy(Task source, Task target)
   {
      // Both nodes are required. paste() only calls this after checking that both are Tasks.
      if (source == null || target == null)
         throw new NullPointerException();

      Context context = getContext();

      Task projects = context.getProjects();
      Task templates = context.getTemplates();
      Task fragments = context.getFragments();

      // True when the source is not under the projects root, and likewise for the target on the
      // next line, so "in context" here means outside projects.
      boolean sourceInContext = projects.isAncestorOf(source) ? false : true;
      boolean targetInContext = projects.isAncestorOf(target) ? false : true;

      // Crossing the projects boundary in either direction copies. Between two nodes outside
      // projects, fragment to template or template to fragment also copies. Anything else moves.
      if (sourceInContext)
      {
         if (!targetInContext)
            return true; // outside projects -> projects : copy

         else if (templates.isAncestorOf(target) && fragments.isAncestorOf(source) || fragments.isAncestorOf(target) && templates.isAncestorOf(source))
            return true; // fragment -> template or template -> fragment : copy
         else
            return false; // move
      }
      else
      {
         if (targetInContext)
            return true; // projects -> outside projects : copy

         else
            return false;
      }
   }

   @Override
   protected boolean isLeaf(INode node)
   {
      // Only a project with a parent is a leaf. A root project can hold task groups.
      if (node instanceof ProjectTask && node.getParent() != null) return true;

      return false;
   }

   @Override
   protected boolean isValid(List<INode> mSources, INode mTarget)
   {
      // Empty sources fall through to true, so callers check emptiness themselves.
      if (mTarget == null) return false;

      // Do not allow to paste into self
      if (mSources.contains(mTarget)) return false;

      // Do not allow to paste to self descendant
      // Groups only go into groups or root projects, other nodes go into neither
      for (INode source : mSources)
      {
         // do not allow to paste to self descendant
         if (source.isAncestorOf(mTarget)) return false;

         // check source and target compatibility
         if (source instanceof TaskGroup)
         {
            // a group can only go under a group or a root project
            if (mTarget instanceof TaskGroup || mTarget instanceof ProjectTask && mTarget.getParent() == null) continue;

            return false;
         }
         else if (mTarget instanceof TaskGroup) return false;

         else if (mTarget instanceof ProjectTask && mTarget.getParent() == null) return false;
      }
      return true;
   }

   @Override
   protected boolean cutPaste(List<INode> sources, INode uTarget)
   {
      // An empty list passes validation when the target is non-null, so the isEmpty check below is
      // what rejects it.
      if (!isValid(sources, uTarget)) return false;

      Task projects, result = null;
      Task source, target = (Task) uTarget;
      Iterator<INode> orig = sources.iterator();

      if (sources.isEmpty()) return false;

      Context context = getContext();
      if (context == null) return false;

      if ((projects = context.getProjects()) == null) return false;

      try
      {
         while (orig.hasNext())
         {
            source = (Task) orig.next();

            // project moved out of the projects : make a template of it
            if (projects.isAncestorOf(source))
            {

               // A project leaving the projects root becomes a template under the target. The
               // template is built and attached before the source is deleted, so it is taken from
               // a live node.
               if (!projects.isAncestorOf(target))
               {
                  result = createTemplate(source);
                  if (result == null) continue;
                  target.addChild(result);

                  // delete source - model
                  source.delete();

                  // delete source - view
                  fireDeleteEvent(source);
               }
               // move project
               else
               {
                  // Inside projects the node itself is re-parented and nothing is deleted.
                  result = source;

                  // add node to target
                  uTarget.addChild(result);
               }
            }
            else
            {
               // move task
               if (!projects.isAncestorOf(target))
               {
                  result = source;

                  // add node to target
                  uTarget.addChild(result);

               } // cut task, instantiate it
               else
               {
                  // A task entering projects is instantiated there, and the original is then
                  // removed, which gives cut semantics.
                  result = createInstance(source);
                  if (result == null) continue;
                  uTarget.addChild(result);

                  // delete source - model
                  source.delete();

                  // delete source - view
                  fireDeleteEvent(source);
               }
            }

            // view : node creation
            fireCreationEvent(result);
         }
         // Any ModelException stops the loop and returns false, but nodes already pasted stay
         // where they were put.
         return true;
      }
      catch (ModelException me)
      {
         ExceptionHandler.showDialog(me, me.getMessage());
      }
      return false;
   }

   @Override
   protected boolean copyPaste(List<INode> sources, INode uTarget)
   {
      if (!isValid(sources, uTarget)) return false;

      Task projects, result = null;
      Task source, target = (Task) uTarget;
      Iterator<INode> orig = sources.iterator();

      if (sources.isEmpty()) return false;

      Context context = getContext();
      if (context == null) return false;

      if ((projects = context.getProjects()) == null) return false;

      try
      {
         while (orig.hasNext())
         {
            source = (Task) orig.next();

            // project copied out of the projects : make a template of it
            if (projects.isAncestorOf(source))
            {

               // Same rules as cutPaste, except the source is never deleted.
               if (!projects.isAncestorOf(target))
               {
                  result = createTemplate(source);
                  target.addChild(result);
               }
               else
                  result = source.copyTo(target); // copy project
            }
            else
            {
               // copy task
               if (!projects.isAncestorOf(target)) result = source.copyTo(target); // copy
                                                                                             // task
               else
               { // create instance
                  result = createInstance(source);
                  target.addChild(result);
               }
            }
            fireCreationEvent(result);
         }
         return true;
      }
      catch (ModelException me)
      {
         ExceptionHandler.showDialog(me, me.getMessage());
         return false;
      }
   }

   /**
    * Creates a new project or task group under the selection, named by the user.
    */
   @Override
   protected INode create(INode selection)
   {
      Task group = null;
      Task project = null;

      if (selection == null)
      {
         // With no selection the active editor's projects root is the parent. With no active
         // editor nothing is created and null is returned.
         SimulationManagerEditor editor = SimulationManagerEditor.getActiveInstance();

         if (editor != null) group = editor.getWorkingContext().getProjects();
      }
      else
      {
         // A non-root project takes no children, so the new node goes under its parent. Any other
         // selection is used as the parent.
         group = (Task) ((selection instanceof ProjectTask && selection.getParent() != null) ? selection.getParent() : selection);
      }

      if (group != null)
         try
         {
            // a task group under a root project or a group, a project otherwise
            if (group instanceof ProjectTask && group.getParent() == null || group instanceof TaskGroup)
               project = ModelManager.getInstance().getTaskFactory().createTaskGroup(group);
            else
               project = ModelManager.getInstance().getTaskFactory().createProject(group);

            // The node exists in the model before the wizard names it. Cancelling deletes it
            // again, and events fire only on OK.
            NodeRenameWizard wizard = new NodeRenameWizard(project);
            wizard.setModel(new NodeRenameModel(group.getName(), project.getName()));
            WizardDialog dialog = new WizardDialog(Display.getCurrent().getActiveShell(), wizard);
            // Page size is 450 by 65 pixels, enough for a single name field.
            dialog.setPageSize(450, 65);
            if (dialog.open() != Window.OK)
            // creation was cancelled by user
               try
               {
                  project.delete();
               }
               catch (ModelException ms)
               {
                  ms.printStackTrace();
                  ExceptionHandler.showDialog(ms, ms.getMessage());
               }
            else
            {
               fireCreationEvent(project);
               fireSelectedEvent(project);
            }
         }
         catch (ModelException me)
         {
            me.printStackTrace();
            ExceptionHandler.showDialog(me);
         }
      return (INode) project;
   }

   /**
    * Constructs the command manager.
    * 
    * @param viewId
    *           the managed view
    * @param viewer
    *           the source viewer
    */
   public ProjectActions(String viewId, TreeViewer viewer)
   {
      super(viewId, viewer);
   }

   /**
    * <p>
    * Paste nodes from sources to target
    * <ol>
    * <li>sources and target must be task nodes</li>
    * <li>copies the nodes when pasting between the projects and the outside of them
    * <li>moves the nodes otherwise
    * </ol>
    * 
    * @param selection
    *           the source nodes
    * @param target
    *           the target node
    */
   public boolean paste(ISelection selection, ISelection target)
   {
      // sources must not be null nor empty
      List<INode> sources = getSources(selection);

      // getSources is expected never to return null.
      if (sources.isEmpty()) return false;

      // The first source alone decides the type check and copy or move for the whole batch; the
      // other sources follow the same path.
      INode source = sources.get(0);
      INode uTarget = getTarget(target);

      // checks source type
      if (!(source instanceof Task)) return false;

      // checks target type
      if (!(uTarget instanceof Task)) return false;

      // copy nodes
      if (isCopy((Task) source, (Task) uTarget)) return copyPaste(sources, uTarget);

      // cut,paste node
      return cutPaste(sources, uTarget);
   }
}
