package standin;

import com.fenvibex.admin.AdminClient;

/**
 * Stand-in for the native boot loader that starts the admin client (stubs/, not part of the
 * product): loads the stand-in JNI library and the kernel's class loader as KernelLauncher does
 * (the admin client's native methods go to KernelStandIn), then calls AdminClient.main. The eCard
 * framework it talks to is ECardFrameworkStandIn on 127.0.0.1:24727.
 *
 * usage: java -cp CLASSPATH standin.AdminClientLauncher
 */
public final class AdminClientLauncher
{
	private AdminClientLauncher()
	{
	}

	public static void main(String[] args) throws Exception
	{
		KernelLauncher.setUp();
		KernelStandIn.print("AdminClient.main " + String.join(" ", args));
		AdminClient.main(args);
	}
}
