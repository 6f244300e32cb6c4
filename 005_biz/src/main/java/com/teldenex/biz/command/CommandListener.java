/*
 * Callback that AbstractCommand calls with each progress update a command fires.
 */
package com.teldenex.biz.command;

public interface CommandListener {
  
  void progressUpdated(CommandProgress progress);
  
}
