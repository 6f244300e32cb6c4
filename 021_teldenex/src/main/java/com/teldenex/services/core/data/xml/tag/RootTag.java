package com.teldenex.services.core.data.xml.tag;

import com.teldenex.commons.xml.XMLTag;

/**
 * Shared base type for the top-level tags of the XML files; it adds nothing to XMLTag.
 */
public abstract class RootTag extends XMLTag {
}
