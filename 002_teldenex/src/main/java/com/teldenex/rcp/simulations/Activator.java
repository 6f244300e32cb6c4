package com.teldenex.rcp.simulations;

import java.io.File;
import java.net.URI;
import java.net.URL;

import org.apache.log4j.Appender;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.xml.DOMConfigurator;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	public static final Logger logger = Logger.getLogger(Activator.class);
	
    /** The plug-in ID */
    public static final String PLUGIN_ID = "com.teldenex.rcp.simulations";

    // The shared instance
    private static Activator plugin;
    
    
    public Activator() {
    }

    @Override
    public void start(BundleContext context) throws Exception {
        // The shared instance is set only after the superclass has started, so getDefault returns
        // null until then.
        super.start(context);
        plugin = this;

        // The "logfile" appender must be configured in log4j.xml; its file
        // name is replaced below by a file in the install location.
        
        // First, try to locate a config/${username}/ file (so that each developer can use its own log4j file):
        URL url = FileLocator.find(this.getBundle(), new Path("/config/" + System.getenv("username") + "/log4j.xml"), null);

        // If neither file is found, url is still null when it reaches the configurator.
        if(url == null){
        	// (0) otherwise, try to load a log4j.xml file at the root
        	url = FileLocator.find(this.getBundle(), new Path("/log4j.xml"), null);        	
        }

        DOMConfigurator.configure(url); 
        Appender appender = Logger.getRootLogger().getAppender("logfile");
        
        // Without a "logfile" appender the log location stays as log4j.xml set it. The cast
        // requires that appender to be a RollingFileAppender.
        if (appender != null){
            RollingFileAppender rfa = (RollingFileAppender) appender;

            // (1) Get product folder as URL  
            URL furl = Platform.getInstallLocation().getURL();
            
            // (2) Escape spaces so that the URL can be converted to a URI
            furl = new URL(furl.getProtocol(), furl.getHost(), furl.getFile().replace(" ", "%20"));

            // --- Convert from URL to File handles spaces in file names properly
            URI uri = furl.toURI();
            File file = new File(uri);

            // For example, an install location of /opt/pf gives /opt/pf/teldenex.log.
            String path = file.getAbsolutePath() + File.separator + "teldenex.log";
            rfa.setFile(path);
            rfa.setAppend(true);
            // The new file name and append flag take effect only once activateOptions reopens the
            // appender.
            rfa.activateOptions();
        }
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Cleared before the superclass stops, so getDefault returns null during shutdown.
        plugin = null;
        super.stop(context);
    }

    public static Activator getDefault() {
        return plugin;
    }

    public static ImageDescriptor getImageDescriptor(String path) {
        return imageDescriptorFromPlugin(PLUGIN_ID, path);
    }

}
