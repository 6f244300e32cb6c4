package com.teldenex.biz.command;

public interface ValueCommand<E> extends Command {
  
  public CommandValueResult<E> execute();
  
}
