package standin;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.cls.SecureClassLoader;
import com.fenvibex.gui.jni.data.starter.GuiStarter;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;

/**
 * Stand-in for the signing kernel's start of a dialog (stubs/, not part of the product). It does
 * the kernel's part and no more: loads the stand-in JNI library (system property standin.library,
 * default target/native/libkernelstandin.so), sets up ClassLoaderProxy with the kernel's class
 * loader, and calls GuiStarter.startGui with the XML start message read from the file named on
 * the command line. What the dialog commits is printed by KernelStandIn. With the settings eid.token
 * and eid.server it first starts the eID server's stand-in (standin.EidServer).
 *
 * usage: java -cp CLASSPATH [-Dstandin.config=FILE] standin.KernelLauncher MESSAGE.xml
 */
public final class KernelLauncher
{
	private KernelLauncher()
	{
	}

	/** Loads the library and hands the kernel's class loader to ClassLoaderProxy. */
	public static synchronized void setUp() throws Exception
	{
		String library = System.getProperty("standin.library", "target/native/libkernelstandin.so");
		System.load(new File(library).getAbsolutePath());
		if (ClassLoaderProxy.getClassLoader() == null)
		{
			// The kernel creates the proxy through JNI, which its private constructor allows.
			Constructor<ClassLoaderProxy> constructor = ClassLoaderProxy.class.getDeclaredConstructor(SecureClassLoader.class);
			constructor.setAccessible(true);
			constructor.newInstance(new KernelClassLoader(KernelLauncher.class.getClassLoader()));
		}
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length != 1)
		{
			System.err.println("usage: standin.KernelLauncher MESSAGE.xml");
			System.exit(2);
		}
		setUp();
		EidStandIn.startServer();
		byte[] message = Files.readAllBytes(new File(args[0]).toPath());
		KernelStandIn.print("startGui " + args[0]);
		int result = GuiStarter.startGui(message);
		KernelStandIn.print("startGui returned 0x" + Integer.toHexString(result));
		if (result != KernelStandIn.OK)
		{
			System.exit(1);
		}
		EidStandIn.started(message);
	}
}
