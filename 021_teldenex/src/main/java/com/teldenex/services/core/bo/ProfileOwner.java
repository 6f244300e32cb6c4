package com.teldenex.services.core.bo;

/**
 * Marker interface for objects with profiles.
 */
public interface ProfileOwner {

}
