/*
 * Wraps a resource node and gives it a name, the same text as its description, and an import id
 * kept in the custom field _$$RESOURCE_ID$$. Lookups search the wrapped resource's descendants
 * depth first, either by that id field or by exact name; the resource itself is never compared.
 * IEResourceSet reuses the protected id search.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.model;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.ResourceFactory;
import com.teldenex.rcp.simulations.model.services.resource.Resource;

import java.util.List;

import org.apache.log4j.Logger;

public class IEResource {

	private static Logger logger = Logger.getLogger(IEResource.class);
	protected ResourceFactory resourceFactory = ModelManager.getInstance().getResourceFactory();

	private Resource resource;

	/**
	 * Reached only through this() from the public constructor.
	 */
	private IEResource() throws ModelException{
	}

	public IEResource(Resource resource, String name, String id) throws ModelException{
		this();
		// The null check runs before any field is written, so a constructed instance always holds
		// a resource.
		if(resource==null){
			ModelException me = new ModelException("Resource must be different than null to create an IEResource");
			logger.error(me.getMessage());
			throw me;
		}
		this.resource =resource;
		setMainProperties(name,id);
	}

	public Resource getResource(){
		return this.resource;
	}

	protected void setId(String id) throws ModelException{
		if(resource!=null){
			resource.setFieldValue("_$$RESOURCE_ID$$", id);
		}else{
			logger.error("Resource is null");
		}
	}

	protected String getId(String id) throws ModelException{
		if(resource!=null){
			return resource.getFieldValue("_$$RESOURCE_ID$$");
		}
		return null;
	}

	public Resource findResource(String rId) {
		return findResource(rId, resource.getChildren());
	}

	protected Resource findResource(String rId, List<Resource> resource) {
		String fieldId="_$$RESOURCE_ID$$";
		return findResource(rId, resource, fieldId);
	}

	private Resource findResource(String rId, List<Resource> resource, String fieldId) {
		Resource r2=null;
		if(resource!=null && resource.size()>0){
			//Check each resource, then search its children.
			for(Resource aR : resource){
				String rid = aR.getFieldValue(fieldId);
				if(rid!=null && rid.equals(rId)){
					return aR;
				}else{
					r2 = findResource(rId,aR.getChildren());
					if(r2!=null){
						return r2;
					}
				}
			}
			return null;
		}
		return r2;
	}


	public Resource findResourceUsingName(String rId) {
		return findResourceUsingName(rId, resource.getChildren());
	}

	private Resource findResourceUsingName(String rId, List<Resource> resource) {
		Resource r2=null;
		if(resource!=null && resource.size()>0){
			//Check each resource, then search its children.
			for(Resource aR : resource){
				String rid = aR.getName();
				if(rid!=null && rid.equals(rId)){
					return aR;
				}else{
					r2 = findResourceUsingName(rId,aR.getChildren());
					if(r2!=null){
						return r2;
					}
				}
			}
			return null;
		}
		return r2;
	}

	public boolean isResourceExist(String resId) {
		Resource r = findResource(resId);
		if(r!=null){
			return true;
		}
		return false;
	}

	/**
	 * Called once from the constructor after the null check, so every instance is named and tagged
	 * with its id.
	 */
	private void setMainProperties(String resourceName,String rId) throws ModelException {
		if(resource!=null){
			resource.setName(resourceName);
			resource.setDescription(resourceName);
			setId(rId);
		}
	}


}
