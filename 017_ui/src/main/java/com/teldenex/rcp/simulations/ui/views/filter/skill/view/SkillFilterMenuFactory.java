/*
 * Builds the SWT popup menu for a skill filter tree. It starts with fixed items (create folder,
 * create skill, cut, copy, paste, delete, rename) bound to actions from a lazily created
 * SkillFilterActionFactory. It then adds extension actions read from an extension point, each laid
 * out by its SkillActionType. Each item's enabled state is recomputed by menuShown listeners on
 * the same menu from the controller's current focus, so the controller must be set before the menu
 * opens. The level-set cascade rebuilds its check-item submenu on arm, and choosing a set pushes
 * it down the selected skills' subtrees and fires a global property update event.
 */
package com.teldenex.rcp.simulations.ui.views.filter.skill.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.rcp.version.CumulativeExtensionPointProperty;
import com.teldenex.rcp.simulations.commons.rcp.version.MissingPlatformException;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.actions.skill.AbstractSkillAction;
import com.teldenex.rcp.simulations.ui.actions.skill.SkillActionType;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterController;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.SkillFilterActionFactory;
import com.teldenex.rcp.simulations.ui.views.filter.skill.model.SkillFilterModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ArmEvent;
import org.eclipse.swt.events.ArmListener;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class SkillFilterMenuFactory implements ISkillFilterMenuFactory {
  
  private static final Logger logger = Logger.getLogger(SkillFilterMenuFactory.class);
  
  /**
   * Source of the focus selection, the focused skill and the model that leads to the context; set
   * once by the constructor.
   */
  private ISkillFilterController controller;
  /**
   * Created on the first createPopupMenu call and set to null by dispose, so a later
   * createPopupMenu builds a fresh factory.
   */
  private SkillFilterActionFactory actionsFactory;
  
  /**
   * Each createPopupMenu call appends the extension items that addExtensionMenu creates for that
   * menu.
   */
  List<MenuItem> dynamicItems = new ArrayList<MenuItem>();
  
  /**
   * Returns null, not an empty list, when no context can be reached; callers check for both cases.
   */
  private List<SkillLevelSet> getLevelSets() {
    List<SkillLevelSet> levelSets = null;
    Context context = getContext();
    if(context != null) {
      levelSets = context.getSkillLevelSets();
    }
    return levelSets;
  }

  /**
   * Walks controller, then model, then context, and yields null as soon as any link is missing.
   */
  private Context getContext() {
    Context ret = null;
    ISkillFilterController controller = getController();
    if(controller != null) {
      SkillFilterModel model = controller.getModel();
      if(model != null) {
        ret = model.getContext();
      }
    }
    return ret;
  }
  
  /**
   * Copies the action's text and icon once, so any text change must happen before this call.
   * Enabled state is not copied here; the menuShown listeners handle it. With a null item or
   * action nothing is bound.
   */
  private void setMenuItem(final MenuItem item, final Action action) {
    if(item != null && action != null) {
      item.setText(action.getText());
      TIcon icon = action.getIcon();
      if(icon != null)
        item.setImage(icon.image());
      item.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent arg0) {
          // delegate to the contained action
          action.run();
        }
      });
    }
  }
    
  private void setController(ISkillFilterController controller) {
    this.controller = controller;
  }

  /**
   * The listener is registered on the parent menu, so enablement is re-evaluated every time that
   * menu opens. It reads the controller field, which must be non-null by then.
   */
  private MenuItem addExtensionSimpleAction(final Menu menu, final AbstractSkillAction action) {
    final MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
    setMenuItem(menuItem, action);
    menu.addMenuListener(new MenuAdapter() {
      
      @Override
      public void menuShown(MenuEvent e) {
        // disable the MenuItem on an inner skill or without edition rights
        ISelection selection = controller.getFocus();
        // Only the first selected element decides enablement; other elements of a multiple
        // selection are ignored.
        Object first = (selection instanceof ITreeSelection) ? ((ITreeSelection)selection).getFirstElement() : null;
        AbstractSkill firstElement = (first instanceof AbstractSkill) ? (AbstractSkill)first : null;
        boolean enabled = firstElement != null && !firstElement.isInner() &&
                           RightsManager.isEditionActionsAllowed(firstElement);
        menuItem.setEnabled(enabled); 
      }
    });
    return menuItem;
  }
        
  /**
   * Same checks as the simple action, plus the first skill's level set must exist and hold at
   * least one level.
   */
  private MenuItem addExtensionSelectionAction(final Menu menu, final AbstractSkillAction action) {
    final MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
    setMenuItem(menuItem, action);
    menu.addMenuListener(new MenuAdapter() {
      
      @Override
      public void menuShown(MenuEvent e) {
        // disable the MenuItem on an inner skill, without edition rights or without levels
        ISelection selection = controller.getFocus();
        Object first = (selection instanceof ITreeSelection) ? ((ITreeSelection)selection).getFirstElement() : null;
        AbstractSkill firstElement = (first instanceof AbstractSkill) ? (AbstractSkill)first : null;
        boolean readRights = firstElement != null && !firstElement.isInner() &&
                             RightsManager.isEditionActionsAllowed(firstElement);
        
        // Example: an editable, non-inner skill whose level set has an empty levels list leaves
        // hasLevels false, so the item is disabled.
        boolean hasLevels = false;
        SkillLevelSet skillLevelSet = firstElement != null ? firstElement.getLevelSet() : null;
        if(skillLevelSet != null) {
          List<?> levels = skillLevelSet.getLevels();
          hasLevels = levels != null && !levels.isEmpty();
        }
        menuItem.setEnabled(readRights && hasLevels); 
      }
    });
    return menuItem;
  }

  private void logError(String message, Exception e) {
    logger.error(message, e);
    e.printStackTrace();
    ExceptionHandler.showDialog(e, e.getMessage());
  }

  /**
   * Decides whether the level-set submenu must be rebuilt, and updates the existing items in place
   * as a side effect: it renames labels and resets check marks. It returns true when the item
   * count differs from the level-set count, or when any item's data is not among the level sets.
   * It returns false when the submenu, the level sets or the item array is null. Example: 3 sets
   * and 3 items, one of which holds a removed set, gives nbLevelsNotFound = 1 and so true.
   */
  private boolean mustBeRefactored(Menu subMenu, AbstractSkill focusedSkill) {
    boolean ret = true;
    if (subMenu != null) {
      List<SkillLevelSet> levelSets = getLevelSets();
      MenuItem[] menuItems = subMenu.getItems();
      if ((levelSets != null) && (menuItems != null)) {
        if (levelSets.size() == menuItems.length) {
          int nbLevelsNotFound = 0;
          for (MenuItem menuItem : menuItems) {
            if (menuItem != null) {
              Object data = menuItem.getData();
              if (data != null) {
                if (data instanceof SkillLevelSet) {
                  SkillLevelSet skillLevelSet = (SkillLevelSet) data;
                  String levelSetName = skillLevelSet.getName();
                  String itemName = menuItem.getText();
                  // Keeps labels in step with renamed level sets without rebuilding the submenu.
                  if (levelSetName != null && !levelSetName.equals(itemName)) {
                    menuItem.setText(levelSetName);
                  }
                }
                // highlight levelSet of the selected skill
                boolean selected = false;
                if (focusedSkill != null)
                  selected = data.equals(focusedSkill.getLevelSet());
                menuItem.setSelection(selected);
                // Uses equals; an item whose data is not a SkillLevelSet also counts as not found.
                if (!levelSets.contains(data)) {
                  nbLevelsNotFound++;
                }
              }
            }
          }
          ret = nbLevelsNotFound != 0;
        } else
          ret = true;
      } else
        ret = false;
    } else {
      logger.error("subMenu (levels sets) == null");
      ret = false;
    }
    return ret;
  }
  
  /**
   * Assigns the set depth-first, parent before children, with recursion as deep as the skill tree.
   * A ModelException at any node propagates out and skips the remaining siblings, leaving the
   * nodes already handled changed.
   */
  private void setLevelSetTo(SkillLevelSet levelSet, AbstractSkill skill) throws ModelException {
    if (levelSet != null && skill != null) {
      List<AbstractSkill> skillChildren = skill.getChildren();
      skill.setLevelSet(levelSet);
      if (skillChildren != null) {
        for (AbstractSkill abstractSkill : skillChildren) {
          setLevelSetTo(levelSet, abstractSkill);
        }
      }
    }
  }
  
  /**
   * Builds a cascade item whose submenu holds one check item per level set of the context. The
   * submenu is filled lazily on arm, not here.
   */
  private MenuItem addExtensionListAction(final Menu menu, final AbstractSkillAction action) {
    final MenuItem menuItem = new MenuItem(menu, SWT.CASCADE);
    setMenuItem(menuItem, action);
    final Menu subMenu = new Menu(menu);
    menuItem.setMenu(subMenu);
    // disable the MenuItem on an inner skill or when there is no level set
    menu.addMenuListener(new MenuAdapter() {
      
      @Override
      public void menuShown(MenuEvent e) {
        ISelection selection = controller.getFocus();
        Object first = (selection instanceof ITreeSelection) ? ((ITreeSelection)selection).getFirstElement() : null;
        AbstractSkill firstElement = (first instanceof AbstractSkill) ? (AbstractSkill)first : null;
        // A missing or non-skill first element counts as inner, so an empty selection disables the
        // item.
        boolean isInnerSelection = firstElement == null || firstElement.isInner();
        boolean enabled = !isInnerSelection;
        
        List<SkillLevelSet> levelSets = getLevelSets();
        enabled = enabled && levelSets != null && !levelSets.isEmpty();
        
        menuItem.setEnabled(enabled); 
      }
    });
    // Arming fires when the pointer reaches the item, before its submenu opens, so the submenu is
    // built or corrected just in time.
    menuItem.addArmListener(new ArmListener() {
      
      @Override
      public void widgetArmed(ArmEvent e) {
        ISelection selection = controller.getFocus();
        Object first = (selection instanceof ITreeSelection) ? ((ITreeSelection)selection).getFirstElement() : null;
        AbstractSkill firstElement = (first instanceof AbstractSkill) ? (AbstractSkill)first : null;
        boolean isInnerSelection = firstElement == null || firstElement.isInner();
        boolean enabled = !isInnerSelection;
        
        // Used only for the check marks; it comes from the controller and may differ from the
        // first element of the focus selection.
        AbstractSkill focusedSkill = controller.getFocusedSkill();
        
        List<SkillLevelSet> levelSets = getLevelSets();
        enabled = enabled && levelSets != null && !levelSets.isEmpty();
        menuItem.setEnabled(enabled);        
        
        // Thanks to the short-circuit, mustBeRefactored only runs when levelSets is non-null and
        // non-empty. When it returns false, the existing items are kept, with labels and checks it
        // has already updated.
        if (enabled && mustBeRefactored(subMenu, focusedSkill)) {
          // clear subMenu
          MenuItem[] items = subMenu.getItems();
          if (items != null) {
            // The loop variable shadows the cascade item; inside this loop menuItem means each
            // child of the submenu.
            for (MenuItem menuItem : items) {
              if (menuItem != null && !menuItem.isDisposed()) {
                menuItem.dispose();
              }
            }
          }
          
          for (final SkillLevelSet skillLevelSet : levelSets) {
            if (skillLevelSet != null) {
              final MenuItem subMenuItem = new MenuItem(subMenu, SWT.CHECK);
              subMenuItem.setText(skillLevelSet.getName());
              subMenuItem.setData(skillLevelSet);
              if (focusedSkill != null)
                subMenuItem.setSelection(skillLevelSet.equals(focusedSkill.getLevelSet()));
              // The listener captures its own skillLevelSet and applies it to every AbstractSkill
              // in the selection, not just the first one.
              subMenuItem.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent event) {
                  ISelection selection = controller.getFocus();
                  if (selection instanceof ITreeSelection) {
                    ITreeSelection treeSelection = (ITreeSelection) selection;
                            
                    // skill and oldSkillLevelSet end up holding the last AbstractSkill in the
                    // selection. Example: A has set X and B has set Y; choosing Z changes both,
                    // but the event reports B with old Y and new Z.
                    Object[] objects = treeSelection.toArray();
                    AbstractSkill skill = null;
                    SkillLevelSet oldSkillLevelSet = null;
                    AbstractSkill destinationSkill;
                    if (objects != null) {
                      for (Object object : objects) {
                        if (object instanceof AbstractSkill) {
                          destinationSkill = (AbstractSkill) object;
                          skill = destinationSkill;
                          try {
                            oldSkillLevelSet = destinationSkill.getLevelSet();
                            setLevelSetTo(skillLevelSet, destinationSkill);
                          } catch (ModelException modelException) {
                            // A failure on one skill is logged and shown, and the loop goes on
                            // with the next selected skill.
                            logError("model exception error", modelException);
                          }
                        }
                      }
                      // SWT toggles a check item on click, so clicking an already checked set
                      // would clear it; this forces it back on. Other items are reset by
                      // mustBeRefactored on the next arm.
                      subMenuItem.setSelection(true);
                      if (skill != null) {
                        // Fired once per click when at least one skill was processed, even if a
                        // ModelException occurred. The LEVELSET property name and the ISkillFilter
                        // source string identify the change.
                        EventDispatcher.getInstance().fireGlobalEvent(
                            new PropertyUpdateEvent(
                                "com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter",
                                getContext(), skill,
                                PropertyType.LEVELSET.toString(),
                                oldSkillLevelSet, skillLevelSet));
                      }
                    }
                  }
                }
              });
            }
          }
        }
      }
    });

    return menuItem;    
  }

  /**
   * The separator is added only when the extension point returns actions. Entries that are not
   * AbstractSkillAction, or that have no action type, are skipped silently. Each kept action gets
   * the controller before its item is built. On MissingPlatformException a dialog is shown and the
   * menu keeps only its fixed items.
   */
  private void addExtensionMenu(final Menu menu) {    
    try {
      List<org.eclipse.jface.action.Action> actions =
          CumulativeExtensionPointProperty.SKILL_ACTIONS.retrieveObjects(org.eclipse.jface.action.Action.class);
      if (actions != null && !actions.isEmpty()) {
        new MenuItem(menu, SWT.SEPARATOR);
        for (org.eclipse.jface.action.Action action: actions) {
          if (action != null && action instanceof AbstractSkillAction) {
            AbstractSkillAction abstractAction = (AbstractSkillAction) action;
            abstractAction.setController(getController());
            SkillActionType actionType = abstractAction.getActionType();
            if (actionType != null) {
              switch (actionType) {
              case SIMPLE:
                MenuItem addExtensionSimpleAction = addExtensionSimpleAction(menu, abstractAction);
                dynamicItems.add(addExtensionSimpleAction);
                break;
              case LEVEL_SET_LIST:
                MenuItem addExtensionListAction = addExtensionListAction(menu, abstractAction);
                dynamicItems.add(addExtensionListAction);
                break;
              case SELECTION:
                MenuItem addExtensionSelectionAction = addExtensionSelectionAction(menu, abstractAction);
                dynamicItems.add(addExtensionSelectionAction);
                break;
              default:
                break;
              }
            }
          }
        }
      }
    } catch (MissingPlatformException e) {
      ExceptionHandler.showDialog(e, e.getMessage()); 
    }
  }

  /**
   * Returns null while the controller is null, in which case createPopupMenu returns null as well.
   */
  private SkillFilterActionFactory createActionsFactory() {
    if(actionsFactory == null) {
      if(controller != null) {
        actionsFactory = new SkillFilterActionFactory(controller);
      }
    }
    return actionsFactory;
  }

  /**
   * Creates a menu factory bound to the given skill filter controller.
   * 
   * @param controller the skill filter controller.
   */
  public SkillFilterMenuFactory(ISkillFilterController controller) {
    logger.info("creates a SkillFilterMenuFactory");
    setController(controller);
  }

  public ISkillFilterController getController() {
    return controller;
  }

  /**
   * Each call builds a new Menu. The order of MenuItem creation fixes the visual order, folder
   * before skill, regardless of the order the actions are fetched.
   */
  @Override
  public Menu createPopupMenu(Shell shell) {
    logger.info("createPopupMenu");
    Menu menu = null;
    actionsFactory = createActionsFactory();
    if(actionsFactory != null) {
      Action createSkillAction = actionsFactory.getAddSkillAction();
      // The texts must be set before setMenuItem copies them onto the items below.
      createSkillAction.setText(controller.getCreationElementToolTipText());
      Action createSkillFolderAction = actionsFactory.getAddSkillFolderAction();
      createSkillFolderAction.setText(controller.getCreationElementFolderToolTipText());
      Action cutAction = actionsFactory.getCutAction();
      Action copyAction = actionsFactory.getCopyAction();
      Action pasteAction = actionsFactory.getPasteAction();
      Action deleteAction = actionsFactory.getDeleteAction();
      Action renameSkillAction = actionsFactory.getRenameAction();
  
      
      menu = new Menu(shell, SWT.POP_UP | SWT.CASCADE);
  
      final MenuItem createSkillFolderItem = new MenuItem(menu, SWT.PUSH);
      final MenuItem createSkillItem = new MenuItem(menu, SWT.PUSH);
      @SuppressWarnings("unused")
      MenuItem separator1 = new MenuItem(menu, SWT.SEPARATOR);
      final MenuItem cutItem = new MenuItem(menu, SWT.PUSH);
      final MenuItem copyItem = new MenuItem(menu, SWT.PUSH);
      final MenuItem pasteItem = new MenuItem(menu, SWT.PUSH);
      final MenuItem deleteItem = new MenuItem(menu, SWT.PUSH);
      @SuppressWarnings("unused")
      MenuItem separator2 = new MenuItem(menu, SWT.SEPARATOR);
      final MenuItem renameSkillItem = new MenuItem(menu, SWT.PUSH);
      
      // This listener is registered before those added by addExtensionMenu, so SWT runs it first
      // when the menu opens.
      menu.addMenuListener(new MenuAdapter() {
        
        @Override
        public void menuShown(MenuEvent e) {
          ISelection selection = controller.getFocus();
          Object first = (selection instanceof ITreeSelection) ? ((ITreeSelection)selection).getFirstElement() : null;
          AbstractSkill firstElement = (first instanceof AbstractSkill) ? (AbstractSkill)first : null;
          if (firstElement != null)
            firstElement.isInner();
          // Refreshes the actions against the current selection before their isEnabled values are
          // copied onto the items.
          actionsFactory.refreshActions();
          createSkillItem.setEnabled(createSkillAction.isEnabled());
          createSkillFolderItem.setEnabled(createSkillFolderAction.isEnabled());
          cutItem.setEnabled(cutAction.isEnabled());
          copyItem.setEnabled(copyAction.isEnabled());
          pasteItem.setEnabled(pasteAction.isEnabled());
          deleteItem.setEnabled(deleteAction.isEnabled());
          renameSkillItem.setEnabled(renameSkillAction.isEnabled());
        }
      });
      
      setMenuItem(createSkillFolderItem, createSkillFolderAction);
      setMenuItem(createSkillItem, createSkillAction);
      setMenuItem(cutItem, cutAction);
      setMenuItem(copyItem, copyAction);
      setMenuItem(pasteItem, pasteAction);
  
      setMenuItem(deleteItem, deleteAction);
      setMenuItem(renameSkillItem, renameSkillAction);
      
      // Runs last, so the extension items come after the rename item.
      addExtensionMenu(menu);
    }
    return menu;
  }

  /**
   * Releases only the action factory, not any menu built earlier; a second call does nothing.
   */
  public void dispose() {
    if(actionsFactory != null) {
      actionsFactory.dispose();
      actionsFactory = null;
    }
  }

}
