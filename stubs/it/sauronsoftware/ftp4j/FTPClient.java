// Replacement for ftp4j's FTPClient, on commons-net's FTPClient: binary transfers in local passive
// mode. A refused connect or login and every failing command throw an IOException with the reply.
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FTPClient {
	private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();

	public void connect(String host, int port) throws IOException {
		ftp.connect(host, port);
		if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
			String reply = ftp.getReplyString();
			ftp.disconnect();
			throw new IOException("FTP connect refused: " + reply);
		}
		// connect resets the data connection mode, so passive mode is set after it
		ftp.enterLocalPassiveMode();
	}

	public void login(String user, String password) throws IOException {
		check(ftp.login(user, password));
		check(ftp.setFileType(FTP.BINARY_FILE_TYPE));
	}

	public String[] listNames() throws IOException {
		String[] names = ftp.listNames();
		check(names != null);
		return names;
	}

	public void changeDirectory(String path) throws IOException {
		check(ftp.changeWorkingDirectory(path));
	}

	public String currentDirectory() throws IOException {
		String path = ftp.printWorkingDirectory();
		check(path != null);
		return path;
	}

	public void createDirectory(String name) throws IOException {
		check(ftp.makeDirectory(name));
	}

	public void upload(File file) throws IOException {
		upload(file, null);
	}

	/** Stores the file under its own name in the current directory. */
	public void upload(File file, final FTPDataTransferListener listener) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			if (listener != null) {
				listener.started();
				ftp.setCopyStreamListener(new CopyStreamAdapter() {
					@Override
					public void bytesTransferred(long total, int bytes, long size) {
						listener.transferred(bytes);
					}
				});
			}
			check(ftp.storeFile(file.getName(), in));
		} catch (IOException e) {
			// Only failed is reported here: aborted is never called in this stub, unlike ftp4j,
			// which reports an aborted transfer through it.
			if (listener != null) {
				listener.failed();
			}
			throw e;
		} finally {
			ftp.setCopyStreamListener(null);
			in.close();
		}
		if (listener != null) {
			listener.completed();
		}
	}

	/** Sends QUIT first when asked, then closes the connection; throws if it is not connected. */
	public void disconnect(boolean sendQuitCommand) throws IOException {
		if (!ftp.isConnected()) {
			throw new IllegalStateException("Client not connected");
		}
		try {
			if (sendQuitCommand) {
				ftp.logout();
			}
		} finally {
			ftp.disconnect();
		}
	}

	private void check(boolean ok) throws IOException {
		if (!ok) {
			throw new IOException("FTP command failed: " + ftp.getReplyString());
		}
	}
}
