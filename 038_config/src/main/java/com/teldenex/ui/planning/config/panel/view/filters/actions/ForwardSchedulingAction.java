/*
 * A JFace action, labelled from the localized messages and shown with a right-arrow icon, that
 * asks its TaskActionsHandler to set forward scheduling on whatever the handler's selection
 * provider currently holds. The handler creates and enables the action, and run only hands it the
 * selection.
 */
package com.teldenex.ui.planning.config.panel.view.filters.actions;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionProvider;

/**
 * On selected action if is possible.
 * 
 */
public class ForwardSchedulingAction extends Action {
   /** Logger. */
   private static final Logger logger = Logger.getLogger(ForwardSchedulingAction.class);

   private final TaskActionsHandler handler;

   /**
    * Constructor.
    * 
    * @param handler the handler associated
    */
   public ForwardSchedulingAction(final TaskActionsHandler handler) {
      super(Messages.ForwardSchedulingAction_forward);
      ImageDescriptor imageDescriptor = null;
      try {
         imageDescriptor = TIcon.ARROW_RIGHT.imageDescriptor();
      }
      catch (IOException e) {
         // If the icon cannot be loaded, the action is still created, just without an image.
         imageDescriptor = null;
         logger.error("io exception", e); //$NON-NLS-1$
      }
      super.setImageDescriptor(imageDescriptor);
      this.handler = handler;
   }

   /**
    * Executes the action.
    */
   @Override
   public void run() {
      if (handler == null) {
         logger.error("handler == null"); //$NON-NLS-1$
         return;
      }
      final ISelectionProvider provider = handler.getSelectionProvider();

      // The handler, not this action, decides whether the selection names a task it can use.
      if (provider != null) {
         handler.forward(provider.getSelection());
      }
      else {
         logger.error("provider == null"); //$NON-NLS-1$
      }
   }
}
