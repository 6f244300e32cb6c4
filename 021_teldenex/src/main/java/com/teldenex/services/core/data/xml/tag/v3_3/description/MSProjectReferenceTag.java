/*
 * Keeps the referenceID attribute as a string, which getReference returns unchanged, or null if it
 * was never set.
 */
package com.teldenex.services.core.data.xml.tag.v3_3.description;

public class MSProjectReferenceTag {

    private String reference;

    public void setReferenceID(String value) {
        reference = value;
    }

    public String getReference() {
        return reference;
    }
}
