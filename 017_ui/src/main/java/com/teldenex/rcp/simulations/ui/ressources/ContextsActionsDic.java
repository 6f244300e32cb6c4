package com.teldenex.rcp.simulations.ui.ressources;

import java.util.ResourceBundle;

public abstract class ContextsActionsDic {

    /**
     * Declared before the constants so the bundle exists when their initializers call getText.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/ressources/contextsActionsDic"); //$NON-NLS-1$
    
    public static final String DELETE_QUESTION			= getText("delete.question"); 
    public static final String DELETE_QUESTION_TITLE	= getText("delete.question.title"); 
    public static final String NEW_CONTEXT				= getText("new.context"); 
    public static final String NEW_FOLDER				= getText("new.folder"); 
    public static final String FLAG_GREEN				= getText("flag.green"); 
    public static final String FLAG_RED					= getText("flag.red"); 


    /**
     * @param key Le code de la chaine à récupérer.
     * @return La chaine correspondant au code en paramètre.
     */
    private static String getText(final String key) {
        // A missing key throws MissingResourceException while the class is loading.
        return bundle.getString(key);
    }

}
