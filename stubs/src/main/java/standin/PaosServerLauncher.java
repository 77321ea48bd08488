package standin;

import com.fenvibex.ecard.paos.server.HTTPServer;

/**
 * Stand-in for the kernel's start of the eCard PAOS server (stubs/, not part of the product): loads
 * the stand-in JNI library and the kernel's class loader as KernelLauncher does, then calls
 * HTTPServer.main with the port given (default 15555). The eCard API's answers come from
 * PaosStandIn.
 *
 * usage: java -cp CLASSPATH -Dstandin.paos.request.1=FILE ... standin.PaosServerLauncher [PORT]
 */
public final class PaosServerLauncher
{
	private PaosServerLauncher()
	{
	}

	public static void main(String[] args) throws Exception
	{
		KernelLauncher.setUp();
		KernelStandIn.print("HTTPServer.main " + String.join(" ", args));
		HTTPServer.main(args);
	}
}
