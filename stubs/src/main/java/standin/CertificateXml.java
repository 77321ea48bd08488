/*
 * Builds one DOM document per call of the five-argument write: a fresh instance holds that
 * document and the CRL paging bounds, the kind picks the root element, and the files are parsed
 * with the JDK X.509 factory, or with Bouncy Castle for tsp and ocsp, which read only the first
 * file; the tree is then serialised with indentation. Every certificate, whether in a chain, a
 * store entry, a time-stamp token or an OCSP response, goes through the same certificate method,
 * so they share one element layout. Names go through dname, which reverses the RFC 2253 string's
 * order and maps the known keywords to OIDs. Dates are written in UTC as yyyyMMddHHmmss followed
 * by Z, and hex serials are padded to an even length, so 0xABC becomes "0abc".
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in data (stubs/, not part of the product): writes the kernel's XML answers for
 * certificates and CRLs that were made with keytool or openssl, in the element structure that the
 * project's JAXB classes (com.fenvibex.jaxb.gen) read. The kernel's stand-in hands such a file out
 * as the answer of a command (answer.COMMAND in its settings).
 *
 * usage: java standin.CertificateXml KIND OUT FILE...
 *   chain  Certificates with one Certificate element per file (a certification path, end entity
 *          first)
 *   store  Certificates with one CertMgrData per file: search key, file name, trust info (group
 *          0 end user, 1 CA, 2 root: a self-signed certificate is a root, one with
 *          basicConstraints a CA), no CRL info
 *   crls   CRLs with one CRL per file
 *   tsp    TimeStampResp of a time-stamp reply or token (DER, e.g. openssl ts -reply; read with
 *          Bouncy Castle): PKI status, TSTInfo, the token's signed data with its certificates
 *   ocsp   OCSPResponse of a DER OCSP response (e.g. openssl ocsp -respout; read with Bouncy
 *          Castle): status, responder, production time, single responses, signature, certificates
 * FILE is DER or PEM.
 */
public final class CertificateXml
{
  private Document doc;
  private int from;
  private int until;
  private int large;

  /** the keywords of RFC 2253 names and their OIDs */
  private static final java.util.Map<String, String> KEYWORDS = new java.util.HashMap<String, String>();
  static
  {
    KEYWORDS.put("CN", "2.5.4.3");
    KEYWORDS.put("C", "2.5.4.6");
    KEYWORDS.put("L", "2.5.4.7");
    KEYWORDS.put("ST", "2.5.4.8");
    KEYWORDS.put("STREET", "2.5.4.9");
    KEYWORDS.put("O", "2.5.4.10");
    KEYWORDS.put("OU", "2.5.4.11");
    KEYWORDS.put("DC", "0.9.2342.19200300.100.1.25");
    KEYWORDS.put("UID", "0.9.2342.19200300.100.1.1");
  }

  private CertificateXml() throws Exception
  {
    doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
  }

  public static void main(String[] args) throws Exception
  {
    if (args.length < 3)
    {
      System.err.println("usage: java standin.CertificateXml chain|store|crls|tsp|ocsp OUT FILE...");
      System.exit(2);
    }
    List<File> files = new ArrayList<File>();
    for (int i = 2; i < args.length; i++)
    {
      files.add(new File(args[i]));
    }
    String xml = write(args[0], files);
    java.nio.file.Files.write(new File(args[1]).toPath(), xml.getBytes("UTF-8"));
  }

  /** The XML text of the given kind for the given certificate or CRL files. */
  public static String write(String kind, List<File> files) throws Exception
  {
    return write(kind, files, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  /**
   * As write; crls lists of each CRL the revoked certificates from index FROM up to UNTIL
   * (exclusive) and none of a CRL with LARGE or more (as the kernel answers GET_CRL_INFO and
   * GET_CRL_ENTRIES).
   */
  public static String write(String kind, List<File> files, int from, int until, int large) throws Exception
  {
    CertificateXml writer = new CertificateXml();
    writer.from = from;
    writer.until = until;
    writer.large = large;
    CertificateFactory factory = CertificateFactory.getInstance("X.509");
    Element root;
    if ("tsp".equals(kind))
    {
      root = writer.timeStampResp(java.nio.file.Files.readAllBytes(files.get(0).toPath()));
    }
    else if ("ocsp".equals(kind))
    {
      root = writer.ocspResponse(java.nio.file.Files.readAllBytes(files.get(0).toPath()));
    }
    else if ("crls".equals(kind))
    {
      root = writer.el(null, "CRLs");
      for (File file : files)
      {
        try (InputStream in = new FileInputStream(file))
        {
          writer.crl(root, (X509CRL) factory.generateCRL(in));
        }
      }
    }
    else
    {
      root = writer.el(null, "Certificates");
      for (File file : files)
      {
        Collection<? extends java.security.cert.Certificate> certs;
        try (InputStream in = new FileInputStream(file))
        {
          certs = factory.generateCertificates(in);
        }
        for (java.security.cert.Certificate c : certs)
        {
          X509Certificate cert = (X509Certificate) c;
          if ("store".equals(kind))
          {
            writer.certMgrData(root, cert, file.getName());
          }
          else if ("chain".equals(kind))
          {
            writer.certificate(root, cert);
          }
          else
          {
            throw new IllegalArgumentException("unknown kind " + kind);
          }
        }
      }
    }
    writer.doc.appendChild(root);
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    java.io.StringWriter out = new java.io.StringWriter();
    t.transform(new DOMSource(writer.doc), new StreamResult(out));
    return out.toString();
  }

  private Element el(Element parent, String name)
  {
    Element e = doc.createElement(name);
    if (parent != null)
    {
      parent.appendChild(e);
    }
    return e;
  }

  private Element val(Element parent, String name, String value)
  {
    Element e = el(parent, name);
    e.setAttribute("val", value);
    return e;
  }

  private static String time(Date date)
  {
    SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
    f.setTimeZone(TimeZone.getTimeZone("UTC"));
    return f.format(date);
  }

  /** A distinguished name as OID elements (val: the OID, text: the value), in the name's order. */
  private void dname(Element parent, javax.security.auth.x500.X500Principal name) throws Exception
  {
    Element dn = el(parent, "DName");
    String rfc = name.getName(javax.security.auth.x500.X500Principal.RFC2253,
        java.util.Collections.<String, String>emptyMap());
    List<Rdn> rdns = new ArrayList<Rdn>(new LdapName(rfc).getRdns());
    java.util.Collections.reverse(rdns);
    for (Rdn rdn : rdns)
    {
      Element oid = el(dn, "OID");
      String type = rdn.getType().toUpperCase();
      oid.setAttribute("val", KEYWORDS.containsKey(type) ? KEYWORDS.get(type) : rdn.getType());
      oid.setTextContent(String.valueOf(rdn.getValue() instanceof byte[] ? "" : rdn.getValue()));
    }
  }

  private void certMgrData(Element root, X509Certificate cert, String fileName) throws Exception
  {
    Element data = el(root, "CertMgrData");
    val(data, "SearchKey", cert.getSerialNumber().toString(16) + "@" + Integer.toHexString(cert.getIssuerX500Principal().hashCode()));
    val(data, "Filename", fileName);
    boolean root0 = cert.getSubjectX500Principal().equals(cert.getIssuerX500Principal());
    String group = root0 ? "2" : cert.getBasicConstraints() >= 0 ? "1" : "0";
    Element trust = el(data, "TrustInfo");
    trust.setAttribute("group", group);
    trust.setAttribute("level", root0 ? "0" : "2");
    trust.setAttribute("type", "0");
    trust.setAttribute("persistency", "1");
    trust.setAttribute("quality", "ADVANCED");
    val(data, "AttrAvailable", "false");
    certificate(data, cert);
  }

  private void certificate(Element parent, X509Certificate cert) throws Exception
  {
    Element c = el(parent, "Certificate");
    val(c, "Version", String.valueOf(cert.getVersion()));
    val(c, "SerNumb", cert.getSerialNumber().toString());
    val(c, "SerNumbHex", hex(cert.getSerialNumber()));
    val(c, "SigAlg", cert.getSigAlgOID());
    dname(el(c, "Issuer"), cert.getIssuerX500Principal());
    Element validity = el(c, "Validity");
    validity.setAttribute("notBefore", time(cert.getNotBefore()));
    validity.setAttribute("notAfter", time(cert.getNotAfter()));
    dname(el(c, "Subject"), cert.getSubjectX500Principal());
    publicKey(el(c, "SubjPubKeyInfo"), cert.getPublicKey());
    val(c, "ExtSigAlg", cert.getSigAlgName());
    extensions(el(c, "Exts"), cert);
  }

  private static String hex(BigInteger n)
  {
    String h = n.toString(16);
    return h.length() % 2 == 0 ? h : "0" + h;
  }

  /** Algorithm OID and the key items ("Key" modulus or point, "Par" exponent, "Lng" length). */
  private void publicKey(Element info, PublicKey key)
  {
    String alg = "RSA".equals(key.getAlgorithm()) ? "1.2.840.113549.1.1.1"
        : "EC".equals(key.getAlgorithm()) ? "1.2.840.10045.2.1" : key.getAlgorithm();
    val(info, "Alg", alg);
    Element items = el(info, "Items");
    if (key instanceof RSAPublicKey)
    {
      RSAPublicKey rsa = (RSAPublicKey) key;
      item(items, "Key", hex(rsa.getModulus()));
      item(items, "Par", rsa.getPublicExponent().toString());
      item(items, "Lng", String.valueOf(rsa.getModulus().bitLength()));
    }
    else if (key instanceof ECPublicKey)
    {
      ECPublicKey ec = (ECPublicKey) key;
      item(items, "Key", hex(ec.getW().getAffineX()) + hex(ec.getW().getAffineY()));
      item(items, "Lng", String.valueOf(ec.getParams().getOrder().bitLength()));
    }
  }

  private void item(Element items, String key, String value)
  {
    Element i = el(items, "Item");
    i.setAttribute("key", key);
    i.setAttribute("val", value);
  }

  /** Key usage (bits as "1"/"0" text), extended key usage (purpose OIDs), alternative names. */
  private void extensions(Element exts, X509Certificate cert) throws Exception
  {
    java.util.Set<String> critical = cert.getCriticalExtensionOIDs();
    boolean[] ku = cert.getKeyUsage();
    if (ku != null)
    {
      Element e = extension(exts, "2.5.29.15", critical);
      StringBuilder bits = new StringBuilder();
      for (boolean b : ku)
      {
        bits.append(b ? '1' : '0');
      }
      el(e, "Value").setTextContent(bits.toString());
    }
    List<String> eku = cert.getExtendedKeyUsage();
    if (eku != null)
    {
      Element e = el(extension(exts, "2.5.29.37", critical), "ExtKeyUsage");
      for (String purpose : eku)
      {
        Element oid = el(e, "OID");
        oid.setAttribute("val", purpose);
      }
    }
    altNames(exts, "2.5.29.17", cert.getSubjectAlternativeNames(), critical);
    altNames(exts, "2.5.29.18", cert.getIssuerAlternativeNames(), critical);
    if (cert.getBasicConstraints() >= 0)
    {
      Element e = extension(exts, "2.5.29.19", critical);
      Element items = el(e, "Items");
      item(items, "isCA", "true");
    }
  }

  private Element extension(Element exts, String oid, java.util.Set<String> critical)
  {
    Element e = el(exts, "Ext");
    val(e, "ExtOID", oid);
    val(e, "Crit", critical != null && critical.contains(oid) ? "true" : "false");
    return e;
  }

  /** General names: Type is the tag (1 e-mail, 2 DNS name, 6 URI, 7 IP address), Name the text. */
  private void altNames(Element exts, String oid, Collection<List<?>> names, java.util.Set<String> critical)
  {
    if (names == null || names.isEmpty())
    {
      return;
    }
    Element g = el(extension(exts, oid, critical), "GNames");
    for (List<?> name : names)
    {
      Object type = name.get(0);
      Object value = name.get(1);
      if (value instanceof String)
      {
        Element n = el(g, "GName");
        val(n, "Type", String.valueOf(type));
        val(n, "Name", (String) value);
      }
    }
  }

  private void crl(Element root, X509CRL crl) throws Exception
  {
    Element c = el(root, "CRL");
    val(c, "SigAlg", crl.getSigAlgOID());
    dname(el(c, "Issuer"), crl.getIssuerX500Principal());
    val(c, "Time", time(crl.getThisUpdate()));
    if (crl.getNextUpdate() != null)
    {
      val(c, "NextTime", time(crl.getNextUpdate()));
    }
    byte[] number = crl.getExtensionValue("2.5.29.20");
    if (number != null)
    {
      // OCTET STRING around an INTEGER: the last bytes hold the number
      byte[] inner = java.util.Arrays.copyOfRange(number, 4, number.length);
      val(c, "SerNumb", new BigInteger(1, inner).toString());
    }
    val(c, "ExtSigAlg", crl.getSigAlgName());
    java.util.Set<? extends X509CRLEntry> revoked = crl.getRevokedCertificates();
    val(c, "EntriesTotal", String.valueOf(revoked == null ? 0 : revoked.size()));
    Element entries = el(c, "CRLEntries");
    if (revoked != null && revoked.size() < large)
    {
      List<X509CRLEntry> all = new ArrayList<X509CRLEntry>(revoked);
      for (X509CRLEntry entry : all.subList(Math.min(from, all.size()), Math.min(until, all.size())))
      {
        Element e = el(entries, "CRLEntry");
        val(e, "SerNumb", entry.getSerialNumber().toString());
        val(e, "SerNumbHex", hex(entry.getSerialNumber()));
        val(e, "ExpTime", time(entry.getRevocationDate()));
      }
    }
  }

  /** The kernel's TimeStampResp element of a DER time-stamp reply (RFC 3161) or of a bare token. */
  private Element timeStampResp(byte[] der) throws Exception
  {
    org.bouncycastle.tsp.TimeStampToken token;
    Element root = el(null, "TimeStampResp");
    Element status = el(root, "PKIStatusInfo");
    try
    {
      org.bouncycastle.tsp.TimeStampResponse response = new org.bouncycastle.tsp.TimeStampResponse(der);
      el(status, "PKIStatus").setTextContent(String.valueOf(response.getStatus()));
      if (response.getStatusString() != null)
      {
        el(status, "PKIFreeText").setTextContent(response.getStatusString());
      }
      if (response.getFailInfo() != null)
      {
        el(status, "PKIFailureInfo").setTextContent(String.valueOf(response.getFailInfo().intValue()));
      }
      token = response.getTimeStampToken();
    }
    catch (Exception e)
    {
      token = new org.bouncycastle.tsp.TimeStampToken(new org.bouncycastle.cms.CMSSignedData(der));
      el(status, "PKIStatus").setTextContent("0");
    }
    if (token == null)
    {
      return root;
    }
    org.bouncycastle.cms.CMSSignedData cms = token.toCMSSignedData();
    Element signed = el(el(root, "TimeStampToken"), "SignedData");
    val(signed, "Version", String.valueOf(cms.getVersion()));
    for (org.bouncycastle.asn1.x509.AlgorithmIdentifier digest : cms.getDigestAlgorithmIDs())
    {
      val(el(signed, "DigestAlgs"), "OID", digest.getAlgorithm().getId());
      break;
    }
    val(el(signed, "ContentInfo"), "OID", cms.getSignedContentTypeOID());
    Element certs = el(signed, "Certificates");
    org.bouncycastle.cert.jcajce.JcaX509CertificateConverter converter = new org.bouncycastle.cert.jcajce.JcaX509CertificateConverter();
    for (Object holder : cms.getCertificates().getMatches(null))
    {
      certificate(certs, converter.getCertificate((org.bouncycastle.cert.X509CertificateHolder) holder));
    }
    Element signers = el(signed, "SignerInfos");
    for (org.bouncycastle.cms.SignerInformation signer : cms.getSignerInfos().getSigners())
    {
      Element info = el(signers, "SignerInfo");
      val(info, "Version", String.valueOf(signer.getVersion()));
      if (signer.getSID().getSerialNumber() != null)
      {
        val(info, "SerNumb", signer.getSID().getSerialNumber().toString());
        val(info, "SerNumbHex", hex(signer.getSID().getSerialNumber()));
      }
      if (signer.getSID().getIssuer() != null)
      {
        dname(el(info, "Issuer"), new javax.security.auth.x500.X500Principal(signer.getSID().getIssuer().getEncoded()));
      }
      val(info, "DigestAlg", signer.getDigestAlgOID());
    }
    org.bouncycastle.tsp.TimeStampTokenInfo tst = token.getTimeStampInfo();
    Element info = el(root, "TSTInfo");
    val(info, "Version", "1");
    val(el(info, "Policy"), "OID", tst.getPolicy().getId());
    Element imprint = el(info, "MsgImpr");
    val(imprint, "HashAlg", tst.getMessageImprintAlgOID().getId());
    val(imprint, "HashedMsg", org.bouncycastle.util.encoders.Hex.toHexString(tst.getMessageImprintDigest()));
    val(info, "SerialNumber", tst.getSerialNumber().toString());
    val(info, "SerNumbHex", hex(tst.getSerialNumber()));
    val(info, "GenTime", time(tst.getGenTime()));
    val(info, "Ordering", String.valueOf(tst.isOrdered()));
    if (tst.getNonce() != null)
    {
      val(info, "Nonce", tst.getNonce().toString(16));
    }
    if (tst.getTsa() != null && tst.getTsa().getTagNo() == 4)
    {
      Element name = el(el(info, "TSA"), "GName");
      val(name, "Type", "4");
      dname(name, new javax.security.auth.x500.X500Principal(tst.getTsa().getName().toASN1Primitive().getEncoded()));
      Element dn = (Element) name.getLastChild();
      while (dn.getFirstChild() != null)
      {
        name.appendChild(dn.getFirstChild());
      }
      name.removeChild(dn);
    }
    return root;
  }

  /** The kernel's OCSPResponse element of a DER OCSP response (RFC 6960). */
  private Element ocspResponse(byte[] der) throws Exception
  {
    org.bouncycastle.cert.ocsp.OCSPResp response = new org.bouncycastle.cert.ocsp.OCSPResp(der);
    Element root = el(null, "OCSPResponse");
    val(root, "RespStatus", String.valueOf(response.getStatus()));
    Object body = response.getResponseObject();
    if (!(body instanceof org.bouncycastle.cert.ocsp.BasicOCSPResp))
    {
      return root;
    }
    org.bouncycastle.cert.ocsp.BasicOCSPResp basic = (org.bouncycastle.cert.ocsp.BasicOCSPResp) body;
    val(root, "AttrOID", "1.3.6.1.5.5.7.48.1.1");
    Element basicEl = el(root, "BasicOCSPResponse");
    Element data = el(basicEl, "ResponseData");
    val(data, "Version", String.valueOf(basic.getVersion()));
    Element responder = el(data, "ResponderID");
    org.bouncycastle.asn1.ocsp.ResponderID id = basic.getResponderId().toASN1Primitive();
    if (id.getName() != null)
    {
      dname(responder, new javax.security.auth.x500.X500Principal(id.getName().getEncoded()));
    }
    else
    {
      val(responder, "KeyHash", org.bouncycastle.util.encoders.Hex.toHexString(id.getKeyHash()));
    }
    val(data, "ProducedAt", time(basic.getProducedAt()));
    val(data, "RespTotal", String.valueOf(basic.getResponses().length));
    Element responses = el(data, "Responses");
    for (org.bouncycastle.cert.ocsp.SingleResp single : basic.getResponses())
    {
      Element s = el(responses, "SingleResponse");
      Element certId = el(s, "CertID");
      org.bouncycastle.cert.ocsp.CertificateID cid = single.getCertID();
      val(certId, "HashAlg", cid.getHashAlgOID().getId());
      val(certId, "IssrNameHash", org.bouncycastle.util.encoders.Hex.toHexString(cid.getIssuerNameHash()));
      val(certId, "IssrKeyHash", org.bouncycastle.util.encoders.Hex.toHexString(cid.getIssuerKeyHash()));
      val(certId, "SerNumb", cid.getSerialNumber().toString());
      val(certId, "SerNumbHex", hex(cid.getSerialNumber()));
      Element status = el(s, "CertStatus");
      org.bouncycastle.cert.ocsp.CertificateStatus state = single.getCertStatus();
      if (state == org.bouncycastle.cert.ocsp.CertificateStatus.GOOD)
      {
        val(status, "IsGood", "true");
      }
      else if (state instanceof org.bouncycastle.cert.ocsp.RevokedStatus)
      {
        org.bouncycastle.cert.ocsp.RevokedStatus revoked = (org.bouncycastle.cert.ocsp.RevokedStatus) state;
        Element info = el(status, "RevokInfo");
        val(info, "ExpTime", time(revoked.getRevocationTime()));
        if (revoked.hasRevocationReason())
        {
          val(info, "Reason", String.valueOf(revoked.getRevocationReason()));
        }
      }
      val(s, "ThisUpdate", time(single.getThisUpdate()));
      if (single.getNextUpdate() != null)
      {
        val(s, "NextUpdate", time(single.getNextUpdate()));
      }
    }
    val(basicEl, "ExtSigAlg", new org.bouncycastle.operator.DefaultAlgorithmNameFinder().getAlgorithmName(basic.getSignatureAlgorithmID()));
    val(basicEl, "ExtSigDigest", org.bouncycastle.util.encoders.Hex.toHexString(basic.getSignature()));
    Element certs = el(basicEl, "Certificates");
    org.bouncycastle.cert.jcajce.JcaX509CertificateConverter converter = new org.bouncycastle.cert.jcajce.JcaX509CertificateConverter();
    for (org.bouncycastle.cert.X509CertificateHolder holder : basic.getCerts())
    {
      certificate(certs, converter.getCertificate(holder));
    }
    return root;
  }
}
