package com.teldenex.biz.model.progress;

/**
 * Marker interface reflecting that every occurrence for the recurrent task
 * should share same progress data.
 * 
 * It will be shared in terms of
 * 1. updates
 * 2. progress calculation
 */
public interface IRecurrentTaskProgress extends ISingleTaskProgress {

}
