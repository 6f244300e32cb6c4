package com.teldenex.biz.data.mpp;

import net.sf.mpxj.Resource;

/**
 * Assignment of a task to the MS Project resource that works on it that day.
 */
public class MppTaskAssignment extends MppAssignment {

	private Resource resource;

	public Resource getResource() {
		return this.resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}
}
