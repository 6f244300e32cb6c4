/*
 * Wires the resource manager's option toolbar to the tree table controller and to the global event
 * dispatcher. The constructor reads the column groups from a fresh ResourceColumnManager, adds one
 * option per hideable group, and hooks up expand, collapse, column filter, categories filter and
 * help actions. It then registers for events from the navigator and manager views. setController
 * must be called before the tree actions do anything, because the handlers read the controller
 * field when they fire. In the standard version only, a category filter request from a view with
 * the same context updates the toggle and is fired again as a CreationEvent carrying this
 * controller's own request.
 */
package com.teldenex.ui.resource.panel.manager.controller;

import com.teldenex.rcp.simulations.commons.rcp.version.PlatformUtils;
import com.teldenex.rcp.simulations.commons.rcp.version.Version;
import com.teldenex.rcp.simulations.commons.widgets.OptionItem;
import com.teldenex.rcp.simulations.commons.widgets.OptionsToolItem;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.actions.help.ResourceManagerHelpAction;
import com.teldenex.rcp.simulations.ui.editors.ICategoriesFilterResourceRequest;
import com.teldenex.rcp.simulations.ui.editors.IFilterResourceRequest;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.view.ITreeViewerView;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.views.resources.manager.ResourceManagerDic;
import com.teldenex.ui.commons.rcp.columns.ColumnGroup;
import com.teldenex.ui.resource.panel.manager.content.ResourceColumnManager;
import com.teldenex.ui.resource.panel.manager.resource.controller.IResourceTreeTableManagerController;
import com.teldenex.ui.resource.panel.manager.view.IResourceManagerAdditionalToolBarView;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Contrôleur de la sous-vue représentant la barre d'options de la treetable.
 *
 *  -Liste, dans la barre d'options, les sous-menus correspondant aux groupes de colonnes pouvant être affichés/masqués
 *  -Enregistre l'IHM pour écouter les requêtes et les sélections faites aux vues Navigateur Ressources et Gestion Ressource
 *  -Rend possible l'action de déclenchement du filtre sur les lignes
 *	-Propage l'activation du filtre sur les lignes par la création d'une nouvelle requête
 */
public class ResourceManagerAdditionalToolBarController extends GlobalEventListenerAdapter implements IResourceManagerAdditionalToolBarController {

	private static final Logger logger = Logger.getLogger(ResourceManagerAdditionalToolBarController.class);

	/**
	 * Records the reset listeners this class has added, so the same listener is not attached twice
	 * and only listeners it added get removed.
	 */
	private final List<EventListener> listeners = new ArrayList<EventListener>();

	private final IResourceManagerAdditionalToolBarView view;
	/**
	 * Stays null until setController gets a non-null value. The expand and collapse handlers and
	 * getCurrentContext do nothing in that case.
	 */
	private IResourceTreeTableManagerController controller = null;

	private final ResourceColumnManager resColManager;

	/**
	 * Set to true once registration is done. unregister() sets it back to false, so a second call
	 * does not reach the dispatcher.
	 */
	private boolean unregisterStatus;
	private void setUnregisterStatus(boolean b) {
		unregisterStatus = b;
	}
	private boolean getUnregisterStatus() {
		return unregisterStatus;
	}

	/**
	 * Enregistre le contrôleur à la réception des événements des vues navigateur et gestionnaire.
	 */
	private void register() {
		// The same instance is registered under both view ids, so events from the navigator and
		// from the manager both reach objectSelected.
		EventDispatcher dispatcher = EventDispatcher.getInstance();
		dispatcher.registerListener("com.teldenex.ui.resource.panel.navigator", this);
		dispatcher.registerListener("com.teldenex.ui.resource.panel.manager", this);
	}

	/**
	 * Renvoie le contexte du contrôleur de vue.
	 */
	private Context getCurrentContext()
	{
		if (controller != null)
		{
			// The context is looked up from the controller's tree viewer, so it follows whichever
			// tree table is attached.
			return SimulationManagerEditor.getCorrespondingContext(controller.getView().getTreeViewer());
		}
		return null;
	}

	private boolean isStandardVersion() {
		return PlatformUtils.getCurrentVersion().equals(Version.STANDARD);
	}

	/**
	 * Vérifie que les paramètres internes sont valides.
	 */
	private boolean isValid()
	{
		// Valid only when the view exists and has a refresh tool item. Each missing piece is
		// logged.
		boolean valid = true;

		if (view != null)
		{
			ToolItem refresh = view.getRefreshToolItem();
			if (refresh == null)
			{
				logger.error("refresh (tool item) == null");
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
	 * Initialise les paramètres de la vue.
	 */
	private void init() {
		if (isValid()) {
			final ToolItem refresh = view.getRefreshToolItem();
			final OptionsToolItem propertiesFilter = view.getAttributesFilterToolItem();
			final ToolItem help = view.getHelpToolItem();
			final ToolItem expandAll = view.getExpandToolItem();
			final ToolItem collapseAll = view.getCollapseToolItem();

			// Option ids are "0", "1" and so on, assigned in group order and skipping
			// always-visible groups. For example, groups A (always visible), B and C give B the id
			// "0" and C the id "1".
			int nOptions = 0;
			for (final Iterator iter = resColManager.getGroups().iterator(); iter.hasNext();)
			{
				ColumnGroup group = (ColumnGroup) iter.next();

				if (group.isAlwaysVisible() == false)
				{
					propertiesFilter.addItem(new OptionItem(String.valueOf(nOptions++),
							group.getName(), group.isVisibleAtStart()));
				}
			}

			if (expandAll != null)
			{
				// Each step checks controller, view and tree viewer for null, so a click before
				// setController does nothing.
				expandAll.addSelectionListener(new SelectionAdapter()
				{
					@Override
					public void widgetSelected(SelectionEvent event)
					{
						if (controller != null)
						{
							ITreeViewerView viewerView = controller.getView();
							if (viewerView != null)
							{
								TreeViewer treeViewer = viewerView.getTreeViewer();
								if (treeViewer != null)
								{
									try
									{
										// Drawing is turned off during the expansion so the tree
										// repaints once. The finally block turns it back on even
										// if an expansion throws.
										treeViewer.getTree().setRedraw(false);

										// If some visible nodes are already expanded, each one is
										// expanded two levels. Otherwise the whole tree is
										// expanded to level 2.
										Object[] expandedElements = treeViewer.getVisibleExpandedElements();
										if (expandedElements.length != 0)
										{
											for (Object object : expandedElements)
											{
												treeViewer.expandToLevel(object, 2);
											}
										}
										else
										{
											treeViewer.expandToLevel(2);
										}
									}
									finally
									{
										treeViewer.getTree().setRedraw(true);
									}
								}
							}
						}
					}
				});
			}

			if (collapseAll != null)
			{
				collapseAll.addSelectionListener(new SelectionAdapter()
					{
						@Override
						public void widgetSelected(SelectionEvent event)
						{
							if (controller != null)
							{
								ITreeViewerView viewerView = controller.getView();
								if (viewerView != null)
								{
									TreeViewer treeViewer = viewerView.getTreeViewer();
									if (treeViewer != null)
									{
										try
										{
											// Drawing is turned off around collapseAll in the same
											// way, and the finally block restores it.
											treeViewer.getTree().setRedraw(false);

											treeViewer.collapseAll();
										}
										finally
										{
											treeViewer.getTree().setRedraw(true);
										}
									}
								}
							}
						}
					});
			}

			propertiesFilter.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent event) {

					// le clic sur la flèche (detail 4) n'applique pas le filtre
					if (event.detail != 4) {
						// When every option is cleared, all hideable groups are hidden at once.
						if (propertiesFilter.areAllHidden()) { // tous les elements sont hidden
							for (ColumnGroup group : (List<ColumnGroup>) (List) resColManager.getGroups()) {
								if (!group.isAlwaysVisible()) {
									controller.showGroup(group, false);
								}
							}
						}
						else {
							// The counter walks the groups in the same order as the loop in init,
							// so String.valueOf(n) matches the id given to each group's option.
							int n = 0;
							for (ColumnGroup column : (List<ColumnGroup>) (List) resColManager.getGroups()) {
								if (!column.isAlwaysVisible()) {
									boolean showColumn = propertiesFilter.isItemSelected(String.valueOf(n++));
									controller.showGroup(column, showColumn);
								}
							}
						}
					}
				}
			});

			// The refresh item, which reset listeners are attached to, shows the column filter
			// icon.
			refresh.setImage(TIcon.COLUMN_FILTER.image());

			// The categories filter toggle is wired only when the platform runs the standard
			// version.
			if (isStandardVersion()) { // dans la version standard uniquement
				final ToolItem categoriesFilterToolItem = view.getCategoriesFilterToolItem();

				if (categoriesFilterToolItem != null)
				{
					categoriesFilterToolItem.addSelectionListener(new SelectionAdapter() {

						@Override
						public void widgetSelected(final SelectionEvent event) {
							// The toggle's new state drives both the icon refresh and the request
							// that is fired.
							final boolean selection = categoriesFilterToolItem.getSelection();

							refreshCategoriesIcon();

							sendCategoriesFilter(selection);
						}
					});
				}
				else
				{
					logger.error("categoriesFilterToolItem == null");
				}
			}

			if (help != null) {
				help.setImage(TIcon.HELP_PNG.image());
				help.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent event) {
						new ResourceManagerHelpAction().run();
					}
				});
			}
		}
	}

	/**
	 * Rafraichit l'icône du filtre sur les catégories.
	 */
	private void refreshCategoriesIcon() {
		final ToolItem categoriesFilterToolItem = view.getCategoriesFilterToolItem();

		// A selected toggle shows the filtered image and tooltip. An unselected one shows the
		// unfiltered pair. The caller must make sure the categories item is not null.
		Image noFilterImage = TIcon.ROW_FILTER.image();
		Image isFilterImage = TIcon.ROW_FILTERED.image();

		String tooltipNoFilter = ResourceManagerDic.ACTION_NO_FILTERED_CATEGORY;
		String tooltipFilter = ResourceManagerDic.ACTION_FILTERED_CATEGORY;
		final boolean selection = categoriesFilterToolItem.getSelection();

		categoriesFilterToolItem.setImage(selection ? isFilterImage : noFilterImage);
		categoriesFilterToolItem.setToolTipText(selection ? tooltipFilter : tooltipNoFilter);
	}

	/**
	 * Gère l'action de déclenchement du filtre sur les catégories.
	 */
	private void sendCategoriesFilter(final boolean selection) {
		// The request goes out as a CreationEvent under the manager view id. The context is null
		// when no controller is set. objectCreated is empty here, so this controller ignores its
		// own request.
		EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.resource.panel.manager",
				getCurrentContext(), new ICategoriesFilterResourceRequest() {

					@Override
					public boolean getSelection() {
						// The captured selection is logged each time a receiver reads it.
						logger.warn(" --- REQUEST (FROM RESOURCE MANAGER) TO CATEGORIES FILTER -> selection : " + selection);
						return selection;
					}
				}));
	}

	/**
	 * init needs view and resColManager to be assigned first. Registration comes after the toolbar
	 * is wired, and the status flag is set last.
	 */
	public ResourceManagerAdditionalToolBarController(IResourceManagerAdditionalToolBarView view) {
		super();
		this.view = view;
		resColManager = new ResourceColumnManager();
		init();
		register();
		setUnregisterStatus(true);
	}

	@Override
	public void objectCreated(CreationEvent event) {
	}

	@Override
	public void objectDeleted(DeletionEvent event) {

	}

	@Override
	public void objectSelected(com.teldenex.rcp.simulations.model.event.SelectionEvent event) {
		if (event == null) {
			return;
		}

		// In non-standard versions, selection events are ignored entirely.
		if (isStandardVersion()) {
			// dans la version standard uniquement
			final String viewId = event.getViewId();
			final Context context = event.getSource();
			final Object req = event.getTarget();
			// dans le cas d'une request provenant des vues navigateur ou gestionnaire

			if ("com.teldenex.ui.resource.panel.navigator".equals(viewId)
					|| "com.teldenex.ui.resource.panel.manager".equals(viewId))
			{
				// Only a request whose context equals this tree table's context is applied, so
				// other open tables are not affected.
				final Context currentContext = getCurrentContext();
				// on verifie que l'objet selectioner corresponde au context de la treetable
				if (currentContext != null && currentContext.equals(context))
				{
					if (req instanceof IFilterResourceRequest) {
						final boolean selection = ((IFilterResourceRequest) req).getSelection();
						final ToolItem categoriesFilterToolItem = view.getCategoriesFilterToolItem();

						if (categoriesFilterToolItem != null)
						{
							// The toggle is set from the request, and then the same icon refresh
							// and request are run as when the user clicks it.
							categoriesFilterToolItem.setSelection(selection);

							refreshCategoriesIcon();

							sendCategoriesFilter(selection);
						}
					}
				}
			}
		}
	}

	@Override
	public void objectUpdated(PropertyUpdateEvent event) {

	}

	@Override
	public void setController(IResourceTreeTableManagerController controller)
	{
		// A null argument is logged and leaves the previous controller in place.
		if (controller != null)
		{
			this.controller = controller;
		}
		else
		{
			logger.error("controller == null");
		}
	}

	// on ajoute un listener au reset visibilite de ttes les colones
	@Override
	public void addResetProfilesFilterSelectionListener(SelectionListener listener)
	{
		if (listener != null)
		{
			// The listener is recorded before the validity check, so it counts as added even when
			// the view has no refresh item.
			if (!listeners.contains(listener))
			{
				listeners.add(listener);
				if (isValid()) {
					view.getRefreshToolItem().addSelectionListener(listener);
				}
			}
		}
		else
		{
			logger.error("listener == null");
		}
	}

	@Override
	public void removeResetProfilesFilterSelectionListener(SelectionListener listener)
	{
		if (listener != null)
		{
			if (listeners.contains(listener))
			{
				// Removal works only for listeners recorded by the add method. Unknown listeners
				// are ignored without a log entry.
				listeners.remove(listener);
				if (isValid()) {
					view.getRefreshToolItem().removeSelectionListener(listener);
				}
			}
		}
		else
		{
			logger.error("listener == null");
		}
	}

	@Override
	public void unregister() {
		// Only the first call after construction unregisters from the dispatcher. Later calls do
		// nothing.
		if (getUnregisterStatus()) {
			setUnregisterStatus(false);
			EventDispatcher.getInstance().unregisterListener(this);
		}
	}

	@Override
	public IResourceTreeTableManagerController getController() {
		return controller;
	}

	@Override
	public IResourceManagerAdditionalToolBarView getView() {
		return view;
	}

}
