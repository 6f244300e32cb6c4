/*
 * Maps each welcome-page image to a classpath path and loads it through ResourceFinder as a raw
 * stream, as decoded SWT image data or as an AWT image. The SWT forms are cached in the shared
 * JFace image registry under the constant's name, so each file is decoded once and later calls
 * return the same descriptor or image. The stream-based methods report failures as IOException,
 * while image and getAWTImage show an error dialog and return null.
 */
package com.teldenex.rcp.simulations.ui.intro.resources;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.ImageStream;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * Allows to easily get resources tags. Also provides a cache for images.<br/>
 * 
 */
public enum TImage implements ImageStream{

	/**
	 * Paths are relative to the classpath root. A wrong path only fails when the image is first
	 * loaded, with a logged warning and an IOException.
	 */
	NEW_WELCOME_BACKGROUND("images/bg_empty.png"),
	NEW_WELCOME_HELP_ACTIVE("images/help_active.png"),
	NEW_WELCOME_TWO_COLUMNS("images/two_columns.png"),
	NEW_WELCOME_TWO_COLUMNS2("images/two_columns2.png"),
	NEW_WELCOME_ONE_COLUMN("images/one_column.png"),
	NEW_WELCOME_GLOSSARY_ACTIVE("images/glossary_active.png"),
	NEW_WELCOME_FAQ_ACTIVE("images/faq_active.png"),
	NEW_WELCOME_WEBSITE_ACTIVE("images/website_active.png"),
	NEW_WELCOME_CONTACT_US_ACTIVE("images/contact_active.png"),
	NEW_WELCOME_NEXT_ACTIVE("images/next_active.png"),
	NEW_WELCOME_PREVIOUS_ACTIVE("images/previous_active.png"),
	NEW_WELCOME_UPDATE_ACTIVE("images/update_hover.png"),
	NEW_WELCOME_UPDATE_INACTIVE("images/update.png"),
	NEW_WELCOME_UPDATE_ICON("images/checkUpdates.png"),
	NEW_WELCOME_VIDEO_TUTOS("images/bg_video.png"),
	NEW_WELCOME_START_WORKING("images/bg_start.png"),
	NEW_WELCOME_START_WORKING_ALTAIR("images/bg_start_express.png"),
	NEW_WELCOME_EXCEL_IMPORT("images/bg_import.png"),
	NEW_WELCOME_MORE_VIDEOS_ACTIVE("images/watchmore.png"),
	NEW_WELCOME_LAUNCH_VIDEO_ACTIVE("images/launch_video.png"),
	NEW_WELCOME_START_WORKING_ACTIVE("images/start_active.png"),
	NEW_WELCOME_TAB_ACTIVE("images/tab_active.png"),
	NEW_WELCOME_TAB_INACTIVE("images/tab_inactive.png"),
	NEW_WELCOME_START_WORKING_INACTIVE("images/start_inactive.png"),
	NEW_WELCOME_VIDEO_TUTO_ACTIVE("images/video_active.png"),
	NEW_WELCOME_VIDEO_TUTO_INACTIVE("images/video_inactive.png"),
	NEW_WELCOME_EXCEL_IMPORT_ACTIVE("images/excel_active.png"),
	NEW_WELCOME_EXCEL_IMPORT_INACTIVE("images/excel_inactive.png"),
	NEW_WELCOME_OPEN_PFD_ACTIVE("images/open_file_active.jpg"),
	NEW_WELCOME_OPEN_PFD_INACTIVE("images/open_file_inactive.jpg"),
	NEW_WELCOME_OPEN_PDF_ACTIVE("images/open_pdf_active.jpg"),
	NEW_WELCOME_OPEN_PDF_INACTIVE("images/open_pdf_inactive.jpg"),
	NEW_WELCOME_START_INACTIVE("images/start_file_inactive.jpg"),
	NEW_WELCOME_START_ACTIVE("images/start_file_active.jpg"),
	NEW_WELCOME_DOCUMENT("images/document.png"),
	NEW_WELCOME_CREATE_NEW_ACTIVE("images/new_file_active.png"),
	NEW_WELCOME_CREATE_NEW_INACTIVE("images/new_file.png"),
	NEW_WELCOME_OPEN_ACTIVE ("images/open_file_active.png"),
	NEW_WELCOME_OPEN_INACTIVE ("images/open_file.png"),
	NEW_WELCOME_OPEN_LAST_ACTIVE ("images/open_last_file_active.png"),
	NEW_WELCOME_OPEN_LAST_INACTIVE ("images/open_last_file.png"),
	NEW_WELCOME_OPEN_EXCEL_ACTIVE ("images/open_excel_active.png"),
	NEW_WELCOME_OPEN_EXCEL_WIZARD_ACTIVE ("images/open_excel_wizard_active.png"),
	NEW_WELCOME_STARTUP ("images/welcome_startup.png"),
	NEW_WELCOME_LIVE_CHAT_INACTIVE("images/live_chat_inactive.png"),
	NEW_WELCOME_LIVE_CHAT_ACTIVE("images/live_chat_active.png"),
	NEW_WELCOME_DISCOVER_ACTIVE("images/box_hover.png"),
	NEW_WELCOME_DISCOVER_INACTIVE("images/box.png");

	// The path in the bundle.
	private final String path;

	private TImage(String path){
		this.path = path;
	}

	/**
	 * Throws IOException when the path is not found. The caller owns the returned stream and must
	 * close it.
	 */
	public InputStream inputStream() throws IOException{
		return ResourceFinder.getResourceAsStream(path);
	}

	/**
	 * The stream is closed as soon as decoding finishes, whether or not decoding succeeds.
	 */
	public ImageData imageData() throws IOException{
		try (InputStream in = inputStream()) {
			return new ImageData(in);
		}
	}

	public ImageDescriptor imageDescriptor() throws IOException{
		ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
		// The check keeps put from running a second time for the same key, which ImageRegistry
		// rejects.
		if(imageRegistry.getDescriptor(this.toString()) == null){
			imageRegistry.put(this.toString(), ImageDescriptor.createFromImageData(imageData()));
		}
		// The descriptor is read back from the registry, so repeat calls return the one stored on
		// the first call.
		return imageRegistry.getDescriptor(this.toString());
	}

	/**
	 * Uses the same caching as imageDescriptor, but the registry builds the Image lazily and keeps
	 * ownership of it, so callers must not dispose it. A load failure returns null after the
	 * dialog.
	 */
	public Image image(){
		ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
		if(imageRegistry.getDescriptor(this.toString()) == null){
			try {
				imageRegistry.put(this.toString(), ImageDescriptor.createFromImageData(imageData()));
			} catch (IOException e) {
				ExceptionHandler.showDialog(e);
				return null;
			}
		}
		return imageRegistry.get(this.toString());
	}

	/**
	 * Returns a fresh copy of the stored path.
	 */
	public String path(){
		return new String(path);
		
	}

	/**
	 * Not cached: each call reopens and decodes the file. ImageIO.read also returns null when no
	 * reader handles the format.
	 */
	public java.awt.Image getAWTImage(){

		try (InputStream in = this.inputStream()) {
			return ImageIO.read(in);
		} catch (IOException e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
		return null;
	}
}
