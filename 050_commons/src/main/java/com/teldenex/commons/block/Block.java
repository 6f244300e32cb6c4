package com.teldenex.commons.block;

/**
 * Declares no members; used as the type argument of allocation curves.
 */
public interface Block {
}
