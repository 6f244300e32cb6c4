/*
 * Adds a validated setter to the v4.00 allocation tag, forwarding the flag to the inherited pa.
 */
package com.teldenex.services.core.data.xml.tag.v4_03.results;

public class ProfileAllocationTag extends com.teldenex.services.core.data.xml.tag.v4_00.results.ProfileAllocationTag {

    public void setValidated(boolean value) {
        pa.setValidated(value);
    }

}
