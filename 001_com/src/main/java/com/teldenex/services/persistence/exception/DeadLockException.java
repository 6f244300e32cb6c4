/*
 * Adds no members; callers can catch this case apart from other PersistenceExceptions.
 */
package com.teldenex.services.persistence.exception;

public class DeadLockException extends PersistenceException
{

}
