/*
 * A command result that also carries a typed value from the run.
 */
package com.teldenex.biz.command;

public interface CommandValueResult<E> extends CommandResult {
  
  E getResult();
  
}
