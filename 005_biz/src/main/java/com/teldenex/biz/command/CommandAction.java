/*
 * One action in a CommandResult: its message, cause strings and target id.
 */
package com.teldenex.biz.command;

import java.util.List;

public interface CommandAction {

	String getMessage();

	List<String> getCauses();

	String getTargetId();

}
