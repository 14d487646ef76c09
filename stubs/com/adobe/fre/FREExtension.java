// Stand-in for the Adobe AIR runtime's FREExtension (no registry serves the AIR SDK): the entry
// point that the runtime instantiates by the class name given in the extension descriptor.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
