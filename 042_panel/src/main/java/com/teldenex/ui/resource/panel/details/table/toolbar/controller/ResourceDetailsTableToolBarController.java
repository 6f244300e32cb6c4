/*
 * Binds the resource details toolbar view to a table controller. The constructor validates the
 * view's widgets and, only if all are present, adds role efficiency and role quantity options to
 * the attributes item plus selection listeners on the attributes, refresh and help items.
 * Listeners look up the controller when they fire, so they act on whatever controller
 * setController last set, even though init runs before any is set. setController also registers
 * this object as a view of that controller. refreshUI shows the selected resource set's name and
 * enables the attributes and refresh items while the controller is active.
 */
package com.teldenex.ui.resource.panel.details.table.toolbar.controller;

import com.teldenex.rcp.simulations.commons.widgets.OptionItem;
import com.teldenex.rcp.simulations.commons.widgets.OptionsToolItem;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.ui.ressources.ResourceDetailsDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.resource.panel.details.action.ResourceDetailsHelpAction;
import com.teldenex.ui.resource.panel.details.model.IResourceDetailsModel;
import com.teldenex.ui.resource.panel.details.table.controller.FixedResourceDetailsTableColumn;
import com.teldenex.ui.resource.panel.details.table.controller.IResourceDetailsTableController;
import com.teldenex.ui.resource.panel.details.table.toolbar.view.IResourceDetailsTableToolBarView;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;

public class ResourceDetailsTableToolBarController implements IResourceDetailsTableToolBarController {

	/****************************************************************************
	 * LOGGER
	 ****************************************************************************/

	private static final Logger logger = Logger.getLogger(ResourceDetailsTableToolBarController.class);

	private final IResourceDetailsTableToolBarView view;
	/**
	 * Not final: replaced through setController, and null until it is called.
	 */
	private IResourceDetailsTableController controller;

	private final Action helpAction;

	/****************************************************************************
	 * INIT
	 ****************************************************************************/

	private boolean isValid() {
		boolean isValid = true;
		if (view != null) {
			if (view.getCurrentResourceLabel() == null) {
				logger.error("current resource label == null");
				isValid = false;
			}
			if (view.getCurrentResourceText() == null) {
				logger.error("current resource text == null");
				isValid = false;
			}
			if (view.getAttributesToolItem() == null) {
				logger.error("attributes tool item == null");
				isValid = false;
			}
			if (view.getRefreshToolItem() == null) {
				logger.error("refresh tool item == null");
				isValid = false;
			}
			if (view.getHelpToolItem() == null) {
				logger.error("help tool item == null");
				isValid = false;
			}

		}
		else {
			logger.error("view == null");
			isValid = false;
		}
		return isValid;
	}

	private void init() {
		if (isValid()) {
			final ToolItem helpItem = view.getHelpToolItem();
			final ToolItem refreshItem = view.getRefreshToolItem();
			final OptionsToolItem optionsItem = view.getAttributesToolItem();

			// Each option's key is the column enum name, which fireAttributesFilterAction uses
			// later to query that option's selection.
			final OptionItem costOptionItem = new OptionItem(FixedResourceDetailsTableColumn.ROLE_EFFICIENCY.name(), FixedResourceDetailsTableColumn.ROLE_EFFICIENCY.getColumnName(), true);
			optionsItem.addItem(costOptionItem);

			final OptionItem quantityOptionItem = new OptionItem(FixedResourceDetailsTableColumn.ROLE_QUANTITY.name(), FixedResourceDetailsTableColumn.ROLE_QUANTITY.getColumnName(), true);
			optionsItem.addItem(quantityOptionItem);

			// Reapplies column visibility from the options on each selection event, except events
			// whose detail field is 4.
			optionsItem.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(final SelectionEvent e) {
					if (e.detail != 4) {
						fireAttributesFilterAction();
					}
				}
			});

			// Reloads through the controller current at click time; with no controller set the
			// click does nothing.
			refreshItem.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(final SelectionEvent e) {
					logger.info("refreshToolItem (button)");
					final IResourceDetailsTableController controller = getController();
					if (controller != null) {
						controller.reload();
					}
				}
			});

			helpItem.setImage(TIcon.HELP_PNG.image());
			helpItem.setToolTipText(ResourceDetailsDic.TOOLBAR_HELP_TOOLTIPTEXT);
			helpItem.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(final SelectionEvent e) {
					if (helpAction != null) {
						helpAction.run();
					}
				}
			});
		}
	}

	/**
	 * Called only from the attributes listener, which exists only once isValid has passed, so the
	 * view and its options item are not null here. With every option hidden both columns are
	 * hidden; otherwise each column follows its own option, e.g. efficiency selected and quantity
	 * not shows only the efficiency column.
	 */
	private void fireAttributesFilterAction() {
		final IResourceDetailsTableController controller = getController();
		final OptionsToolItem optionsToolItem = view.getAttributesToolItem();
		boolean costColumnVisible;
		boolean quantityColumnVisible;

		if (controller != null) {
			if (optionsToolItem.areAllHidden()) {
				costColumnVisible = false;
				quantityColumnVisible = false;
				controller.setResourceRoleEfficiencyColumnVisible(costColumnVisible);
				controller.setResourceRoleQuantityColumnVisible(quantityColumnVisible);
			}
			else {
				costColumnVisible = optionsToolItem.isItemSelected(FixedResourceDetailsTableColumn.ROLE_EFFICIENCY.name());
				quantityColumnVisible = optionsToolItem.isItemSelected(FixedResourceDetailsTableColumn.ROLE_QUANTITY.name());
				controller.setResourceRoleEfficiencyColumnVisible(costColumnVisible);
				controller.setResourceRoleQuantityColumnVisible(quantityColumnVisible);
			}
		}
	}

	/****************************************************************************
	 * CONSTRUCTOR
	 ****************************************************************************/

	public ResourceDetailsTableToolBarController(final IResourceDetailsTableToolBarView view) {
		logger.info("creates a ResourceDetailsTableToolBarController");
		this.view = view;

		// Assigned before init so the help listener wired there finds it set.
		helpAction = new ResourceDetailsHelpAction();

		init();
	}

	/**
	 * Builds and wires the toolbar first, then attaches the controller.
	 */
	public ResourceDetailsTableToolBarController(final IResourceDetailsTableToolBarView view, final IResourceDetailsTableController controller) {
		this(view);
		setController(controller);
	}

	/****************************************************************************
	 * GETTERS / SETTERS
	 ****************************************************************************/

	@Override
	public void setController(final IResourceDetailsTableController controller) {
		// Detaches from the previous controller first so it stops holding this view; a null
		// argument leaves the toolbar with no controller and logs an error.
		final IResourceDetailsTableController realController = getController();
		if (realController != null) {
			realController.removeView(this);
		}
		this.controller = controller;
		if (this.controller != null) {
			this.controller.addView(this);
		}
		else {
			logger.error("controller == null");
		}
	}

	@Override
	public IResourceDetailsTableController getController() {
		return controller;
	}

	@Override
	public void refreshUI() {
		if (isValid()) {

			final Text t = view.getCurrentResourceText();
			final IResourceDetailsModel model = controller.getModel();
			final StringBuffer sb = new StringBuffer();
			if (model != null) {
				final ResourceSet resourceSet = model.getResourceSet();
				if (resourceSet != null) {
					if (!resourceSet.isDeleted()) {
						sb.append(resourceSet.getName());
					}
					else {
						sb.append(ResourceDetailsDic.NO_SELECTION);
					}
				}
				else {
					sb.append(ResourceDetailsDic.NO_SELECTION);
				}
			}
			else {
				sb.append(ResourceDetailsDic.NO_SELECTION);
				logger.warn("model == null");
			}

			final String str = sb.toString();
			t.setText(str);
			t.setToolTipText(str);

			final boolean b = controller.isActive();
			view.getAttributesToolItem().setEnabled(b);
			view.getRefreshToolItem().setEnabled(b);
		}
	}

}
