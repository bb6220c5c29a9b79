/*
 * Marks a response the loader found access-denied; views show it as missing data.
 */
package com.evdavia.calcio.data;

public class JSONLoaderNotFoundException extends Exception {

	public JSONLoaderNotFoundException() {}
	
}
