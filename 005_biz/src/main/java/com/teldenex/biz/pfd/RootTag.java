package com.teldenex.biz.pfd;

import com.teldenex.commons.xml.XMLTag;

/**
 * PFD part : Root XML tag.
 * 
 */
public abstract class RootTag extends XMLTag {

}
