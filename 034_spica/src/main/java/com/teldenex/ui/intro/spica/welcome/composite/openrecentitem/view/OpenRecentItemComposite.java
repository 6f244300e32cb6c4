/*
 * Builds the welcome-page section that lists recently opened files. It has a bold title, an
 * Open... row that runs a generic open action, and five hidden icon/label pairs kept in two maps
 * keyed 0 to 4. The constructor builds the widgets, attaches listeners, registers for
 * file-location-stored events, then asks the controller to fill the pairs from the stored
 * last-file locations. Each such event repeats that fill, and disposal unregisters the listener
 * and empties the maps. The maps are handed to the controller through the interface getters.
 */
package com.teldenex.ui.intro.spica.welcome.composite.openrecentitem.view;

import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.SystemEvent;
import com.teldenex.rcp.simulations.model.event.SystemEventListener;
import com.teldenex.rcp.simulations.storage.file.ui.datahandler.FileDataHandlerLocal;
import com.teldenex.ui.commons.swt.button.SWTResourceManager;
import com.teldenex.ui.file.actions.OpenAction;
import com.teldenex.ui.intro.spica.resources.TImages;
import com.teldenex.ui.intro.spica.welcome.composite.createitem.CreateNewItemComposite;
import com.teldenex.ui.intro.spica.welcome.composite.openrecentitem.Messages;
import com.teldenex.ui.intro.spica.welcome.composite.openrecentitem.controller.OpenRecentItemController;
import com.teldenex.ui.intro.spica.welcome.composite.openrecentitem.listeners.OpenLastFileActionListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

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
 * 
 * This UI section present the last Files/Folder opened. It calls the controller
 * to get informations about the Model and draw the information. A file location
 * limit is added (only 5 as maximum is supposed) because of the GUI
 * 
 */
public class OpenRecentItemComposite extends Composite implements IOpenRecentItemComposite {

  private final Logger logger = Logger.getLogger(CreateNewItemComposite.class);

  private Label openRecentTitleLabel;
  private Label openFileIconLabel;
  private Label openFileLabel;
  /**
   * Both maps must hold the same keys: the controller walks the icon map's keys and fetches the
   * label with each one, so a missing label key would leave it a null label.
   */
  private Map<Integer, Label> lastFileMapIcon = new HashMap<Integer, Label>();
  private Map<Integer, Label> lastFileMapLabel = new HashMap<Integer, Label>();
  /**
   * Created in addListeners; registerToEventDispatcher skips registration if it is still null, so
   * addListeners must run first.
   */
  private SystemEventListener systemEventListener;
  private OpenRecentItemController controller;

  /**
   * Set Layout Properties
   */
  private void initGUI() {
    try {
      GridLayout glComposite = new GridLayout();
      // Two columns: each row is an icon cell then a text cell, and the title spans both.
      glComposite.numColumns = 2;
      glComposite.verticalSpacing = 7;
      this.setLayout(glComposite);
      this.setSize(214, 137);
      Cursor handCursor = SWTResourceManager.getCursor(SWT.CURSOR_HAND);

      {
        openRecentTitleLabel = new Label(this, SWT.NONE);
        GridData labelLData = new GridData();
        openRecentTitleLabel.setLayoutData(labelLData);
        openRecentTitleLabel.setText(Messages.OpenRecentItemComposite_open_recent);
        // These fields are set after setLayoutData, which still works because the same GridData
        // object is read when layout runs at the end of initGUI.
        labelLData.horizontalSpan = 2;
        labelLData.verticalAlignment = GridData.BEGINNING;
        labelLData.grabExcessHorizontalSpace = true;
        labelLData.horizontalAlignment = GridData.FILL;
        openRecentTitleLabel
            .setFont(SWTResourceManager.getFont("Tahoma", 10, SWT.BOLD, false, false));
        openRecentTitleLabel.setCursor(handCursor);
      }
      {
        GridData labelLDataFolder = new GridData();
        // Fixes the folder icon cell at 16 by 16 pixels.
        labelLDataFolder.widthHint = 16;
        labelLDataFolder.heightHint = 16;
        openFileIconLabel = new Label(this, SWT.NONE);
        openFileIconLabel.setLayoutData(labelLDataFolder);
        openFileIconLabel.setImage(TImages.SPICA_FOLDER.image());
        openFileIconLabel.setCursor(handCursor);
      }
      {
        openFileLabel = new Label(this, SWT.NONE);
        GridData labelLData = new GridData();
        labelLData.grabExcessHorizontalSpace = true;
        labelLData.horizontalAlignment = GridData.FILL;
        openFileLabel.setLayoutData(labelLData);
        openFileLabel.setText(Messages.OpenRecentItemComposite_open + "...");
        openFileLabel.setCursor(handCursor);

      }
      // Create labels
      createOpenLastFileLabels();
      // The recent rows are hidden but not excluded, so GridLayout still reserves their cells.
      layout();
    } catch (Exception e) {
      // Any failure while building is printed and swallowed, so the constructor goes on with some
      // labels possibly null. The null checks in the listener methods allow for that.
      e.printStackTrace();
    }
  }

  /**
   * Create Labels for the last Files/folder Opened. Here the quantity of
   * location is limited to 5 (maximum is supposed) according to the GUI
   */
  private void createOpenLastFileLabels() {
    // Fixed at five rows. The controller fills only keys 0 to 4, so any stored location at index
    // five or above is never shown.
    int nbFiles = 5;
    for (int i = 0; i < nbFiles; i++) {
      {
        GridData labelLDataFolder = new GridData();
        Label openLastFileIcon = new Label(this, SWT.NONE);
        openLastFileIcon.setLayoutData(labelLDataFolder);
        openLastFileIcon.setImage(TImages.FILE.image());
        // Starts hidden; setModel decides what is visible.
        openLastFileIcon.setVisible(false);
        // Key i ties this icon to the label stored under the same key below.
        lastFileMapIcon.put(i, openLastFileIcon);

      }
      Label openLastFileLabel = new Label(this, SWT.NONE);
      GridData labelLData = new GridData();
      labelLData.grabExcessHorizontalSpace = true;
      labelLData.horizontalAlignment = GridData.FILL;
      openLastFileLabel.setLayoutData(labelLData);
      openLastFileLabel.setVisible(false);
      lastFileMapLabel.put(i, openLastFileLabel);
    }
  }

  /**
   * Add all listener functionnalities, mouse listener and the listener of events
   * send by the rest of the plateform
   */
  private void addListeners() {
    addOpenFileListener();
    addLastFileListener();
    // After disposal the getters return null, so a later setModel call finds no maps and the
    // controller does nothing.
    addDisposeListener(new DisposeListener() {

      @Override
      public void widgetDisposed(DisposeEvent arg0) {
        unregister();
        if (lastFileMapIcon != null) {
          lastFileMapIcon.clear();
        }
        lastFileMapIcon = null;
        if (lastFileMapLabel != null) {
          lastFileMapLabel.clear();
        }
        lastFileMapLabel = null;
      }
    });
    systemEventListener = new OpenRecentItemSystemListener();

  }

  private void addLastFileListener() {
    if ((lastFileMapIcon != null) && (lastFileMapLabel != null)) {
      Set<Integer> keys = lastFileMapIcon.keySet();
      for (Integer i : keys) {
        Label labelIcon = lastFileMapIcon.get(i);
        Label labelLabel = lastFileMapLabel.get(i);
        // One listener is shared by a row's icon and label. The controller's setAction on either
        // label reaches the same object, and until then clicks do nothing.
        OpenLastFileActionListener lastFileActionListener = new OpenLastFileActionListener();
        if (labelIcon != null) {
          labelIcon.addMouseListener(lastFileActionListener);
        }
        if (labelLabel != null) {
          labelLabel.addMouseListener(lastFileActionListener);
        }
      }
    }
  }

  private void addOpenFileListener() {
    if (openFileIconLabel != null) {
      openFileIconLabel.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseUp(MouseEvent e) {
          logger.info("Open File Action");
          // A fresh generic open action on every click, unlike the recent rows, which each open
          // one stored file.
          OpenAction action = new OpenAction();
          action.run();
        }
      });
    }
    if (openFileLabel != null) {
      openFileLabel.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseUp(MouseEvent e) {
          logger.info("Open File Action");
          OpenAction action = new OpenAction();
          action.run();
        }
      });
    }
  }

  /**
   * Reflect changes
   */
  private void registerToEventDispatcher() {
    // Only FILE_LOCATION_STORED is requested, so the list refreshes each time a location is
    // stored.
    if (systemEventListener != null) {
      EventDispatcher.getInstance().registerListener(systemEventListener,
          new SystemEvent[] { SystemEvent.FILE_LOCATION_STORED });
    }
  }

  /**
   * Called from the dispose listener so a disposed composite stops receiving events.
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
    initGUI();
    addListeners();
    // Registration comes after addListeners, which creates the listener it needs.
    registerToEventDispatcher();
    // Must run after addListeners. The controller finds each row's OpenLastFileActionListener
    // among the labels' MouseUp listeners, and without it the row's action would not be stored.
    setModel();
  }

  /**
   * The controller is created on the first call and reused. Each call re-reads the stored
   * locations and resets all five rows, so calling it repeatedly is fine.
   */
  public void setModel() {
    if (controller == null) {
      controller = new OpenRecentItemController(this);
    }
    controller.setModel(FileDataHandlerLocal.getLastFilesLocations());
  }

  @Override
  public Map<Integer, Label> getLastFileMapIcon() {
    // Returns the live map, not a copy, so the controller works on these exact labels; it is null
    // after disposal.
    return lastFileMapIcon;
  }

  @Override
  public Map<Integer, Label> getLastFileMapLabel() {
    return lastFileMapLabel;
  }

  /**
   * Listen to the event of the system and reset the model accordingly
   * 
   */
  class OpenRecentItemSystemListener implements SystemEventListener {

    @Override
    public void eventOccured(SystemEvent evt) {
      // Does not look at which event arrived; any notification triggers a full reload of the rows.
      setModel();
    }

  }

}
