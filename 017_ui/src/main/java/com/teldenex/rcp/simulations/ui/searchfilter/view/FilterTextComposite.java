/*
 * Builds a filter bar with a text field, an apply button and an optional configuration button in
 * one three-column row. Pressing Enter in the field or clicking the apply button calls applyFilter
 * on a FilterController. The constructor creates that controller last, after the widgets and
 * listeners, and the listeners read the controller field only when an event fires. Clicking the
 * configuration button asks the controller to open the configuration view, passing the
 * depth-settings flag kept from construction. The other public methods pass the model, the action
 * controller and the last applied text through to that controller, and read the field text with
 * the prompt filtered out.
 */
package com.teldenex.rcp.simulations.ui.searchfilter.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.searchfilter.controller.FilterController;
import com.teldenex.rcp.simulations.ui.searchfilter.controller.IFilterTextController;
import com.teldenex.rcp.simulations.ui.searchfilter.model.FilterModel;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class FilterTextComposite extends Composite {

	private final static Logger logger = Logger.getLogger(FilterTextComposite.class);
	
	private Text filterText;

	private Button applyButton;

	/**
	 * False once the field loses focus; the first mouse press after that selects all text and sets
	 * it, so later clicks in the field place the caret normally.
	 */
	private boolean hasFocus = false;

	private Button configurationButton;
	
	private final FilterController controller;

	private boolean isDepthSettingsAvailable = false;

	private void addListeners() {

		this.filterText.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(final FocusEvent e) {
				FilterTextComposite.this.hasFocus = false;
			}

			@Override
			public void focusGained(final FocusEvent e) {
				FilterTextComposite.this.filterText.selectAll();
			}
		});

		this.filterText.addMouseListener(new MouseListener() {

			@Override
			public void mouseUp(final MouseEvent e) {

				// mouseDown normally runs first and sets hasFocus, so this branch only acts when
				// the press itself was not seen by the field.
				if (!FilterTextComposite.this.hasFocus) {

					FilterTextComposite.this.filterText.selectAll();
					FilterTextComposite.this.hasFocus = true;
				}
			}

			@Override
			public void mouseDown(final MouseEvent e) {

				if (!FilterTextComposite.this.hasFocus) {

					FilterTextComposite.this.filterText.selectAll();
					FilterTextComposite.this.hasFocus = true;
				}
			}

			@Override
			public void mouseDoubleClick(final MouseEvent e) {

			}
		});

		this.filterText.addKeyListener(new KeyListener() {

			@Override
			public void keyReleased(final KeyEvent e) {
			}

			@Override
			public void keyPressed(final KeyEvent e) {
				// Only SWT.CR triggers the filter; other keys just edit the text.
				if ((e != null) && (e.keyCode == SWT.CR)) {
					logger.info("ENTER KEY PRESSED");
					controller.applyFilter();
				}
			}
		});

		this.applyButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				logger.info("APPLY BUTTON PRESSED");
				controller.applyFilter();
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				// Default selection is treated as a normal click, so both apply the filter.
				widgetSelected(e);
			}
		});

		this.configurationButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				controller.openConfigurationView(isDepthSettingsAvailable);
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				widgetSelected(e);
			}
		});
	}

	/**
	 * If building any widget throws, the exception is only printed and construction goes on, so
	 * later widgets and fields such as filterText can remain null.
	 */
	private void initGUI(final boolean configurationVisible, final boolean isDepthSettingsAvailable) {

		try {
			GridLayout layout = new GridLayout();
			layout.numColumns = 3;
			layout.marginWidth = 0;
			layout.verticalSpacing = 0;
			layout.marginHeight = 0;
			layout.marginTop = 6;
			this.setLayout(layout);

			GridData griddata = new GridData();
			griddata.widthHint = 127;
			griddata.heightHint = 17;
			this.filterText = new Text(this, SWT.BORDER);
			this.filterText.setLayoutData(griddata);
			// The prompt is real widget text. getValidFilterText returns empty while the field
			// still holds it.
			this.filterText.setText(Messages.FilterTextComposite_type_text_filter);
			this.filterText.setEditable(true);
			this.filterText.setEnabled(true);
			this.filterText.setBackground(TColor.WHITE.color());
			{		
				this.applyButton = new Button(this, SWT.PUSH | SWT.CENTER);
				GridData griddata1 = new GridData();
				griddata1.widthHint = 22;
				griddata1.heightHint = 22;
				this.applyButton.setLayoutData(griddata1);
				this.applyButton.setImage(TIcon.COLUMN_FILTER.image());
				this.applyButton.setToolTipText(Messages.FilterTextComposite_apply);	
			}
			{
				this.configurationButton = new Button(this, SWT.PUSH | SWT.CENTER);
				GridData griddata1 = new GridData();
				griddata1.widthHint = 22;
				griddata1.heightHint = 22;
				this.configurationButton.setLayoutData(griddata1);
				this.configurationButton.setImage(TIcon.FILTER.image());
				this.configurationButton.setToolTipText(Messages.FilterTextComposite_settings);

				// An invisible button still holds its 22-pixel grid cell, since GridData.exclude
				// is not set.
				this.configurationButton.setVisible(configurationVisible);

				// Kept for the configuration button listener, which passes it to
				// openConfigurationView on every click.
				this.isDepthSettingsAvailable = isDepthSettingsAvailable;
			}
			this.layout();
			this.pack();
		} 
		catch (final Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Defaults: no configuration button and depth settings available.
	 */
	public FilterTextComposite(final Composite parent, final int style) {
		this(parent, style, false);
	}

	public FilterTextComposite(final Composite parent, final int style, final boolean withAdditionalFields) {

		this(parent, style, withAdditionalFields, true);
	}

	public FilterTextComposite(final Composite parent, final int style, final boolean withAdditionalFields, final boolean isDepthSettingsAvailable) {

		super(parent, style);

		// The configuration button is shown only when the caller asks for it and the extension
		// point has at least one contribution.
		this.initGUI(withAdditionalFields && this.additionnalFieldsExist(), isDepthSettingsAvailable);
		this.addListeners();

		this.controller = new FilterController(this);
	}

	private boolean additionnalFieldsExist() {

		// True when any plug-in contributes to this extension point; a null or empty result means
		// none.
		IConfigurationElement[] configurationElementsFor = Platform.getExtensionRegistry().getConfigurationElementsFor("com.teldenex.ui.additionnal.fields"); //$NON-NLS-1$

		if(configurationElementsFor != null && configurationElementsFor.length != 0) {
			return true;
		}

		return false;
	}

	/**
	 * The action controller is stored on the FilterController, not here; the call is dropped if no
	 * controller exists.
	 */
	public void setController(final IFilterTextController controller) {

		if(this.controller != null) {

			this.controller.setActionController(controller);
		}
	}

	public IFilterTextController getController() {

		if(this.controller != null) {
			return this.controller.getActionController();
		}

		return null;
	}

	/**
	 * Returns the field text. Returns empty if the field still holds the initial prompt or if the
	 * text widget was never created.
	 */
	public String getValidFilterText() {

		if(this.filterText != null) {

			String text = this.filterText.getText();
			// A user who types exactly the prompt text also gets an empty result.
			if (Messages.FilterTextComposite_type_text_filter.equals(text)) {
				return ""; //$NON-NLS-1$
			}
			return text;
		}

		return ""; //$NON-NLS-1$
	}

	/**
	 * Read from the controller; empty string when there is none.
	 */
	public String getLastApplyFilterTextValue() {

		if(this.controller != null) {

			return this.controller.getLastApplyFilterTextValue();
		}

		return ""; //$NON-NLS-1$
	}

	public void setModel(final FilterModel model) {

		if(this.controller != null) {

			this.controller.setModel(model);
		}
	}

}
