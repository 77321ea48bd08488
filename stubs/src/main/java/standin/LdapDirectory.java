package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Entry;

/**
 * Stand-in server (stubs/, not part of the product): the LDAP directory that the encryption
 * certificate chooser searches, served by UnboundID's in-memory directory server on 127.0.0.1.
 * Each certificate file becomes an inetOrgPerson entry cn=NAME under the search base, with its
 * cn, its e-mail addresses (subject alternative names) as mail and the certificate as
 * userCertificate;binary. The chooser finds the server through its LDAP settings file
 * (siqLDAPServers.cfg in the working directory: a section per server with
 * Server=127.0.0.1:PORT and SearchBase=BASE).
 *
 * usage: java standin.LdapDirectory PORT BASE CERTFILE...   (runs until it is ended)
 */
public final class LdapDirectory
{
  private LdapDirectory()
  {
  }

  public static void main(String[] args) throws Exception
  {
    if (args.length < 2)
    {
      System.err.println("usage: java standin.LdapDirectory PORT BASE CERTFILE...");
      System.exit(2);
    }
    List<File> files = new ArrayList<File>();
    for (int i = 2; i < args.length; i++)
    {
      files.add(new File(args[i]));
    }
    InMemoryDirectoryServer server = start(Integer.parseInt(args[0]), args[1], files);
    System.out.println("[ldap] serving " + args[1] + " on 127.0.0.1:" + server.getListenPort()
        + " with " + files.size() + " certificate(s)");
  }

  /** Starts the directory on 127.0.0.1 (port 0: any free port) with one entry per certificate. */
  public static InMemoryDirectoryServer start(int port, String base, List<File> certificates) throws Exception
  {
    InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(base);
    config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
        InetAddress.getByName("127.0.0.1"), port, null));
    InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
    String top = new LdapName(base).getRdn(new LdapName(base).size() - 1).getType();
    Entry root = new Entry(base);
    root.addAttribute("objectClass", "top", "o".equalsIgnoreCase(top) ? "organization" : "domain");
    root.addAttribute(top, (String) new LdapName(base).getRdn(new LdapName(base).size() - 1).getValue());
    server.add(root);
    CertificateFactory factory = CertificateFactory.getInstance("X.509");
    for (File file : certificates)
    {
      Collection<? extends java.security.cert.Certificate> certs;
      try (InputStream in = new FileInputStream(file))
      {
        certs = factory.generateCertificates(in);
      }
      for (java.security.cert.Certificate c : certs)
      {
        server.add(entry(base, (X509Certificate) c));
      }
    }
    server.startListening();
    return server;
  }

  private static Entry entry(String base, X509Certificate cert) throws Exception
  {
    String cn = null;
    for (Rdn rdn : new LdapName(cert.getSubjectX500Principal().getName()).getRdns())
    {
      if ("CN".equalsIgnoreCase(rdn.getType()))
      {
        cn = String.valueOf(rdn.getValue());
      }
    }
    Entry entry = new Entry("cn=" + Rdn.escapeValue(cn) + "," + base);
    entry.addAttribute("objectClass", "top", "person", "organizationalPerson", "inetOrgPerson");
    entry.addAttribute("cn", cn);
    entry.addAttribute("sn", cn.substring(cn.lastIndexOf(' ') + 1));
    if (cert.getSubjectAlternativeNames() != null)
    {
      for (List<?> name : cert.getSubjectAlternativeNames())
      {
        if (Integer.valueOf(1).equals(name.get(0)))
        {
          entry.addAttribute("mail", (String) name.get(1));
        }
      }
    }
    entry.addAttribute(new Attribute("userCertificate;binary", cert.getEncoded()));
    return entry;
  }
}
