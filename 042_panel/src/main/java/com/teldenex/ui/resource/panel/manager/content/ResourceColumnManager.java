/*
 * Builds the ordered list of column groups for the resource manager tree table. The constructor
 * fills the inherited groups list in three fixed parts: a name group, a quantity group and a dates
 * group. Before each part, and after the dates group, it inserts the groups that
 * ColumnGroupFactory supplies for positions 0 to 9. Each ColumnImpl links a column key to a label,
 * a tooltip, a width and the controller class that draws and edits that column. The list is
 * complete once the constructor returns, and callers read it through getGroups().
 */
package com.teldenex.ui.resource.panel.manager.content;

import com.teldenex.rcp.simulations.ui.ressources.Messages;
import com.teldenex.rcp.simulations.ui.views.resources.manager.ResourceManagerDic;
import com.teldenex.ui.commons.rcp.columns.AbstractColumnManager;
import com.teldenex.ui.commons.rcp.columns.ColumnGroupFactory;
import com.teldenex.ui.commons.rcp.columns.ColumnGroupImpl;
import com.teldenex.ui.commons.rcp.columns.ColumnImpl;
import com.teldenex.ui.commons.rcp.columns.ColumnManager;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.resource.panel.manager.controller.ResourceEndDateManager;
import com.teldenex.ui.resource.panel.manager.controller.ResourceNameManager;
import com.teldenex.ui.resource.panel.manager.controller.ResourceQuantityManager;
import com.teldenex.ui.resource.panel.manager.controller.ResourceStartDateManager;

public class ResourceColumnManager extends AbstractColumnManager implements ColumnManager {

	// colonnes utilisées
	public static final String NAME = "name";
	/**
	 * These keys identify columns inside their groups, and each one is passed to the matching
	 * ColumnImpl below.
	 */
	public static final String QUANTITY = "quantity";
	public static final String START_DATE = "startdate";
	public static final String END_DATE = "enddate";
	public static final String DESC = "desc";

	public ResourceColumnManager() {
		super();

		// Groups contributed at position 0 are added before the name group, so they come first in
		// the list.
		addContributedGroupsAt(0);
		final ColumnGroupImpl nameGroup = new ColumnGroupImpl(Messages.ELEMENT_NAME, true, true);
		// The name column is 150 wide. ResourceNameManager supplies how it is shown and edited.
		nameGroup.addColumn(new ColumnImpl(NAME,
				ResourceManagerDic.RESOURCE_MANAGER_COLUMN_NAME,
				ResourceManagerDic.RESOURCE_MANAGER_COLUMN_NAME_TOOLTIPTEXT,
				150,
				ResourceNameManager.class));
		groups.add(nameGroup);

		// Contributions for position 1 go between the name group and the quantity group.
		addContributedGroupsAt(1);
		final ColumnGroupImpl quantityGroup = new ColumnGroupImpl(
				ResourceManagerDic.RESOURCE_MANAGER_COLUMN_QUANTITY,
				false, true);
		quantityGroup.addColumn(new ColumnImpl(QUANTITY,
				ResourceManagerDic.RESOURCE_MANAGER_COLUMN_QUANTITY,
				ResourceManagerDic.RESOURCE_MANAGER_COLUMN_QUANTITY_TOOLTIPTEXT,
				60,
				ResourceQuantityManager.class));
		groups.add(quantityGroup);

		addContributedGroupsAt(2);
		// visibilité initiale des dates selon le produit courant
		final boolean isRMColumnsInitialyVisible = TeldeNex.getCurrentProduct().isRMColumnsInitialyVisible();
		final ColumnGroupImpl datesGroup = new ColumnGroupImpl("Dates", false, isRMColumnsInitialyVisible);
		// Both date columns are 100 wide and share one group, so they are shown or hidden
		// together.
		datesGroup.addColumn(new ColumnImpl(START_DATE,
				ResourceManagerDic.RESOURCE_MANAGER_COLUMN_STARTDATE,
				ResourceManagerDic.RESOURCE_MANAGER_COLUMN_STARTDATE_TOOLTIPTEXT,
				100,
				ResourceStartDateManager.class));

		datesGroup.addColumn(new ColumnImpl(END_DATE,
				ResourceManagerDic.RESOURCE_MANAGER_COLUMN_ENDDATE,
				ResourceManagerDic.RESOURCE_MANAGER_COLUMN_ENDDATE_TOOLTIPTEXT,
				100,
				ResourceEndDateManager.class));

		groups.add(datesGroup);
		// Positions 3 to 9 are appended after the dates group, in ascending order.
		addContributedGroupsAt(3);
		addContributedGroupsAt(4);
		addContributedGroupsAt(5);
		addContributedGroupsAt(6);
		addContributedGroupsAt(7);
		addContributedGroupsAt(8);
		addContributedGroupsAt(9);
	}

	/**
	 * Adds the column groups contributed at the given position to the list
	 */
	private void addContributedGroupsAt(final int index) {
		// A new factory is created for each position. It looks up groups for this fixed plugin id
		// and "resource.manager" key at the given index, and its results are appended.
		groups.addAll(new ColumnGroupFactory().createColumnGroups(
				"com.teldenex.rcp.simulations.ui", "resource.manager", index));
	}
}
