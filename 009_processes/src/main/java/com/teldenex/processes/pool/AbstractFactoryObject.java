package com.teldenex.processes.pool;

/**
 * Base for the per-type factories. A subclass constructor sets pool; while pool is null, objects
 * are built directly and never recycled.
 */
public abstract class AbstractFactoryObject<E> {

	protected AbstractPoolObject<E> pool=null;
	
	
	 /**
	  *  
	  * Destructeur
	  *
	  */
	public void terminate(){
	  // After this, pool is null, so getPoolSize returns 0 and the subclass getters fall back to
	  // plain construction.
	  if (pool!=null) pool.terminate();	
	  pool=null;		
	}
	
	/**
	 * Taille du pool
	 * 
	 * @return
	 */
	public int getPoolSize(){
		int result=0;
		// Counts free and locked objects together.
		if (pool!=null) result=pool.size();
		return result;
	}
	
	
	
	/**
	 * Remet tous les objets bloques du pool dans la liste libre
	 * 
	 */
	public void clearAll(){
		// Objects handed out earlier are reset and reused by later requests, so references to them
		// must be dropped before this call.
		if (pool!=null) pool.cleanAll();
	}
	
}
