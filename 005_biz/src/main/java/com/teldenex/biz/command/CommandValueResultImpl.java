/*
 * Result with a typed value; the value constructor reports SUCCESS through the parent's no-arg
 * constructor, while the status constructor leaves the value null.
 */
package com.teldenex.biz.command;

public class CommandValueResultImpl<E> extends CommandResultImpl implements CommandValueResult<E> {
  
  private final E result;
  
  public CommandValueResultImpl(E result) {
    this.result = result;
  }
  
  public CommandValueResultImpl(CommandStatus status, String message) {
    super(status, message);
    this.result = null;
  }
  
  @Override
  public E getResult() {
    return result;
  }
  
}
