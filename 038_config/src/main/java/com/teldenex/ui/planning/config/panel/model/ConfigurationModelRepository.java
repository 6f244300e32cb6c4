package com.teldenex.ui.planning.config.panel.model;

import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.SystemEvent;
import com.teldenex.rcp.simulations.model.event.SystemEventListener;
import com.teldenex.rcp.simulations.model.services.context.Context;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This Class register every configuration model per workspace
 */
public class ConfigurationModelRepository {

    private static final Logger logger = Logger.getLogger(ConfigurationModelRepository.class);
	/**
	 * Instance of the model repository
	 */
    private static ConfigurationModelRepository  instance = null;

    /**
     * Map workspace <"Context"> to model
     * in which every model created is stacked
     */
	private final Map<Context, IConfigurationModel> models;


    /**
     * On workbench refresh and on login the cache is emptied, so each context gets a freshly built
     * model on its next lookup.
     */
    private ConfigurationModelRepository()
    {
        this.models = new HashMap<Context, IConfigurationModel>();
        EventDispatcher.getInstance()
                       .registerListener(new EventListener(),
                                         new SystemEvent[] { SystemEvent.WORKBENCH_REFRESH,
                                                             SystemEvent.LOGIN });
    }

    /**
     * Return the instance of the model repository
     * @return the single instance of the model repository
     */
    public static synchronized ConfigurationModelRepository getInstance()
    {
        // Lazy creation under the class lock, so the listener is registered only once.
        if (instance == null)
        {
            instance = new ConfigurationModelRepository();
        }

        return instance;
    }

    private class EventListener implements SystemEventListener {
        @Override
        public void eventOccured(SystemEvent event)
        {
           clear();
        }
    }

    /**
     * To clear the models repository
     */
    public void clear() {
    	models.clear();
    }

    /**
     * Find the model corresponding to the context
     * given in  parameter
     * @param context aimed context
     * @return the corresponding model if found or, created if not.
     * null, if the context is null
     */
    public IConfigurationModel getModel(Context context) {
    	if (context != null) {
    	    IConfigurationModel model;
    		// The first lookup builds the model, which reads or creates the options. Later lookups
    		// reuse it but call refresh first, dropping deleted tasks and resource sets. Only
    		// getInstance is synchronized; the map itself is not.
    		if (!models.containsKey(context)) {
    			model = new ConfigurationModel(context);
    			models.put(context, model);
    		}
    		else { // refresh the model if already created
    				 // to check if something has been deleted from the work space
    			model = models.get(context);
    			model.refresh();
    		}
    		return model;
    	}
		// A null context is logged and gives null; it is never stored as a key.
		logger.error("context == null");
    	return null;
    }
}
