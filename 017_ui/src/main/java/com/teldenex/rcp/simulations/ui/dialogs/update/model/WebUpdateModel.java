/*
 * Asks a web service whether a newer release of the running product exists and wraps the XML reply
 * for the update dialog. isAvailable fetches aliveUrl and reads the boolean "value" attribute of
 * the root element. getUpdateData builds a query from the installed version and an MD5 hash of the
 * upper-cased code name, then copies the root element's attributes and text into a fixed
 * IUpdateResponse. Network or parse failures become false or null rather than exceptions.
 * updatePlugins does nothing, so installing is left to other models.
 */
package com.teldenex.rcp.simulations.ui.dialogs.update.model;

import com.teldenex.rcp.simulations.ui.dialogs.update.UpdateHelper;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import org.eclipse.core.runtime.IProgressMonitor;
import org.w3c.dom.Element;

/**
 * Retrieve the values for latest available update from website and nothing else.
 */
public class WebUpdateModel implements IUpdateModel {

    /**
     * url is the base of the update query and aliveUrl is the reachability probe; both are set
     * only in the constructor.
     */
    String url, aliveUrl;

    /** Constructor */
    public WebUpdateModel(String url, String aliveUrl) {
        this.url = url;
        this.aliveUrl = aliveUrl;
    }

    @Override
    public String getInstalledVersion() {
        return TeldeNex.getCurrentProduct().getVersion();
    }

    @Override
    public String getProductId() {
        // The hash in prepareURL is taken of this upper-cased name, so changing the case here
        // changes the product value sent to the server.
        return TeldeNex.getCurrentProduct().getCodeName().toUpperCase();
    }

    @Override
    public IUpdateResponse getUpdateData() {
        try {
            // Each update query waits half a second first; an interrupt here or any failure below
            // makes the method return null, so callers must handle null.
            Thread.sleep(500);
            return getResponse(UpdateHelper.getURLResponse(prepareURL(url, getProductId(), getInstalledVersion())));
        } catch (Exception e) {
            return null;
        }
    }

    private String prepareURL(String baseUrl, String productName, String itsVersion) {
        // For version "1.2.0" this yields "<base>?version=1.2.0&product=<lowercase md5 hex of the
        // upper-cased code name>".
        return String.format("%s?version=%s&product=%s", baseUrl, itsVersion, UpdateHelper.md5(productName).toLowerCase()); //$NON-NLS-1$
    }

    @Override
    public boolean isAvailable() {
        return isAvailable(aliveUrl);
    }

    private boolean isAvailable(String iUrl) {
        try {
            Thread.sleep(500);
            Element element = UpdateHelper.toXML(UpdateHelper.getURLResponse(iUrl)).getDocumentElement();
            // parseBoolean is true only for "true" in any case, so a missing attribute (empty
            // string) or any other text reports the site as down.
            boolean isAlive = Boolean.parseBoolean(element.getAttribute("value")); //$NON-NLS-1$
            return isAlive;
        } catch (Exception _ex) {
            return false;
        }
    }

    @Override
    public String getModelSource() {
        return "Teldenex Website"; //$NON-NLS-1$
    }

    private IUpdateResponse getResponse(String iXMLResponse) {
        IUpdateResponse updateData = null;
        try {
            Element root = UpdateHelper.toXML(iXMLResponse).getDocumentElement();

            // getTextContent joins the text of the root and all its descendants, so nested markup
            // is flattened into the description.
            final String description = root.getTextContent();
            final String version = root.getAttribute("version"); //$NON-NLS-1$
            final String url = root.getAttribute("url"); //$NON-NLS-1$
            // A missing attribute reads as the empty string, which parses to false.
            final boolean completeInstall = Boolean.parseBoolean(root.getAttribute("completeInstall")); //$NON-NLS-1$
            final boolean updateAvailable = Boolean.parseBoolean(root.getAttribute("updateAvailable")); //$NON-NLS-1$

            // The values are read once, so the returned object does not change if the server's
            // reply changes later.
            updateData = new IUpdateResponse() {

                @Override
                public boolean requiresCompleteInstallation() {
                    return completeInstall;
                }

                @Override
                public boolean isUpdateAvailable() {
                    return updateAvailable;
                }

                @Override
                public String getVersionAvailable() {
                    return version;
                }

                @Override
                public String getUpdateURL() {
                    return url;
                }

                @Override
                public String getUpdateDescription() {
                    return description;
                }
            };
            return updateData;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void updatePlugins(IProgressMonitor monitor) throws Exception {
        // no tasks to handle here
    }

}
