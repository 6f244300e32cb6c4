/*
 * Contract for one tab's content and label, plus the callbacks a manager fires on selection, click
 * and disposal. createComposite must leave the built content available through getComposite.
 */
package com.teldenex.ui.commons.swt.dyntab;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public interface DynTabItem {
	
	void createComposite(Composite composite);
	void setName(String name);
	void setToolTipText(String toolTipText);
	void setComposite(Composite composite);
	void setKey(String key);
	void setTab(DynTab tab);
	
	void onSelect();
	void onUnselect();
	void onClick();
	void onDispose();
	
	String getName();
	String getToolTipText();
	Composite getComposite();
	CTabFolder getTabFolder();
	String getKey();
	DynTab getTab();
	Image getIcon();
	
	boolean isMaximized();
	void setMaximized(boolean maximized);
	void setIcon(Image image);
	
}
