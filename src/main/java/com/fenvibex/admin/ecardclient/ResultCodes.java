/*
 * Turns an eCard result URI into an integer code by testing, one after another, whether the string
 * ends with one of a fixed list of suffixes; the first match returns and anything unmatched yields
 * -520028161. The suffixes cover the two major results, ok and warning, and minor results grouped
 * by layer path: al, dp, sal, ifdl and il. In the shown callers only the major codes are compared,
 * with 553648129 and 553648130 both treated as success.
 */
package com.fenvibex.admin.ecardclient;

public class ResultCodes {
	/**
	 * Private constructor because this class is sealed
	 */
	private ResultCodes() {
		// Sealed
	}
	
	/**
	 * Only the end of the string is compared, so any URI base works: for
	 * .../ecard/api/1.1/resultmajor#ok the suffix /resultmajor#ok matches and 553648129 is
	 * returned. Matching is exact and case-sensitive, so #OK or a trailing space falls through to
	 * the final return.
	 */
	public static int toResultCode(String majorDescription){
		// A null argument throws NullPointerException here, since equals is called on it. The
		// empty check only returns early; an empty string matches no suffix and would reach the
		// same value at the end.
		if (majorDescription.equals("")) return -520028161;
		//result major basic
		if (majorDescription.endsWith("/resultmajor#ok")) return 553648129;
		// Warning keeps its own code, so callers that accept either result must compare against
		// both values.
		if (majorDescription.endsWith("/resultmajor#warning")) return 553648130;
		
		//result minor common
		if (majorDescription.endsWith("/resultminor/al/common#noPermission")) return 86272;
		// The al/common suffixes and the al subpaths below return consecutive codes from 86272 to
		// 86292 in the order listed.
		if (majorDescription.endsWith("/resultminor/al/common#internalError")) return 86273;
		if (majorDescription.endsWith("/resultminor/al/common#parameterError")) return 86274;
		if (majorDescription.endsWith("/resultminor/al/common#notInitialized")) return 86275;
		if (majorDescription.endsWith("/resultminor/al/common#sessionTerminatedWarning")) return 86276;
		// This suffix has no /common segment, so a URI ending in
		// /resultminor/al/common#unknownAPIFunction does not match it and gets the fallback value.
		if (majorDescription.endsWith("/resultminor/al#unknownAPIFunction")) return 86277;
		if (majorDescription.endsWith("/resultminor/al/CardInfo#addNotPossible")) return 86278;
		if (majorDescription.endsWith("/resultminor/al/CardInfo#alreadyExisting")) return 86279;
		if (majorDescription.endsWith("/resultminor/al/CardInfo#deleteNotPossible")) return 86280;
		if (majorDescription.endsWith("/resultminor/al/CardInfo#incorrectFile")) return 86281;
		if (majorDescription.endsWith("/resultminor/al/CardInfo#notExisting")) return 86282;
		if (majorDescription.endsWith("/resultminor/al/IFD#addNotPossible")) return 86283;
		if (majorDescription.endsWith("/resultminor/al/IFD#couldNotAdd")) return 86284;
		if (majorDescription.endsWith("/resultminor/al/IFD#deleteNotPossible")) return 86285;
		if (majorDescription.endsWith("/resultminor/al/IFD#writeConfigurationNotPossible")) return 86286;
		if (majorDescription.endsWith("/resultminor/al/TrustedViewer#alreadyExisting")) return 86287;
		if (majorDescription.endsWith("/resultminor/al/TrustedViewer#deleteNotPossible")) return 86288;
		if (majorDescription.endsWith("/resultminor/al/TrustedViewer#invalidConfiguration")) return 86289;
		if (majorDescription.endsWith("/resultminor/al/TrustedViewer#invalidID")) return 86290;
		if (majorDescription.endsWith("/resultminor/al/TSL#exportNotPossible")) return 86291;
		if (majorDescription.endsWith("/resultminor/al/TSL#unknownTSL")) return 86292;
		// The dp suffixes use their own run, 604001536 to 604001542, although they sit in the
		// common block.
		if (majorDescription.endsWith("/resultminor/dp#communicationError")) return 604001536;
		if (majorDescription.endsWith("/resultminor/dp#unknownChannelHandle")) return 604001537;
		if (majorDescription.endsWith("/resultminor/dp#nodeNotReachable")) return 604001538;
		if (majorDescription.endsWith("/resultminor/dp#timeout")) return 604001539;
		if (majorDescription.endsWith("/resultminor/dp#trustedChannelEstablishmentFailed")) return 604001540;
		if (majorDescription.endsWith("/resultminor/dp#unknownCipherSuite")) return 604001541;
		if (majorDescription.endsWith("/resultminor/dp#unknownWebserviceBinding")) return 604001542;
		
		//result minor sal
		if (majorDescription.endsWith("/resultminor/sal#notInitialized")) return 152064;
		if (majorDescription.endsWith("/resultminor/sal#tooManyResultsWarning")) return 152065;
		if (majorDescription.endsWith("/resultminor/sal#securityConditionsNotSatisfied")) return 152066;
		// Tested before the shorter unknownDataSetName suffix on the next line; a URI ending in
		// #unknownDataSetName does not end with this longer text, so it reaches the next line and
		// gets 152068.
		if (majorDescription.endsWith("/resultminor/sal#unknownDataSetNamefunctionNotSupported")) return 152067;
		if (majorDescription.endsWith("/resultminor/sal#unknownDataSetName")) return 152068;
		if (majorDescription.endsWith("/resultminor/sal#inappropriateProtocolForAction")) return 152069;
		if (majorDescription.endsWith("/resultminor/sal#fileNotFound")) return 152070;
		if (majorDescription.endsWith("/resultminor/sal#invalidAccessControlInformation")) return 152071;
		if (majorDescription.endsWith("/resultminor/sal#nameAlreadyExisting")) return 152072;
		// This and the two FunctionalityByCurrentProtocolVersion suffixes use a slash, not #,
		// before the final name, so a URI written with sal#hashInfoIgnored would not match.
		if (majorDescription.endsWith("/resultminor/sal/hashInfoIgnored")) return 152073;
		if (majorDescription.endsWith("/resultminor/sal/mEAC#AgeVerificationFailedWarning")) return 152074;
		// The Warning variant is tested first; a URI ending in ...ProtocolVersionNotSupported
		// fails here because it lacks Warning, and returns 152089 further down.
		if (majorDescription.endsWith("/resultminor/sal/FunctionalityByCurrentProtocolVersionNotSupportedWarning")) return 152075;
		if (majorDescription.endsWith("/resultminor/sal/mEAC#DocumentValidityVerificationFailed")) return 152076;
		if (majorDescription.endsWith("/resultminor/sal/PACE#SecurityInfosNotFoundWarning")) return 152077;
		if (majorDescription.endsWith("/resultminor/sal#unknownProtocol")) return 152078;
		if (majorDescription.endsWith("/resultminor/sal#unknownDIDName")) return 152079;
		if (majorDescription.endsWith("/resultminor/sal#unknownConnectionHandle")) return 152080;
		if (majorDescription.endsWith("/resultminor/sal#unknownCardType")) return 152081;
		if (majorDescription.endsWith("/resultminor/sal#unknownDSIName")) return 152082;
		if (majorDescription.endsWith("/resultminor/sal#insufficientResources")) return 152083;
		if (majorDescription.endsWith("/resultminor/sal#cVCertificateNotValidated")) return 152084;
		if (majorDescription.endsWith("/resultminor/sal#couldNotCreateCVCertificatePath")) return 152085;
		if (majorDescription.endsWith("/resultminor/sal#certificateFormatNotCorrectWarning")) return 152086;
		if (majorDescription.endsWith("/resultminor/sal#certificateChainInterrupted")) return 152087;
		if (majorDescription.endsWith("/resultminor/sal#digitalSignatureNotCorrect")) return 152088;
		if (majorDescription.endsWith("/resultminor/sal/FunctionalityByCurrentProtocolVersionNotSupported")) return 152089;
		if (majorDescription.endsWith("/resultminor/sal/mEAC#CommunityVerificationFailedWarning")) return 152090;
		if (majorDescription.endsWith("/resultminor/sal#prerequisitesNotSatisfied")) return 152091;
		// The sal/support suffixes keep the sal number range.
		if (majorDescription.endsWith("/resultminor/sal/support#encodingError")) return 152092;
		if (majorDescription.endsWith("/resultminor/sal/support#schemaValidationError")) return 152093;
		if (majorDescription.endsWith("/resultminor/sal/support#schemaValidationWarning")) return 152094;
		if (majorDescription.endsWith("/resultminor/sal/support#noAppropriateSchema")) return 152111;
		if (majorDescription.endsWith("/resultminor/sal/support#cardInfoRepositoryUnreachable")) return 152096;
		if (majorDescription.endsWith("/resultminor/sal/support#decodingError")) return 152097;
		
		//result minor ifdl
		if (majorDescription.endsWith("/resultminor/ifdl/common#invalidSlotHandle")) return 283394;
		// The ifdl codes lie between 283394 and 283423 but do not follow the order of the lines.
		if (majorDescription.endsWith("/resultminor/ifdl/common#timeoutError")) return 283395;
		if (majorDescription.endsWith("/resultminor/ifdl/common#unknownSessionIdentifier")) return 283396;
		// This spelling and ifdl#cancelationByUser further down both return 283411, so either form
		// yields the same code.
		if (majorDescription.endsWith("/resultminor/ifdl/common#cancellationByUser")) return 283411;
		if (majorDescription.endsWith("/resultminor/ifdl/IO#repeatedDataMismatch")) return 283403;
		if (majorDescription.endsWith("/resultminor/ifdl/IO#unknownOutputDevice")) return 283399;
		if (majorDescription.endsWith("/resultminor/ifdl/IO#unknownBiometricSubtype")) return 283400;
		if (majorDescription.endsWith("/resultminor/ifdl/IO#unknownInputUnit")) return 283401;
		if (majorDescription.endsWith("/resultminor/ifdl/IO#cancelNotPossible")) return 283397;
		if (majorDescription.endsWith("/resultminor/ifdl/IO#unknownPINFormat")) return 283402;
		if (majorDescription.endsWith("/resultminor/ifdl/IO#repeatedIdentificationDataMismatch")) return 283403;
		// Terminal suffixes sit under /ifdl/terminal#, while the cancel suffix listed among them
		// uses /ifdl# directly.
		if (majorDescription.endsWith("/resultminor/ifdl/terminal#noCard")) return 283404;
		if (majorDescription.endsWith("/resultminor/ifdl/terminal#IFDSharingViolation")) return 283405;
		if (majorDescription.endsWith("/resultminor/ifdl/terminal#exclusiveNotAvailable")) return 283423;
		if (majorDescription.endsWith("/resultminor/ifdl/terminal#unknownSlot")) return 283408;
		if (majorDescription.endsWith("/resultminor/ifdl/terminal#mechanicalFunctionNotSupported")) return 283409;
		if (majorDescription.endsWith("/resultminor/ifdl/terminal#noTransactionStarted")) return 283410;
		if (majorDescription.endsWith("/resultminor/ifdl#cancelationByUser")) return 283411;
		if (majorDescription.endsWith("/resultminor/ifdl/terminal#accessError")) return 283412;
		if (majorDescription.endsWith("/resultminor/ifdl/terminal#unknownIFD")) return 283413;
		
		//result minor il codes
		if (majorDescription.endsWith("/resultminor/il/signature#certificateNotFound")) return 545792;
		// The il suffixes start at 545792 for certificateNotFound and mostly rise by one per line.
		if (majorDescription.endsWith("/resultminor/il/signature#certificateFormatNotCorrectWarning")) return 545793;
		if (majorDescription.endsWith("/resultminor/il/signature#invalidCertificateReference")) return 545794;
		if (majorDescription.endsWith("/resultminor/il/signature#certificatePathNotValidatedWarning")) return 545795;
		if (majorDescription.endsWith("/resultminor/il/signature#certificateStatusNotCheckedWarning")) return 545796;
		if (majorDescription.endsWith("/resultminor/il/signature#improperRevocationInformationWarning")) return 545797;
		// Shares 545797 with the Warning form on the line above, so the returned code cannot tell
		// the two apart; neither suffix ends the other, so their order does not change any result.
		if (majorDescription.endsWith("/resultminor/il/signature#improperRevocationInformation")) return 545797;
		if (majorDescription.endsWith("/resultminor/il/signature#invalidCertificatePath")) return 545798;
		if (majorDescription.endsWith("/resultminor/il/signature#certificateRevoked")) return 545799;
		if (majorDescription.endsWith("/resultminor/il/signature#invalidCertificateExtension")) return 545800;
		if (majorDescription.endsWith("/resultminor/il/signature#certificateChainInterrupted")) return 545801;
		if (majorDescription.endsWith("/resultminor/il/signature#hashAlgorithmNotSuitable")) return 545802;
		if (majorDescription.endsWith("/resultminor/il/signature#referenceTimeNotWithinCertificateValidityPeriod")) return 545803;
		if (majorDescription.endsWith("/resultminor/il/signature#resolutionOfObjectReferenceImpossible")) return 545804;
		if (majorDescription.endsWith("/resultminor/il/signature#signatureAlgorithmNotSuitable")) return 545805;
		if (majorDescription.endsWith("/resultminor/il/signature#signatureFormatNotSupported")) return 545806;
		if (majorDescription.endsWith("/resultminor/il/signature#suiteabilityOfAlgorithmsNotCheckedWarning")) return 545823;
		if (majorDescription.endsWith("/resultminor/il/signature#transformationAlgorithmNotSupported")) return 545808;
		if (majorDescription.endsWith("/resultminor/il/signature#unknownViewer")) return 545809;
		// The algorithm, encryption, key and service subpaths continue consecutively from 545810
		// to 545816.
		if (majorDescription.endsWith("/resultminor/il/algorithm#hashAlgorithmNotSupported")) return 545810;
		if (majorDescription.endsWith("/resultminor/il/algorithm#signatureAlgorithmNotSupported")) return 545811;
		if (majorDescription.endsWith("/resultminor/il/encryption#encryptionFormatNotSupported")) return 545812;
		if (majorDescription.endsWith("/resultminor/il/key#encryptionAlgorithmNotSupported")) return 545813;
		if (majorDescription.endsWith("/resultminor/il/service#directoryServiceUnreachable")) return 545814;
		if (majorDescription.endsWith("/resultminor/il/service#ocspResponderUnreachable")) return 545815;
		if (majorDescription.endsWith("/resultminor/il/service#timeStampServiceUnreachable")) return 545816;
		
		// Reached for any URI that ends in none of the suffixes, for example a minor result from
		// an unlisted layer, and gives the same value IfdClient uses as its general error.
		return -520028161;
	}
}
