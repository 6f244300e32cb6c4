/*
 * Fixed set of two filter tabs, one for projects and one for resources, each exposing index,
 * label, tooltip, icon and key through DynTab. Every getter delegates to an InnerTab built once
 * per constant.
 */
package com.teldenex.ui.planning.config.panel.view.filters;

import com.teldenex.rcp.simulations.ui.editors.tab.presentation.InnerTab;
import com.teldenex.rcp.simulations.ui.ressources.SchedulingTabDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.swt.dyntab.DynTab;

import org.eclipse.swt.graphics.Image;

public enum FixedFilterTab implements DynTab {

	/**
	 * Indexes 0 and 1 match declaration order.
	 */
	PROJECTS_SELECTION(0, SchedulingTabDic.SCHEDULING_PROJECTS_FILTER_TAB_NAME, SchedulingTabDic.SCHEDULING_PROJECTS_FILTER_TAB_TOOLTIPTEXT, TIcon.PROJECTS_PNG),

	RESOURCES_SELECTION(1, SchedulingTabDic.SCHEDULING_RESOURCES_FILTER_TAB_NAME, SchedulingTabDic.SCHEDULING_RESOURCES_FILTER_TAB_TOOLTIPTEXT, TIcon.RESOURCES_GIF);

	private final InnerTab innerTab;

	FixedFilterTab(int index, String name, String tooltipText, TIcon icon) {

		// The key comes from Enum.name() lowercased, so PROJECTS_SELECTION gives
		// projects_selection; the name parameter is the display label and is separate from that
		// key.
		this.innerTab = new InnerTab(this.name().toLowerCase(), index, name, tooltipText, icon);
	}

	@Override
	public int getIndex() {
		return this.innerTab.getIndex();
	}

	@Override
	public String getName() {
		return this.innerTab.getName();
	}

	@Override
	public String getToolTipText() {
		return this.innerTab.getToolTipText();
	}

	@Override
	public Image getIcon() {
		return this.innerTab.getIcon();
	}

	@Override
	public String getKey() {
		return this.innerTab.getKey();
	}

	@Override
	public String toString() {
		return this.innerTab.toString();
	}

}
