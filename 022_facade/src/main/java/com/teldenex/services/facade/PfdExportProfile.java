/*
 * Declares an export profile whose id has only a getter, while name, description and path have
 * setters.
 */
package com.teldenex.services.facade;

public interface PfdExportProfile {

    String getId();

    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);

    String getPath();

    void setPath(String path);
}
