package com.teldenex.rcp.simulations.ui.actions.resources;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.factory.ContextFactory;
import com.teldenex.rcp.simulations.model.services.factory.ResourceFactory;
import com.teldenex.rcp.simulations.model.services.resource.Resource;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * Action to process when a tree element is selected.
 */
public abstract class ResourceActionDelegate implements IViewActionDelegate
{

   private static final Logger logger = Logger.getLogger(ResourceActionDelegate.class);

   private IViewPart view;

   /**
    * Create a ResourceActionDelegate
    */
   public ResourceActionDelegate()
   {
      logger.info("creates a ResourceActionDelegate");
   }

   /**
    * {@inheritDoc}
    * 
    * @see org.eclipse.ui.IViewActionDelegate#init(IViewPart)
    */
   public void init(IViewPart viewPart)
   {
      // Set once by the workbench. Until then getPage and getSelectedResource return null.
      view = viewPart;
   }

   /**
    * {@inheritDoc}
    * 
    * @see org.eclipse.ui.IActionDelegate#run(IAction)
    */
   public abstract void run(IAction action);

   /**
    * {@inheritDoc}
    * 
    * @see org.eclipse.ui.IActionDelegate#selectionChanged(IAction, ISelection)
    */
   public void selectionChanged(IAction action, ISelection selection)
   {
   }

   /**
    * Get the ModelManager, a singleton
    * 
    * @return the model manager
    */
   protected static ModelManager getModelManager()
   {
      return ModelManager.getInstance();
   }

   /**
    * Get the context factory
    * 
    * @return the context factory, or null if not defined
    */
   protected static ContextFactory getContextFactory()
   {
      // A missing model manager is logged and turned into null, so callers must handle a null
      // factory.
      ModelManager modelManager = getModelManager();
      if (modelManager != null)
      {
         return modelManager.getContextFactory();
      }
      else
      {
         logger.error("modelManager == null");
         return null;
      }
   }

   /**
    * Get the resource factory
    * 
    * @return the resource factory, or null if not defined
    */
   protected static ResourceFactory getResourceFactory()
   {
      ModelManager modelManager = getModelManager();
      if (modelManager != null)
      {
         return modelManager.getResourceFactory();
      }
      else
      {
         logger.error("modelManager == null");
         return null;
      }
   }

   /**
    * Get the view
    * 
    * @return the view, or null if not set
    */
   protected IViewPart getView()
   {
      return view;
   }

   /**
    * Get the page
    * 
    * @return the page, or null if not defined
    */
   protected IWorkbenchPage getPage()
   {
      // Each link (view, site, page) is checked, and a missing link is logged at error level
      // before returning null.
      if (view != null)
      {
         IWorkbenchPartSite site = view.getSite();
         if (site != null)
         {
            IWorkbenchPage page = site.getPage();
            if (page != null)
            {
               return page;
            }
            else
            {
               logger.error("page == null");
               return null;
            }
         }
         else
         {
            logger.error("site == null");
            return null;
         }
      }
      else
      {
         logger.error("view == null");
         return null;
      }
   }

   /**
    * Get the selected resource if defined
    * 
    * @return the selected resource, or null
    */
   protected Resource getSelectedResource()
   {
      IWorkbenchPage page = getPage();
      if (page != null)
      {
         ISelection selection = page.getSelection();
         logger.debug("current selection : " + selection);
         // Logged at warn level on every call, not only when something fails.
         logger.warn("page : " + page.getLabel());

         // Only tree selections are considered. Any other selection returns null without logging.
         if (selection instanceof ITreeSelection)
         {
            ITreeSelection treeSelection = (ITreeSelection) selection;
            // Only the first element counts, so the rest of a multi-selection is ignored.
            Object object = treeSelection.getFirstElement();
            if (object != null)
            {
               if (object instanceof Resource)
               {
                  return (Resource) object;
               }
               else
               {
                  logger.warn("object isn't a Resource : " + object.getClass());
                  return null;
               }
            }
            else
            {
               logger.error("object == null");
               return null;
            }
         }
         else
         {
            return null;
         }
      }
      else
      {
         logger.error("page == null");
         return null;
      }
   }
}
