package com.teldenex.biz.model;

/**
 * Business object with unique id.
 * 
 */
public interface IBizObject extends Identifiable {

}
