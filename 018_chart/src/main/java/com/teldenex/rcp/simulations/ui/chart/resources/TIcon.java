/*
 * Lists image resources whose class-path locations come from the messages bundle, and loads each
 * as a raw stream, SWT ImageData, AWT image or URL through ResourceFinder. The SWT forms share the
 * global JFace image registry keyed by the constant's name: the first request stores a descriptor
 * built from freshly read data, and later requests reuse that entry.
 */
package com.teldenex.rcp.simulations.ui.chart.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

public enum TIcon {
	BLUE_WAVE_PATTERN(Messages.getString("TIcon.0"));
	
	private final String path;

	TIcon(String entry) {
		this.path = entry;
	}

	public InputStream inputStream() throws IOException {
		return ResourceFinder.getResourceAsStream(path);
	}

	public ImageData imageData() throws IOException {
		// try-with-resources closes the stream once ImageData has read it.
		try (InputStream in = inputStream()) {
			return new ImageData(in);
		}
	}
	
	public ImageDescriptor imageDescriptor() throws IOException{
		if(JFaceResources.getImageRegistry().getDescriptor(this.toString()) == null){
			JFaceResources.getImageRegistry().put(this.toString(), ImageDescriptor.createFromImageData(this.imageData()));
		}
		
		// Reads the file again and returns a new descriptor on every call, whatever the registry
		// holds.
		return ImageDescriptor.createFromImageData(this.imageData());
	}
	
	public Image image(){
		if(JFaceResources.getImageRegistry().getDescriptor(this.toString()) == null){
			try {
				JFaceResources.getImageRegistry().put(this.toString(), ImageDescriptor.createFromImageData(this.imageData()));
			} catch (IOException e) {
				e.printStackTrace();
				// A read failure is printed and becomes null rather than an exception.
				return null;
			}
		}
		
		return JFaceResources.getImageRegistry().get(this.toString());
	}

	public String path() {
		return new String(path);
	}
	
	public java.awt.Image getAWTImage(){
		try {
			try (InputStream in = inputStream()) {
				return ImageIO.read(in);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public URL getURL() throws MalformedURLException{
		return ResourceFinder.getResource(path);
	}
}
