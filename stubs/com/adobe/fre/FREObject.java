// Stand-in for the Adobe AIR runtime's FREObject: an ActionScript value holding an int, a double,
// a boolean or a String. Reading it as another type throws, as the runtime does.
package com.adobe.fre;

public class FREObject {
	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(double value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public String getAsString() throws FREWrongThreadException {
		return as(String.class);
	}

	public int getAsInt() throws FREWrongThreadException {
		if (value instanceof Double) {
			return ((Double) value).intValue();
		}
		return as(Integer.class);
	}

	public double getAsDouble() throws FREWrongThreadException {
		if (value instanceof Integer) {
			return (Integer) value;
		}
		return as(Double.class);
	}

	public boolean getAsBool() throws FREWrongThreadException {
		return as(Boolean.class);
	}

	private <T> T as(Class<T> type) {
		if (!type.isInstance(value)) {
			// A type mismatch throws IllegalStateException here, unlike the AIR runtime, which
			// throws FRETypeMismatchException.
			throw new IllegalStateException("FRETypeMismatchException: " + value + " is not " + type.getSimpleName());
		}
		return type.cast(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
