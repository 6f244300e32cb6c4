/*
 * Progress snapshot for listeners: command name, current task, index and count.
 */
package com.teldenex.biz.command;

public interface CommandProgress {
  
  String getCommandName();
  
  String getCurrentTaskName();
  
  int getTaskCount();
  
  int getCurrentTaskIndex();
  
}
