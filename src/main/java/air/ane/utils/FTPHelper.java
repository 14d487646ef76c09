/*
 * Uploads one file to an FTP server on a background thread, placing it in a "logs" folder under
 * the login directory. The constructor takes host and password from LogManager's static fields and
 * fixes the port and user name. uploadFile stores the file and listener in fields and starts the
 * shared upload task. That task connects, logs in, finds or creates the folder, transfers the file
 * and then disconnects whatever the outcome.
 */
package air.ane.utils;

import air.ane.log.LogManager;

import android.util.Log;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;

public class FTPHelper {
	private String url;
	private int port;
	private String username;
	private String password;

	private File file;
	/**
	 * Created anew on each run of upload and disconnected in its finally block.
	 */
	private FTPClient client;
	private FTPDataTransferListener ftpDataTransferListener;

	public FTPHelper() {
		this.url = LogManager.ftpIP;
		this.port = 40000;
		this.username = "logupload";
		this.password = LogManager.ftpPwd;

	}

	public void uploadFile(File file, FTPDataTransferListener ftpDataTransferListener) {
		this.file =file;
		this.ftpDataTransferListener = ftpDataTransferListener;
		new Thread(upload).start();
	}

	Runnable upload = new Runnable() {

		@Override
		public void run() {
			client = new FTPClient();
			boolean transferring = false;
			try {
				client.connect(url, port);
				client.login(username, password);
				String [] list = client.listNames();
				// listNames returns bare names in the login directory; the loop enters "logs" only
				// if one of them matches exactly.
				for(String s : list){
					if(s.equals("logs")){
						client.changeDirectory("logs");
						break;
					}
				}
				client.currentDirectory();
				// Any folder named logs counts, so a login home other than the root works too.
				if(!client.currentDirectory().endsWith("/logs")){
					client.createDirectory("logs");
					client.changeDirectory("logs");
				}

				// Set just before the transfer, so the catch block can tell transfer failures from
				// earlier ones.
				transferring = true;
				if (ftpDataTransferListener != null) {
					client.upload(file, ftpDataTransferListener);
				} 
				else{
					client.upload(file);
				}

			} catch (Exception e) {
				// A failed transfer has told the listener already; connect, login and folder
				// failures are told here.
				Log.e("ANE", e.toString());
				if (!transferring && ftpDataTransferListener != null) {
					ftpDataTransferListener.failed();
				}
			} finally {
				try {
					// Errors while disconnecting, including after a failed connect, are swallowed
					// so they don't hide the result already reported.
					client.disconnect(true);
				} catch (Exception e) {
				}
			}

		}
	};

}
