/*
 * An SWT composite with zero margins that holds one push button showing the video icon, an
 * optional label and a localized tooltip. Selecting the button opens the given URL through
 * OpenHelpVideoURLAction. Each constructor calls initGUI before addListener, because the listener
 * attaches to the button that initGUI creates.
 */
package com.teldenex.ui.commons.resources.video;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.resources.Icons;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class HelpVideoSWTButton extends Composite {
	private Button button;

	/**
	 * Visibility is decided once, at construction: the button shows only when the video.isenabled
	 * preference is true and the current product's isHelp returns true. Later changes to the
	 * preference do not affect buttons that already exist.
	 */
	private void isVideoVisible() {
	  final IPreferenceStore preferenceStore = CommonsActivator.getDefault().getPreferenceStore();
	  final boolean isDisplay = preferenceStore.getBoolean("video.isenabled") && TeldeNex.getCurrentProduct().isHelp() ;
    setVisible(isDisplay );
	}

	private void addListener(final String url) {
		if (!isDisposed()) {
			button.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					new OpenHelpVideoURLAction(url).run();
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					// Default selection, such as pressing Enter, goes through the same handler as
					// a click.
					widgetSelected(e);
				}
			});
		}
	}

	private void initGUI(String label) {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginBottom = 0;
		setLayout(gridLayout);

		button = new Button(this, SWT.NONE);
		button.setImage(Icons.VIDEO.image());
		if (label != null) {
			button.setText(label);
		}
		button.setSize(16, 16);
		button.setToolTipText(Messages.HelpVideoSWTButton_open);
		isVideoVisible();
	}

	public HelpVideoSWTButton(Composite parent, int style, String url, String label) {
		super(parent, style);
		initGUI(label);
		addListener(url);
	}

	public HelpVideoSWTButton(Composite parent, int style, String url) {
		super(parent, style);
		// This constructor uses the localized video text as its label.
		String s = Messages.HelpVideoSWTButton_video;
		initGUI(s);
		addListener(url);
	}
}
