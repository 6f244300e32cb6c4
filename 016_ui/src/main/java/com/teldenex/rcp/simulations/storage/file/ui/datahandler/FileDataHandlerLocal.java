package com.teldenex.rcp.simulations.storage.file.ui.datahandler;

import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.model.data.DataHandler;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.SystemEvent;
import com.teldenex.rcp.simulations.storage.file.core.DataFileManager;
import com.teldenex.rcp.simulations.storage.file.ui.Activator;
import com.teldenex.rcp.simulations.storage.file.ui.FileMessages;
import com.teldenex.rcp.simulations.ui.actions.common.RefreshAction;
import com.teldenex.ui.commons.data.CurrentDataSource;
import com.teldenex.ui.commons.data.DataSource;
import com.teldenex.ui.commons.data.FileDataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.XMLMemento;

/**
 * Define the basic data opening management.
 * <p>
 * This class support only pfd files format.
 * <p>
 * It can be extended to add more possibilities.
 * 
 */
public class FileDataHandlerLocal implements DataHandler {

	private static final Logger logger = Logger
			.getLogger(FileDataHandlerLocal.class);

	/**
	 * XML tags and attribute
	 */
	private static final String ROOT = "current-file";

	/**
	 * Name of the last file done
	 */
	public static final String PATH = "file-path"; //$NON-NLS-1$

	/**
	 * One location stored for the last opened files
	 */
	public static final String PATH_LOCATION = "file-location";

	/**
	 * Number of file locations stored
	 */
	public static final String NB_PATH = "file-nb-path";

	/**
	 * Maximal number of locations stored for the last files opened
	 */
	public static final int STORED_LOCATION_MAX_NB = 5;

	/**
	 * Name of the file where the location of the last file opened is stored.
	 */
	public static final String LAST_FILE_OPENED_FILESTORE = "files.xml"; //$NON-NLS-1$

	/**
	 * Name of the file where the locations of the last files opened are stored.
	 */
	public static final String LAST_FILES_LIST_OPENED_FILESTORE = "filelocations.xml";

	/**
	 * Overwrites files.xml with a single PATH entry. Write and close failures are only logged, so
	 * the caller never learns of them.
	 */
	private void storeLastFileLocation(final String fileLocation) {

		XMLMemento memento = XMLMemento.createWriteRoot(ROOT);
		memento.putString(PATH, fileLocation);
		FileWriter writer = null;
		try {
			writer = new FileWriter(getLastFileOpenedFileStore());
			memento.save(writer);
		} catch (Exception e) {
			logger.error("Exception", e);
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (Exception e) {
				logger.error("Exception", e);
			}
		}
	}

	/**
	 * Store a maximum of STORED_LOCATION_MAX_NB last files locations opened.
	 * The 4 preceding are then stored in the file. If the file location is
	 * already stored, it stays like this.
	 * 
	 * @param fileLocationToStore
	 */
	private void storeLastFileLocationInLocationsList(
			String fileLocationToStore) {

		if (fileLocationToStore == null) {
			return;
		}

		// If the locations file is missing, the map stays empty and the count stays 0. The first
		// location then goes to rank 0 and the count becomes 1.
		FileReader reader = null;
		Map<String, String> mapLocationsStored = new HashMap<String, String>();
		Integer nbLocationsStored = Integer.valueOf(0);
		try {
			reader = new FileReader(getLastFilesListOpenedFileStore());
			XMLMemento memento = XMLMemento.createReadRoot(reader);
			if (memento != null) {
				mapLocationsStored = loadLocationsInMap(memento);
				nbLocationsStored = loadLocationsNumber(memento);
			}
		} catch (FileNotFoundException e) {
			logger.info("no existing file for locations");
		} catch (Exception e) {
			logger.error(e);
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
				logger.error("Exception", e);
			}
		}

		/*
		 * Check if the location to store doesn't already exist in the stored
		 * locations.
		 */
		if (mapLocationsStored.containsValue(fileLocationToStore)) {
			// A location already in the list keeps its rank and is not moved to the front. Neither
			// the list nor the count is rewritten.
			return;
		}

		/* Create the map of locations to save */
		Map<String, String> mapLocationsToWrite = getNewMapLocationsToWrite(
				fileLocationToStore, mapLocationsStored, nbLocationsStored);

		/* Get the new locations number */
		Integer nbLocationsToStore = getNewLocationNumber(nbLocationsStored);

		/* Write the map in a new memento. */
		XMLMemento memento = XMLMemento.createWriteRoot(ROOT);
		// HashMap order does not matter here, because the rank is carried in each key's numeric
		// suffix.
		for (String key : mapLocationsToWrite.keySet()) {
			memento.putString(key, mapLocationsToWrite.get(key));
		}
		memento.putInteger(NB_PATH, nbLocationsToStore);

		/* Save the new mapping */
		FileWriter writer = null;
		try {
			writer = new FileWriter(getLastFilesListOpenedFileStore());
			memento.save(writer);
		} catch (Exception e) {
			logger.error("Exception", e);
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (Exception e) {
				logger.error("Exception", e);
			}
		}
	}

	/**
	 * Returns null when the memento has no NB_PATH attribute.
	 */
	private static Integer loadLocationsNumber(XMLMemento memento) {
		return memento.getInteger(NB_PATH);
	}

	private static Map<String, String> loadLocationsInMap(
			XMLMemento memento) {

		Map<String, String> mapping = new HashMap<String, String>();

		// Always yields STORED_LOCATION_MAX_NB keys, file-location0 to file-location4, with null
		// for ranks absent from the memento. So size() counts keys, not stored locations.
		for (int i = 0; i < STORED_LOCATION_MAX_NB; i++) {
			mapping.put(PATH_LOCATION + i,
					memento.getString(PATH_LOCATION + i));
		}

		return mapping;
	}

	/**
	 * Get the new locations number
	 * 
	 */
	private Integer getNewLocationNumber(Integer nbLocationsStored) {

		// Example: 3 stored gives 4, while 5 stored stays 5.
		Integer nbLocationsToStore = nbLocationsStored;

		/*
		 * nbLocationsStored is always increased except when the maximal number
		 * of locations is reached
		 */
		if (nbLocationsStored < STORED_LOCATION_MAX_NB) {
			nbLocationsToStore = Integer.valueOf(nbLocationsToStore + 1);
		}

		return nbLocationsToStore;
	}

	/**
	 * Obtain the map of locations in which the new location was inserted at the
	 * good position and the oldest position removed if it is reached.
	 * 
	 */
	private Map<String, String> getNewMapLocationsToWrite(
			String fileLocationToStore,
			Map<String, String> mapLocationsStored,
			Integer nbLocationsStored) {

		Map<String, String> mapLocationsToWrite = new HashMap<String, String>();

		/*
		 * Remove the oldest position if it reaches the maximal number
		 */
		if (nbLocationsStored == STORED_LOCATION_MAX_NB) {
			// Dropping rank 4 leaves four entries, which shift to ranks 1 to 4 below. Example:
			// stored A,B,C,D,E plus new F gives F,A,B,C,D.
			mapLocationsStored.remove(PATH_LOCATION + (STORED_LOCATION_MAX_NB - 1));
		}

		/*
		 * Doing the insertion of the new location.
		 */
		mapLocationsToWrite = insertLocationAtRightPlace(fileLocationToStore,
				mapLocationsStored);

		return mapLocationsToWrite;
	}

	/**
	 * Rank 0 always holds the newest location, and each stored rank i moves to i + 1.
	 */
	private Map<String, String> insertLocationAtRightPlace(
			String fileToStoreLocation,
			Map<String, String> mapLocationsStored) {
		Map<String, String> mapLocations = new HashMap<String, String>();

		/* Assign the file to the first position */
		mapLocations.put(PATH_LOCATION + 0, fileToStoreLocation);

		/* Insert the other locations at others positions */
		for (int i = 0; i < mapLocationsStored.size(); i++) {
			mapLocations.put(PATH_LOCATION + (i + 1),
					mapLocationsStored.get(PATH_LOCATION + i));
		}
		return mapLocations;
	}

	/**
	 * Lives in this plug-in's state location, next to files.xml.
	 */
	private static File getLastFilesListOpenedFileStore() {
		IPath path = Activator.getDefault().getStateLocation()
				.append(LAST_FILES_LIST_OPENED_FILESTORE);
		return path.toFile();
	}

	/**
	 * @return the file where the location of the last file opened is stored
	 */
	public static File getLastFileOpenedFileStore() {

		IPath path = Activator.getDefault().getStateLocation()
				.append(LAST_FILE_OPENED_FILESTORE);

		return path.toFile();
	}

	public void applicationPreStarted() {
	}

	/**
	 * Store the last file selected by the user.
	 * 
	 */
	public void storeFileLocation(String currentFile) {
		// A null location stores nothing and fires no event.
		if (currentFile == null) {
			return;
		}

		storeLastFileLocation(currentFile);
		storeLastFileLocationInLocationsList(currentFile);
		// Fires even if either write failed, since both writes only log their errors.
		EventDispatcher.getInstance().fireSystemEvent(
				SystemEvent.FILE_LOCATION_STORED);
	}

	/**
	 * @return the list of the last files locations opened
	 */
	public static Map<Integer, String> getLastFilesLocations() {

		// Ranks are keys of a HashMap, so callers must sort by key to list the newest (rank 0)
		// first.
		Map<Integer, String> result = new HashMap<Integer, String>();

		FileReader reader = null;
		Map<String, String> mapLocationsStored = new HashMap<String, String>();

		try {
			reader = new FileReader(getLastFilesListOpenedFileStore());
			XMLMemento memento = XMLMemento.createReadRoot(reader);
			if (memento != null) {
				mapLocationsStored = loadLocationsInMap(memento);
			}
		} catch (FileNotFoundException e) {
			logger.info("no existing file for locations");
		} catch (Exception e) {
			logger.error(e);
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
				logger.error("Exception", e);
			}
		}

		/*
		 * Convert the List of String locations in a map in which the rank of the
		 * location is assigned to the location
		 */
		Set<String> keys = mapLocationsStored.keySet();
		for (String rankLocation : keys) {

			/* Get the rank of the location */
			String rank = rankLocation.substring(PATH_LOCATION.length());

			/* Add the rank and the location in the result returned */

			String currentLocation = mapLocationsStored.get(rankLocation);
			/*
			 * Add the current location only if it is not null. (null if the nth
			 * value is not defined.)
			 */
			if (currentLocation != null) {
				result.put(new Integer(rank), currentLocation);
			}
		}

		return result;
	}

	public void applicationPostStarted(final Shell shell) {
		/* open default or command line passed file */
		shell.getDisplay().asyncExec(new Runnable() {

			// Runs on the UI thread after startup has returned. An import argument takes
			// precedence over a load argument, and the view is refreshed only when one of them
			// succeeds.
			public void run() {

				DataHandlerUtils dataHandlerUtils = new DataHandlerUtils(
						shell);

				boolean importFiles = dataHandlerUtils
						.testImportArgumentFile();

				if (importFiles) {
					new RefreshAction().run();
					return;
				}

				boolean loadSuccess = dataHandlerUtils
						.testLoadArgumentFile();
				if (loadSuccess) {
					new RefreshAction().run();
				}

			}
		});
	}

	/**
	 * Returns false only when the user cancels or the save job throws. Every other path returns
	 * true.
	 */
	public boolean applicationStopped(final Shell shell) {

		String locationFileToSave = null;
		boolean saveFile = true;

		if (CurrentDataSource.getCurrentDataSource().isDataSource()
				&& !CurrentDataSource.getCurrentDataSource()
						.isDataSourceWritable()) {
			// ask for a new file name

			while (locationFileToSave == null) {

				// Button indices follow the array: 0 Yes, 1 No, 2 Cancel. The loop asks again
				// whenever the file dialog returns null, that is, when it is closed without a
				// name.
				int res = new MessageDialog(shell,
				        Messages.BasicDataHandler_Save, null, Messages.BasicDataHandler_WantSaveNew,
						MessageDialog.QUESTION,
						new String[] { Messages.BasicDataHandler_Yes, Messages.BasicDataHandler_No, Messages.BasicDataHandler_Cancel }, 0).open();

				logger.warn("res: " + res);

				if (res == 2) {
					// cancel
					return false;
				} else if (res == 1) {
					// no save
					return true;
				}

				// save
				PlatformUI.getWorkbench().saveAllEditors(true);
				FileDialog fd = new FileDialog(shell, SWT.SAVE);
				fd.setText(Messages.BasicDataHandler_Saving);
				fd.setFilterExtensions(new String[] { "*.pfd" });

				locationFileToSave = fd.open();
			}

			saveFile = true;

			// The check ignores case, so data.PFD keeps its name while data becomes data.pfd.
			if (!locationFileToSave.toLowerCase().endsWith(".pfd")) {
				locationFileToSave = locationFileToSave + ".pfd";
			}

		} else if (CurrentDataSource.getCurrentDataSource().isDirty()) {
			int res = new MessageDialog(shell,
			        Messages.BasicDataHandler_Save, null, Messages.BasicDataHandler_WantSaveNew,
					MessageDialog.QUESTION,
					new String[] { Messages.BasicDataHandler_Yes, Messages.BasicDataHandler_No, Messages.BasicDataHandler_Cancel }, 0).open();

			logger.warn("res: " + res);

			if (res == 2) {
				// cancel
				return false;
			} else if (res == 1) {
				// no save
				DataSource currentDataSource = CurrentDataSource.getCurrentDataSource()
						.getDataSource();
				if (currentDataSource instanceof FileDataSource) {
					locationFileToSave = ((FileDataSource) currentDataSource).getName();
				}
				storeFileLocation(locationFileToSave);
				return true;
			}

			// save
			PlatformUI.getWorkbench().saveAllEditors(true);

			saveFile = true;
			DataSource dataSource = CurrentDataSource.getCurrentDataSource()
					.getDataSource();
			if (dataSource instanceof FileDataSource) {
				FileDataSource fds = (FileDataSource) dataSource;
				locationFileToSave = fds.getName();
			}

		} else {
			// nothing to save, only remember the current file
			saveFile = false;
			// For a data source that is not a FileDataSource the location stays null, so nothing
			// is stored below.
			DataSource dataSource = CurrentDataSource.getCurrentDataSource()
					.getDataSource();
			if (dataSource instanceof FileDataSource) {
				FileDataSource fds = (FileDataSource) dataSource;
				locationFileToSave = fds.getName();
			}
		}

		if (saveFile) {

      final DataFileManager fileManager = new DataFileManager();
			JobDialog jobDialog = new JobDialog(shell);

			try {
				// If the save fails, an error is shown and the location is not stored.
				jobDialog.run(fileManager.getSaveJob(locationFileToSave),
				        true, false, false, true);
			} catch (Exception e) {
			    /*
			     * An error occurred. Show an error message.
			     */
			    MessageDialog.openError(PlatformUI.getWorkbench()
			            .getActiveWorkbenchWindow().getShell(),
			            FileMessages.DIALOG_FILE_WRITE_ERROR,
			            e.getMessage());
				return false;
			}

			// store current file Location
			storeFileLocation(locationFileToSave);

		}

		// Store the last file opened by the user even if the modification was not
    // saved.
    if (locationFileToSave != null) {
      // Also runs when nothing needed saving, so the open file is remembered for the next start.
      storeFileLocation(locationFileToSave);
    }

		return true;
	}
	
}
