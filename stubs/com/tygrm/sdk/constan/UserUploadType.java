// Stand-in for the TYR channel SDK's role upload types.
package com.tygrm.sdk.constan;

public enum UserUploadType {
	CREATE_ROLE, JOIN_SERVER, UPGRADE, EXIT
}
