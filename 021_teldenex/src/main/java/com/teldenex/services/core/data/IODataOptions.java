package com.teldenex.services.core.data;

/**
 * It needs extra-parameters to parse data
 * 
 */
public abstract class IODataOptions {

}
