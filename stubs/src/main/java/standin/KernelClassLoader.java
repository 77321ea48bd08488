/*
 * Defines classes and finds resources in the JAR files added through addJARFile, searched in the
 * order they were added; the first JAR holding the entry wins, and its classes get a code source
 * without signers.
 */
package standin;

import com.fenvibex.cls.SecureClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stand-in for the class loader that the signing kernel hands to ClassLoaderProxy (stubs/, not
 * part of the product): it asks its parent first, then the JAR files added with addJARFile (plug-ins,
 * modules).
 */
public final class KernelClassLoader extends SecureClassLoader
{
	private final List<JarFile> jars = new ArrayList<JarFile>();

	public KernelClassLoader(ClassLoader parent)
	{
		super(parent);
	}

	@Override
	public synchronized void addJARFile(String jarFilePath) throws Exception
	{
		jars.add(new JarFile(jarFilePath));
	}

	@Override
	protected synchronized Class<?> findClass(String name) throws ClassNotFoundException
	{
		String entryName = name.replace('.', '/') + ".class";
		for (JarFile jar : jars)
		{
			JarEntry entry = jar.getJarEntry(entryName);
			if (entry != null)
			{
				try (InputStream in = jar.getInputStream(entry))
				{
					byte[] bytes = in.readAllBytes();
					CodeSource source = new CodeSource(new File(jar.getName()).toURI().toURL(), (CodeSigner[]) null);
					return defineClass(name, bytes, 0, bytes.length, source);
				}
				catch (IOException e)
				{
					throw new ClassNotFoundException(name, e);
				}
			}
		}
		throw new ClassNotFoundException(name);
	}

	@Override
	protected synchronized URL findResource(String name)
	{
		for (JarFile jar : jars)
		{
			if (jar.getJarEntry(name) != null)
			{
				try
				{
					return new URL("jar:" + new File(jar.getName()).toURI() + "!/" + name);
				}
				catch (IOException e)
				{
					return null;
				}
			}
		}
		return null;
	}

	@Override
	protected synchronized Enumeration<URL> findResources(String name)
	{
		List<URL> urls = new ArrayList<URL>();
		URL url = findResource(name);
		if (url != null)
		{
			urls.add(url);
		}
		return Collections.enumeration(urls);
	}
}
