package com.teldenex.ui.commons.rcp.jface.provider;

import com.teldenex.commons.exception.InvalidArgumentException;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;

/**
 * This class is used as a label provider for almost any jface viewer. It is
 * associated with a method call.
 */
public abstract class InvokeLabelProvider extends AbstractLabelProvider {

    /**
     * The class logger.
     */
    private static final Logger logger = Logger.getLogger( InvokeLabelProvider.class );

    /**
     * The class of the element.
     */
    protected final Class<?> klazz;

    /**
     * The method to invoke on the provided element.
     */
    protected final Method method;

    /**
     * The value to pass as parameter.
     */
    protected final Object argument;

    /**
     * Default constructor.
     * 
     * @param klazz
     *            The class of the element
     * @param methodName
     *            The name of the method to invoke on the provided element
     * @param parameterType
     *            The class of the parameter
     * @param parameterValue
     *            The value to pass as parameter
     * @throws SecurityException
     *             If the method cannot be accessed
     * @throws NoSuchMethodException
     *             If the method does not exist
     * @throws InvalidArgumentException
     *             If the parameter value is not of the parameter type
     */
    public InvokeLabelProvider( final Class<?> klazz, final String methodName, final Class<?> parameterType,
	    final Object parameterValue ) throws SecurityException, NoSuchMethodException, InvalidArgumentException {

	super();

	// Save the provided class
	this.klazz = klazz;

	// If the parameterType is null, invoke the method on the element
	if ( parameterType == null ) {
	    // With no parameter type, the method must be public and take no arguments. getMethod also
	    // finds inherited public methods.
	    this.method = klazz.getMethod( methodName );
	    this.argument = null;
	} else {
	    this.method = klazz.getMethod( methodName, parameterType );
	    // Check the parameter value
	    // A primitive parameter type accepts its wrapper
	    if ( !MethodType.methodType( parameterType ).wrap().returnType().isAssignableFrom( parameterValue.getClass() ) ) {
		throw new InvalidArgumentException( "parameterValue must be the same type as parameterType" );
	    }
	    this.argument = parameterValue;
	}

    }

    /**
     * Returns the object resulting from the method invocation.
     * 
     * @param element
     *            The element to analyse
     * @return The result of the invocation, or null if it could not be done
     */
    protected Object getProperty( final Object element ) {

	// Check the element class
	if ( ( element == null ) || !klazz.isAssignableFrom( element.getClass() ) ) {
	    // Null elements and elements of other types give null instead of an invocation error, so
	    // one provider can serve trees with mixed element types.
	    return null;
	}

	try {
	    // If no parameter, invoke the method on the element
	    if ( argument == null ) {
		return method.invoke( element );
	    } else {
		return method.invoke( element, argument );
	    }
	} catch ( IllegalArgumentException e ) {
	    // Invocation failures, including exceptions thrown by the invoked method itself, are
	    // logged and yield null.
	    logger.error( e );
	    return null;
	} catch ( IllegalAccessException e ) {
	    logger.error( e );
	    return null;
	} catch ( InvocationTargetException e ) {
	    logger.error( e );
	    return null;
	}
    }

}
