package com.teldenex.biz.pfd.version;

import com.teldenex.biz.data.convert.DataConverter;

/**
 * Minimal interface that any XML version should implement.
 */
public interface XMLVersion {
  
  /**
   * Identifier that Version.retrieve matches exactly, e.g. "3.10".
   */
  String getId();
  
  public DataConverter getDataConverter();

}
