/*
 * Serves as the editor input for the simulation manager editor. It wraps a working context whose
 * parent is the context the editor shows and names. equals and hashCode use that parent's id
 * together with the fixed editor kind. save stores the working context as a snapshot, then fires a
 * creation event and a replacement event. saveAs creates a separate snapshot, makes it the working
 * context's parent and fires only a creation event. dispose deletes the working context, after
 * which getContext returns null and getName returns the placeholder.
 */
package com.teldenex.rcp.simulations.ui.editors.simulation;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.IObjectEditorInput;
import com.teldenex.rcp.simulations.ui.editors.tab.manager.TEditor;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class SimulationManagerEditorInput
   implements IEditorInput, IObjectEditorInput
{

   private static final Logger logger = Logger.getLogger(SimulationManagerEditorInput.class);

   /**
    * Becomes null after a successful dispose.
    */
   protected Context workingContext;

   /**
    * Becomes true after the first successful saveAs and is never reset. From then on, each new
    * snapshot is moved up one level in the parent chain.
    */
   private boolean isSnapshot = false;

   /**
    * The same for every instance, so equality depends only on the parent context's id.
    */
   private final TEditor editor = TEditor.SIMULATION_MANAGER;

   /**
    * @param workingContext
    */
   public SimulationManagerEditorInput(Context workingContext)
   {
      super();
      this.workingContext = workingContext;      
      logger.info("creates a SimulationManagerEditorInput with the context : " + workingContext);
   }

   // ---------------------------------------------------------------
   //  PUBLIC
   // ---------------------------------------------------------------
   
   public String getName()
   {
      // The name is the parent context's name plus the base name, if there is one. For example,
      // parent "Plan A" and base "B1" give "Plan A / B1".
      if(workingContext != null)
      {
         AbstractContext context = workingContext.getParent();
         if(context != null)
         {
            Base base = workingContext.getBase();
            String name = context.getName();
            return ((base != null) ? name + " / " + base.getName() : name);
         }         
      }      
      // Used when there is no working context or it has no parent.
      return "????";
   }

   public Context getContext()
   {
      // A deleted or missing working context yields null. Otherwise the cast assumes the parent is
      // a Context.
      if(workingContext == null || workingContext.isDeleted())
      {
         return null;
      }
      return (Context) workingContext.getParent();      
   }
   
   public Context getWorkingContext()
   {
      return workingContext;
   }

   @Override
   public int hashCode()
   {
      // Hashes the parent context id, as equals compares it. A missing parent context hashes as 0.
      Context context = getContext();
      return ((context != null) ? context.getId().hashCode() : 0) + editor.hashCode();
   }

   @Override
   public boolean equals(Object obj)
   {
      // Identity is checked first, so an input equals itself even when its context is null.
      if (super.equals(obj))
         return true;

      if (obj instanceof SimulationManagerEditorInput)
      {
         SimulationManagerEditorInput other = (SimulationManagerEditorInput) obj;
         try
         {
            Context c1 = this.getContext();
            Context c2 = other.getContext();

            // Apart from identity, an input without a live parent context is never equal to
            // another.
            if (c1 == null || c2 == null)
               return false;

            String ctxId = c1.getId();
            String otherCtxId = c2.getId();

            if (this.editor.equals(other.editor) && ctxId.equals(otherCtxId))
               return true;
         }
         catch (NullPointerException npe)
         {
            // A null id on this input's context makes the equals call throw, and that is caught
            // here and treated as not equal.
            return false;
         }
      }
      return false;
   }

   // ---------------------------------------------------------------
   //  IEditorInput IMPLEM
   // ---------------------------------------------------------------

   @Override
   public boolean exists()
   {
      // Returning false, together with a null persistable, keeps the workbench from restoring this
      // input after a restart.
      return false;
   }

   @Override
   public ImageDescriptor getImageDescriptor()
   {
      return null;
   }

   @Override
   public IPersistableElement getPersistable()
   {
      return null;
   }

   @Override
   public String getToolTipText()
   {  
      // The text is label, newline, tooltip text, newline, then the about text with the name in
      // quotes. For example, the last line reads about "Plan A / B1 " with a space before the
      // closing quote.
      StringBuffer sb = new StringBuffer(SimulationEditorDic.SIMULATION_EDITOR);
      
      sb.append("\n");
      sb.append(SimulationEditorDic.SIMULATION_EDITOR_TOOLTIPTEXT);
      sb.append("\n");
      sb.append(SimulationEditorDic.SIMULATION_EDITOR_ABOUT);
      sb.append(" \"");
      sb.append(getName());
      sb.append(" \"");

      return sb.toString();
   }

   @Override
   public Object getAdapter(Class adapter)
   {
      // No adapters are offered for any type.
      return null;
   }

   // ---------------------------------------------------------------
   //  IObjectEditorInput IMPLEM
   // ---------------------------------------------------------------

   @Override
   public TEditor getEditor()
   {
      return editor;
   }

   @Override
   public Object getObject()
   {
      // The object is the parent context, or null once the working context is deleted.
      return getContext();
   }

   @Override
   public IEditorInput getEditorInput()
   {
      return this;
   }

   public Context save()
   {
      if (workingContext != null) {
         try
         {
            // Read before saveSnapshot runs, so the replacement event names the parent as it was
            // before the save.
            AbstractContext currentSnapshot = workingContext.getParent();
            Context savedSnapshot = workingContext.saveSnapshot(true);
            if(savedSnapshot == null)
            {
               // A null result means nothing was saved, so no events are fired.
               return null;
            }
            // The creation event comes first, so listeners learn of the new snapshot before they
            // are asked to swap to it.
            EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("", savedSnapshot));
            // replace the current snapshot by the saved one
            EventDispatcher.getInstance().fireGlobalEvent(new ReplacementEvent("", currentSnapshot,savedSnapshot));
            return savedSnapshot;
         }
         catch (Exception e)
         {
            // Any failure is shown in a dialog and the method returns null. Events after the
            // failing step are not fired.
            ExceptionHandler.showDialog(e);   
         }
      }
      return null;
   }

   public Context saveAs()
   {
      if (workingContext != null) {
         try
         {
            // 0- create the new snapshot
            Context newSnapshot = workingContext.saveAsSnapshot();
            if(newSnapshot == null)
            {
               return null;
            }
            // 0- reuse the same parent if we already saved in a Snapshot Editor
            if(isSnapshot)
            {
               // Reads the new snapshot's own parent, and it is only changed when that parent
               // exists.
               AbstractContext currentSnapshot = newSnapshot.getParent();
               if(currentSnapshot != null)
               {
                  newSnapshot.setParent(currentSnapshot.getParent());
               }
            } 
            // 1- set the snapshot as parent
            workingContext.setParent(newSnapshot);
            // Set only after the snapshot exists and has become the parent, so a failed saveAs
            // leaves the flag unchanged.
            isSnapshot = true;
            // 2- notify the creation (but doesn't replace)
            EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("", newSnapshot));
            return newSnapshot;
         }
         catch (Exception e)
         {
            // Same handling as save: a dialog is shown and null is returned.
            ExceptionHandler.showDialog(e);   
         }
      }
      return null;
   }

   public void dispose()
   {
      try {
         // Deletes only a context that is not already deleted. If delete throws, the reference is
         // kept and only a warning is logged.
         if (workingContext != null && !workingContext.isDeleted())
            workingContext.delete();
         workingContext = null;
      } catch (Exception e) {
         logger.warn(e);
      }
   }
   
   
}
