// Replacement for ftp4j's FTPDataTransferListener: what FTPClient.upload reports while it sends a file.
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {
	void started();

	void transferred(int length);

	void completed();

	void aborted();

	void failed();
}
