package com.teldenex.ui.intro.vega.welcome.composite.openrecentitem.view;

import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.SystemEvent;
import com.teldenex.rcp.simulations.model.event.SystemEventListener;
import com.teldenex.rcp.simulations.storage.file.ui.datahandler.FileDataHandlerLocal;
import com.teldenex.ui.commons.swt.button.SWTResourceManager;
import com.teldenex.ui.file.actions.OpenAction;
import com.teldenex.ui.intro.vega.resources.TImages;
import com.teldenex.ui.intro.vega.welcome.composite.createitem.CreateNewItemComposite;
import com.teldenex.ui.intro.vega.welcome.composite.openrecentitem.Messages;
import com.teldenex.ui.intro.vega.welcome.composite.openrecentitem.controller.OpenRecentItemController;
import com.teldenex.ui.intro.vega.welcome.composite.openrecentitem.listeners.OpenLastFileActionListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The composite showing the last spica files opened and a button to open it.
 * 
 */
public class OpenRecentItemComposite extends Composite implements
		IOpenRecentItemComposite {

	private final Logger logger = Logger.getLogger(CreateNewItemComposite.class);

	private Label openRecentTitleLabel;
	private Label openFileIconLabel;
	private Label openFileLabel;
	private Map<Integer, Label> lastFileMapIcon = new HashMap<Integer, Label>();
	private Map<Integer, Label> lastFileMapLabel = new HashMap<Integer, Label>();
	private SystemEventListener systemEventListener;
	private OpenRecentItemController controller;

	/**
	 * Initializes the GUI.
	 */
	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			// Two columns: the title spans both, and every other row pairs an icon on the left
			// with a label filling the rest.
			thisLayout.numColumns = 2;
			thisLayout.verticalSpacing = 7;
			this.setLayout(thisLayout);
			this.setSize(214, 100);

			// Styles variables
			Cursor handCursor = SWTResourceManager
					.getCursor(SWT.CURSOR_HAND);

			// Title
			openRecentTitleLabel = new Label(this, SWT.NONE);
			// The GridData is attached before its fields are set; this works because the layout
			// reads the same object when layout() runs below.
			GridData openRecentTitleLabelLData = new GridData();
			openRecentTitleLabel.setLayoutData(openRecentTitleLabelLData);
			openRecentTitleLabel.setText(Messages.OpenRecentItemComposite_open_recent);
			openRecentTitleLabelLData.horizontalSpan = 2;
			openRecentTitleLabelLData.verticalAlignment = SWT.BEGINNING;
			openRecentTitleLabelLData.grabExcessHorizontalSpace = true;
			openRecentTitleLabelLData.horizontalAlignment = GridData.FILL;
			openRecentTitleLabel.setFont(SWTResourceManager.getFont("Tahoma", 10, SWT.BOLD, false, false));

			// Folder to open the basic open file action.
			GridData openFileIconLabelLData = new GridData();
			openFileIconLabelLData.widthHint = 16;
			openFileIconLabelLData.heightHint = 16;
			openFileIconLabel = new Label(this, SWT.NONE);
			openFileIconLabel.setLayoutData(openFileIconLabelLData);
			openFileIconLabel.setImage(TImages.SPICA_FOLDER.image());
			openFileIconLabel.setCursor(handCursor);

			// Label to open the basic open file action.
			openFileLabel = new Label(this, SWT.NONE);
			GridData openFileLabelLData = new GridData();
			openFileLabelLData.grabExcessHorizontalSpace = true;
			openFileLabelLData.horizontalAlignment = GridData.FILL;
			openFileLabel.setLayoutData(openFileLabelLData);
			openFileLabel.setText(Messages.OpenRecentItemComposite_open + "...");
			openFileLabel.setCursor(handCursor);

			// Creates the icons and labels to call to open the last files.
			createOpenLastFileLabels();

			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the icons and labels to call to open the last files.
	 * 
	 * 5 files, and clicking on the icon or on the label does the
	 * same action.
	 */
	private void createOpenLastFileLabels() {

		// Keys 0 to 4 are shared by both maps, so a row's icon and label have the same key. Each
		// icon must be created before its label to land in the same grid row.
		for (int i = 0; i < 5; i++) {
			
			// For each index, creates an icon label and a text label.
			
			GridData openLastFileIconLabelLData = new GridData();
			Label openLastFileIconLabel = new Label(this, SWT.NONE);
			openLastFileIconLabel.setLayoutData(openLastFileIconLabelLData);
			openLastFileIconLabel.setImage(TImages.FILE.image());
			// Hidden rows still keep their grid cell, since no exclude flag is set on the
			// GridData.
			openLastFileIconLabel.setVisible(false);
			lastFileMapIcon.put(i, openLastFileIconLabel);
			
			Label openLastFileLabel = new Label(this, SWT.NONE);
			GridData openLastFileLabelLData = new GridData();
			openLastFileLabelLData.grabExcessHorizontalSpace = true;
			openLastFileLabelLData.horizontalAlignment = GridData.FILL;
			openLastFileLabel.setLayoutData(openLastFileLabelLData);
			openLastFileLabel.setVisible(false);
			lastFileMapLabel.put(i, openLastFileLabel);

		}
	}

	/**
	 * Adds all the listeners.
	 */
	private void addListeners() {

		addOpenFileListener();

		addLastFileListener();

		// Dispose listener.
		this.addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {

				// Unregistering first stops a later FILE_LOCATION_STORED event from calling
				// setModel on a disposed composite.
				unregister();

				if (lastFileMapIcon != null) {
					lastFileMapIcon.clear();
				}

				// After disposal both getters return null.
				lastFileMapIcon = null;

				if (lastFileMapLabel != null) {
					lastFileMapLabel.clear();
				}

				lastFileMapLabel = null;
			}
		});

		// system event listener.
		systemEventListener = new OpenRecentItemSystemListener();
	}

	/**
	 * Adds the last file listeners.
	 * 
	 * Links the icon and the label of the same index with the same listener.
	 */
	private void addLastFileListener() {

		// The maps are null only after disposal.
		if (lastFileMapIcon == null || lastFileMapLabel == null) {
			return;
		}

		for (Integer indexKey : lastFileMapIcon.keySet()) {

			Label iconLabel = lastFileMapIcon.get(indexKey);
			Label label = lastFileMapLabel.get(indexKey);

			// One listener per row, shared by its icon and label, so a click on either runs the
			// same action. Its action is not set here, so a click does nothing until one is.
			OpenLastFileActionListener listener = new OpenLastFileActionListener();

			if (iconLabel != null) {
				iconLabel.addMouseListener(listener);
			}

			if (label != null) {
				label.addMouseListener(listener);
			}
		}

	}

	/**
	 * Adds the open file listener.
	 * 
	 * Only the open file action listener, called by the Open icon or Open
	 * label. This action starts the open wizard.
	 */
	private void addOpenFileListener() {

		if (openFileIconLabel != null) {
			// Sets the open file listener.
			openFileIconLabel.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseUp(MouseEvent e) {

					logger.info("Open File Action");
					// A new OpenAction is made on every click.
					new OpenAction().run();
				}
			});
		}

		if (openFileLabel != null) {
			// Sets the open file listener.
			openFileLabel.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseUp(MouseEvent e) {

					logger.info("Open File Action");
					new OpenAction().run();
				}
			});
		}

	}

	/**
	 * Registers to event dispatchers.
	 * 
	 * 
	 */
	private void registerToEventDispatcher() {

		if (systemEventListener != null) {
			EventDispatcher.getInstance().registerListener(
					systemEventListener,
					new SystemEvent[] { SystemEvent.FILE_LOCATION_STORED });
		}
	}

	/**
	 * Unregister from event dispathcers.
	 * 
	 * 
	 */
	private void unregister() {
		EventDispatcher.getInstance().unregisterListener(systemEventListener);
	}

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public OpenRecentItemComposite(Composite parent, int style) {

		super(parent, style);

		// Order matters: listeners attach to labels made by initGUI, and registration needs the
		// listener made by addListeners.
		initGUI();

		addListeners();

		registerToEventDispatcher();

		// Sets the current model.
		setModel();
	}

	/**
	 * Sets the model to the controller.
	 * 
	 * 
	 */
	public void setModel() {

		// The controller is made once and reused on every refresh.
		if (controller == null) {
			controller = new OpenRecentItemController(this);
		}

		// Reloads the last file locations; called from the constructor and again on each
		// FILE_LOCATION_STORED event.
		controller.setModel(FileDataHandlerLocal.getLastFilesLocations());
	}

	/**
	 * Returns the map containing all the icons messages labels lined to open
	 * last file actions.
	 * 
	 * @return {@link Map}<{@link Integer}, {@link Label}>
	 */
	public Map<Integer, Label> getLastFileMapIcon() {
		return lastFileMapIcon;
	}

	/**
	 * Returns the map containing all the labels lined to open
	 * last file actions.
	 * 
	 * @return {@link Map}<{@link Integer}, {@link Label}>
	 */
	public Map<Integer, Label> getLastFileMapLabel() {
		return lastFileMapLabel;
	}

	/**
	 * Listeners on the system events.
	 * 
	 * 
	 */
	class OpenRecentItemSystemListener implements SystemEventListener {

		public void eventOccured(SystemEvent event) {

			setModel();

		}
	}
}
