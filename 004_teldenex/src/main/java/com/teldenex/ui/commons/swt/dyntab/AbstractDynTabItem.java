/*
 * Base implementation of a tab item that holds the key, label, tooltip, icon and content composite
 * a tab manager shows in one folder tab. setTab copies these values from a DynTab descriptor.
 * Subclasses build the content in createComposite and must store it with setComposite. The
 * selection, click and dispose hooks do nothing until overridden.
 */
package com.teldenex.ui.commons.swt.dyntab;

import org.apache.log4j.Logger;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public abstract class AbstractDynTabItem implements DynTabItem {
	
	
	private final static Logger logger = Logger.getLogger(AbstractDynTabItem.class);
	
	private String key;   				// clé personnalisable, unique, associée à l'onglet de SWT (CTabItem)
	private String name; 				// nom de l'onglet
	private String toolTipText; 		// infobulle de l'onglet
	private Composite composite; 		// composant graphique à placer dans l'onglet
	private Image icon; 				// icône de l'onglet
	/**
	 * Returned by isMaximized and written by setMaximized; nothing else in this class reads it.
	 */
	private boolean maximizable = false;
	private final boolean selected = false;
	private DynTab tab; 				// description des propriétés de l'onglet
	

	public AbstractDynTabItem() {
		super();
		logger.info("creates a TabItem");
	}
	
	/**
	 * Delegates to setTab, so the key, name, tooltip and icon are filled from the descriptor at
	 * construction.
	 */
	public AbstractDynTabItem(DynTab tab){
		this();
		setTab(tab);
	}
	
	/**
	 * The manager calls this with its CTabFolder as parent and reads getComposite right
	 * afterwards, so an implementation has to build its content here and pass it to setComposite.
	 */
	public abstract void createComposite(Composite tabFolder);
	
	public void onDispose(){
		
	}

	@Override
	public void setName(String name) {
		logger.info("setName : " + name);
		this.name = name;
	}

	@Override
	public void setIcon(Image image) {
		logger.info("setIcon : " + image);
		this.icon = image;
	}

	@Override
	public void setToolTipText(String toolTipText) {
		logger.info("setToolTipText" + toolTipText);
		this.toolTipText = toolTipText;
	}

	@Override
	public void setComposite(Composite composite) {
		logger.info("setComposite : " + composite);
		this.composite = composite;
	}

	@Override
	public void setKey(String key) {
		logger.info("setKey : " + key);
		this.key = key;
	}

	@Override
	public void setTab(DynTab tab) {
		this.tab = tab;
		// With no descriptor, the key, name and tooltip become empty strings and the icon becomes
		// null, so callers get empty text rather than null.
		if (tab != null){
			setKey(tab.getKey());
			setName(tab.getName());
			setToolTipText(tab.getToolTipText());
			Image image = tab.getIcon();
			if (image != null){
				setIcon(image);
			}
			else{
				logger.warn("icon == null");
				setIcon(null);
			}
		}
		else{
			logger.error("tab == null");
			setKey(new String());
			setName(new String());
			setToolTipText(new String());
			setIcon(null);
		}
	}
	
	

	@Override
	public void onSelect() {
	}

	@Override
	public void onUnselect(){
		
	}

	@Override
	public void onClick() {
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getToolTipText() {
		return toolTipText;
	}

	@Override
	public Composite getComposite() {
		return composite;
	}
	

	public Image getIcon() {
		return icon;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public DynTab getTab() {
		return tab;
	}

	@Override
	public boolean isMaximized() {
		return maximizable;
	}

	@Override
	public void setMaximized(boolean maximized) {
		this.maximizable = maximized;
	}
	
	@Override
	public CTabFolder getTabFolder(){
		// The parent is a CTabFolder once the manager has added the item, because the manager
		// passes its folder to createComposite. Before that, or under any other parent, null is
		// returned.
		Composite composite = getComposite();
		if(composite != null){
			Composite parent = composite.getParent();
			if(parent != null && parent instanceof CTabFolder){
				return (CTabFolder)parent;
			}
		}
		return null;
	}

}
