package com.teldenex.rcp.simulations.ui.actions.resources;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.ui.actions.common.ActionsHandler;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;

import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Resources actions : create and paste resource.
 * 
 * @see ActionsHandler
 */
public class ResourcesActions extends ActionsHandler
{
   /**
    * Returns true if must make a copy instead of a move.
    * 
    * @param source
    *           the source node
    * @param target
    *           the target node
    */
   private boolean isCopy(INode<?> source, INode<?> target)
   {
      // A copy happens only when a resource that has a context goes to no target or to a resource
      // without a context. Everything else moves.
      if (source == null)
         return false;

      if (source instanceof Resource == false)
         return false;

      Context context = ((Resource) source).getContext();

      if (context == null)
         return false;

      // A null target means pasting outside any context, which copies.
      if (target == null)
         return true;

      // Pasting onto a context moves.
      if (target instanceof Context)
         return false;

      if (target instanceof Resource)
         if (((Resource) target).getContext() == null)
            return true;

      return false;
   }

   @Override
   protected boolean isLeaf(INode node)
   {
      // Resource sets are leaves, so create() puts a new set into the set's parent group.
      if (node instanceof ResourceSet)
         return true;

      return false;
   }

   @Override
   protected INode create(INode selection)
   {
      ResourceSet resourceSet = null;
      ResourceGroup group = null;

      if (selection == null)
      {
         SimulationManagerEditor editor = SimulationManagerEditor.getActiveInstance();

         if (editor != null)
            group = (ResourceGroup) editor.getWorkingContext().getResources();
      }
      else
         group = (ResourceGroup) ((selection instanceof ResourceSet) ? selection.getParent() : selection);

      if (group != null)
         try
         {
            resourceSet = ModelManager.getInstance().getResourceFactory().createResourceSet(group);

            // The creation event is still fired when the factory returns null, with a null
            // context.
            Context context = resourceSet != null ? resourceSet.getContext() : null;

            EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent(viewId, context, resourceSet));

         }
         catch (ModelException me)
         {
            me.printStackTrace();
            ExceptionHandler.showDialog(me);
         }
      return (INode) resourceSet;
   }

   /**
    * Constructs the command manager.
    * 
    * @param viewId
    *           the managed view
    * @param viewer
    *           the source viewer
    */
   public ResourcesActions(String viewId, TreeViewer viewer)
   {
      super(viewId, viewer);
   }

   /**
    * <p>
    * Paste nodes from sources to target
    * <ol>
    * <li>copies the nodes when pasting a resource of a context outside of any context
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
      List<INode> sources = getSources(selection);
      INode uTarget = getTarget(target);

      if (sources.isEmpty())
         return false;

      // Only the first source and the target decide copy or move for the whole batch.
      if (isCopy(sources.get(0), uTarget))
         return copyPaste(sources, uTarget);
      else
         return cutPaste(sources, uTarget);
   }

}
