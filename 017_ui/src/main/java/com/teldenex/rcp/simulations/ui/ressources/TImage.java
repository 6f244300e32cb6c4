/*
 * Maps each enum constant to one image file on the classpath and serves it as a raw stream, SWT
 * image data, a JFace descriptor, an SWT image or an AWT image. Descriptor and image share one
 * entry in the global JFace image registry, keyed by the constant's name, so that entry is decoded
 * once whichever of the two is asked for first. The stream and AWT forms read the file afresh on
 * every call.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

public enum TImage implements ImageStream {
	
	BROWSER_TOOLBAR_BACKGROUND("images/browserToolBarImage.jpg"),
	FLASH_CENTER_IMAGE("images/flashCenterImage.jpg"),
	LAST_FILE_INFO_PANEL("images/lastFileInfo.png"),
	BACK_ITEM("images/backItem.png"),
	LAST_FILE_BUTTON("images/lastFileButton.jpg"),
	NEW_FILE_BUTTON("images/newFileButton.jpg"),
	OPEN_FILE_BUTTON("images/openFileButton.jpg"),
	OPEN_EXAMPLE_BUTTON("images/openExampleButton.jpg"),
	RIGHT_ARROW_BUTTON("images/rightArrowButton.png"),
	START_BACKGROUND("images/startBackground.jpg"),
	GRADIENT_WELCOME("images/gradientWelcome.jpg"),
	GRADIENT1_PNG("images/gradient1.png"),
	GRADIENT1_GIF("images/gradient1.gif"),
	REPORT_OVERVIEW("images/overview.jpg"),
	REPORT_CASH_FLOW("images/cashflow.jpg"),
	REPORT_KPIS("images/kpis.jpg"),
	REPORT_PLANNING("images/planning.jpg"),
	REPORT_RESOURCE_USAGE("images/resourceusage.jpg"),
	REPORT_SCHEDULING("images/scheduling.jpg"),
	REPORT_RESOURCE_SCHEDULING("images/resourceplanning.jpg"),
	REPORT_GOALS("images/goals.jpg"),
	REPORT_COMBINED("images/combined.jpg"),
	COEFF_EXAMPLE("images/coeffExplanation.jpg"),
	COEFF_EXAMPLE_ILLNESS("images/coeffExplanationIllness.jpg"),
	LONG_RIGHT_ARROW("images/longRightArrow.png"),
	LOGO("images/logo.png"),
	SPOT_MATRIX_1("images/g1.png"),
	SPOT_MATRIX_2("images/g2.png"),
	SPOT_MATRIX_3("images/g3.png"),
	SPOT_MATRIX_4("images/g4.png"),
	SPOT_MATRIX_5("images/g5.png"),
	LIVE_UPDATE("images/lu.PNG");
	
	/**
	 * Classpath-relative path set by the constant and fixed for the life of the enum.
	 */
	private final String path;

	private TImage(String path) {
		this.path = path;

	}

	@Override
	public InputStream inputStream() throws IOException {
		return ResourceFinder.getResourceAsStream(path);
	}

	@Override
	public ImageData imageData() throws IOException {
		// The stream is closed once decoding ends, whether or not ImageData throws.
		try (InputStream in = inputStream()) {
			return new ImageData(in);
		}
	}
	
	@Override
	public ImageDescriptor imageDescriptor() throws IOException {
		ImageRegistry r = JFaceResources.getImageRegistry();
		// Registers lazily; a failed read leaves no entry behind, so the next call retries.
		if (r.getDescriptor(this.toString()) == null) {
			r.put(this.toString(), ImageDescriptor.createFromImageData(imageData()));
		}
		return r.getDescriptor(this.toString());
	}

	@Override
	public Image image() {
		ImageRegistry r = JFaceResources.getImageRegistry();
		if (r.getDescriptor(this.toString()) == null) {
			try {
				r.put(this.toString(), ImageDescriptor.createFromImageData(imageData()));
			} catch (IOException e) {
				// Unlike imageDescriptor, a read failure here is shown to the user and null is
				// returned, so callers must check for null; the returned Image belongs to the
				// registry and must not be disposed by the caller.
				ExceptionHandler.showDialog(e);
				return null;
			}
	}
		return r.get(this.toString()); 
	}

	@Override
	public String path() {
		return new String(path);
	}
	
	@Override
	public java.awt.Image getAWTImage() {
		// No caching: every call decodes the file again, and ImageIO.read itself returns null when
		// no reader accepts the format.
		try (InputStream in = this.inputStream()) {
			return ImageIO.read(in);		
		} catch (IOException e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e,e.getMessage());
			return null;
		}
	}

}
