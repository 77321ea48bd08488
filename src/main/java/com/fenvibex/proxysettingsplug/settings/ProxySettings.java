/*
 * Holds the HTTP, HTTPS and SOCKS proxy hosts, ports, users and passwords, plus an enabled flag,
 * all as strings; it reads them from and writes them to the "PROXYSETTING" section of the
 * SettingsStore singleton. loadSettings decodes hosts and ports with ByteConverter.decode, and it
 * also decrypts users and passwords through CsiqJNICrypto. save reverses this with encode and
 * encrypt. Before save writes anything, it pushes the plain values into JVM system properties, or
 * clears all of them when the flag is "false". The setters turn empty input into "#", the marker
 * for an unset value: save stores it unencoded, loadSettings ignores it, and the system-property
 * step clears the matching property.
 */
package com.fenvibex.proxysettingsplug.settings;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.jni.crypto.CsiqJNICrypto;
import com.fenvibex.logging.Log;
import com.fenvibex.proxysettingsplug.SettingsStore;
import com.fenvibex.sdk.common.ByteArrayHolder;
import com.fenvibex.sdk.common.CsiqStringHolder;

public class ProxySettings {

	// "#" marks a value that is not set; 553648129 is the success return code

	private String proxyHost = "";
	private String proxyPort = "";
	private String proxyUser = "";
	private String proxyPassword = "";
	private String sslProxyHost = "";
	private String sslProxyPort = "";
	private String sslProxyUser = "";
	private String sslProxyPassword = "";
	private String socksProxyHost = "";
	private String socksProxyPort = "";
	private String socksProxyUser = "";
	private String socksProxyPassword = "";
	/**
	 * Only a case-insensitive "false" turns the proxy off in applySystemProperties. Any other
	 * text, including "true", makes it set or clear each property field by field.
	 */
	private String enabled = "false";

	/**
	 * loadSettings is the only place this is assigned, and save dereferences it, so loadSettings
	 * must run on the instance before save.
	 */
	private SettingsStore settingsStore = null;

	protected void loadSettings()
	{
		this.settingsStore = SettingsStore.getInstance();
		// One holder serves all thirteen reads. Its data is set back to null between reads so the
		// null check for each key only sees what that read delivered.
		CsiqStringHolder stringHolder = new CsiqStringHolder();

		// The flag is the one key stored as plain text, so it is taken as read, with no "#" check
		// and no decoding.
		if (553648129 == this.settingsStore.getValue("PROXYSETTING", "PROXY_ENABLED", stringHolder, 1))
		{
			if( null != stringHolder.getData())
			{
				this.enabled = stringHolder.getData();
			}
		}

		stringHolder.setData(null);

		if (553648129 == this.settingsStore.getValue("PROXYSETTING", "PROXY_HOST", stringHolder, 1))
		{
			if( null != stringHolder.getData())
			{
				// A stored "#" is skipped, which leaves the field at "". Hosts and ports are only
				// decoded, and the bytes become a String in the platform default charset.
				if(!"#".equalsIgnoreCase(stringHolder.getData())){
				this.proxyHost = new String(ByteConverter.decode(stringHolder.getData()));
				}
			}
		}

		stringHolder.setData(null);
		if (553648129 == this.settingsStore.getValue("PROXYSETTING", "PROXY_PORT", stringHolder, 1))
		{
			if( null != stringHolder.getData())
			{
				if(!"#".equalsIgnoreCase(stringHolder.getData())){
					this.proxyPort = new String(ByteConverter.decode(stringHolder.getData()));
				}
			}
		}

		stringHolder.setData(null);
		if (553648129 == this.settingsStore.getValue("PROXYSETTING", "PROXYUSER", stringHolder, 1))
		{
			if( null != stringHolder.getData())
			{
				if(!"#".equalsIgnoreCase(stringHolder.getData())){
				// Users and passwords are decoded to bytes and then decrypted. If decryption
				// fails, decrypt returns null and the field becomes null rather than staying "".
				this.proxyUser = decrypt(ByteConverter.decode(stringHolder.getData()));
				}
			}
		}

		stringHolder.setData(null);
		if (553648129 == this.settingsStore.getValue("PROXYSETTING", "PROXYPASS", stringHolder, 1))
		{
			if( null != stringHolder.getData())
			{
				if(!"#".equalsIgnoreCase(stringHolder.getData())){
				this.proxyPassword = decrypt(ByteConverter.decode(stringHolder.getData()));
				}
			}
		}

		stringHolder.setData(null);
		if (553648129 == this.settingsStore.getValue("PROXYSETTING", "PROXY_HOST_SSL", stringHolder, 1))
		{
			if( null != stringHolder.getData())
			{
				if(!"#".equalsIgnoreCase(stringHolder.getData())){
				this.sslProxyHost = new String(ByteConverter.decode(stringHolder.getData()));
				}
			}
		}

		stringHolder.setData(null);
		if (553648129 == this.settingsStore.getValue("PROXYSETTING", "PROXY_PORT_SSL", stringHolder, 1))
		{
			if( null != stringHolder.getData())
			{
				if(!"#".equalsIgnoreCase(stringHolder.getData())){
				this.sslProxyPort = new String(ByteConverter.decode(stringHolder.getData()));
				}
			}
		}

		stringHolder.setData(null);
		if (553648129 == this.settingsStore.getValue("PROXYSETTING", "PROXYUSERSSL", stringHolder, 1))
		{
			if( null != stringHolder.getData())
			{
				if(!"#".equalsIgnoreCase(stringHolder.getData())){
				this.sslProxyUser = decrypt(ByteConverter.decode(stringHolder.getData()));
				}
			}
		}

		stringHolder.setData(null);
		if (553648129 == this.settingsStore.getValue("PROXYSETTING", "PROXYPASSL", stringHolder, 1))
		{
			if( null != stringHolder.getData())
			{
				if(!"#".equalsIgnoreCase(stringHolder.getData())){
				this.sslProxyPassword = decrypt(ByteConverter.decode(stringHolder.getData()));
				}
			}
		}

		stringHolder.setData(null);
		if (553648129 == this.settingsStore.getValue("PROXYSETTING", "PROXY_HOST_SOCKS", stringHolder, 1))
		{
			if( null != stringHolder.getData())
			{
				if(!"#".equalsIgnoreCase(stringHolder.getData())){
				this.socksProxyHost = new String(ByteConverter.decode(stringHolder.getData()));
				}
			}
		}

		stringHolder.setData(null);
		if (553648129 == this.settingsStore.getValue("PROXYSETTING", "PROXY_PORT_SOCKS", stringHolder, 1))
		{
			if( null != stringHolder.getData())
			{
				if(!"#".equalsIgnoreCase(stringHolder.getData())){
				this.socksProxyPort = new String(ByteConverter.decode(stringHolder.getData()));
				}
			}
		}

		stringHolder.setData(null);
		if (553648129 == this.settingsStore.getValue("PROXYSETTING", "PROXYUSERSOCKS", stringHolder, 1))
		{
			if( null != stringHolder.getData())
			{
				if(!"#".equalsIgnoreCase(stringHolder.getData())){
				this.socksProxyUser = decrypt(ByteConverter.decode(stringHolder.getData()));
				}
			}
		}

		stringHolder.setData(null);
		if (553648129 == this.settingsStore.getValue("PROXYSETTING", "PROXYPASSOCKS", stringHolder, 1))
		{
			if( null != stringHolder.getData())
			{
				if(!"#".equalsIgnoreCase(stringHolder.getData())){
				this.socksProxyPassword = decrypt(ByteConverter.decode(stringHolder.getData()));
				}
			}
		}

		stringHolder.setData(null);

	}

	/**
	 * @param enabled
	 *            the enabled to set
	 */
	protected void setEnabled(String enabled) {
		// Stored exactly as given, with no "#" mapping, because the flag is compared with "false"
		// and "true" rather than with the unset marker.
		this.enabled = enabled;
	}

	/**
	 * @return the enabled
	 */
	protected String getEnabled() {
		return this.enabled;
	}

	/**
	 * @param proxyHost
	 *            the proxyHost to set
	 */
	protected void setProxyHost(String proxyHost) {
		// The argument must not be null, since isEmpty is called on it. Empty input becomes "#",
		// so a cleared dialog field is saved as unset and its system property is cleared. Every
		// setter below follows the same pattern.
		if( proxyHost.isEmpty()){
			this.proxyHost = "#";
		}else{
			this.proxyHost = proxyHost;
		}
	}

	/**
	 * @return the proxyHost
	 */
	protected String getProxyHost() {
		// Returns the field as it stands: plain text after loadSettings or a setter, but the
		// encoded form once save has run, because save overwrites the field.
		return this.proxyHost;
	}


	/**
	 * @return the proxyPort
	 */
	protected String getProxyPort() {
		return this.proxyPort;
	}

	/**
	 * @param proxyPort
	 *            the proxyPort to set
	 */
	protected void setProxyPort(String proxyPort) {
		if( proxyPort.isEmpty()){
			this.proxyPort = "#";
		}else{
			this.proxyPort = proxyPort;
		}
	}

	/**
	 * @return the proxyUser
	 */
	protected String getProxyUser() {
		// After save this holds the encoded ciphertext, or "#" if encryption failed. After a
		// failed decrypt in loadSettings it is null.
		return this.proxyUser;
	}

	/**
	 * @param proxyUser
	 *            the proxyUser to set
	 */
	protected void setProxyUser(String proxyUser) {
		if( proxyUser.isEmpty()){
			this.proxyUser = "#";
		}else{
			this.proxyUser = proxyUser;
		}
	}

	/**
	 * @return the proxyPassword
	 */
	protected String getProxyPassword() {
		return this.proxyPassword;
	}

	/**
	 * @param proxyPassword
	 *            the proxyPassword to set
	 */
	protected void setProxyPassword(String proxyPassword) {
		if( proxyPassword.isEmpty()){
			this.proxyPassword = "#";
		}else{
			this.proxyPassword = proxyPassword;
		}
	}
	
	/**
	 * @return the sslProxyHost
	 */
	protected String getSslProxyHost() {
		return this.sslProxyHost;
	}

	/**
	 * @param sslProxyHost
	 *            the sslProxyHost to set
	 */
	protected void setSslProxyHost(String sslProxyHost) {
		if( sslProxyHost.isEmpty()){
			this.sslProxyHost = "#";
		}else{
			this.sslProxyHost = sslProxyHost;
		}
	}

	/**
	 * @return the sslProxyPort
	 */
	protected String getSslProxyPort() {
		return this.sslProxyPort;
	}

	/**
	 * @param sslProxyPort
	 *            the sslProxyPort to set
	 */
	protected void setSslProxyPort(String sslProxyPort) {
		if( sslProxyPort.isEmpty()){
			this.sslProxyPort = "#";
		}else{
			this.sslProxyPort = sslProxyPort;
		}
	}

	/**
	 * @return the sslProxyUser
	 */
	protected String getSslProxyUser() {
		return this.sslProxyUser;
	}

	/**
	 * @param sslProxyUser
	 *            the sslProxyUser to set
	 */
	protected void setSslProxyUser(String sslProxyUser) {
		if( sslProxyUser.isEmpty()){
			this.sslProxyUser = "#";
		}else{
			this.sslProxyUser = sslProxyUser;
		}
	}

	/**
	 * @return the sslProxyPassword
	 */
	protected String getSslProxyPassword() {
		return this.sslProxyPassword;
	}

	/**
	 * @param sslProxyPassword
	 *            the sslProxyPassword to set
	 */
	protected void setSslProxyPassword(String sslProxyPassword) {
		if( sslProxyPassword.isEmpty()){
			this.sslProxyPassword = "#";
		}else{
			this.sslProxyPassword = sslProxyPassword;
		}
	}

	/**
	 * @return the socksProxyHost
	 */
	protected String getSocksProxyHost() {
		return this.socksProxyHost;
	}

	/**
	 * @param socksProxyHost
	 *            the socksProxyHost to set
	 */
	protected void setSocksProxyHost(String socksProxyHost) {
		if( socksProxyHost.isEmpty()){
			this.socksProxyHost = "#";
		}else{
			this.socksProxyHost = socksProxyHost;
		}
	}

	/**
	 * @return the socksProxyPort
	 */
	protected String getSocksProxyPort() {
		return this.socksProxyPort;
	}

	/**
	 * @param socksProxyPort
	 *            the socksProxyPort to set
	 */
	protected void setSocksProxyPort(String socksProxyPort) {
		if( socksProxyPort.isEmpty()){
			this.socksProxyPort = "#";
		}else{
			this.socksProxyPort = socksProxyPort;
		}
	}

	/**
	 * @return the socksProxyUser
	 */
	protected String getSocksProxyUser() {
		return this.socksProxyUser;
	}

	/**
	 * @param socksProxyUser
	 *            the socksProxyUser to set
	 */
	protected void setSocksProxyUser(String socksProxyUser) {
		if( socksProxyUser.isEmpty()){
			this.socksProxyUser = "#";
		}else{
			this.socksProxyUser = socksProxyUser;
		}
	}

	/**
	 * @return the socksProxyPassword
	 */
	protected String getSocksProxyPassword() {
		return this.socksProxyPassword;
	}

	/**
	 * @param socksProxyPassword
	 *            the socksProxyPassword to set
	 */
	protected void setSocksProxyPassword(String socksProxyPassword) {
		if( socksProxyPassword.isEmpty()){
			this.socksProxyPassword = "#";
		}else{
			this.socksProxyPassword = socksProxyPassword;
		}
	}

	/**
	 * Returns null when the crypto call does not return the success code or yields no data. The
	 * decrypted bytes are turned into a String with the platform charset before
	 * ByteConverter.convert is applied with "UTF-8".
	 */
	private String decrypt(byte[] encryptedData) {
		ByteArrayHolder encryptedDataHolder = new ByteArrayHolder();
		// Any return other than the success code gives null, and loadSettings assigns that
		// straight to the field.
		if (553648129 != CsiqJNICrypto.decrypt(
				encryptedData, encryptedDataHolder))
			return null;

		// The holder is filled by the native call; a success code with no data still ends in null
		// below.
		byte[] passwordDecrypt = encryptedDataHolder.getData();

		if (null == passwordDecrypt) {
			Log.error("ERROR, password could not be encrypted! ");
			return null;
		}

		return ByteConverter.convert(new String(passwordDecrypt), "UTF-8");
	}

	/**
	 * Writes all thirteen keys. Each non-"#" host and port is replaced in its field by its encoded
	 * form. Each user and password is replaced by the encoded form of its encrypted bytes, or by
	 * "#" when encryption fails. After
	 * this call the fields no longer hold plain text. "#" is written unchanged, and loadSettings
	 * skips it on the next read.
	 */
	protected void save() {

		// This must run before the encoding below, while the fields still hold plain text, so the
		// system properties receive the real host, port, user and password rather than their
		// stored forms.
		applySystemProperties();

		// The flag is written as plain text, the same way loadSettings reads it back.
		this.settingsStore.setValue("PROXYSETTING", "PROXY_ENABLED", this.enabled);
		if(!"#".equalsIgnoreCase(this.proxyHost)){
		// The field itself is overwritten with the encoded text. Calling save again without
		// resetting the fields therefore encodes the already encoded value a second time.
		this.proxyHost =  ByteConverter.encode(this.proxyHost.getBytes());
		}
		this.settingsStore.setValue("PROXYSETTING", "PROXY_HOST", this.proxyHost);
		
		if(!"#".equalsIgnoreCase(this.proxyPort)){
		this.proxyPort =  ByteConverter.encode(this.proxyPort.getBytes());
		}
		this.settingsStore.setValue("PROXYSETTING", "PROXY_PORT", this.proxyPort);
		
		if(!"#".equalsIgnoreCase(this.proxyUser)){
		// If encryption fails, encryptEncoded returns "#", so this entry is stored as unset and
		// the next loadSettings leaves the field at "".
		this.proxyUser =  encryptEncoded(this.proxyUser);
		}
		this.settingsStore.setValue("PROXYSETTING", "PROXYUSER", this.proxyUser);
		
		if(!"#".equalsIgnoreCase(this.proxyPassword)){
		this.proxyPassword =  encryptEncoded(this.proxyPassword);
		}
		this.settingsStore.setValue("PROXYSETTING", "PROXYPASS", this.proxyPassword);

		if(!"#".equalsIgnoreCase(this.sslProxyHost)){
		this.sslProxyHost =  ByteConverter.encode(this.sslProxyHost.getBytes());
		}
		this.settingsStore.setValue("PROXYSETTING", "PROXY_HOST_SSL", this.sslProxyHost);
		
		if(!"#".equalsIgnoreCase(this.sslProxyPort)){
		this.sslProxyPort =  ByteConverter.encode(this.sslProxyPort.getBytes());
		}
		this.settingsStore.setValue("PROXYSETTING", "PROXY_PORT_SSL", this.sslProxyPort);
		
		if(!"#".equalsIgnoreCase(this.sslProxyUser)){
		this.sslProxyUser =  encryptEncoded(this.sslProxyUser);
		}
		this.settingsStore.setValue("PROXYSETTING", "PROXYUSERSSL", this.sslProxyUser);
		
		if(!"#".equalsIgnoreCase(this.sslProxyPassword)){
		this.sslProxyPassword =  encryptEncoded(this.sslProxyPassword);
		}
		this.settingsStore.setValue("PROXYSETTING", "PROXYPASSL", this.sslProxyPassword);
		
		if(!"#".equalsIgnoreCase(this.socksProxyHost)){
		this.socksProxyHost =  ByteConverter.encode(this.socksProxyHost.getBytes());
		}
		this.settingsStore.setValue("PROXYSETTING", "PROXY_HOST_SOCKS", this.socksProxyHost);

		if(!"#".equalsIgnoreCase(this.socksProxyPort)){
		this.socksProxyPort =  ByteConverter.encode(this.socksProxyPort.getBytes());
		}		
		this.settingsStore.setValue("PROXYSETTING", "PROXY_PORT_SOCKS", this.socksProxyPort);
		
		if(!"#".equalsIgnoreCase(this.socksProxyUser)){
		this.socksProxyUser =  encryptEncoded(this.socksProxyUser);
		}
		this.settingsStore.setValue("PROXYSETTING", "PROXYUSERSOCKS", this.socksProxyUser);
		
		if(!"#".equalsIgnoreCase(this.socksProxyPassword)){
		this.socksProxyPassword =  encryptEncoded(this.socksProxyPassword);
		}
		this.settingsStore.setValue("PROXYSETTING", "PROXYPASSOCKS", this.socksProxyPassword);

	}
	
	/**
	 * Maps each of the twelve value fields to one JVM system property. A field other than "#" sets
	 * its property, and a "#" field clears it.
	 */
	private void applySystemProperties(){
		// Deactivate all properties
		if( "false".equalsIgnoreCase(this.enabled)){
			Log.info("Proxy wird deaktiviert ......");
			clearSystemProperties();
			return;
		}
		// A field still at its initial "" is not "#", so it sets the property to an empty string
		// rather than clearing it.
		if(!"#".equalsIgnoreCase(this.proxyHost)){
			System.setProperty("http.proxyHost", this.proxyHost);
		}else{
			System.clearProperty("http.proxyHost");
		}
		
		if(!"#".equalsIgnoreCase(this.proxyPort)){
			System.setProperty("http.proxyPort", this.proxyPort);
		}else{
			System.clearProperty("http.proxyPort");
		}

		if(!"#".equalsIgnoreCase(this.proxyUser)){
			System.setProperty("http.proxyUser", this.proxyUser);
		}else{
			System.clearProperty("http.proxyUser");
		}

		if(!"#".equalsIgnoreCase(this.proxyPassword)){
			System.setProperty("http.proxyPassword", this.proxyPassword);
		}else{
			System.clearProperty("http.proxyPassword");
		}

		if(!"#".equalsIgnoreCase(this.sslProxyHost)){
			System.setProperty("https.proxyHost", this.sslProxyHost);
		}else{
			System.clearProperty("https.proxyHost");
		}

		if(!"#".equalsIgnoreCase(this.sslProxyPort)){
			System.setProperty("https.proxyPort", this.sslProxyPort);
		}else{
			System.clearProperty("https.proxyPort");
		}

		if(!"#".equalsIgnoreCase(this.sslProxyUser)){
			System.setProperty("https.proxyUser", this.sslProxyUser);
		}else{
			System.clearProperty("https.proxyUser");
		}

		if(!"#".equalsIgnoreCase(this.sslProxyPassword)){
			System.setProperty("https.proxyPassword", this.sslProxyPassword);
		}else{
			System.clearProperty("https.proxyPassword");
		}

		if(!"#".equalsIgnoreCase(this.socksProxyHost)){
			System.setProperty("socksProxyHost", this.socksProxyHost);
		}else{
			System.clearProperty("socksProxyHost");
		}

		if(!"#".equalsIgnoreCase(this.socksProxyPort)){
			System.setProperty("socksProxyPort", this.socksProxyPort);
		}else{
			System.clearProperty("socksProxyPort");
		}

		if(!"#".equalsIgnoreCase(this.socksProxyUser)){
			System.setProperty("java.net.socks.username", this.socksProxyUser);
		}else{
			System.clearProperty("java.net.socks.username");
		}

		if(!"#".equalsIgnoreCase(this.socksProxyPassword)){
			System.setProperty("java.net.socks.password", this.socksProxyPassword);
		}else{
			System.clearProperty("java.net.socks.password");
		}

		// Only the enabled path reaches this call; the disabled path logs from inside
		// clearSystemProperties before returning.
		logSystemProperties();
	}

	/**
	 * Clears the same twelve properties that applySystemProperties can set, whatever the fields
	 * hold, then logs the result.
	 */
	private void clearSystemProperties(){
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("http.proxyUser");
		System.clearProperty("http.proxyPassword");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		System.clearProperty("https.proxyUser");
		System.clearProperty("https.proxyPassword");
		System.clearProperty("socksProxyHost");
		System.clearProperty("socksProxyPort");
		System.clearProperty("java.net.socks.username");
		System.clearProperty("java.net.socks.password");

		logSystemProperties();
	}

	/**
	 * The text is first run through ByteConverter.encode, and the bytes of that encoded string are
	 * what gets encrypted, not the raw text. Returns null if the crypto call fails or throws.
	 */
	private ByteArrayHolder encrypt(String password)
	{
		// getBytes uses the platform default charset, both here and on the encoded string passed
		// to the native call.
		String tempPassword = ByteConverter.encode(password.getBytes());
		ByteArrayHolder passwordHolder = new ByteArrayHolder();

		try
		{
			if (553648129 != CsiqJNICrypto.encrypt(tempPassword.getBytes(), passwordHolder))
				return null;
		}
		catch (Exception exception)
		{
			return null;
		}
		return passwordHolder;
	}

	// Returns the encoded encrypted bytes, or "#" when encryption fails.
	private String encryptEncoded(String value)
	{
		ByteArrayHolder holder = encrypt(value);
		if (null == holder)
		{
			Log.error("ERROR, value could not be encrypted! ");
			return "#";
		}
		// The stored value is encoded on both sides of the encryption: encrypt encodes the plain
		// text before encrypting it, and the ciphertext is encoded again here.
		return ByteConverter.encode(holder.getData());
	}

	// Passwords are never written to the log in plain text
	private static String maskSecret(String value){
		// Null stays null, so an unset property is logged as absent. Any set value, even "", is
		// logged as eight asterisks.
		return (null == value) ? null : "********";
	}

	private void logSystemProperties(){
		// Nothing is logged unless debug logging is on. User names are logged as they are; only
		// the three password properties go through maskSecret.
		if( Log.isDebugEnabled() ){
			Log.logProperty("http.proxyHost",System.getProperty("http.proxyHost"));
			Log.logProperty("http.proxyPort",System.getProperty("http.proxyPort"));
			Log.logProperty("http.proxyUser",System.getProperty("http.proxyUser"));
			Log.logProperty("http.proxyPassword",maskSecret(System.getProperty("http.proxyPassword")));
			
			Log.logProperty("https.proxyHost",System.getProperty("https.proxyHost"));
			Log.logProperty("https.proxyPort",System.getProperty("https.proxyPort"));
			Log.logProperty("https.proxyUser",System.getProperty("https.proxyUser"));
			Log.logProperty("https.proxyPassword",maskSecret(System.getProperty("https.proxyPassword")));

			Log.logProperty("socksProxyHost",System.getProperty("socksProxyHost"));
			Log.logProperty("socksProxyPort",System.getProperty("socksProxyPort"));
			Log.logProperty("java.net.socks.username",System.getProperty("java.net.socks.username"));
			Log.logProperty("java.net.socks.password",maskSecret(System.getProperty("java.net.socks.password")));
		}
	}

}
