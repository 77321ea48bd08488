package standin;

import com.fenvibex.semk.TrayApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the signing kernel's driving of the tray application (stubs/, not part of the
 * product). It does the kernel's part and no more: loads the stand-in library and sets up
 * ClassLoaderProxy (KernelLauncher.setUp), then calls the static entry points of
 * semk.TrayApplication, one a line of the file named on the command line, then one a line read from
 * standard input. A line is the entry point's name and its arguments separated by '|' (a text is
 * passed as its bytes, a number as int); "sleep|MS" waits; a line starting with '#' is skipped:
 *
 *   startTrayApplication|Reader 1
 *   setCardIdentified|Reader 1|Personalausweis
 *   showSecurePinEntryDialog|Reader 1|Personalausweis|PIN|3
 *
 * usage: java -cp CLASSPATH standin.TrayLauncher CALLS.txt
 */
public final class TrayLauncher
{
	private TrayLauncher()
	{
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length != 1)
		{
			System.err.println("usage: standin.TrayLauncher CALLS.txt");
			System.exit(2);
		}
		KernelLauncher.setUp();
		for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8))
		{
			call(line);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			call(line);
		}
	}

	/** Calls the entry point the line names and prints its result (null for none). */
	static Object call(String line) throws Exception
	{
		line = line.trim();
		if (line.isEmpty() || line.startsWith("#"))
		{
			return null;
		}
		String[] parts = line.split("\\|", -1);
		if ("sleep".equals(parts[0]) && parts.length == 2)
		{
			Thread.sleep(Long.parseLong(parts[1].trim()));
			return null;
		}
		for (Method m : TrayApplication.class.getMethods())
		{
			int mod = m.getModifiers();
			if (Modifier.isStatic(mod) && !Modifier.isNative(mod) && m.getName().equals(parts[0])
					&& m.getParameterCount() == parts.length - 1)
			{
				Class<?>[] types = m.getParameterTypes();
				Object[] values = new Object[types.length];
				for (int i = 0; i < types.length; i++)
				{
					values[i] = types[i] == int.class ? (Object) Integer.valueOf(parts[i + 1].trim()) : parts[i + 1].getBytes();
				}
				Object result = m.invoke(null, values);
				KernelStandIn.print("TrayApplication." + line + " returned " + result);
				return result;
			}
		}
		KernelStandIn.print("TrayApplication has no entry point " + line);
		return null;
	}
}
