/*
 * Operations of a keyed tab container: colors and font for the folder and for each tab's content,
 * adding and removing items by key, finding the selected item, forwarding folder listeners, and
 * selecting by index.
 */
package com.teldenex.ui.commons.swt.dyntab;

import com.teldenex.rcp.simulations.commons.colors.TColor;

import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;

public interface DynTabManager {
	
	TColor getBackgroundColor(); 
	TColor getForegroundColor();
	TColor getSelectionBackgroundColor();
	TColor getSelectionForegroundColor();
	TColor getSelectionBackgroundColorDown();

	void setBackgroundColor(TColor color);
	void setForegroundColor(TColor color);
	void setSelectionBackgroundColor(TColor color);
	void setSelectionForegroundColor(TColor color);
	/**
	 * percent is the position at which colorDown is reached; the default implementation takes its
	 * absolute value and caps it at 100.
	 */
	void setSelectionBackgroundGradient(TColor colorUp, TColor colorDown, int percent);
	void setTabBackgroundColor(TColor color, String key);
	void setTabForegroundColor(TColor color, String key);
	void setAllTabsBackgroundColor(TColor color);
	void setAllTabsForegroundColor(TColor color);
	void setAllTabsFont(Font font);
	void setSingleTabStatus(boolean status);
	boolean getSingleTabStatus();
	
	String getSelectedTabItemKey();
	DynTabItem getSelectedTabItem();
	DynTabSelection getSelectedTab();

	void addTabItem(String key, DynTabItem tabItem);
	void removeTabItem(String key);

	void addTabFolderSelectionListener(SelectionListener selectionListener);
	void removeTabFolderSelectionListener(SelectionListener selectionListener);
	
	void addTabFolderMouseListener(MouseListener mouseListener);
	void removeTabFolderMouseListener(MouseListener mouseListener);

	DynTabItem getTabItem(String key);
	DynTabItem[] getTabItems();

	int getSelectedTabItemIndex();
	/**
	 * In the default implementation, selecting by index also runs onSelectionUpdated, because
	 * setting the selection in code fires no event.
	 */
	void setTabSelectedIndex(int tabSelectedIndex);
	
	void onSelectionUpdated();
}
