package com.teldenex.services.core.scope;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.exception.CoreException;

/**
 * Entité contexuelle, i.e. associée à un {@link Context contexte} particulier.
 *
 */
public interface Contextual extends ModelObject {

    /**
     * Each contextual element reports a single owning context. setContext may refuse a change by
     * throwing CoreException.
     */
    Context getContext();

    /**
     * Definit au cas par cas le context d'un élément de l'arborscence
     *
     * @throws com.teldenex.services.core.exception.CoreException
     */
    void setContext(Context context) throws CoreException;
}
