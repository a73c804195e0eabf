package standin;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/**
 * Stands in for the log server that TfzUploadLog uploads crash logs to by FTP: Apache FtpServer
 * (ftpserver-core, Maven Central) on 127.0.0.1 with a free port. Its one user has the code's own (placeholder)
 * credentials; its home is a temp folder that already holds the code's log folder, as the real server does.
 * Usage: {@code FtpStandIn f = FtpStandIn.start(); ... f.stop();} (start sets tfz.ftp, stop clears it).
 */
public final class FtpStandIn {

	private final FtpServer server;
	/** Where the uploaded logs land. */
	public final File folder;

	private FtpStandIn(FtpServer server, File folder) {
		this.server = server;
		this.folder = folder;
	}

	public static FtpStandIn start() {
		try {
			File home = Files.createTempDirectory("ftp-standin").toFile();
			File folder = new File(home, "var/www/html/falut/html/faultlog");
			folder.mkdirs();
			FtpServerFactory factory = new FtpServerFactory();
			ListenerFactory listener = new ListenerFactory();
			listener.setServerAddress("127.0.0.1");
			listener.setPort(0);
			factory.addListener("default", listener.createListener());
			BaseUser user = new BaseUser();
			user.setName("<ftp-user>");
			user.setPassword("<ftp-password>");
			user.setHomeDirectory(home.getPath());
			user.setAuthorities(Collections.singletonList(new WritePermission()));
			factory.getUserManager().save(user);
			FtpServer server = factory.createServer();
			server.start();
			System.setProperty("tfz.ftp", "127.0.0.1:" + ((DefaultFtpServer) server).getListener("default").getPort());
			return new FtpStandIn(server, folder);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void stop() {
		System.clearProperty("tfz.ftp");
		server.stop();
	}
}
