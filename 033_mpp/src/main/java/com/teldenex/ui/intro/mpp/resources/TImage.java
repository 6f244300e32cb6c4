package com.teldenex.ui.intro.mpp.resources;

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
 * Enum of all the images in the plugin and their path.
 * To get their path call {@link #path()}
 * To get the descriptor call {@link #imageDescriptor()}
 * To get the image call {@link #image()}
 */ 
public enum TImage implements ImageStream {
    PF_SCHEDULER_LOGO("images/pf_scheduler_logo.jpg");

    /**
     * Construct an image with the given path. 
     * @param path The class path resource path of the image
     */
    private TImage(String path) {
        // The path is relative to the class path root, such as "images/pf_scheduler_logo.jpg".
        this.path = path;
    }

    /**
     * @see ImageStream#inputStream()
     */ 
    @Override
    public InputStream inputStream() throws IOException {
        return ResourceFinder.getResourceAsStream(path);
    }

    /**
     * @see ImageStream#imageData()
     */ 
    @Override
    public ImageData imageData() throws IOException {
        try (InputStream in = inputStream()) {
            return new ImageData(in);
        }
    }

    /**
     * @see ImageStream#imageDescriptor()
     */ 
    @Override
    public ImageDescriptor imageDescriptor() throws IOException {
        ImageRegistry imgRegistry = JFaceResources.getImageRegistry();
        // The registry key is the constant's name. The file is read only on first use, and later
        // calls share the registered descriptor.
        if(imgRegistry.getDescriptor(this.toString()) == null) {
            imgRegistry.put(this.toString(), ImageDescriptor.createFromImageData(imageData()));
        }

        return imgRegistry.getDescriptor(this.toString());
    }

    /**
     * @see ImageStream#image()
     */ 
    @Override
    public Image image() {
        ImageRegistry imgRegistry = JFaceResources.getImageRegistry();
        // This uses the same lazy registration as imageDescriptor, but a read failure is shown in
        // a dialog and null is returned instead of throwing.
        if(imgRegistry.getDescriptor(this.toString()) == null) {
            try {
                imgRegistry.put(this.toString(), ImageDescriptor.createFromImageData(imageData()));
            } catch (IOException e) {
                ExceptionHandler.showDialog(e);
                return null;
            }
        }
        // The registry creates the Image and owns it, so callers must not dispose it.
        return imgRegistry.get(this.toString());
    }

    /**
     * @see ImageStream#path()
     */ 
    @Override
    public String path() {
        // Returns a new String, so callers never receive the stored reference.
        return new String(path);
    }
    
    /**
     * @see ImageStream#getAWTImage()
     */ 
	@Override
	public java.awt.Image getAWTImage() 
	{
		try
		{
			// ImageIO.read returns null when no reader handles the format. A read failure is
			// printed, shown in a dialog and also yields null.
			try (InputStream in = inputStream())
			{
				return ImageIO.read(in);
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
			
			return null;
		}

	}

    private final String path;
}
