package com.teldenex.rcp.simulations.commons.widgets.calendar;

import com.teldenex.rcp.simulations.commons.colors.TColor;

import java.util.Date;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.nebula.widgets.datechooser.DateChooserTheme;
import org.eclipse.nebula.widgets.formattedtext.DateFormatter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.joda.time.DateTime;

/**
 * The purpose of this class is to provide a text field
 * that will contain dates correctly formatted. the class 
 * uses a DateChooserCombo that offers a drop-down menu to set values.
 *
 */
public class DateTimeCombo extends Composite implements IDateTimeCombo {

	/**
	 * The wrapped widget
	 */
	private DateChooserCombo dateCombo;
	
	/**
	 * An internal mapping containing tuples (listener, wrapper)
	 */
	private BidiMap listeners = new DualHashBidiMap();
	
	/**
	 * Initialize the GUI
	 */
	private void initGUI() {
		try {
			// The chooser is the only child and fills this composite.
			setLayout(new FillLayout(256));
			this.setSize(334, 28);
			// Installs the theme as the static default before the chooser is built, so the chooser
			// constructed next picks it up.
			getTheme();
			this.dateCombo = new DateChooserCombo(this, SWT.NONE);
			layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Get a global theme
	 * @return A theme for the calendar
	 */
	private DateChooserTheme getTheme() {
		DateChooserTheme theme = new DateChooserTheme();
		theme.setGridVisible(false);
		theme.setFocusColor(TColor.LEVEL_I.color());
		theme.setTodayBackground(TColor.LEVEL_III.color());
		theme.setWeekendForeground(TColor.TELDENEX.color());
		theme.setSelectedBackground(TColor.GREEN_PF.color());
		theme.setSelectedForeground(TColor.WHITE.color());
		DateChooserTheme.setDefaultTheme(theme);
		return theme;
	}
	
	/**
	 * Wrap an event to have a different data type
	 * @param event Query event
	 * @return Wrapped event
	 */
	private Event wrapEvent(TypedEvent event) {
		// Wrap event
		Event result = new Event();
		if (event != null) {
			// Only java.util.Date payloads are converted to DateTime; any other data becomes null.
			// A null event yields an empty Event.
			result.data = event.data instanceof java.util.Date ? new DateTime(event.data) : null;
			result.display = event.display;
			result.widget = event.widget;
			result.time = event.time;			
		}
		return result;
	}
	
	/**
	 * Set the enable status of the button(s)
	 * @param enable True to enable button
	 */
	private void setButtonEnabled(boolean enable) {
		// Only direct Button children of the chooser are affected.
		Control[] list = dateCombo.getChildren();
		if (list == null) return;
		for (Control control : list) {
			if (control instanceof Button) {
				control.setEnabled(enable);
			}
		}
	}
	
	/**
	 * Constructor
	 * @param parent Parent composite
	 * @param style Style mask
	 */
	public DateTimeCombo(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	@Override
	public void setDateTime(DateTime date) {
		// A null date clears the chooser; otherwise the chooser receives a Date instance of its
		// own.
		if (date == null) {
			dateCombo.setValue(null);
		} else {
			dateCombo.setValue(new java.util.Date(date.toDate().getTime()));
		}
	}

	@Override
	public void setDateFormat(String format) {
		dateCombo.setFormatter(new DateFormatter(format));
	}
	
	@Override
	public void addModifyListener(ModifyListener listener) {
		if (listener != null) {
			// Create a wrapper for the listener (to change date type)
			ModifyListener wrapper = new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent arg0) {
					// The wrapper finds the caller's listener by looking itself up in the map.
					ModifyListener listener = (ModifyListener)listeners.getKey(this);
					ModifyEvent e = new ModifyEvent(wrapEvent(arg0));
					listener.modifyText(e);
				}
			};
			
			// Add listener to internal mapping and listener list
			listeners.put(listener, wrapper);
			// The mapping is stored before registration, so the wrapper can resolve its listener
			// from the first event on.
			dateCombo.addModifyListener(wrapper);
		}
	}

	@Override
	public void removeModifyListener(ModifyListener listener) {
		// Null or unknown listeners are ignored. The chooser holds the wrapper, not the caller's
		// listener, so the wrapper is what gets removed.
		if ((listener != null) && (listeners.containsKey(listener))) {
			ModifyListener wrapper = (ModifyListener)listeners.get(listener);
			listeners.remove(listener);
			dateCombo.removeModifyListener(wrapper);
		}
	}
	
	@Override
	public void addSelectionListener(SelectionListener listener) {
		if (listener != null) {
			// Create wrapper to change DateTime type
			SelectionListener wrapper = new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent event) {
					SelectionListener listener = (SelectionListener)listeners.getKey(this);
					SelectionEvent e = new SelectionEvent(wrapEvent(event));
					listener.widgetSelected(e);
					// Copies doit back so the caller's listener can cancel the original event.
					event.doit = e.doit;
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent event) {
					SelectionListener listener = (SelectionListener)listeners.getKey(this);
					SelectionEvent e = new SelectionEvent(wrapEvent(event));
					listener.widgetDefaultSelected(e);
					event.doit = e.doit;
				}
			};
			
			// Add listener to internal mapping and listener list
			listeners.put(listener, wrapper);
			dateCombo.addSelectionListener(wrapper);
		}
	}


	@Override
	public void removeSelectionListener(SelectionListener listener) {
		if ((listener != null) && (listeners.containsKey(listener))) {
			SelectionListener wrapper = (SelectionListener)listeners.get(listener);
			listeners.remove(listener);
			dateCombo.removeSelectionListener(wrapper);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Buttons inside the chooser are disabled explicitly, as well as the composite itself.
		setButtonEnabled(enabled);
	}

	@Override
	public void setEditable(boolean editable) {
		dateCombo.setEditable(editable);
	}

	@Override
	public void setToolTipText(String toolTip) {
		super.setToolTipText(toolTip);
		// The tooltip is repeated on the chooser's text fields so it also shows while hovering
		// over them.
		Control[] list = dateCombo.getChildren();
		if (list == null) return;
		for (Control control : list) {
			if (control instanceof Text) {
				((Text)control).setToolTipText(toolTip);
			}
		}
	}

	@Override
	public DateTime getDateTime() {
		java.util.Date value = dateCombo.getValue();
		// Null when the chooser holds no value.
		return value == null ? null : new DateTime(new java.util.Date(value.getTime()));
	}
}
