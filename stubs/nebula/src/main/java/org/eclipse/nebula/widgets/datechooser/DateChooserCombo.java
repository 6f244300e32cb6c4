/*
 * Stand-in for the Nebula DateChooserCombo, an outside library that no Maven registry serves.
 * Written for this project from the calls its code makes.
 */
package org.eclipse.nebula.widgets.datechooser;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.nebula.widgets.formattedtext.DateFormatter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;

/**
 * A date field: a text that shows the value through a DateFormatter and an arrow button that
 * drops a DateChooser down. Every change of the text sends a modify event, and a day picked in
 * the drop-down a selection event; the data of both is the value (a Date, or null when the text
 * gives no date).
 */
public class DateChooserCombo extends Composite {

	private final Text text;

	private final Button button;

	private DateFormatter formatter = new DateFormatter(
			((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern());

	private Date value;

	/** true while the text is set from the value, so that it is not read back */
	private boolean showing;

	public DateChooserCombo(Composite parent, int style) {
		super(parent, style);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 0;
		setLayout(layout);
		text = new Text(this, SWT.SINGLE);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		button = new Button(this, SWT.ARROW | SWT.DOWN);
		button.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, false, true));
		text.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event event) {
				if (!showing) {
					value = formatter.parse(text.getText());
				}
				sendValue(SWT.Modify);
			}
		});
		button.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				openPopup();
			}
		});
	}

	private void sendValue(int type) {
		Event event = new Event();
		event.data = value;
		notifyListeners(type, event);
	}

	private void openPopup() {
		final Shell popup = new Shell(getShell(), SWT.NO_TRIM | SWT.ON_TOP);
		popup.setLayout(new FillLayout());
		final DateChooser chooser = new DateChooser(popup, SWT.BORDER);
		chooser.setCurrentMonth(value != null ? value : new Date());
		chooser.setSelectedDate(value);
		chooser.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				setValue((Date) event.data);
				popup.dispose();
				sendValue(SWT.Selection);
			}
		});
		popup.addListener(SWT.Deactivate, new Listener() {
			public void handleEvent(Event event) {
				popup.dispose();
			}
		});
		popup.pack();
		Point location = toDisplay(0, getSize().y);
		popup.setLocation(location);
		popup.open();
	}

	public void setValue(Date value) {
		this.value = value;
		String shown = formatter.format(value);
		if (!shown.equals(text.getText())) {
			showing = true;
			try {
				text.setText(shown);
			} finally {
				showing = false;
			}
		}
	}

	public Date getValue() {
		return value;
	}

	/**
	 * Shows the value again through the new formatter.
	 */
	public void setFormatter(DateFormatter formatter) {
		this.formatter = formatter;
		setValue(value);
	}

	/**
	 * @param editable false to allow the value to change only through the drop-down
	 */
	public void setEditable(boolean editable) {
		text.setEditable(editable);
	}

	public void addModifyListener(ModifyListener listener) {
		addListener(SWT.Modify, new TypedListener(listener));
	}

	public void removeModifyListener(ModifyListener listener) {
		removeListener(SWT.Modify, listener);
	}

	public void addSelectionListener(SelectionListener listener) {
		TypedListener typed = new TypedListener(listener);
		addListener(SWT.Selection, typed);
		addListener(SWT.DefaultSelection, typed);
	}

	public void removeSelectionListener(SelectionListener listener) {
		removeListener(SWT.Selection, listener);
		removeListener(SWT.DefaultSelection, listener);
	}
}
