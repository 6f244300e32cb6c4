/*
 * A composite that wraps one CTabFolder and keeps a map from string keys to DynTabItem objects.
 * Each key is also stored as the data of its CTabItem, so a folder selection can be traced back to
 * its item. addTabItem builds the CTabItem and asks the item for its content, and removeTabItem
 * disposes the matching CTabItem and drops the entry. Folder selection events run
 * onSelectionUpdated, which calls onSelect or onUnselect on every item. Colors are kept as TColor
 * fields and pushed to the folder or to item composites, and disposing the manager calls onDispose
 * on all items.
 */
package com.teldenex.ui.commons.swt.dyntab;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.commons.log.Log;
import com.teldenex.ui.commons.log.LogRepository;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class DefaultDynTabManager extends Composite implements DynTabManager{
	
	public final static Logger logger = Logger.getLogger(DefaultDynTabManager.class);
	
	/**
	 * These hold the last colors applied by the setters; they stay null until set, and the getters
	 * return them unchanged.
	 */
	protected TColor backgroundColor;
	protected TColor foregroundColor;
	/**
	 * Both the plain selection background setter and the gradient setter write this field, so it
	 * holds either the single color or the gradient's upper color.
	 */
	protected TColor selectionBackgroundColorUp;
	protected TColor selectionBackgroundColorDown;
	protected TColor selectionForegroundColor;
	
	/**
	 * One shell shared by all instances and created lazily. setParent disposes it and resets it to
	 * null once a manager moves away from it, so a later call builds a fresh one.
	 */
	protected static Shell defaultShell;
	
	protected static Shell createDefaultShell(){
		if (defaultShell == null){
			Display display = Display.getDefault();
			defaultShell =new Shell(display);
		}
		return defaultShell;
	}
	
	protected CTabFolder cTabFolder;
	/**
	 * Keys match the data set on each CTabItem, which is how the selected CTabItem is turned back
	 * into its item.
	 */
	protected Map<String, DynTabItem> items;

	public DefaultDynTabManager(Composite composite, int style) {
		super(composite, style);
		logger.info("creates a TabManager");
		items = new HashMap<String, DynTabItem>();
		// initGUI has to run first, because the listener registrations below go to cTabFolder,
		// which initGUI creates.
		initGUI();
		addTabFolderSelectionListener(new SelectionAdapter(){
			
			public void widgetSelected(SelectionEvent selectionEvent) {
				onSelectionUpdated();
			}
		});
		addTabFolderMouseListener(new MouseListener() {
					
					@Override
					public void mouseUp(MouseEvent event) {
						// The click goes to whatever item is selected when the button is released,
						// not necessarily to the tab under the pointer.
						DynTabItem item = getSelectedTabItem();
						if (item != null) {
							item.onClick();
						}
					}
					
					@Override
					public void mouseDown(MouseEvent event) {}
					
					@Override
					public void mouseDoubleClick(MouseEvent event) {}
				});
		// This listener covers disposal that does not pass through the dispose override. When
		// disposal does go through it, the override has already cleared the map, so onDispose is
		// not called twice.
		addDisposeListener(new DisposeListener() {
					@Override
					public void widgetDisposed(DisposeEvent event) {
						if(items != null) {
							for(DynTabItem item : items.values()) {
								item.onDispose();
							}
							items.clear();
						}
					}
				});
	}

	@Override
	public TColor getBackgroundColor() {
		return backgroundColor;
	}

	@Override
	public TColor getForegroundColor() {
		return foregroundColor;
	}

	@Override
	public TColor getSelectionBackgroundColor() {
		return selectionBackgroundColorUp;
	}

	@Override
	public TColor getSelectionForegroundColor() {
		return selectionForegroundColor;
	}
	

	/**
	 * Logs a warning for null so that callers can skip the work silently instead of throwing.
	 */
	private static boolean isNotNull(Object object) {
		if(object == null) {
			logger.warn("object reference is null");
			return false;
		}
		return true;
	}
	
	@Override
	public void onSelectionUpdated() {
		DynTabItem selected = getSelectedTabItem();
		// Each item receives one callback per update, in map order rather than tab order. Only the
		// selected item also reaches the tabItemSelected hook.
		for (DynTabItem item: getTabItems()){
			if (item.equals(selected)) {
				item.onSelect();
				tabItemSelected(item);
			}
			else {
				item.onUnselect();
			}
		}
	}

	@Override
	public void setBackgroundColor(TColor color) {
		logger.info("setBackgroundColor : " + color);
		if(isNotNull(color)) {
			backgroundColor = color;
			Color color_ = backgroundColor.color();
			setBackground(color_);
			cTabFolder.setBackground(color_);
		}
	}

	@Override
	public void setForegroundColor(TColor color) {
		logger.info("setForegroundColor : " + color);
		if(isNotNull(color)) {

			foregroundColor = color;
			Color color_ = foregroundColor.color();
			setForeground(color_);
			cTabFolder.setForeground(color_);
		}
	}

	@Override
	public void setSelectionBackgroundColor(TColor color) {
		logger.info("setSelectionBackgroundColor : " + color);
		if(isNotNull(color)) {
			selectionBackgroundColorUp = color;
			cTabFolder.setSelectionBackground(color.color());
		}
	}

	@Override
	public void setSelectionForegroundColor(TColor color) {
		logger.info("setSelectionForegroundColor : " + color);
		if(isNotNull(color)) {
			selectionForegroundColor = color;
			cTabFolder.setSelectionForeground(color.color());
		}
	}

	@Override
	public TColor getSelectionBackgroundColorDown() {
		return selectionBackgroundColorDown;
	}

	@Override
	public void setSelectionBackgroundGradient(TColor upColor, TColor downColor, int percent) {
		logger.info("setSelectionBackgroundGradient (color up : " + upColor + ", color down : " + downColor + "), pcent : " + percent);
		// A negative percent is mirrored and values over 100 are capped: -40 becomes 40, and 150
		// becomes 100. The single percent is the position at which the lower color is reached, and
		// true asks for a vertical gradient.
		if( isNotNull(upColor) && isNotNull(downColor) ) {
			int pc = Math.abs(percent);
			if (pc > 100) {
				logger.warn("pc > 100");
				pc = 100;
			}
			selectionBackgroundColorUp = upColor;
			selectionBackgroundColorDown = downColor;
			cTabFolder.setSelectionBackground(new Color[]{upColor.color(), downColor.color()}, new int[]{pc}, true);
		}
	}
	
	

	@Override
	public void setTabBackgroundColor(TColor color, String key) {
		logger.info("setTabBackgroundColor (key : " + key + ", color : " + color +")");
		if (key != null) {
			if (color != null) {
				// Only the item's own content composite is recolored, not the tab header. An item
				// with no composite yet is skipped without a log.
				DynTabItem item = items.get(key);
				if (item != null) {
					Composite composite = item.getComposite();
					if (composite != null) {
						composite.setBackground(color.color());
					}
				}
				else {
					logger.warn("item == null");
				}
			}
			else {
				logger.error("color == null");
			}
		}
		else {
			logger.error("key == null");
		}
	}

	@Override
	public void setTabForegroundColor(TColor color, String key) {
		logger.info("setTabForegroundColor (key : " + key + ", color : " + color +")");
		if (key != null) {
			if (color != null) {
				DynTabItem item = items.get(key);
				if (item != null) {
					Composite composite = item.getComposite();
					if (composite != null) {
						composite.setForeground(color.color());
					}
				}
				else {
					logger.warn("item == null");
				}
			}
			else {
				logger.error("color == null");
			}
		}
		else {
			logger.error("key == null");
		}
	}
	

	@Override
	public void setAllTabsBackgroundColor(TColor color) {
		logger.info("setAllTabsBackgroundColor, color : " + color);
		for(Map.Entry<String, DynTabItem> entry : items.entrySet()) {
			if (entry != null){
				DynTabItem item = entry.getValue();
				if (item != null) {
					Composite composite = item.getComposite();
					if (composite != null) {
						composite.setBackground(color.color());
					}
				}
				else {
					logger.warn("item == null");
				}
			}
		}
	}

	@Override
	public void setAllTabsForegroundColor(TColor color) {
		logger.info("setAllTabsForegroundColor, color : " + color);
		for (Map.Entry<String, DynTabItem> entry : items.entrySet()) {
			if (entry != null){
				DynTabItem item = entry.getValue();
				if (item != null) {
					Composite composite = item.getComposite();
					if (composite != null) {
						composite.setForeground(color.color());
					}
				}
				else {
					logger.warn("item == null");
				}
			}
		}
	}

	@Override
	public void setAllTabsFont(Font font) {
		logger.info("setAllTabsFont : " + font);
		if (isNotNull(font)) {
			cTabFolder.setFont(font);
		}
	}

	@Override
	public void setSingleTabStatus(boolean status) {
		// One flag drives both single-tab mode and the simple tab shape, so this method cannot set
		// them apart.
		cTabFolder.setSingle(status);
		cTabFolder.setSimple(status);
	}

	@Override
	public boolean getSingleTabStatus() {
		return cTabFolder.getSingle();
	}
	
	@Override
	public String getSelectedTabItemKey(){
		// The key comes from the CTabItem's data set in addTabItem; null means no tab is selected.
		CTabItem item = cTabFolder.getSelection();
		if(item != null){
			Object data = item.getData();
			return data.toString();
		}
		return null;
	}

	@Override
	public DynTabItem getSelectedTabItem() {
		String key = getSelectedTabItemKey();
		if(key != null)
			return items.get(key);
		return null;
	}

	@Override
	public DynTabSelection getSelectedTab() {
		DynTabItem item = getSelectedTabItem();
		if(item != null) {
			DynTab tab = item.getTab();
			// The item's descriptor is wrapped unchanged, so the selection holds null when the
			// item has no DynTab.
			return new TabSelection(tab);
		}
		return null;
	}

	@Override
	public void addTabItem(String key, DynTabItem item) {
		logger.info("addTabItem - key : " + key + ", tabItem : " + item);
		if (key != null && item != null) {
			// A null key or item adds nothing. The CTabItem gets its label and key first, then the
			// item builds its content with the folder as parent, and only after that can the
			// content become the tab's control.
			CTabItem cTabItem = new CTabItem(cTabFolder, 0);
			cTabItem.setText(item.getName());
			cTabItem.setImage(item.getIcon());
			cTabItem.setToolTipText(item.getToolTipText());
			cTabItem.setData(key);
			
			item.createComposite(cTabFolder);
			
			cTabItem.setControl(item.getComposite());
			items.put(key, item);
		}
		
	}

	@Override
	public void removeTabItem(String key) {
		if (key != null) {
			CTabItem[] cTabItems = cTabFolder.getItems();
			if(cTabItems != null){
				// The loop stops at the first CTabItem holding the key. When no CTabItem holds it,
				// the map entry is left in place.
				for(CTabItem cTabItem : cTabItems){
					if(key.equals(cTabItem.getData())){
						if(!cTabItem.isDisposed()) {
							cTabItem.dispose();
						}
						// Here onDispose is called only for items extending AbstractDynTabItem,
						// whereas both dispose paths call it on every item.
						if(items.containsKey(key) && items.get(key) instanceof AbstractDynTabItem){
							AbstractDynTabItem item = (AbstractDynTabItem)items.get(key);
							item.onDispose();
						}
						items.remove(key);
						break;
					}
				}
			}
		}
	}

	@Override
	public void addTabFolderSelectionListener(SelectionListener listener) {
		logger.info("addTabFolderSelectionListener : " + listener);
		if (isNotNull(listener)) {
			cTabFolder.addSelectionListener(listener);
		}
	}

	@Override
	public void removeTabFolderSelectionListener(SelectionListener listener) {
		logger.info("removeTabFolderSelectionListener : " + listener);
		if (isNotNull(listener)) {
			cTabFolder.removeSelectionListener(listener);
		}
	}
	
	@Override
	public void addTabFolderMouseListener(MouseListener listener){
		logger.info("addTabFolderMouseListener : " + listener);
		if (isNotNull(listener)) {
			cTabFolder.addMouseListener(listener);
		}
	}
	
	@Override
	public void removeTabFolderMouseListener(MouseListener listener){
		logger.info("removeTabFolderMouseListener : " + listener);
		if (isNotNull(listener)) {
			cTabFolder.removeMouseListener(listener);
		}
	}

	@Override
	public DynTabItem getTabItem(String key) {
		if (key != null) {
			return items.get(key);
		}
		logger.error("key == null");
		return null;
	}

	@Override
	public DynTabItem[] getTabItems() {
		Collection<DynTabItem> tabItems = items.values();
		if (tabItems != null) {
			return tabItems.toArray(new DynTabItem[0]); 
		}
		else {
			logger.error("tabs == null");
			return null;
		}
	}
	
	@Override
	public int getSelectedTabItemIndex() {
		return cTabFolder.getSelectionIndex();
	}

	@Override
	public void setTabSelectedIndex(int tabSelectedIndex) {
		if (cTabFolder != null){
			if (items != null && !items.isEmpty()){
				// Indexes outside the range of mapped items are ignored without a log.
				if (tabSelectedIndex < 0 || tabSelectedIndex >= items.size()){	
					
				}
				else{
					// A programmatic setSelection sends no selection event in SWT, so the item
					// callbacks are run here by hand.
					cTabFolder.setSelection(tabSelectedIndex);
					onSelectionUpdated();
				}
			}
		}
		else
			logger.error("cTabFolder == null");
	}
	
	@Override
	public boolean setParent(Composite composite){
		if (composite == null)
			return false;
		// The old parent is read before reparenting, because getParent returns the new parent
		// afterwards.
		Composite oldParent = getParent();
		boolean result = super.setParent(composite);
		// Only a successful move away from the shared default shell disposes that shell.
		if (result && oldParent.equals(defaultShell)) {
			if (!defaultShell.isDisposed()) {
				defaultShell.dispose();
			}
			defaultShell = null;
		}
		return result;
	}
	
	@Override
	public void dispose() {
		// Only for the subclass that isRoot matches by its fully qualified name: a log named
		// EditorDispose is added before disposal, then written as a warning and removed
		// afterwards.
		if(isRoot()){
			LogRepository.getInstance().addLog(new Log("EditorDispose"));
		}
		// The map is cleared before super.dispose, so the dispose listener then finds it empty.
		if(items != null) {
			for(DynTabItem item : items.values()) {
				item.onDispose();
			}
			items.clear();
		}
		super.dispose();
		if(isRoot()){
			logger.warn(LogRepository.getInstance().getLog("EditorDispose"));
			LogRepository.getInstance().removeLog("EditorDispose");
		}
	}
	
	/**
	 * Hook for subclasses, called right after onSelect for the newly selected item.
	 */
	protected void tabItemSelected(DynTabItem item) {}

	private boolean isRoot() {
		return (getClass().getName().equals("com.teldenex.rcp.simulations.ui.editors.tab.presentation.simulation.SimulationTabManager"));
	}
	
	/** This method initializes this */
	private void initGUI() {
		try {
			logger.info("initGUI");
			GridLayout gridLayout1 = new GridLayout();
			gridLayout1.marginHeight = 0;
			gridLayout1.marginWidth = 0;
			gridLayout1.marginLeft = 0;
			gridLayout1.marginRight = 0;
			gridLayout1.marginBottom = 0;
			gridLayout1.marginTop = 0;
			// Zero margins let the folder fill this composite edge to edge; 386 by 336 pixels is
			// only a starting size.
			this.setLayout(gridLayout1);
			this.setSize(new Point(386, 336));
			// Children are forced to draw with this composite's background, so setBackgroundColor
			// also shows behind the tab contents.
			this.setBackgroundMode(SWT.INHERIT_FORCE);
			cTabFolder = new CTabFolder(this, SWT.NONE );
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessVerticalSpace = true;
			gridData.grabExcessHorizontalSpace = true;
			cTabFolder.setLayoutData(gridData);
			cTabFolder.setLayout(gridLayout1);
			cTabFolder.setSelection(0);
			cTabFolder.setTabHeight(22);
			cTabFolder.setBorderVisible(false);
			cTabFolder.setSimple(false);
			cTabFolder.setSingle(false);
			layout();
		} catch (Exception exception) {
			// A failure is shown in a dialog and logged, and the constructor carries on, so
			// cTabFolder can still be null at that point.
			ExceptionHandler.showDialog(exception, exception.getMessage());
			logger.error("exception error", exception);
			exception.printStackTrace();
		}
	}
	
	public void setTabFolderBorderColor(Color color) {	
		@SuppressWarnings("unchecked") 
		Class forClass;
		try {
			// Writes the folder's non-public borderColor field through reflection; any failure,
			// such as the field being absent, is only logged.
			forClass = cTabFolder.getClass();						
			Field field = forClass.getDeclaredField ("borderColor");
			field.setAccessible(true);
			field.set(cTabFolder, color);	
		} 
		catch (Exception e) {
			logger.warn("exception error", e);
			e.printStackTrace();
		}
	}
	 
}
