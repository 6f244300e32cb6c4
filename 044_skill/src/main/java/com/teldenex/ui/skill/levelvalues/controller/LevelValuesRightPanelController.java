/*
 * Drives the add, remove, up and down buttons of the level values right panel from a table
 * controller. The constructor attaches listener objects to the buttons, but these listeners start
 * with no action or controller. setController then does several things: it registers this object's
 * table listeners on the controller, hands the controller to the action factory, gives the add and
 * remove listeners the factory's create and delete actions, and gives the up and down listeners
 * the controller itself. refreshUI sets each button's enabled state from the controller's model
 * and current selection.
 */
package com.teldenex.ui.skill.levelvalues.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.commons.mvc.listeners.UpdatableFocusListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionChangedListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionListener;
import com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel;
import com.teldenex.ui.skill.levelvalues.view.ILevelValuesRightPanelView;
import com.teldenex.ui.skill.levelvalues.view.ILevelValuesTableActionFactory;
import com.teldenex.ui.skill.levelvalues.view.LevelValuesTableActionFactory;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;

/**
 * Controller of the RightPanel view
 * 
 * 
 */
public class LevelValuesRightPanelController implements ILevelValuesRightPanelController
{
   /**
    * ILevelValuesTableController controlling <i>this</i>LevelValuesRightPanelController
    */
   private ILevelValuesTableController controller;

   /**
    * Panel supplying the four buttons; every button operation here first requires it and all four
    * buttons to be non-null (see isValid).
    */
   private final ILevelValuesRightPanelView view;

   /**
    * Created once in the constructor and attached in init; they receive the table controller later
    * through setController.
    */
   private final SelectionListener upButtonSelectionListener;
   private final SelectionListener downButtonSelectionListener;

   /**
    * Each of these forwards a click to whatever Action the factory returned for the current
    * controller.
    */
   private final ActionButtonSelectionListener addButtonSelectionListener;
   private final ActionButtonSelectionListener removeButtonSelectionListener;

   /**
    * setController passes each new controller to this factory before asking it for the create and
    * delete actions.
    */
   private final ILevelValuesTableActionFactory actionFactory;

   /**
    * These three keep the same instances for the object's lifetime. That lets
    * removeListenersFromController detach exactly the objects that addListenersToController
    * attached. Each is constructed with this panel controller.
    */
   private final SelectionListener tableSelectionListener;
   private final FocusListener tableFocusListener;
   private final ISelectionChangedListener tableSelectionChangedListener;

   private static final Logger logger = Logger.getLogger(LevelValuesRightPanelController.class);

   /**
    * Checks that the controller has all its utility atributes required for a good behaviour
    * 
    * @return <i>true</i> if the controller has all its utility atributes ; <i>false</i> else
    */
   private boolean isValid()
   {
      // Every missing piece is logged instead of stopping at the first, so one call reports all
      // absent buttons.
      boolean valid = true;

      if (view != null)
      {
         if (view.getAddButton() == null)
         {
            logger.error("add button == null");
            valid = false;
         }

         if (view.getRemoveButton() == null)
         {
            logger.error("remove button == null");
            valid = false;
         }

         if (view.getUpButton() == null)
         {
            logger.error("up button == null");
            valid = false;
         }

         if (view.getDownButton() == null)
         {
            logger.error("down button == null");
            valid = false;
         }
      }
      else
      {
         logger.error("view == null");
         valid = false;
      }

      return valid;
   }

   /**
    * Initializes the controller by adding the necessary listeners and refreshing the GUI
    */
   private void init()
   {
      // When the view or any button is missing, no listener is attached and refreshUI is not
      // called.
      if (isValid())
      {
         view.getAddButton().addSelectionListener(addButtonSelectionListener);
         view.getRemoveButton().addSelectionListener(removeButtonSelectionListener);

         view.getUpButton().addSelectionListener(upButtonSelectionListener);
         view.getDownButton().addSelectionListener(downButtonSelectionListener);

         // At construction no controller is set yet, so isActive returns false and all four
         // buttons start disabled.
         refreshUI();
      }
   }

   private ISelectionChangedListener getTableSelectionChangedListener()
   {
      return tableSelectionChangedListener;
   }

   private SelectionListener getTableSelectionListener()
   {
      return tableSelectionListener;
   }

   private FocusListener getTableFocusListener()
   {
      return tableFocusListener;
   }

   /**
    * Detaches the three table listeners from the current controller. setController calls this
    * before replacing the field, so the previous table stops notifying this panel.
    */
   private void removeListenersFromController()
   {
      ILevelValuesTableController controller = getController();

      if (controller != null)
      {
         SelectionListener tableSelectionListener = getTableSelectionListener();
         FocusListener tableFocusListener = getTableFocusListener();
         ISelectionChangedListener tableSelectionChangedListener = getTableSelectionChangedListener();

         if (tableSelectionListener != null)
         {
            controller.removeSelectionListener(tableSelectionListener);
         }

         if (tableFocusListener != null)
         {
            controller.removeTableFocusListener(tableFocusListener);
         }

         if (tableSelectionChangedListener != null)
         {
            controller.removeSelectionChangedListener(tableSelectionChangedListener);
         }
      }
   }

   /**
    * Registers the three table listeners on the controller just assigned; it does nothing when
    * that controller is null.
    */
   private void addListenersToController()
   {
      ILevelValuesTableController controller = getController();

      if (controller != null)
      {
         controller.addSelectionListener(getTableSelectionListener());
         controller.addTableFocusListener(getTableFocusListener());
         controller.addSelectionChangedListener(getTableSelectionChangedListener());
      }
   }

   /**
    * Checks wether the edition buttons have to be in ACTIVE or INACTIVE state
    * 
    * @return <i>true</i> if the edition buttons shall be active ; <i>false</i> if the edition
    *         buttons shall be inactive
    */
   private boolean isActive()
   {
      // The buttons are usable only when a controller exists, it has a model, and that model has a
      // level set. Any missing link returns false.
      ILevelValuesTableController controller = getController();

      if (controller == null)
      {
         return false;
      }

      ILevelManagerModel model = controller.getModel();

      if (model == null)
      {
         return false;
      }

      if (model.getLevelSet() != null)
      {
         return true;
      }

      return false;
   }

   public LevelValuesRightPanelController(ILevelValuesRightPanelView view)
   {
      logger.info("creates a LevelValuesRightPanelController");

      this.view = view;

      actionFactory = new LevelValuesTableActionFactory();
      addButtonSelectionListener = new ActionButtonSelectionListener();
      removeButtonSelectionListener = new ActionButtonSelectionListener();

      tableSelectionListener = new UpdatableSelectionListener(this);
      tableFocusListener = new UpdatableFocusListener(this);
      tableSelectionChangedListener = new UpdatableSelectionChangedListener(this);

      upButtonSelectionListener = new UpButtonSelectionListener();
      downButtonSelectionListener = new DownButtonSelectionListener();

      // init runs last because it attaches the button listeners created above; calling it earlier
      // would pass the still-null final fields to the buttons.
      init();
   }

   /**
    * Builds the panel with no controller first, then setController attaches listeners and actions
    * for the given one and refreshes the buttons.
    */
   public LevelValuesRightPanelController(ILevelValuesRightPanelView view, ILevelValuesTableController controller)
   {
      this(view);

      setController(controller);
   }

   /**
    * With an active model, add is enabled, remove needs a selected level, and up and down follow
    * the controller's own possibility checks. Otherwise all four are disabled. For example, a
    * loaded level set with nothing selected enables add and disables remove.
    */
   public void refreshUI()
   {
      if (isValid())
      {
         boolean active = isActive();

         Button addButton = view.getAddButton();
         Button removeButton = view.getRemoveButton();

         Button upButton = view.getUpButton();
         Button downButton = view.getDownButton();

         if (active)
         {
            ILevelValuesTableController controller = getController();

            if (controller != null)
            {
               Level selectedLevel = controller.getSelectedLevel();

               addButton.setEnabled(true);
               removeButton.setEnabled(selectedLevel != null);
               upButton.setEnabled(controller.upCurrentSelectionPossible());
               downButton.setEnabled(controller.downCurrentSelectionPossible());
               // Returning here skips the disable-all block below.
               return;
            }
         }

         addButton.setEnabled(false);
         removeButton.setEnabled(false);

         upButton.setEnabled(false);
         downButton.setEnabled(false);
      }
   }

   public void setController(ILevelValuesTableController controller)
   {
      // Order matters: the listeners are removed from the old controller before the field changes,
      // because removeListenersFromController reads the field through getController.
      removeListenersFromController();

      this.controller = controller;

      addListenersToController();

      // A null controller still reaches the factory and the add and remove listeners; setAction
      // logs an error if the factory returns no action.
      actionFactory.setController(controller);

      if (addButtonSelectionListener != null)
      {
         addButtonSelectionListener.setAction(actionFactory.getCreateLevelValueAction());
         removeButtonSelectionListener.setAction(actionFactory.getDeleteAction());
      }

      // With a null controller, the up and down listeners and the button states are left as they
      // were, and only an error is logged.
      if (controller != null)
      {
         // If the view or a button is missing, the up and down listeners are not given the
         // controller and the buttons are not refreshed.
         if (isValid())
         {
            if (upButtonSelectionListener != null)
            {
               ((UpButtonSelectionListener) upButtonSelectionListener).setController(controller);
            }
            else
            {
               logger.error("upButtonSelectionListener == null");
            }

            if (downButtonSelectionListener != null)
            {
               ((DownButtonSelectionListener) downButtonSelectionListener).setController(controller);
            }
            else
            {
               logger.error("downButtonSelectionListener == null");
            }

            refreshUI();
         }
      }
      else
      {
         logger.error("controller == null");
      }
   }

   public ILevelValuesTableController getController()
   {
      return controller;
   }

   /**
    * Internal class that allows to make the action of a Button with the action of a LevelValueTableAction
    * 
    * 
    */
   private class ActionButtonSelectionListener extends SelectionAdapter
   {

      /**
       * LevelValuesTableAction that shall be executed whenn the ActionButtonSelectionListener is notified of a SelectionEvent
       */
      private Action action;

      public ActionButtonSelectionListener()
      {
      }

      /**
       * Modifies the LevelValuesTableAction that shall be executed when the ActionButtonSelectionListener is notified of
       * a SelectionEvent
       * 
       * @param action
       *           : LevelValuesTableAction that shall be executed when the ActionButtonSelectionListener is notified of a
       *           SelectionEvent
       */
      public void setAction(Action action)
      {
         // A null action is still stored, which makes later clicks do nothing; the log entry only
         // records it.
         this.action = action;

         if (action == null)
         {
            logger.error("action == null");
         }
      }

      /**
       * A click does nothing until setAction has supplied an action; otherwise the action runs
       * directly inside the click handler.
       */
      public void widgetSelected(SelectionEvent event)
      {
         if (action != null)
         {
            action.run();
         }
      }
   }

   // down button
   private class DownButtonSelectionListener extends SelectionAdapter
   {
      /**
       * @uml.property  name="controller"
       * @uml.associationEnd  
       * @uml.property  name="controller" multiplicity="(0 1)"
       */
      private ILevelValuesTableController controller;

      public DownButtonSelectionListener()
      {
      }

      /**
       * Stores the controller used by the down button; a null value is kept and makes clicks do
       * nothing.
       */
      public void setController(ILevelValuesTableController controller)
      {
         this.controller = controller;

         if (controller == null)
         {
            logger.error("controller == null");
         }
      }

      public void widgetSelected(SelectionEvent event)
      {
         if (controller != null)
         {
            try
            {
               // The boolean result is ignored; a ModelException is logged and shown in a dialog
               // instead of propagating out of the SWT handler.
               controller.downCurrentSelection();
            }
            catch (ModelException e)
            {
               logger.error("model exception error", e);

               e.printStackTrace();

               ExceptionHandler.showDialog(e, e.getMessage());
            }
         }
      }
   }

   // up button
   private class UpButtonSelectionListener extends SelectionAdapter
   {
      /**
       * @uml.property  name="controller"
       * @uml.associationEnd  
       * @uml.property  name="controller" multiplicity="(0 1)"
       */
      private ILevelValuesTableController controller;

      public UpButtonSelectionListener()
      {
      }

      /**
       * Stores the controller used by the up button; a null value is kept and makes clicks do
       * nothing.
       */
      public void setController(ILevelValuesTableController controller)
      {
         this.controller = controller;

         if (controller == null)
         {
            logger.error("controller == null");
         }
      }

      public void widgetSelected(SelectionEvent event)
      {
         if (controller != null)
         {
            try
            {
               // The boolean result is ignored; a ModelException is logged and shown in a dialog
               // instead of propagating out of the SWT handler.
               controller.upCurrentSelection();
            }
            catch (ModelException e)
            {
               logger.error("model exception error", e);

               e.printStackTrace();

               ExceptionHandler.showDialog(e, e.getMessage());
            }
         }
      }
   }
}
