package com.teldenex.rcp.simulations.licencing;

import com.teldenex.rcp.simulations.licencing.internal.ProtectionWrapper;
import com.teldenex.ui.commons.rcp.licence.LicenceManager;
import com.teldenex.ui.commons.rcp.product.Product;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The tests run without the extension registry that declares the product: this one offers every
 * registration choice and names the given licence manager. The licence folder is a new one.
 */
public final class TestProduct {

	public static void install(File licenceDir, final LicenceManager manager) throws Exception {
		System.setProperty(ProtectionWrapper.LICENCE_DIR_PROPERTY, licenceDir.getPath());
		Field field = TeldeNex.class.getDeclaredField("product");
		field.setAccessible(true);
		field.set(null, Proxy.newProxyInstance(Product.class.getClassLoader(), new Class<?>[] { Product.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("isAchievedMode")) {
							return true;
						} else if (method.getName().equals("getCodeName")) {
							return "sirius";
						} else if (method.getName().equals("getTitle")) {
							return "TeldeNex";
						} else if (method.getName().equals("getLicenceManager")) {
							return manager;
						}
						return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				}));
	}
}
