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
	private FTPClient client;
	private FTPDataTransferListener ftpDataTransferListener;

	public FTPHelper() {
		this.url = LogManager.ftpIP;
		this.port = 40000;
		this.username = "logupload";
		this.password = LogManager.ftpPwd;

	}

	/**
	 * Stores the file and listener in fields read later by the worker thread, so a second call
	 * before the first upload starts can change what the first one sends.
	 */
	public void uploadFile(File file, FTPDataTransferListener ftpDataTransferListener) {
		this.file =file;
		this.ftpDataTransferListener = ftpDataTransferListener;
		new Thread(runnable).start();
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			client = new FTPClient();
			try {
				client.connect(url, port);
				client.login(username, password);
				// Enters an existing "logs" entry if the listing has one; otherwise the check
				// below creates it.
				String [] list = client.listNames();
				for(String s : list){
					if(s.equals("logs")){
						client.changeDirectory("logs");
						break;
					}
				}
				client.currentDirectory();
				// Compares against the absolute path "/logs", so this only holds when login lands
				// at the root.
				if(!client.currentDirectory().equals("/logs")){
					client.createDirectory("logs");
					client.changeDirectory("logs");
				}

				if (ftpDataTransferListener != null) {
					client.upload(file, ftpDataTransferListener);
				} 
				else{
					client.upload(file);
				}

			} catch (Exception e) {
				// All connect, login and transfer failures end here and are only logged, so the
				// caller's listener may never hear of them.
				Log.e("ANE", e.toString());
			}

		}
	};

}
