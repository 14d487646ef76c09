// Stand-in for the Adobe AIR runtime's FREWrongThreadException: thrown when an FREObject is made
// or read off the runtime's thread.
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
	public FREWrongThreadException(String message) {
		super(message);
	}
}
