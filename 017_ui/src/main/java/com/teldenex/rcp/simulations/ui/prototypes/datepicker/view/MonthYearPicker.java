/*
 * Lays out two columns. On the left are month arrow buttons and a toolbar item showing the
 * externalized month label, followed by a comma. On the right is the year, shown either as a
 * clickable toolbar item or as an editable text field. Clicking the item swaps it for a field
 * holding the same text, and pressing Enter in the field swaps it back to an item holding what was
 * typed. Each swap disposes the current year widget and its listeners, rebuilds yearTextComposite
 * and the year arrow buttons inside yearComposite, and repacks the picker; the year lives only as
 * widget text.
 */
package com.teldenex.rcp.simulations.ui.prototypes.datepicker.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;

/**
 * MonthYearPicker is a Composite that showing the MonthYear theme.
 */
public class MonthYearPicker extends Composite {

	/** The LOGGER. */
	private static final Logger logger = Logger
			.getLogger(MonthYearPicker.class);

	/** The monthComposite. */
	private Composite monthComposite;
	/** The yearComposite. */
	private Composite yearComposite;
	/** The monthToolItem. */
	private ToolItem monthToolItem;
	/** The yearPlusButton. */
	private Button yearPlusButton;
	/** The yearMinusButton. */
	private Button yearMinusButton;
	/** The yearButtonsComposite. */
	private Composite yearButtonsComposite;
	/** The yearToolItem. */
	private ToolItem yearToolItem;
	/** The yearToolBar. */
	private ToolBar yearToolBar;
	/** The yearTextComposite. */
	private Composite yearTextComposite;
	/** The commaLabel. */
	private Label commaLabel;
	/** The monthToolBar. */
	private ToolBar monthToolBar;
	/** The monthComboComposite. */
	private Composite monthComboComposite;
	/** The monthButtonsComposite. */
	private Composite monthButtonsComposite;
	/** The monthMinusButton. */
	private Button monthMinusButton;
	/** The monthPlusButton. */
	private Button monthPlusButton;
	/** The yearText. */
	private Text yearText = null;

	/**
	 * @return this
	 */
	private Composite getThis() {
		// Lets the anonymous listeners reach the picker, since this inside them names the
		// listener.
		return this;
	}

	/**
	 * Dispose a {@link Widget}.
	 * 
	 * @param widget
	 *          the {@link Widget} to dispose
	 */
	private void dispose(Widget widget) {
		// Null and already disposed widgets are skipped, so a second call on the same widget does
		// nothing.
		if (widget != null && !widget.isDisposed()) {
			widget.dispose();
			// This clears only the parameter. The field still points at the disposed widget, which
			// is why callers test isDisposed as well as null.
			widget = null;
		}
	}

	/**
	 * Delete yearPlus, yearMinus... buttons.
	 */
	private void disposeYearButtons() {
		dispose(yearPlusButton);
		dispose(yearMinusButton);
		dispose(yearButtonsComposite);
	}

	/**
	 * Create yearPlus, yearMinus... buttons.
	 */
	private void createYearButtons() {
		// Removes the previous pair so that only one pair of year buttons exists in yearComposite.
		disposeYearButtons();

		yearButtonsComposite = new Composite(yearComposite, SWT.NULL);
		{
			GridLayout yearButtonsCompositeLayout = new GridLayout();
			yearButtonsCompositeLayout.marginHeight = 0;
			yearButtonsCompositeLayout.marginWidth = 0;
			yearButtonsCompositeLayout.numColumns = 2;
			yearButtonsComposite.setLayout(yearButtonsCompositeLayout);
		}
		{
			yearMinusButton = new Button(yearButtonsComposite, SWT.ARROW
					| SWT.LEFT);
		}
		{
			yearPlusButton = new Button(yearButtonsComposite, SWT.ARROW
					| SWT.RIGHT);
		}
	}

	/**
	 * Create the yearTextComposite.
	 * 
	 * @param withTopMargin
	 *          use or not margins. If this parameter is true, a yearTextComposite
	 *          will have margins, else not.
	 */
	private void createYearTextComposite(final boolean withTopMargin) {
		// Disposes the old composite together with anything still inside it before a fresh one is
		// added.
		dispose(yearTextComposite);

		yearTextComposite = new Composite(yearComposite, SWT.NULL);
		{
			GridLayout yearTextCompositeLayout = new GridLayout();
			yearTextCompositeLayout.makeColumnsEqualWidth = true;
			yearTextCompositeLayout.marginHeight = 0;
			yearTextCompositeLayout.marginWidth = 0;
			// The text field gets a two-pixel top margin and the toolbar item gets none.
			if (withTopMargin) {
				yearTextCompositeLayout.marginTop = 2;
			} else {
				yearTextCompositeLayout.marginTop = 0;
			}
			yearTextComposite.setLayout(yearTextCompositeLayout);
		}

		// yearComposite has two columns filled in creation order, so the buttons are rebuilt after
		// each new text composite to keep them in the second column.
		createYearButtons();
	}

	/**
	 * The selection listener on the yearToolItem.
	 */
	private SelectionListener yearSelectionListener = new SelectionAdapter() {
		public void widgetSelected(final SelectionEvent event) {
			if (yearToolItem != null) {
				// The text is read before disposal, since a disposed item can no longer be
				// queried.
				String text = yearToolItem.getText();
				disposeYearToolBar();
				createYearText(text);
				// Lays out the whole picker again so the new field and buttons get positions.
				getThis().layout();
			}
		}
	};

	/**
	 * Delete yearToolBar and yearToolItem.
	 */
	private void disposeYearToolBar() {
		if (yearToolItem != null && !yearToolItem.isDisposed()) {
			// The listener is detached only from a live item, because SWT throws when a disposed
			// widget is touched.
			yearToolItem.removeSelectionListener(yearSelectionListener);
		}
		dispose(yearToolItem);
		dispose(yearToolBar);
	}

	/**
	 * Create the yearToolBar.
	 * 
	 * @param text
	 *          the initial text.
	 */
	private void createYearToolBar(final String text) {
		disposeYearToolBar();

		// false: the toolbar item gets no top margin.
		createYearTextComposite(false);

		yearToolBar = new ToolBar(yearTextComposite, SWT.NULL);
		{
			yearToolItem = new ToolItem(yearToolBar, SWT.NULL);
			{
				yearToolItem.setText(text);
				yearToolItem.addSelectionListener(yearSelectionListener);
			}
		}

		// Resizes the picker to fit the swapped-in widgets.
		pack();
	}

	/**
	 * The keyListener on yearText. When the keyCode is ENTER the yearText is
	 * transformed in to yearToolItem.
	 */
	private KeyListener yearKeyListener = new KeyAdapter() {
		public void keyReleased(final KeyEvent event) {
			// Carriage return, line feed or keypad Enter commits the typed year; any other key is
			// ignored.
			if (event != null
					&& (event.keyCode == SWT.CR || event.keyCode == SWT.LF || // line feed
							event.keyCode == SWT.KEYPAD_CR) && yearText != null) {
				// The text may be empty or shorter than four digits; it passes unchanged to the
				// new toolbar item.
				String text = yearText.getText();
				disposeYearText();
				createYearToolBar(text);
			}
		}

		public void keyPressed(final KeyEvent event) {
		}
	};

	/**
	 * The verifyListener on yearText. Permits only digits (at most four) into
	 * the yearText, plus delete and backspace.
	 */
	private VerifyListener yearVerifyListener = new VerifyListener() {
		public void verifyText(final VerifyEvent event) {
			// Every edit is rejected by default, and only the cases below turn it back on.
			event.doit = false;
			if (Character.isDigit(event.character)) {
				event.doit = true;
				if (yearText != null) {
					// A fifth digit is refused unless some text is selected and will be replaced.
					// With 2007 and no selection, typing 8 is rejected; with the 7 selected, the
					// result is 2008.
					if (yearText.getText() != null
							&& yearText.getText().length() == 4
							&& yearText.getSelectionCount() == 0) {
						event.doit = false;
					}
				}
			}
			// Delete and Backspace are always allowed, so a full four-digit year can still be
			// shortened.
			if (event.keyCode == SWT.DEL || event.keyCode == SWT.BS) {
				event.doit = true;
			}
		}
	};

	/**
	 * Delete yearText.
	 */
	private void disposeYearText() {
		// Listeners are removed only from a live field.
		if (yearText != null && !yearText.isDisposed()) {
			if (yearKeyListener != null) {
				yearText.removeKeyListener(yearKeyListener);
			}
			if (yearVerifyListener != null) {
				yearText.removeVerifyListener(yearVerifyListener);
			}
		}
		dispose(yearText);
	}

	/**
	 * Create the yearText.
	 * 
	 * @param text
	 *          the initial text.
	 */
	private void createYearText(final String text) {
		disposeYearText();

		// true: the field gets a two-pixel top margin.
		createYearTextComposite(true);

		yearText = new Text(yearTextComposite, SWT.BORDER);
		{
			GridData yearTextLData = new GridData();
			// minimumWidth takes effect because grabExcessHorizontalSpace is set on the same
			// GridData, so the field stays at least 45 pixels wide.
			yearTextLData.minimumWidth = 45;
			yearTextLData.grabExcessHorizontalSpace = true;
			yearText.setLayoutData(yearTextLData);
			{
				// The text is set before the verify listener is added, so this initial value is
				// not checked for digits or length.
				yearText.setText(text);
				yearText.setFocus();
				if (text != null) {
					int length = text.length();
					if (length > 0) {
						// Only the last character is selected: for 2007 the range 3 to 4 selects
						// the 7, so the next digit typed replaces it despite the four-digit limit.
						yearText.setSelection(length - 1, length);
					}
				}
			}
		}

		// Field initializers have already run when initGUI calls this, so both listeners are
		// non-null here.
		if (yearKeyListener != null) {
			yearText.addKeyListener(yearKeyListener);
		}
		if (yearVerifyListener != null) {
			yearText.addVerifyListener(yearVerifyListener);
		}

		pack();
	}

	/**
	 * Initialize the GUI.
	 */
	private void initGUI() {
		try {
			logger.info("initGUI");
			GridLayout thisLayout = new GridLayout();
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			// Column one holds the month parts and column two the year parts.
			thisLayout.numColumns = 2;
			setLayout(thisLayout);
			// createYearToolBar packs the picker below, which replaces this size with the
			// preferred size.
			setSize(322, 142);
			{
				monthComposite = new Composite(this, SWT.NULL);
				{
					GridLayout monthCompositeLayout = new GridLayout();
					monthCompositeLayout.marginHeight = 0;
					monthCompositeLayout.marginWidth = 0;
					monthCompositeLayout.numColumns = 2;
					monthCompositeLayout.marginLeft = 5;
					GridData monthCompositeLData = new GridData();
					// BEGINNING alignment plus extra vertical space keeps the month row at the top
					// when the picker is taller than needed.
					monthCompositeLData.grabExcessVerticalSpace = true;
					monthCompositeLData.verticalAlignment = GridData.BEGINNING;
					monthComposite.setLayoutData(monthCompositeLData);
					monthComposite.setLayout(monthCompositeLayout);
				}
				{
					monthButtonsComposite = new Composite(monthComposite, SWT.NULL);
					{
						GridLayout monthButtonsCompositeLayout = new GridLayout();
						monthButtonsCompositeLayout.numColumns = 2;
						monthButtonsCompositeLayout.marginHeight = 0;
						monthButtonsCompositeLayout.marginWidth = 0;
						monthButtonsComposite.setLayout(monthButtonsCompositeLayout);
					}
					{
						monthMinusButton = new Button(monthButtonsComposite, SWT.ARROW
								| SWT.LEFT);
					}
					{
						monthPlusButton = new Button(monthButtonsComposite, SWT.ARROW
								| SWT.RIGHT | SWT.CENTER);
					}
				}
				{
					monthComboComposite = new Composite(monthComposite, SWT.NULL);
					{
						GridLayout monthComboCompositeLayout = new GridLayout();
						monthComboCompositeLayout.marginHeight = 0;
						monthComboCompositeLayout.marginWidth = 0;
						monthComboCompositeLayout.numColumns = 2;
						monthComboComposite.setLayout(monthComboCompositeLayout);
					}
					{
						monthToolBar = new ToolBar(monthComboComposite, SWT.NULL);
						{
							monthToolItem = new ToolItem(monthToolBar, SWT.NULL);
							{
								monthToolItem.setText(Messages.MonthYearPicker_month);
							}
						}
					}
					{
						commaLabel = new Label(monthComboComposite, SWT.LEFT);
						{
							commaLabel.setText(",");
						}
					}
				}
			}
			{
				yearComposite = new Composite(this, SWT.NULL);
				{
					GridLayout yearCompositeLayout = new GridLayout();
					yearCompositeLayout.marginHeight = 0;
					yearCompositeLayout.marginWidth = 0;
					yearCompositeLayout.numColumns = 2;
					GridData yearCompositeLData = new GridData();
					yearCompositeLData.verticalAlignment = GridData.BEGINNING;
					yearCompositeLData.grabExcessVerticalSpace = true;
					yearComposite.setLayoutData(yearCompositeLData);
					yearComposite.setLayout(yearCompositeLayout);
					{
						// The picker starts in toolbar mode with the year text 2007.
						createYearToolBar("2007");
					}
				}
			}
			layout();
		} catch (Exception e) {
			// A failure is shown in a dialog, logged and printed, and the constructor returns a
			// partly built picker.
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("exception error", e);
			e.printStackTrace();
		}
	}

	/**
	 * The constructor of the MonthYearPicker.
	 * 
	 * @param parent
	 *          The parent composite.
	 * @param style
	 *          The SWT style.
	 */
	public MonthYearPicker(final Composite parent, final int style) {
		super(parent, style);
		logger.info("creates a MonthYearPicker");
		initGUI();
	}

	public static void main(final String[] args) {
		showGUI();
	}

	/**
	 * Showing the Composite.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		MonthYearPicker inst = new MonthYearPicker(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// A zero size means nothing set a size, so both the picker and the shell are packed to
		// their preferred sizes.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			// computeTrim adds the shell decorations, so the client area matches the picker's
			// size.
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}
}
