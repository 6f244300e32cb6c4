/*
 * Keeps the category manager's toolbar buttons in step with actions from a
 * CategoryManagerActionFactory. The constructor builds the factory and three Updatable listeners
 * around this controller, wires the help button, and registers with the EventDispatcher for
 * AbstractCategory events. Until setController is called, the factory has no category controller
 * and no button is bound. setController moves the tree listeners to the new controller, binds each
 * button to its action and refreshes enabled states. After that, every category event received
 * calls refreshUI, and unregister undoes the registration, the listeners and the factory.
 */
package com.teldenex.ui.category.manager.controller;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEvent;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.ui.category.manager.action.CategoryManagerActionFactory;
import com.teldenex.ui.category.manager.action.ICategoryManagerActionFactory;
import com.teldenex.ui.category.manager.view.ICategoryManagerToolBarView;
import com.teldenex.ui.commons.mvc.listeners.UpdatableFocusListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionChangedListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionListener;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class CategoryManagerToolBarController extends
		GlobalEventListenerAdapter implements
		ICategoryManagerToolBarController {

	private static final Logger logger = Logger
			.getLogger(CategoryManagerToolBarController.class);

	/**
	 * Keys in each ToolItem's data map where setAction records the listener and action last bound
	 * to that item. They are prefixed with this class name so they stay distinct from other keys
	 * on the same item.
	 */
	private static final String ITEM_LISTENER_KEY = CategoryManagerToolBarController.class.getName() + ".itemListener";
	private static final String ITEM_ACTION_KEY = CategoryManagerToolBarController.class.getName() + ".itemAction";

	/**
	 * May be null, in which case isValid is false and no item is touched.
	 */
	private final ICategoryManagerToolBarView view;

	/**
	 * Created in the constructor, disposed and set to null by unregister. getController reads
	 * through it, so it returns null after unregister.
	 */
	private ICategoryManagerActionFactory actionFactory;

	/**
	 * These three listeners are created once in the constructor and reused across controller
	 * changes, so each can be removed by identity. They are set to null by unregister.
	 */
	private SelectionListener selectionListener;
	private FocusListener focusListener;
	private ISelectionChangedListener selectionChangedListener;

	/**
	 * Read only when the help button is clicked, so setHelpAction may come after construction.
	 */
	private Action helpAction;

	private ISelectionChangedListener getResourceSelectionChangedListener() {
		return selectionChangedListener;
	}

	private SelectionListener getResourceSelectionListener() {
		return selectionListener;
	}

	private FocusListener getResourceFocusListener() {
		return focusListener;
	}

	/**
	 * Finds the controller through the factory, so it must run before the factory is pointed at a
	 * new controller or disposed. The null checks cover listeners already cleared by unregister.
	 */
	private void removeListenersFromController() {

		ICategoryManagerController controller = getController();

		if (controller!=null) {

			SelectionListener resourceSelectionListener = getResourceSelectionListener();
			FocusListener resourceFocusListener = getResourceFocusListener();
			ISelectionChangedListener resourceSelectionChangedListener = getResourceSelectionChangedListener();

			if (resourceSelectionListener != null) {
				controller.removeTreeSelectionListener(resourceSelectionListener);
			}
			if (resourceFocusListener != null) {
				controller.removeTreeFocusListener(resourceFocusListener);
			}
			if (resourceSelectionChangedListener != null) {
				controller.removeTreeSelectionChangedListener(resourceSelectionChangedListener);
			}

		}
	}

	private void addListenersToController() {

		ICategoryManagerController controller = getController();

		if (controller != null) {
			controller.addTreeSelectionListener(getResourceSelectionListener());
			controller.addTreeFocusListener(getResourceFocusListener());
			controller.addTreeSelectionChangedListener(getResourceSelectionChangedListener());
		}

	}

	private ICategoryManagerActionFactory getActionFactory() {
		return actionFactory;
	}

	/**
	 * True only if the view exists and the add-folder, add-category and delete items all exist,
	 * logging each one that is missing. The help item is not checked here; init tests it
	 * separately.
	 */
	private boolean isValid() {

		boolean valid = true;

		if (view != null) {
			if (view.getAddCategoryFolderToolItem() == null) {
				logger.error("add category folder tool item == null");
				valid = false;
			}
			if (view.getAddCategoryToolItem() == null) {
				logger.error("add category tool item == null");
				valid = false;
			}
			if (view.getDeleteToolItem() == null) {
				logger.error("delete tool item == null");
				valid = false;
			}
		}
		else {
			valid = false;
		}

		return valid;
	}

	/**
	 * Each call replaces the item's previous selection listener, and adds one property listener to
	 * the action only when the action differs from the one last bound to the item.
	 */
	private static void setAction(final ToolItem item, final com.teldenex.rcp.simulations.ui.actions.Action action) {

		if (item != null) {
			if (action != null) {
				Image image = action.getIconImage();
				// The toolbar is re-packed after an image change so its layout adapts to the new
				// image size. With no image the item keeps its old look, but the listener and
				// tooltip are still set.
				if (image != null) {
					ToolBar toolbar = item.getParent();
					item.setImage(image);
					toolbar.pack();
				}
				else {
					logger.warn("image == null");
				}

				// Final copy captured by the anonymous listener, which runs the action on each
				// click.
				final com.teldenex.rcp.simulations.ui.actions.Action itemAction = action;

				SelectionListener itemListener = new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						logger.info("action class called : "
								+ itemAction.getClass());
						itemAction.run();
					}
				};
				item.setToolTipText(itemAction.getToolTipText());
				// Removing the stored listener first means repeated binding leaves exactly one
				// selection listener. For example, calling setController twice would otherwise run
				// the action twice per click.
				Object oldListener = item.getData(ITEM_LISTENER_KEY);
				if (oldListener instanceof SelectionListener) {
					item.removeSelectionListener((SelectionListener) oldListener);
				}
				item.addSelectionListener(itemListener);
				item.setData(ITEM_LISTENER_KEY, itemListener);
				// Identity comparison. When the factory returns the same action instance again,
				// the enabled-state listener is already attached and adding it would duplicate it.
				if (item.getData(ITEM_ACTION_KEY) == action) {
					return;
				}
				item.setData(ITEM_ACTION_KEY, action);
				// The action's enabled state is mirrored onto the item.
				action.addPropertyChangeListener(new IPropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent event) {
						// Property changes other than ENABLED are ignored.
						if (!Action.ENABLED.equals(event.getProperty()))
							return;
						boolean newEnableState=(Boolean)event.getNewValue();
						item.setEnabled(newEnableState);
					}
				});
			}
			else {
				logger.error("action == null");
			}
		}
		else {
			logger.error("item == null");
		}
	}

	/**
	 * Only events whose target is an AbstractCategory refresh the buttons. A null event or any
	 * other target is ignored.
	 */
	private void refresh(GlobalEvent event) {
		if (event != null) {
			Object target = event.getTarget();
			if (target != null && target instanceof AbstractCategory) {
				refreshUI();
			}
		}
	}

	/**
	 * The help button is wired only when isValid passes. With no help action set, a click does
	 * nothing.
	 */
	private void init() {

		if (isValid()) {

			ToolItem item = view.getHelpToolItem();
			if (item != null) {
				item.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						Action action = getHelpAction();
						if (action != null) {
							action.run();
						}
					}
				});
			}

		}

	}

	/**
	 * The factory is built here without a controller, so getController returns null and the
	 * buttons stay unbound until setController is called.
	 */
	public CategoryManagerToolBarController(ICategoryManagerToolBarView view) {

		logger.info("creates a CategoryManagerToolBarController");

		this.view = view;

		actionFactory = new CategoryManagerActionFactory();

		selectionListener=new UpdatableSelectionListener(this);
		focusListener=new UpdatableFocusListener(this);
		selectionChangedListener=new UpdatableSelectionChangedListener(this);

		init();

		EventDispatcher.getInstance().registerListener(AbstractCategory.class,
				this);
	}

	/**
	 * All four event callbacks funnel into refresh, which filters by target.
	 */
	public void objectCreated(CreationEvent event) {
		refresh(event);
	}

	public void objectDeleted(DeletionEvent event) {
		refresh(event);
	}

	public void objectSelected(com.teldenex.rcp.simulations.model.event.SelectionEvent event) {
		refresh(event);
	}

	public void objectUpdated(PropertyUpdateEvent event) {
		refresh(event);
	}

	/**
	 * refreshActions runs first so each action's isEnabled reflects the current state. Each of the
	 * three items then takes its action's enabled flag.
	 */
	public void refreshUI() {
		ICategoryManagerActionFactory actionFactory = getActionFactory();
		if (actionFactory != null) {
			actionFactory.refreshActions();

			if (isValid()) {

				view.getAddCategoryFolderToolItem().setEnabled(
						actionFactory.getCreateCategoryFolderAction().isEnabled());

				view.getAddCategoryToolItem().setEnabled(
						actionFactory.getCreateCategoryAction().isEnabled());

				view.getDeleteToolItem().setEnabled(
						actionFactory.getDeleteAction().isEnabled());
			}
		}
	}

	/**
	 * Order matters: listeners are detached from the old controller (still held by the factory),
	 * the factory is switched, then listeners go onto the new one. A null controller, or a factory
	 * cleared by unregister, is logged and nothing changes.
	 */
	public void setController(ICategoryManagerController controller) {

		if (controller != null) {

			ICategoryManagerActionFactory actionFactory = getActionFactory();

			if (actionFactory == null) {
				logger.error("actionFactory == null");
				return;
			}

			removeListenersFromController();

			actionFactory.setController(controller);

			addListenersToController();

			if (isValid()) {

				setAction(view.getAddCategoryFolderToolItem(), actionFactory.getCreateCategoryFolderAction());
				setAction(view.getAddCategoryToolItem(), actionFactory.getCreateCategoryAction());
				setAction(view.getDeleteToolItem(), actionFactory.getDeleteAction());

			}

			refreshUI();

		}
		else {
			logger.error("controller == null");
		}
	}

	/**
	 * removeListenersFromController runs before the factory is disposed, because it finds the
	 * controller through the factory. Afterwards getController returns null.
	 */
	public void unregister() {

		EventDispatcher.getInstance().unregisterListener(this);

		removeListenersFromController();

		if (actionFactory != null) {
			actionFactory.dispose();
			actionFactory = null;
		}

		selectionListener=null;
		focusListener=null;
		selectionChangedListener=null;

		helpAction = null;

	}

	public void setHelpAction(Action helpAction) {
		this.helpAction = helpAction;
	}

	/**
	 * Delegates to the factory, so it returns null after unregister.
	 */
	public ICategoryManagerController getController() {
		if (actionFactory != null) {
			return actionFactory.getController();
		}
		return null;
	}

	public Action getHelpAction() {
		return helpAction;
	}

}
