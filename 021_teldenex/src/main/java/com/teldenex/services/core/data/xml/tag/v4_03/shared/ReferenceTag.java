/*
 * Holds one ID string, set from XML and read by ReferenceSetTag.
 */
package com.teldenex.services.core.data.xml.tag.v4_03.shared;

public class ReferenceTag {

    private String id = null;

    String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
