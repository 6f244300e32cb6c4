/*
 * Builds a drop-down tool bar button whose arrow opens a pop-up menu of check items, one per
 * OptionItem, and whose body toggles between an up and a down image. Checking a menu entry updates
 * its OptionItem and re-raises Selection on this tool item with the item itself as event data,
 * letting the item's own listener tell forwarded events from button clicks. The toggle flag drives
 * both areAllHidden and the image shown.
 */
package com.teldenex.rcp.simulations.commons.widgets;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class OptionsToolItem extends ToolItem {
	private static final Logger logger = Logger.getLogger(OptionsToolItem.class);

	private final Menu menu;
	private final Map<String, MenuItem> items;
	/**
	 * Maps each menu item back to its OptionItem; isItemSelected reads the checked flag from here
	 * rather than from the menu item.
	 */
	private final Map<MenuItem, OptionItem> states;
	private IOptionsToolItemImages images;
	/**
	 * True means options are shown (up image) and areAllHidden returns its negation; it starts
	 * true and only a button click can set it false.
	 */
	private boolean toggle = true;
	private boolean firstCenterClic = true;

	private boolean isFirstCenterClic(){
		return firstCenterClic;
	}

	private void setFirstCenterClicStatus(boolean status){
		firstCenterClic = status;
	}

	/**
	 * Lets the anonymous listeners reach this tool item, since inside them this refers to the
	 * listener.
	 */
	private OptionsToolItem getThis() {
		return this;
	}
	
	protected IOptionsToolItemImages getImages(){
		return images;
	}

	private void setCurrentImage(Image image){
		if(image != null){
			setImage(image);
		}
	}
	
	/**
	 * True picks the up image and false the down one; nothing changes while no images are set or
	 * the chosen image is null.
	 */
	private void setCurrentImage(boolean toggle){
		final IOptionsToolItemImages images = getImages();
		if(images != null){
			if(toggle){
				setCurrentImage(images.getUpImage());
			} else {
				setCurrentImage(images.getDownImage());
			}
		}
	}
	
	/**
	 * A null item is ignored; a second item with the same key replaces the map entry, but its
	 * earlier menu entry stays in the menu, so getSelectedItems still sees it.
	 */
	private void addInnerItem(final OptionItem item) {
		if( item != null) {
			boolean selected = item.isChecked();
			final MenuItem menuItem = new MenuItem(menu, SWT.CHECK);
			menuItem.setText(item.getText());
			menuItem.setData(item);
			menuItem.setSelection(selected);
			final OptionsToolItem toolItem = getThis();
			menuItem.addListener(SWT.Selection, new Listener() {

				@Override
				public void handleEvent(Event event) {
					// Forwarded to the tool item's listeners, marked with the tool item as data
					final Event changeEvent = new Event();
					changeEvent.detail = SWT.NONE;
					changeEvent.widget = toolItem;
					changeEvent.display = toolItem.getDisplay();
					changeEvent.data = toolItem;
					
					boolean checked = menuItem.getSelection();
					item.setChecked(checked);
					states.put(menuItem, item);
					// Any check change while all options are hidden switches back to shown, so the
					// image returns to up.
					if (areAllHidden()){
						toggle = true;
					}
					
					toolItem.notifyListeners(SWT.Selection, changeEvent);
					setCurrentImage(toggle);
					
				}
			});
			items.put(item.getKey(), menuItem);
			states.put(menuItem, item);
			setCurrentImage(!areAllHidden());
		}
	}

	/**
	 * Left empty because SWT otherwise refuses subclasses of its widget classes such as ToolItem.
	 */
	@Override
	protected void checkSubclass() {
		
	}

	public OptionsToolItem(final ToolBar bar) {
		// Appends the new item after the tool bar's current last item.
		this(bar, bar.getItemCount());
	}

	public OptionsToolItem(final ToolBar bar, int index) {
		super(bar, SWT.DROP_DOWN, index);

		logger.info("creates an OptionsToolItem");

		this.menu = new Menu(bar.getShell(), SWT.POP_UP);
		this.items = new HashMap<String, MenuItem>();
		this.states = new HashMap<MenuItem, OptionItem>();

		addListener(SWT.Dispose, new Listener() {

			@Override
			public void handleEvent(Event event) {
				// The menu belongs to the shell, so it is released together with this item.
				if(!menu.isDisposed()) {
					menu.dispose();
				}
			}
		});

		addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event event) {
				if(event.detail == SWT.ARROW) {
					Rectangle itemBounds = getBounds();
					// Places the menu just below the item's bottom-left corner by converting
					// bar-relative bounds to display coordinates.
					Point location = getParent().toDisplay (itemBounds.x, itemBounds.y + itemBounds.height);
					menu.setLocation(location);
					menu.setVisible(true);
				} else if(event.data != getThis()) {
					// A click on the button itself, not an event forwarded from a menu item
					toggle = !toggle;
					
					if(isFirstCenterClic()){
						if(!areAllHidden()){
							toggle=false;
						}
						setFirstCenterClicStatus(false);
					}
					
					setCurrentImage(toggle);
				} 			
			}
			
		});
	}

	public void addItem(OptionItem item) {
		addInnerItem(item);
	}

	public void setImages(IOptionsToolItemImages images) {
		this.images = images;
		setCurrentImage(!areAllHidden());
	}
	
	/**
	 * Reads the live check state of the menu entries in menu order and returns an empty array when
	 * nothing is checked.
	 */
	public OptionItem[] getSelectedItems() {
		List<OptionItem> selectedItems = new LinkedList<OptionItem>();
		final MenuItem[] items = menu.getItems();
		if(items != null && items.length > 0) {
			for (int i = 0, size= items.length; i < size; i++) {
				final MenuItem menuItem = items[i];
				if(menuItem != null && menuItem.getSelection()){
					Object data = menuItem.getData();
					if(data instanceof OptionItem) {
						selectedItems.add((OptionItem)data);
					}
				}
			}
		}
		return selectedItems.toArray(new OptionItem[selectedItems.size()]);
	}
	
	public boolean areAllHidden(){
		return !toggle;
	}
	
	/**
	 * Returns false for an unknown or null key, or when the stored item's key does not match the
	 * one asked for.
	 */
	public boolean isItemSelected(String key) {
		if(items.containsKey(key)){
			final MenuItem menuItem = items.get(key);
			if(menuItem != null && states.containsKey(menuItem)){
				OptionItem optionItem = states.get(menuItem);
				if(optionItem !=null && key != null && key.equals(optionItem.getKey())) {
					return optionItem.isChecked();
				}
			}
		}
		return false;
	}

}
