/*
 * Finds the file operation adapters contributed to one Eclipse extension point and caches them in
 * a single shared instance. The registry is read only on the first getOperators call; later calls
 * reuse the cached list, so contributions added afterwards are not seen.
 */
package com.teldenex.rcp.simulations.storage.file.core.internal;

import com.teldenex.rcp.simulations.storage.file.core.FileOperationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Lazily created singleton. Creation and getOperators are synchronized.
 */
public class OperatorRetriever {

    /**
     * Logger
     */
    public static final Logger logger = Logger.getLogger(OperatorRetriever.class);

    /**
     * Extension point.
     */
    private static final String EXTENSION_POINT = "com.teldenex.ui.file.core.operations"; //$NON-NLS-1$

    /**
     * Instance of OperatorRetriever.
     */
    private static OperatorRetriever instance = null;

    /**
     * Registered operators.
     */
    private List<FileOperationAdapter> operators;

    /**
     * Returns instance of this object.
     *
     * @return object.
     */
    public final static synchronized OperatorRetriever getInstance() {
        // Check and assignment run under the class lock, so concurrent first calls still create
        // one instance.
        if (instance == null) {
            instance = new OperatorRetriever();
        }
        return instance;
    }

    /**
     * Instantiates a new operator retriever.
     */
    private OperatorRetriever() {
    }

    /**
     * Returns all registered operators.
     *
     * @return operators.
     */
    public synchronized List<FileOperationAdapter> getOperators() {
        if (operators == null) {
            IExtensionRegistry registry = Platform.getExtensionRegistry();
            IConfigurationElement[] elements = registry.getConfigurationElementsFor(EXTENSION_POINT);
            // Sized to the element count, but entries that fail to load are skipped, so the list
            // may be shorter.
            operators = new ArrayList<FileOperationAdapter>(elements.length);

            for (IConfigurationElement element : elements) {
                try {
                    // Instantiates the class named in the element's operator attribute.
                    final FileOperationAdapter operator = (FileOperationAdapter) element.createExecutableExtension("operator");
                    operators.add(operator);
                } catch (CoreException e) {
                    // A failed contribution is logged and dropped; the rest still load.
                    logger.error("Exception while retrieving operator", e); //$NON-NLS-1$
                }
            }
        }
        // A fresh copy on each call, so callers can change the result without touching the cache.
        return new ArrayList<FileOperationAdapter>(operators);
    }
}
