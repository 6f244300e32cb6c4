package com.teldenex.ui.omniplan.resource;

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
 * All icons for Omni plan importer extension
 * 
 */
public enum TIcon implements ImageStream
{
    /**
     * omni plan
     */
    OMNIPLAN("img/omniplan.png"); //$NON-NLS-1$
    
    /**
     * Classpath path, resolved through ResourceFinder relative to the classpath root.
     */
    private final String path;

    private TIcon(String path)
    {
        this.path = path;
    }
    
    /**
     * @return the input stream of the resource
     * @exception IOException Thrown if there is a problem when opening an input stream
     */
    public InputStream inputStream() throws IOException
    {
        // Each call opens a new stream on the resource.
        return ResourceFinder.getResourceAsStream(path);
    }
    
    /**
     * @return an image data
     * @exception IOException Thrown if there is a problem when opening an input stream
     */
    public ImageData imageData() throws IOException
    {
        try (InputStream in = inputStream())
        {
            return new ImageData(in);
        }
    }
    
    /**
     * @return an image descriptor
     * @throws IOException Thrown if there is a problem when opening an input stream
     */
    public ImageDescriptor imageDescriptor() throws IOException
    {
        // Images are cached in the shared JFace registry under the constant name, so the file is
        // decoded only once per key.
        ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
        String name = this.toString();

        ImageDescriptor imageDescriptor = imageRegistry.getDescriptor(name);
        // ImageRegistry.put rejects a key that is already present, so the image is registered only
        // when no descriptor exists yet.
        if (imageDescriptor == null)
        {
            imageRegistry.put(name,
                              ImageDescriptor.createFromImageData(imageData()));
        }
        // Read back from the registry so every caller gets the registered descriptor.
        return imageRegistry.getDescriptor(name);
    }
    
    /**
     * @return an image
     */
    public Image image()
    {
        ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
        String name = this.toString();

        // Same registry key as imageDescriptor(), so both methods share one cached entry.
        ImageDescriptor imageDescriptor = imageRegistry.getDescriptor(name);
        if (imageDescriptor == null)
        {
            try
            {
                imageRegistry.put(name, ImageDescriptor
                    .createFromImageData(imageData()));
            }
            catch (IOException e)
            {
                // Failure is shown to the user and null is returned instead of throwing. Callers
                // must handle a null image.
                ExceptionHandler.showDialog(e);
                return null;
            }
        }
        // The registry creates and owns the Image, so callers must not dispose it.
        return imageRegistry.get(name);
    }

    /**
     * @return the path to the resource 
     */
    public String path()
    {
        // Returns a new String each call, with the same text as the stored path.
        return new String(this.path);
    }

    /**
     * @return a AWT image
     */
    public java.awt.Image getAWTImage()
    {
        try
        {
            // ImageIO.read returns null when no installed reader knows the format, so a null
            // result is possible without an exception.
            try (InputStream in = inputStream())
            {
                return ImageIO.read(in);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();

            // Shows the error and returns null, so callers must handle a null image.
            ExceptionHandler.showDialog(e, e.getMessage());
            
            return null;
        }
    }
}
