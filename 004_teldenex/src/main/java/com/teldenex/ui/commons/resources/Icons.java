package com.teldenex.ui.commons.resources;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.commons.swt.ImageSource;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.osgi.framework.Bundle;

/**
 * Ce classe fourni une liste d'icones.
 * Utilisable dans le code adequat, par exemple SWT
 * 
 */
public enum Icons implements ImageSource {
	/**
	 * Paths are resolved against the root of this class's class loader.
	 */
	GUIDELINES("icons/quidelines.gif"),
	ADD("icons/add.gif"),
	REMOVE("icons/minus.gif"),
	DECO_WARNING("icons/deco_warning.gif"),
	DECO_ERROR("icons/deco_error.gif"),
	CHECKED("icons/checked.gif"),
	UNCHECKED("icons/unchecked.gif"),
	MIDCHECKED("icons/midchecked.gif"),
	DOWN_PNG("icons/down.png"),
	LEFT_PNG("icons/left.png"),
	RIGHT_PNG("icons/right.png"),
	SMALL_LEFT_ARROW_PNG("icons/small_left_arrow.png"),
	SMALL_RIGHT_ARROW_PNG("icons/small_right_arrow.png"),
	UP_PNG("icons/up.png"),
	CHECKED2("icons/checked2.gif"),
	VIDEO("icons/film_go.png"),
	INTERVAL_OPEN("icons/open.png"),
	INTERVAL_CLOSED("icons/closed.png"),
	INTERVAL_BEGIN("icons/start.png"),
	INTERVAL_END("icons/end.png");
	// ajouter d'autres icones ici selon le besoin
	
	/**
	* Le path de l'image.
	*/
	private final String path;
	private final static Bundle bundle = Platform.getBundle("com.planingforce.rcp.simulations.commons");

	/**
	* Constructeur d'une icône.
	* @param path Le chemin d'acces à l'image correspondante sous forme de chaine de caracteres.
	*/
	private Icons(String path) {
		this.path = path;
	}

	/**
	* 
	* @return Le flux sur l'icone.
	* 
	* @throws IOException
	*/
	public InputStream inputStream() throws IOException {
		// A missing resource returns null instead of throwing.
		URL url = Icons.class.getClassLoader().getResource(this.path) ;
		if (url == null) {
			return null;
		}
		else {
			return url.openStream();
		}
	}

	/**
	* 
	* @return Les données de l'image (colors etc..) associé à l'icône (nécessaire pour utiliser l'icône)
	* @throws IOException 
	*/
	public ImageData imageData() throws IOException {
		try (InputStream in = inputStream()) {
			return new ImageData(in);
		}
	}

	/**
	* 
	* @return Le descripteur de l'image, nécessaire pour l'association avec l'image dans l'imageRegistry de JFaceResources.
	* @throws IOException 
	*/
	public ImageDescriptor imageDescriptor() throws IOException  {
		ImageRegistry registry = JFaceResources.getImageRegistry();
		// The key is the constant name and is shared with image(). Whichever method runs first
		// registers the descriptor in the global JFace registry, and the other reuses it.
		String key = toString();
		if (registry.getDescriptor(key) == null) {
			registry.put(key, ImageDescriptor.createFromImageData(imageData()));
		}
		return registry.getDescriptor(key);
	}

	/**
	* This methods get the OS image resource associated with an image.
	* @return l'image correspondante à l'icône.
	*/
	@Override
	public Image image() {
		// The registry owns the returned Image, so callers must not dispose it.
		ImageRegistry registry = JFaceResources.getImageRegistry();
		String key = toString();
		if (registry.getDescriptor(key) == null) {
			try {
				registry.put(key, ImageDescriptor.createFromImageData(imageData()));
			}
			catch (IOException e) {
				// A read failure yields null here, whereas imageDescriptor propagates the
				// IOException.
				return null;
			}
		}
		return registry.get(key);
	}
	
	/**
	* This methods get the OS image resource associated with an image.
	* in an AWT way
	* @return l'image AWT correspondante à l'icône.
	*/
	public java.awt.Image getAWTImage() {
		try (InputStream in = inputStream()) {
			// The image is read from the resource on every call and is not cached like image().
			BufferedImage img = ImageIO.read(in);
			return img;
		}
		catch (IOException e) {
			// The failure is shown to the user in a dialog and null is returned.
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
		return null;
	}
}
