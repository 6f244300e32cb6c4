/*
 * Contract for types that expose a version identifier string, such as Version.
 */
package com.teldenex.biz.pfd.version;

public interface XMLVersion {

	public String getId();
}
