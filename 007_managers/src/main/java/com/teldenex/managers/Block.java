/*
 * Empty marker interface; allocation curves use it as their element type.
 */
package com.teldenex.managers;

public interface Block {
}
