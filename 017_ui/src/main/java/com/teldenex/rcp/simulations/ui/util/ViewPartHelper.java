package com.teldenex.rcp.simulations.ui.util;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IViewPart;

/**
 * Static helpers for context menus, toolbar actions and the Delete key on a view's viewer.
 */
public abstract class ViewPartHelper {

	/**
	 * Adds a menu to the specified viewer.
	 * 
	 * @param viewPart
	 *            , part containing the viewer.
	 * @param viewer
	 *            , the viewer on which a menu is to be added.
	 */
	public static void addContextMenu(IViewPart viewPart, Viewer viewer) {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied before each showing, so its items must be refilled by menu listeners
		// or registered contributions.
		menuMgr.setRemoveAllWhenShown(true);
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering with the site lets workbench contributions add items, with the viewer as the
		// selection provider.
		viewPart.getSite().registerContextMenu(menuMgr, viewer);
	}

	/**
	 * Sets the enablement of the action associated with the specified actionId.
	 * 
	 * @param viewPart
	 *            , part containing the action.
	 * @param actionId
	 *            , the id of the action.
	 * @param isEnabled
	 *            , info telling if the action is enabled or not.
	 */
	public static void setActionEnabled(IViewPart viewPart, final String actionId,
			boolean isEnabled) {

		IAction action = getAction(viewPart, actionId);
		if (action != null)
			action.setEnabled(isEnabled);
	}

	/**
	 * Gets the action associated with the specified actionId.
	 * 
	 * @param viewPart
	 *            , the part from which the action is retrieved.
	 * @param actionId
	 *            , the id of the action to be get
	 */
	public static IAction getAction(IViewPart viewPart, String actionId) {
		IToolBarManager toolbarManager = viewPart.getViewSite().getActionBars().getToolBarManager();

		// Only toolbar items are searched, so an action that is only in a menu gives null.
		IContributionItem item = toolbarManager.find(actionId);
		if (item != null && item instanceof ActionContributionItem) {
			IAction action = ((ActionContributionItem) item).getAction();
			// Each lookup also sets the action's definition id to actionId.
			action.setActionDefinitionId(actionId);
			return action;
		} else {
			return null;
		}
	}

	/**
	 * Adds a keystroke on the viewer of the part.
	 * 
	 * @param viewPart
	 *            , the part containing the viewer to work with.
	 * @param viewer
	 *            , the viewer to add the keystroke to.
	 * @param actionId
	 *            , the id of the action associated with the keystroke.
	 */
	public static void addDelKeystroke(final IViewPart viewPart, Viewer viewer,
			final String actionId) {

		KeyAdapter keyListener = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				super.keyPressed(e);
				// Only the Delete key triggers. The action is looked up on each press, so the
				// current toolbar item is used.
				if (e.keyCode != SWT.DEL)
					return;

				IAction action = getAction(viewPart, actionId);
				if (action != null)
					action.run();
			}
		};

		// The listener is on the viewer's control, so it fires only while that control has
		// keyboard focus.
		Control focusControl = viewer.getControl();
		focusControl.addKeyListener(keyListener);
	}
}
