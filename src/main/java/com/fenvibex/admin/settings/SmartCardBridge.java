/*
 * Connects the admin settings to a native smart-card SDK through a job factory that talks to a
 * local web-service endpoint. Every SDK call follows one pattern: create a numbered job, set its
 * input parameters, run doJob, read its output parameters, then close the job; any step that does
 * not return the success code 553648129 closes the job and returns early. getTerminals builds a
 * tree: for each terminal, loadTerminalInfo calls loadCardInfo, which calls loadCardToken for each
 * token (which calls loadCertificateInfo) and loadPinInfo for each PIN. The singleton and the
 * static jobFactory are shared state. The job methods dereference jobFactory without checking it,
 * so getInstance must have initialised it, which isReady reports.
 */
package com.fenvibex.admin.settings;

import com.fenvibex.admin.ecardclient.IfdClient;
import com.fenvibex.converters.ByteConverter;
import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.common.ByteArrayHolder;
import com.fenvibex.sdk.common.Job;
import com.fenvibex.sdk.common.JobFactory;
import com.fenvibex.sdk.common.JobFactoryProvider;
import com.fenvibex.sdk.common.JobFactoryType;
import com.fenvibex.sdk.common.LongHolder;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.certvalidation.XmlDataReader;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Singleton with a private constructor; the one object is created lazily inside getInstance under
 * the class lock.
 */
public class SmartCardBridge {
	
	
	/**
	 * Assigned before initJobFactory runs, so a failed initialisation still leaves this object in
	 * place and later getInstance calls only retry the factory.
	 */
	private static SmartCardBridge instance;
	
	private IfdClient settings = null;
		
	/**
	 * Null means the SDK link is not usable. initJobFactory sets it and resets it to null on any
	 * failure.
	 */
	private static JobFactory jobFactory = null;
	
	/**
	 * Set only on the successful path of initJobFactory. It supplies the localised unknown-card
	 * name and the certificate purpose labels.
	 */
	private AdminResources textProvider = null;

	private SmartCardBridge() {
		settings = IfdClient.getInstance();
	}

	
	/**
	 * Returns true only when the factory initialises and a version query succeeds. The version
	 * query acts as a probe: if it or the initialisation fails, jobFactory is reset to null so
	 * that isReady reports false and getInstance tries again.
	 */
	private boolean initJobFactory() {
		Logger2.logDebug("processing initJobOverWSIFace . . . ");
		boolean b_InitSuccess = false;
		
		// The other methods compare against the same literal 553648129 instead of this local
		// constant.
		final int SIQ_E_SUCCES = 553648129;
		 
		jobFactory = JobFactoryProvider.getFactory(JobFactoryType.EsiqSDKJobWSBridgeFactory);
		 
		Properties props = new Properties();
		// The endpoint is passed to the factory only through the "WS_ENDPOINT" property of this
		// Properties object.
		props.put("WS_ENDPOINT", "http://127.0.0.1:24727");
		if(SIQ_E_SUCCES != jobFactory.initialize(props)){
			Logger2.logDebug("Failure : (SIQ_E_SUCCESS != m_jobFactory.initialize( props )");
			jobFactory = null;
			return b_InitSuccess;
		}else{
			Logger2.logDebug("Success : (SIQ_E_SUCCESS != m_jobFactory.initialize( props )");
		}
		// Must run after jobFactory is assigned and initialised, because getVersionInfo creates
		// its job through jobFactory.
		VersionInfo  v = this.getVersionInfo();
		
		if(null == v){
			jobFactory = null;
		}
		else{
			textProvider = AdminResourcesHolder.getInstance();
			b_InitSuccess = true;
		}
		
		return b_InitSuccess;		
	}
	
	/**
	 * getInstance reports any exception thrown during construction or initialisation here, as a
	 * new ConfigException on the current thread.
	 */
	private static Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
	
	public static void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler ueh) {
		uncaughtExceptionHandler = ueh;
	}
	
            
	/**
	 * Synchronised on the class, so only one thread can create the instance or initialise the
	 * factory at a time. Example with the SDK unreachable on the first call: initJobFactory fails
	 * in the first block, jobFactory stays null, the second block immediately retries and logs a
	 * second error, and the instance is still returned. Callers must check isReady to learn
	 * whether the link works.
	 */
	public synchronized static SmartCardBridge getInstance() {
		try {
		if (null == instance) {
			instance = new SmartCardBridge();			
			if (!instance.initJobFactory()) {
				Logger2.logError("Unable to initialize link to native SDK!");
			}
		}
		// Runs on every call, so each getInstance call after a failure tries the connection again.
		if(jobFactory == null){
			if (!instance.initJobFactory()) {
				Logger2.logError("Unable to initialize link to native SDK again!");
			}
		}
		return instance;
		}catch(Exception e){
			Logger2.logException(e.getMessage(), e);
			uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), new ConfigException());
			return null;
		}
		
	}
	
	/**
	 * True only after an initJobFactory call whose initialisation and version probe both
	 * succeeded.
	 */
	public synchronized boolean isReady() {
		return (jobFactory != null);
	}

	

	/**
	 * Returns an empty vector if the count job cannot be created, run or read. Otherwise it
	 * returns one entry per terminal name, each filled by loadTerminalInfo.
	 */
	private Vector<TerminalProfileEntry> listTerminals(){
		Vector<TerminalProfileEntry> vec = new Vector<TerminalProfileEntry>();
		
		final int SIQ_E_SUCCES = 553648129;
		
		int dwRet = 0;
		 		
		Job job;
		
		// get number of scd
		job = jobFactory.createJob(12803, 0);

		if(null == job){
			Logger2.logDebug("Failure : m_jobFactory.createJob( SIQJOB_JOB_GETSCTCOUNT, 0 )");
			return vec;
		}
		if(SIQ_E_SUCCES != (dwRet = job.doJob(0))){
			Logger2.logTraceHex("Failure : job.doJob( 0 ) ",dwRet);
			job.closeJob(0);
			return vec;
		}
		
		ByteArrayHolder terminalList = new ByteArrayHolder();
		
		if(SIQ_E_SUCCES != (dwRet = job.getData(-2147479184, 0, terminalList))) {
			Logger2.logTraceHex("Failure : job.getData( SIQJOB_NP_SCT_NAMES, 0, bh_TerminalNames )",dwRet);
			job.closeJob(0);
			return vec;
		}
		
		// Decodes with the platform default charset.
		String terminalNames = new String(terminalList.getData());
		
		Logger2.logDebug("TERMINALS " + terminalNames);
		
		// Closed before the per-terminal queries below, each of which opens its own job.
		job.closeJob(0);
		
		
		// Names are separated by ';'. For example, "Reader A;Reader B" gives two entries, and
		// because StringTokenizer skips empty tokens, "A;;B" also gives two.
		StringTokenizer tk = new StringTokenizer(terminalNames,";");
		while(tk.hasMoreTokens()){
			
			TerminalProfileEntry entry = new TerminalProfileEntry(tk.nextToken(),"PC/SC");
			
			// The return code is ignored, so an entry is added even when its info query fails,
			// with its flags and profile left unset.
			loadTerminalInfo(entry);
			
			vec.add(entry);
		}

		
		return vec;
	}
	
	/**
	 * Returns the entry only when loadTerminalInfo returns the success code. Card loading does not
	 * affect that code, so a terminal with no readable card still comes back, just without a
	 * profile.
	 */
	public TerminalProfileEntry getTerminal(String terminal_name) {
		TerminalProfileEntry t = new TerminalProfileEntry(terminal_name,"PC/SC");
		if (553648129 != loadTerminalInfo(t)) {
			return null;
		} else
			return t;
			
	}
	
	/**
	 * Returns 0 for a null entry or a job that cannot be created. Otherwise it returns the SDK
	 * code of the last terminal step. Because 0 differs from 553648129, getTerminal treats those
	 * early exits as failure.
	 */
	public int loadTerminalInfo(TerminalProfileEntry terminal){
		int dwRet = 0;
		
		if(null == terminal){
			return dwRet;
		}
		
		Logger2.logDebug("processing getTerminalInfo for " + terminal.getName());
		
		Job job;
		
		job = jobFactory.createJob(12801, 0);
		if(null == job){
			Logger2.logDebug("Failed : m_jobFactory.createJob( SIQJOB_JOB_GETSCTINFO, 0 ) ");
			return dwRet;
		}
		
		// The terminal name is sent as bytes in the platform default charset. The card, token and
		// PIN jobs use the same parameter id for it.
		if(553648129 != (dwRet = job.setData(-2147479280, terminal.getName().getBytes(), 0 ))) {
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_SCT_NAME, terminal.getSCTName().getBytes(), 0 ))", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.doJob(0))){
			Logger2.logTraceHex("Failed : job.doJob( 0 ))", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		LongHolder securePinMode = new LongHolder();
		LongHolder supportPACE   = new LongHolder();
		
		
		if(553648129 != (dwRet = job.getData(-2147479168, 0, securePinMode))) {
			Logger2.logTraceHex("Failed : job.getData( SIQJOB_NP_SCT_SECUREPINMODE, 0, ih_securePinMode )" + terminal.getName(), dwRet);
			job.closeJob(0);
			return dwRet;
		}
			
		if(553648129 != (dwRet = job.getData(-2147479167, 0, supportPACE))) {
			Logger2.logTraceHex("Failed : job.getData( SIQJOB_NP_SCT_PACEMODE, 0, lh_supportPACE )" + terminal.getName(), dwRet);
			job.closeJob(0);
			return dwRet;
		}
		Logger2.logDebug(terminal.getName() + " Support PACE = " + supportPACE.getValue());
		
		// Only the exact value 1 counts. For example, a reported value of 2 leaves both flags
		// false.
		terminal.setEnabled( (securePinMode.getValue() == 1L) ? true : false );
		terminal.setSelected( (supportPACE.getValue() == 1L) ? true : false );
		
		// The terminal job is closed before loadCardInfo opens its own job for the same terminal.
		job.closeJob(0);
		
		// The card lookup result does not change dwRet, so a null profile leaves the terminal
		// successful but without a profile.
		TerminalProfile card = loadCardInfo(terminal.getName());
		
		if (null != card) {
			terminal.setProfile(card);
		}
		
		return dwRet;
	}
	
	
	/**
	 * Returns null when the job cannot be created or run, or when the ATR, identifier, token
	 * count, PIN count or capability query fails. Once the name is known, it builds the profile
	 * and then adds one file per token and one application per PIN that loads successfully.
	 */
	private TerminalProfile loadCardInfo(String strTerminalName) {
		Logger2.logDebug("processing getCardInfo for " + strTerminalName);
		
		String strCardName = "";
		String strCardIdentifier = "";
		String strCardATR = "";
		int tokenCount = 0;
		int pinCount = 0;
		AppEntry pin = null;
		FileEntry file = null;
		
		
		
		Job job;
		int dwRet = 0;
		
      
		
		// get card information
		job = jobFactory.createJob(12802, 0);
		
		
		if(null == job){
			Logger2.logDebug("Failed : m_jobFactory.createJob( SIQJOB_JOB_GETSCTINFO, 0 ) ");
			return null;
		}
		
		if(553648129 != (dwRet = job.setData(-2147479280, strTerminalName.getBytes(), 0 ))) {
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_SCT_NAME, strTerminalName.getBytes(), 0 ))", dwRet);
			job.closeJob(0);
			return null;
		}
		
		if(553648129 != (dwRet = job.doJob(0))){
			Logger2.logTraceHex("Failed: job.doJob( 0 )" + strTerminalName, dwRet);
			job.closeJob(0);
			return null;
		}
		
		ByteArrayHolder texts = new ByteArrayHolder();		
		ByteArrayHolder ba = new ByteArrayHolder();
		LongHolder lh = new LongHolder();
		ByteArrayHolder cardName = new ByteArrayHolder();
		LongHolder pinCountHolder = new LongHolder();
		LongHolder capabilities = new LongHolder();
		
		if(553648129 != (dwRet = job.getData(-2147479008, 0, texts))) {
			Logger2.logTraceHex("Failed :  job.getData( SIQJOB_NP_SC_ATR, 0, bh_cardATR )", dwRet);
			job.closeJob(0);
			return null;
		}
		strCardATR = new String(texts.getData());
		
		
		if(553648129 != (dwRet = job.getData(-2147479026, 0, ba))) {
			Logger2.logTraceHex("Failed : job.getData( SIQJOB_NP_SC_IDENTIFIER, 0, bh_scIdentifiert ))", dwRet);
			job.closeJob(0);
			return null;
		}
		
		strCardIdentifier = new String(ba.getData());
		
		
		if(553648129 != (dwRet = job.getData(-2147479027, 0, lh))) {
			Logger2.logTraceHex("Failed : job.getData( SIQJOB_NP_SC_TOKENCOUNT, 0, lh_tokenCount ))", dwRet);
			job.closeJob(0);
			return null;
		}
		
		// Narrowed from long to int; this value bounds the token loop below.
		tokenCount = (int)lh.getValue();
		
		if(553648129 != (dwRet = job.getData(-2147478912, 0, cardName))) {
			Logger2.logTraceHex("Failed : job.getData( SIQJOB_NP_SC_NAME, 0, bh_scName ))", dwRet);
			job.closeJob(0);
			return new TerminalProfile(strCardATR, textProvider.getString("ID_TXT_CARD_UNKNOWN"), strCardIdentifier);
		}
		
		// A failed name query above returns the same unknown-name profile.
		if (null == cardName.getData()) {
			// This early return skips the token and PIN loading, so such a profile has no files or
			// applications.
			strCardName = textProvider.getString("ID_TXT_CARD_UNKNOWN");
			TerminalProfile card = new TerminalProfile(strCardATR, strCardName, strCardIdentifier);
			job.closeJob(0);
			return card;
		} else {
			strCardName = new String(cardName.getData());
		}
		
		
		if(553648129 != (dwRet = job.getData(-2147479022, 0, pinCountHolder))) {
			Logger2.logTraceHex("Failed : job.getData( SIQJOB_NP_SC_PINCOUNT, 0, lh_pinCount ))", dwRet);
			job.closeJob(0);
			return null;
		}	
		
		pinCount = (int)pinCountHolder.getValue();
		
		if(553648129 != (dwRet = job.getData(-2147479028, 0, capabilities))) {
			Logger2.logTraceHex("Failed : job.getData( SIQJOB_NP_SC_CAPABILITIES, 0, lh_isEPACap )) )", dwRet);
			job.closeJob(0);
			return null;
		}
		
		// Closed before the token and PIN jobs, which run as separate jobs.
		job.closeJob(0);
		
		TerminalProfile card = new TerminalProfile(strCardATR, strCardName, strCardIdentifier);
		
		Logger2.logDebug(card.getName() + " IS EPA = " + capabilities.getValue());
		
		// capability bit 4 marks an ePA card
		card.setLoaded( (0L != ( capabilities.getValue() & 4L) ) ) ;
		
		
		if (null != card){
			// Visits indices 0 to tokenCount-1; for example, a count of 3 queries tokens 0, 1 and
			// 2. A failing token returns its code, which is ignored here, and simply adds no file.
			for(int n=0; n<tokenCount;n++){
				loadCardToken(strTerminalName,card,n);					
			}	
		
			
			// build up the Pin Vector
			for(int i = 0; i<pinCount; ++i) {
				// A fresh AppEntry for each index. It is added only on success, so with a PIN
				// count of 2 where index 1 fails, the card ends with one application.
				pin = new AppEntry();
				
				// PIN queries are keyed by the card identifier, not by the terminal name.
				if(553648129 == loadPinInfo(strCardIdentifier, pin, i)) {			
					card.addApplication(pin);
				}
			}
		
		}
		
		return card;
	}
	
	/**
	 * Returns 0 without calling the SDK for a null name, a null profile or a negative index, and
	 * also when the job cannot be created. On success it adds one FileEntry built from the token's
	 * certificate to the profile.
	 */
	private int loadCardToken(String strTermName, TerminalProfile objSmartCard, int tokenNumber){
		int dwRet = 0;
		
		
		Job job;
		
		if(null == strTermName){
			return dwRet;
		}
		
		if(null == objSmartCard){
			return dwRet;
		}
		
		if(0 > tokenNumber){
			return dwRet;
		}
		
		Logger2.logDebug("strTermName = " + strTermName + " tokenNumber " + tokenNumber);
		
		
		// get container information
		job = jobFactory.createJob(12808, 0);
		if(null == job){
			return dwRet;
		}
		if(553648129 != (dwRet = job.setData(-2147479280, strTermName.getBytes(), 0 ))) {
			Logger2.logTraceHex("Failed :  job.setData( SIQJOB_NP_SCT_NAME, strTermName.getBytes(), 0 ))", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.setData(-2147479026, objSmartCard.getSmartCardName().getBytes(), 0 ))) {
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_SC_IDENTIFIER,  objSmartCard.getCardIdentifier().getBytes(), 0 ))", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		Logger2.logDebug("Token number = " + tokenNumber);
		
		// The index is widened to long to match the numeric setData form also used for the
		// capability value.
		if(553648129 != (dwRet = job.setData(-2147478783,(long)tokenNumber , 0 ))) {
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_TOKEN_INDEX, (long)tokenNumber , 0 ))", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.setData(-2147479028, 3L, 0 ))) {
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_SC_CAPABILITIES, (long) (SCDEVICE_CAPABILITY_SIGNATURE | SCDEVICE_CAPABILITY_DECRYPT), 0 ))", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.doJob(0))){
			Logger2.logTraceHex("Failed : job.doJob( 0 ))", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		ByteArrayHolder bh_cert_ = new ByteArrayHolder(); 
		ByteArrayHolder bh_container = new ByteArrayHolder();
		
		if(553648129 != (dwRet = job.getData(-2147478752, 0, bh_cert_))){
			Logger2.logTraceHex("Failed : job.getData( SIQJOB_NP_TOKEN_CERTIFICATE, 0, bh_certificate ))",dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		// The entry is built before the container read, so if that read fails the entry is dropped
		// and never added to the card.
		FileEntry file = new FileEntry(bh_cert_.getData());

		
		if(553648129 != (dwRet = job.getData(-2147478768, 0, bh_container))){
			Logger2.logTraceHex("Failed : job.getData( SIQJOB_NP_TOKEN_CONTAINER, 0, bh_tokenContnr ))",dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		// The return code is ignored. The file is added even if certificate parsing fails, in
		// which case it carries the fallback name set in loadCertificateInfo.
		loadCertificateInfo(file, tokenNumber);
		
		objSmartCard.addFile(file);
		
		job.closeJob(0);
			
		
		
		return dwRet;
	}
	 
	/**
	 * Writes one option value through the SDK and returns its code, or 0 if the job cannot be
	 * created. Section, option and value are sent in that order as default-charset bytes, so a
	 * null argument throws NullPointerException at getBytes.
	 */
	public int setConfigurationOption(String strSectionName, String strOptionName, String strValue) {
		
		Logger2.logDebug("processing setConfigurationProperty . . .");
		
		
		Job job;
		int dwRet = 0;
		
		job = jobFactory.createJob(8529, 0);
		if(null == job){
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.setData(-2147477920, strSectionName.getBytes(), 0 ))) {
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_DB_SECTION, strSectionName.getBytes(), 0 )) ) ", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.setData(-2147477919, strOptionName.getBytes(), 0 ))) {
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_DB_OPTIONNAME, strOptionName.getBytes(), 0 )) )", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.setData(-2147477918, strValue.getBytes(), 0 ))){
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_DB_OPTIONVALUE, strValue.getBytes(), 0 )) )", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.doJob(0))) {
			Logger2.logTraceHex("Failed job.doJob( 0 )) )", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		
		job.closeJob(0);
		return dwRet;
	}
	
	/**
	 * Returns null on any failure. Otherwise it returns the stored value after ByteConverter
	 * conversion with "UTF-8" and trimming.
	 */
	public String getConfigurationOption(String strSectionName, String strOptionName) {
		
		Logger2.logDebug("processing getConfigurationOption . . .");
		
		
		Job job;
		int dwRet = 0;
		String option = null;
		
		job = jobFactory.createJob(8530, 0);
		if(null == job){
			Logger2.logDebug("Failed : m_jobFactory.createJob( SIQJOB_JOB_GETOPTION, 0 ) ");
			return option;
		}
		
		if(553648129 != (dwRet = job.setData(-2147477920, strSectionName.getBytes(), 0 ))) {
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_DB_SECTION, strSectionName.getBytes(), 0 )) ) ", dwRet);
			job.closeJob(0);
			return option;
		}
		
		if(553648129 != (dwRet = job.setData(-2147477919, strOptionName.getBytes(), 0 ))) {
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_DB_OPTIONVALUE, strValue.getBytes(), 0 )) )", dwRet);
			job.closeJob(0);
			return option;
		}
		
		
		
		if(553648129 != (dwRet = job.doJob(0))) {
			Logger2.logTraceHex("Failed job.doJob( 0 )) )", dwRet);
			job.closeJob(0);
			return option;
		}		
		
		
		ByteArrayHolder bh = new ByteArrayHolder();  
		
		// The value is read back under the same parameter id that setConfigurationOption uses to
		// write it.
		if(553648129 != (dwRet = job.getData(-2147477918, 0, bh))) {
			Logger2.logTraceHex("Failed : job.getData( SIQJOB_NP_DB_OPTIONVALUE, 0, bh_value ))) with ", dwRet);
			job.closeJob(0);
			return option;
		}
		
		
		option = ByteConverter.convert(new String(bh.getData()),"UTF-8");
		
		
		
		job.closeJob(0);
		
		// Trimming drops surrounding whitespace; for example, " on \n" becomes "on".
		return option.trim();
		
	}
	
	/**
	 * Loads one PIN's size and caption for the card identifier and index. Its title and key reuse
	 * the identifier and caption parameter ids, so an entry filled here can be passed straight to
	 * changePin, activatePin or unlockPin.
	 */
	private int loadPinInfo(String strSCIdentifier, AppEntry pin, int pinIndex) {
		Job job;
		int dwRet = 0;
		
		job = jobFactory.createJob(12832, 0);

		if(null == job){
			return dwRet;
		}
		
		if (553648129 != (dwRet = job.setData(-2147479026, strSCIdentifier.getBytes(), 0 ))) {
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_SC_IDENTIFIER, strSCIdentifier.getBytes(), 0 )) ) with ", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.setData(-2147478458, (long) pinIndex, 0 ))){
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_SCPIN_INDEX, (long) pinIndex, 0 ))) with ", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.doJob(0))) {
			Logger2.logTraceHex("Failed : job.doJob( 0 )) ) with ", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
			
		LongHolder j = new LongHolder();
		
		
		ByteArrayHolder ba = new ByteArrayHolder();
		
		if(553648129 != (dwRet = job.getData(-2147478459, 0, j))){
			Logger2.logTraceHex("Failed : job.getData( SIQJOB_NP_SCPIN_STATE, 0, lg_pinState ))) with ", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		// Zero or negative values leave the size at the AppEntry's own default.
		if(j.getValue() > 0) {
			pin.setSize(j.getValue());
		}
		
		
		if(553648129 != (dwRet = job.getData(-2147478464, 0, ba))) {
			Logger2.logTraceHex("Failed = job.getData( SIQJOB_NP_SCPIN_CAPTION, 0, bh_pinCaption ))) with ", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(null != ba.getData()){
			pin.setKey(new String(ba.getData()));
		}
		
		// The title is set only after both reads succeed. Earlier failures return a non-success
		// code, and loadCardInfo then discards the entry.
		pin.setTitle(strSCIdentifier);
		
		job.closeJob(0);
	
		return dwRet;
		
	}
	
	/**
	 * Sends the raw certificate to the SDK and reads back a text description under the same
	 * parameter id. It parses that text with XmlDataReader and sets the file's name and a
	 * bracketed list of localised purposes. The returned code reflects only the SDK steps; parsing
	 * problems never change it.
	 */
	private int loadCertificateInfo(FileEntry file, int tokenNumber) {
		Logger2.logDebug("GetCertificateInfo");
		
		Job job;
		int dwRet = 0;
		
		
		job = jobFactory.createJob(16392, 0);
		if(null == job){
			Logger2.logDebug("Failed : m_jobFactory.createJob( SIQJOB_JOB_GETCERTIFICATEINFO, 0 ); ");
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.setData(-2147483632, file.getContent(), 524288 ))) {
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_CERTIFICATE, certificate.getRawCertificate(), SIQJOB_NPFLAG_HEX )) )", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.doJob(0))){
			Logger2.logTraceHex("Failed : job.doJob( 0 )))", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		ByteArrayHolder bh_certificate = new ByteArrayHolder();
		
		if(553648129 != (dwRet = job.getData(-2147483632, 0, bh_certificate))) {
			Logger2.logTraceHex(" Failed : job.getData( SIQJOB_NP_CERTIFICATE, 0, bh_certificate )) )", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		// Closed before parsing, so a parse exception cannot leave the job open.
		job.closeJob(0);
		
		String certificate = null;
		certificate = ByteConverter.convert(new String(bh_certificate.getData()),"UTF-8");
		
		CertificateInfo2 certificateInfo = null;
		
		try {
		
			
			XmlDataReader xdr = new XmlDataReader(7);
			xdr.load(certificate);
			certificateInfo = xdr.getAlgorithmEntry();
			
			
		// A null result leaves the file name and path as they were.
		if(null != certificateInfo){
			
			
			file.setFileName(certificateInfo.getCertificateName());
			Logger2.logDebugValue(certificateInfo.getCertificateName(),1);
			
			Vector values = certificateInfo.getPurposes();
			
			String _path = "[";
			 
			// Labels are joined with ", ". For example, purposes "A" and "B" give "[labelA,
			// labelB]", and no purposes gives "[]".
			for(int i = 0; i<values.size(); i++) {
				Logger2.logDebug("PURPOSE : " + (String) values.get(i));
				_path += textProvider.getString((String) values.get(i));
				
				if (i != (values.size() -1))  {
					_path += ", ";
				}
			}
			// With "[" at the start, only trailing whitespace of the last label is removed.
			_path = _path.trim();
			
			file.setPath(_path + "]");
			
		}
			
		} catch(Exception e) {
			// Any exception in reading or labelling gives a numbered fallback; for example, token
			// 2 becomes "[Zertifikat 2]".
			file.setFileName("[Zertifikat " + tokenNumber + "]");
			Logger2.logException(e.getMessage(),e);		
		}
		
		
		
		return dwRet;
	}
	
	
	
	
	/**
	 * Needs a non-null title and key, which loadPinInfo fills with the card identifier and PIN
	 * caption, and returns -520028164 otherwise. It returns 0 if the job cannot be created, or
	 * else the SDK code of the first failing step or of doJob.
	 */
	public int changePin(AppEntry objPin) {
		Job job;
		int dwRet = 0;
		
		if(null == objPin.getTitle()) {
			Logger2.logDebug("objPin.getSCIdentifier() was NULL");
			return -520028164;
		}
		
		if(null == objPin.getKey()) {
			Logger2.logDebug("objPin.getPinCaption() was NULL");
			return -520028164;
		}
		
		
		job = jobFactory.createJob(12816, 0);
		if(null == job){
			Logger2.logDebug("Failed : m_jobFactory.createJob( SIQJOB_JOB_SCOS_CHANGE_PIN, 0 ); ");
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.setData(-2147479026,objPin.getTitle().getBytes(), 0 ))) {
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_SC_IDENTIFIER, objPin.getSCIdentifier().getBytes(), 0 )) )", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.setData(-2147478464,objPin.getKey().getBytes(), 0 ))) {
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_SCPIN_CAPTION,  objPin.getPinCaption().getBytes(), 0 )) )", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.doJob(0))){
			Logger2.logTraceHex("Failed :  job.doJob( 0 )) )", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		job.closeJob(0);
		
		return dwRet;

	}

	/**
	 * Same checks, inputs and return rules as changePin; only the job number differs.
	 */
	public int activatePin(AppEntry objPin) {
		Job job;
		int dwRet = 0;
		
		if(null == objPin.getTitle()) {
			Logger2.logDebug("objPin.getSCIdentifier() was NULL");
			return -520028164;
		}
		
		if(null == objPin.getKey()) {
			Logger2.logDebug("objPin.getPinCaption() was NULL");
			return -520028164;
		}
		
		
		job = jobFactory.createJob(12817, 0);
		if(null == job){
			Logger2.logDebug("Failed : m_jobFactory.createJob( SIQJOB_JOB_SCOS_ACTIVATE_PIN, 0 ); ");
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.setData(-2147479026,objPin.getTitle().getBytes(), 0 ))) {
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_SC_IDENTIFIER, objPin.getSCIdentifier().getBytes(), 0 )) )", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.setData(-2147478464,objPin.getKey().getBytes(), 0 ))) {
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_SCPIN_CAPTION, objPin.getPinCaption().getBytes(), 0 )) )", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.doJob(0))){
			Logger2.logTraceHex("Failed : job.doJob( 0 )) )", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		job.closeJob(0);
		
		return dwRet;
	}

	/**
	 * Same inputs and return rules as changePin and activatePin, with its own job number. A
	 * missing title returns without logging.
	 */
	public int unlockPin(AppEntry objPin) {
		
		Job job;
		int dwRet = 0;
		
		if(null == objPin.getTitle()) {
			return -520028164;
		}
		
		if(null == objPin.getKey()) {
			Logger2.logDebug("objPin.getPinCaption() was NULL");
			return -520028164;
		}
		
		
		job = jobFactory.createJob(12818, 0);
		if(null == job){
			Logger2.logDebug("Failed : m_jobFactory.createJob( SIQJOB_JOB_SCOS_UNLOCK_PIN, 0 ); ");
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.setData(-2147479026,objPin.getTitle().getBytes(), 0 ))) {
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_SC_IDENTIFIER, objPin.getSCIdentifier().getBytes(), 0 )) )", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.setData(-2147478464,objPin.getKey().getBytes(), 0 ))) {
			Logger2.logTraceHex("Failed : job.setData( SIQJOB_NP_SCPIN_CAPTION, objPin.getPinCaption().getBytes(), 0 )) )", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.doJob(0))){
			Logger2.logTraceHex("Failed : job.doJob( 0 )) )", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		job.closeJob(0);
		
		return dwRet;
		
	}
	
	
	/**
	 * Each call queries the SDK afresh; no result is cached.
	 */
	public Vector<TerminalProfileEntry> getTerminals() {
		return listTerminals();
	}
	

	/**
	 * Returns 0 for a null file or a job that cannot be created, and the SDK code otherwise. It
	 * sends the certificate content with the same flag as loadCertificateInfo, but under a
	 * different parameter id.
	 */
	public int showCertificate(FileEntry file) {
		
		
		Job job;
		int dwRet = 0;
		
		if(null == file){
			return dwRet;
		}
		
		
		job = jobFactory.createJob(9729, 0);
		if(null == job){
			Logger2.logTraceHex("Failed : m_jobFactory.createJob( SIQJOB_JOB_SHOWCERTIFICATE, 0); ", dwRet);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.setData(-2147479360, file.getContent(), 524288))) {
			Logger2.logTraceHex("Failed :  job.setData( SIQJOB_NP_INPUTDATA, certificate.getRawCertificate(), SIQJOB_NPFLAG_HEX ))) with ", dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		if(553648129 != (dwRet = job.doJob(0))){
			Logger2.logTraceHex("Falied : job.doJob( 0 )) ) ",dwRet);
			job.closeJob(0);
			return dwRet;
		}
		
		job.closeJob(0);
		
		return dwRet;
	}
	
	/**
	 * Returns null if the job or any of the six reads fails. initJobFactory relies on this to
	 * decide whether the link is ready.
	 */
	public VersionInfo getVersionInfo() {
		Logger2.logTrace("processing getVersionInfo ...");
		Job job;
		int dwRet = 0;
		VersionInfo info = null;
		
		job = jobFactory.createJob(4110,0);
		if(null == job){
			Logger2.logDebug("Failed : m_jobFactory.createJob( SIQJOB_JOB_GETVERSIONINFO, 0 );");
			return info;
		}
		
		if(553648129 != (dwRet  = job.doJob(0))){
			Logger2.logTraceHex("Failure : job.doJob( 0 ))",dwRet);
			job.closeJob(0);
			return info;
		}
		
		ByteArrayHolder bh_major = new ByteArrayHolder();
		ByteArrayHolder bh_minor = new ByteArrayHolder();
		ByteArrayHolder bh_submajor = new ByteArrayHolder();
		ByteArrayHolder bh_vendor = new ByteArrayHolder();
		ByteArrayHolder bh_oem = new ByteArrayHolder();
		ByteArrayHolder bh_ccid = new ByteArrayHolder();
		
		if(553648129 != (dwRet  = job.getData(-536543231, 0, bh_major))){
			Logger2.logTraceHex("Failure : job.getData( SIQJOB_NP_VERSION_MAJOR, 0, majorHolder ))",dwRet);
			job.closeJob(0);
			return info;
		}
		
		if(553648129 != (dwRet  = job.getData(-536543230, 0, bh_minor))){
			Logger2.logTraceHex("Failure : job.getData( SIQJOB_NP_VERSION_MINOR, 0, minorHolder )) )",dwRet);
			job.closeJob(0);
			return info;
		}
		
		if(553648129 != (dwRet  = job.getData(-536543229, 0, bh_submajor))){
			Logger2.logTraceHex("Failure : job.getData( SIQJOB_NP_VERSION_SUBMINOR, 0, subminorHolder )) )",dwRet);
			job.closeJob(0);
			return info;
		}
		
		if(553648129 != (dwRet  = job.getData(-536543228, 0, bh_vendor))){
			Logger2.logTraceHex("Failure : job.getData( SIQJOB_NP_VERSION_VENDOR, 0, vendorHolder )) )",dwRet);
			job.closeJob(0);
			return info;
		}
		
		if(553648129 != (dwRet  = job.getData(-536543227, 0, bh_oem))){
			Logger2.logTraceHex("Failure : job.getData( SIQJOB_NP_VERSION_OEM, 0, oemHolder )) )",dwRet);
			job.closeJob(0);
			return info;
		}
		
		if(553648129 != (dwRet  = job.getData(-536543226, 0, bh_ccid))){
			Logger2.logTraceHex("Failure : job.getData( SIQJOB_NP_VERSION_CCID, 0, ccidHolder )) )",dwRet);
			job.closeJob(0);
			return info;
		}
		
		job.closeJob(0);
		
		// Arguments are passed in read order and decoded with the default charset. Each holder
		// must contain data, because new String rejects a null array.
		info = new VersionInfo(new String(bh_major.getData()),new String(bh_minor.getData()),new String(bh_submajor.getData()),
				new String(bh_vendor.getData()), new String(bh_oem.getData()), new String(bh_ccid.getData()));
		
		return info;
	}
	
	public void shutdownKernel() {
		
		Logger2.logTrace("processing kernelShutdown ...");
		
		Job job;
		int dwRet = 0;
		
		// try to shut down the kernel, retrying up to three times
		job = jobFactory.createJob(4111,0);
		if(null == job){
			Logger2.logDebug("Failed : m_jobFactory.createJob( SIQJOB_JOB_ENDSEM, 0 );");
			return;
		}
		
		// doJob runs in the loop condition before the bound check. If it keeps failing, it runs
		// four times with a one-second sleep after each of the first three failures; success on
		// the first call skips the body entirely.
		for (int i = 0; 553648129 != (dwRet = job.doJob(0)) && i < 3; i++) {
			
			Logger2.logDebug("try " + (i + 1));
			Logger2.logDebug("OLSC_DoJob( SIQJOB_JOB_ENDSEM ) failed with: " + Integer.toHexString(dwRet));
			
			try {Thread.sleep(1000);} catch(Exception e) {job.doJob(0);}			
		}
		
		
		// Closed whatever the outcome, and the final code is not reported to the caller.
		job.closeJob(0);
		
	}
}
