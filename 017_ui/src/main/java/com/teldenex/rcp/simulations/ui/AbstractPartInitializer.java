package com.teldenex.rcp.simulations.ui;

import org.apache.log4j.Logger;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * <p>
 * Title: AbstractPartInitializer
 * </p>
 * <p>
 * Description: Abstract class that implements {@link IEditorPartInitializer}, which lets derivated classes
 * 				initialize edtitor at activator startup in a unified way.
 * </p>
 * 
 */
public abstract class AbstractPartInitializer implements IEditorPartInitializer
{
   // Logger
   private static final Logger logger = Logger.getLogger(AbstractPartInitializer.class);

   /**
    * Returns the editor input
    * @return the editor input
    */
   protected abstract IEditorInput getEditorInput();

   /**
    * Returns the editor id
    * @return the edittor id
    */
   protected abstract String getEditorID();

   /**
    * Returns true is the editor associated with the given {@link IEditorInput} is open within the context of
    * the given page, false otherwise.
    * @param page The workbench page
    * @param editorInput The editor input
    * @return true is the editor associated with the given {@link IEditorInput} is open
    */
   protected boolean isOpen(final IWorkbenchPage page, final IEditorInput editorInput)
   {
      // A null array from the page is treated as "no editors open".
      IEditorReference[] references = page.getEditorReferences();
      if (references == null)
         return false;

      for (IEditorReference reference : references)
      {
         if (reference == null)
            continue;
         try
         {
            // Restoring an editor's input can throw PartInitException; such an editor is skipped
            // so one bad editor does not stop the search. A match relies on the input's equals().
            IEditorInput input = reference.getEditorInput();
            if ((input != null) && input.equals(editorInput))
               return true;
         }
         catch (PartInitException e)
         {
            continue;
         }
      }
      return false;
   }

   /**
    * Opens the editor associated to the given editor id with the given input
    * @param page the workbench page
    * @param editorInput The editor input
    * @param editorId The editor id
    */
   protected void openEditor(IWorkbenchPage page, IEditorInput editorInput, String editorId)
   {
      try
      {
         // Open failures are only logged, so startup continues and callers get no exception.
         IEditorPart editor = page.openEditor(editorInput, editorId);
         if (editor != null)
         {
            page.activate(editor);
         }
      }
      catch (PartInitException e)
      {
         logger.error("Editor startup error", e);
      }
   }

   /**
    * Activates the eidtor associated to the editor input.
    * @param page the workbench page
    * @param editorInput The editor input
    */
   protected void activateEditor(final IWorkbenchPage page, final IEditorInput editorInput)
   {
      // Nothing happens when no editor for this input is open; this never opens one.
      IEditorPart editor = page.findEditor(editorInput);
      if (editor != null)
      {
         page.activate(editor);
      }
   }

   /**
    * @see com.teldenex.rcp.simulations.ui.IEditorPartInitializer#startup()
    */
   @Override
   public void startup()
   {
      // Gets the active workbench window
      IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
      // There may be no active window, for example when called outside the UI thread or before a
      // window is shown; startup then does nothing.
      if (activeWindow == null)
         return;

      // Gets the active page
      IWorkbenchPage activePage = activeWindow.getActivePage();
      if (activePage == null)
         return;

      // Gets the editor input
      IEditorInput editorInput = getEditorInput();

      // Gets the editor id
      String editorId = getEditorID();

      // If the editor is not open, opens it
      if ((editorInput != null) && (editorId != null) && !isOpen(activePage, editorInput))
      {
         // Opens only when the input and id are both non-null and no editor with an equal input is
         // already open.
         openEditor(activePage, editorInput, editorId);
      }
   }
}
