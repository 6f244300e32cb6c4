/*
 * Builds a small hours-and-minutes entry widget: two bordered text fields separated by a colon
 * label, each starting at "00". The constructor lays out the widgets first and then wires the
 * listeners, so the fields exist before any listener refers to them. When a field loses focus, a
 * single digit gets a leading zero. An hour value of 24 forces the minutes to "00" and disables
 * them until the hours field regains focus. getTime reads both fields into a Joda Period and
 * treats empty text as zero.
 */
package com.teldenex.rcp.simulations.commons.composite;

import com.teldenex.rcp.simulations.commons.swt.inputverifier.HourVerifyListener;
import com.teldenex.rcp.simulations.commons.swt.inputverifier.MinuteVerifyListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.joda.time.Period;

public class TimeComposite extends Composite {

	private Text hours;
	private Text minutes;
	private MinuteVerifyListener minuteVerifyListener;
	private HourVerifyListener hourVerifyListener;

	private void init() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 5;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 1;
		setLayout(gridLayout);

		hours = new Text(this, SWT.BORDER);
		GridData gridDataHours = new GridData();
		gridDataHours.widthHint = 13;
		gridDataHours.heightHint = 12;
		hours.setLayoutData(gridDataHours);
		hours.setText("00"); //$NON-NLS-1$

		Label lblTrennzeichen = new Label(this, SWT.NONE);
		GridData gridDataLabel = new GridData();
		// Negative indents on the colon and the minutes field pull them left against the one-pixel
		// column spacing, so the three controls sit tightly together.
		gridDataLabel.horizontalIndent = -1;
		lblTrennzeichen.setLayoutData(gridDataLabel);
		lblTrennzeichen.setText(":");

		minutes = new Text(this, SWT.BORDER);
		GridData gridDataMinutes = new GridData();
		gridDataMinutes.widthHint = 13;
		gridDataMinutes.heightHint = 12;
		gridDataMinutes.horizontalIndent = -1;
		minutes.setLayoutData(gridDataMinutes);
		minutes.setText("00"); //$NON-NLS-1$

		// pack sizes the composite to the preferred size of its children.
		pack();
	}

	public TimeComposite(Composite parent, int style) {
		super(parent, style);

		// init must run first: setListener dereferences hours and minutes and would throw
		// NullPointerException if they were still null.
		init();
		setListener();
	}

	private void setListener() {
		// Each verify listener gets the text widget it guards and receives SWT.Verify events,
		// which fire before typed or pasted text is applied.
		if (minuteVerifyListener == null)
			minuteVerifyListener = new MinuteVerifyListener(minutes);
		minutes.addListener(SWT.Verify, minuteVerifyListener);

		if (hourVerifyListener == null)
			hourVerifyListener = new HourVerifyListener(hours);
		hours.addListener(SWT.Verify, hourVerifyListener);

		minutes.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent e) {
				insertInsignificantZero(minutes);
			}

			public void focusGained(FocusEvent e) {
				// Selecting all on focus lets a typed value replace the old one instead of being
				// appended to it.
				minutes.selectAll();
			}
		});

		hours.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent e) {
				insertInsignificantZero(hours);

				String text = hours.getText();
				if (text != null && !text.isEmpty()) {
					// An hour of 24 is treated as end of day, so minutes are reset to "00" and
					// locked. Empty text is skipped because parseInt would throw on it.
					if (Integer.parseInt(text) == 24) {
						minutes.setText("00");
						minutes.setEnabled(false);
					}
				}

			}

			public void focusGained(FocusEvent e) {
				hours.selectAll();
				// Re-enabling the minutes on every hours focus lets the user change 24 to another
				// hour. If 24 stays, focusLost disables the minutes again.
				minutes.setEnabled(true);
			}
		});
	}

	private void insertInsignificantZero(Text text) {
		// Only one-character text is padded: "5" becomes "05", while "" and "12" are left
		// unchanged.
		if (text == null || text.getCharCount() != 1)
			return;

		// Eine führende Null einfügen
		String inputText = text.getText();
		text.setText('0' + inputText);
	}

	/**
	 * Empty or null text counts as zero. For example, hours "07" and minutes "30" give a period of
	 * 7 hours and 30 minutes. Non-numeric text makes parseInt throw NumberFormatException.
	 */
	public Period getTime() {
		String hoursString = ""; //$NON-NLS-1$
		String minutesString = ""; //$NON-NLS-1$

		int hoursInt = 0;
		int minutesInt = 0;

		if (hours != null) {
			hoursString = hours.getText();

			if (hoursString != null && !hoursString.isEmpty())
				hoursInt = Integer.parseInt(hoursString);
		}
		if (minutes != null) {
			minutesString = minutes.getText();

			if (minutesString != null && !minutesString.isEmpty())
				minutesInt = Integer.parseInt(minutesString);
		}

		return Period.hours(hoursInt).withMinutes(minutesInt);
	}

	/**
	 * Forwards the enabled state to both text fields, so focus handling on the hours field can
	 * still re-enable the minutes on its own.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		hours.setEnabled(enabled);
		minutes.setEnabled(enabled);
	}

}
