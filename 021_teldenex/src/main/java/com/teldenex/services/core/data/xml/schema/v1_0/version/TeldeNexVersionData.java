/*
 * Root tag that stores the schema version string passed to setSchemaVersion and returns it from
 * getVersion.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.version;

import com.teldenex.services.core.data.xml.tag.RootTag;

public class TeldeNexVersionData extends RootTag {
	
	private String version;
	
	public TeldeNexVersionData() {}
	
	public void setSchemaVersion(String version) { this.version = version; }
	
	public String getVersion() { return version; }


}
