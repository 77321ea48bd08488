/*
 * Renders the inputs held by a TransformInputs into a PDF/A-1b document in memory with Apache FOP.
 * init must succeed first, because it replaces the stored inputs and checks the configuration, XML
 * and XSLT bytes against their hashes. renderPdf then parses the configuration bytes into the FOP
 * factory's user configuration. It applies the XSLT to the XML through a JAXP transformer whose
 * SAX events feed FOP. Finally it writes the PDF bytes into the caller's CsiqBufferPDFData and
 * stores their SHA-256 hash there. Both methods return status codes instead of throwing.
 */
package com.fenvibex.xml.fop.render;

import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.common.ByteArrayHolder;
import com.fenvibex.xml.common.hash.HashUtils;
import com.fenvibex.xml.common.data.CsiqBufferConfigData;
import com.fenvibex.xml.common.data.CsiqBufferPDFData;
import com.fenvibex.xml.common.data.CsiqBufferXMLData;
import com.fenvibex.xml.common.data.CsiqBufferXSLTData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.fop.apps.FOURIResolver;
import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;

public final class PdfRenderer {
		
		/**
		 * Set by init and read by renderPdf; null until init runs.
		 */
		private TransformInputs transformInputs = null;
		
		public PdfRenderer(){
			Logger2.logProcessing();
		}		
		
		public final int renderPdf(final CsiqBufferPDFData pdfData){
			int output;
			Logger2.logProcessing();
			output = 553648129;
			
			try{
			if(null != pdfData){
				// Depends on init having stored the inputs. Without that, this line throws and the
				// catch below returns -520028161.
				final ByteArrayInputStream conf = new ByteArrayInputStream(transformInputs.getConfigData().getConfigurationData());
				if(null != conf){
					final DefaultConfigurationBuilder cfgBuilder = new DefaultConfigurationBuilder();
					if(null != cfgBuilder){
						// Parses the configuration bytes as an XML configuration tree; malformed
						// bytes throw and end as -520028161.
						final Configuration cfg = cfgBuilder.build(conf);
						
						final ByteArrayInputStream xmlFile = new ByteArrayInputStream(transformInputs.getXmlData().getData());
						if(null != xmlFile){
							final ByteArrayInputStream xsltFile = new ByteArrayInputStream(transformInputs.getXsltData().getXSLTData());
							if(null != xsltFile){
								
								final ByteArrayOutputStream fopOutput = new ByteArrayOutputStream();
									if(null != fopOutput){
										
										final StreamSource src = new StreamSource(xmlFile);
										if(null != src){
											
											final StreamSource xsltSrc = new StreamSource(xsltFile);
											if(null != xsltSrc){
											
												final FopFactory fopFactory = FopFactory.newInstance();
												if(null != fopFactory){
													
													// The user configuration is applied before the user
													// agent and the Fop are derived from this factory.
													fopFactory.setUserConfig(cfg);	
												
													final FOUserAgent aFOUserAgent = fopFactory.newFOUserAgent();
													if(null != aFOUserAgent){
														final Calendar cal = Calendar.getInstance();
														if(null != cal){
															aFOUserAgent.setProducer("PDF Transformer, Acme Signature Suite (C) 2010");
															// Each render stamps the current time, so two
															// renders of identical inputs can give different
															// bytes and therefore different hashes.
															aFOUserAgent.setCreationDate(cal.getTime());
															// Asks the PDF renderer for PDF/A-1b output.
															aFOUserAgent.getRendererOptions().put("pdf-a-mode", "PDF/A-1b");
															
															final FOURIResolver resolver = new FOURIResolver();
															if(null != resolver){
																// fonts referenced with "siq:" are loaded from the bundled resources
																final FontUriResolver customResolver = new FontUriResolver();
																if(null != customResolver){
																	resolver.setCustomURIResolver(customResolver);
																	// The user agent resolves URIs through
																	// FontUriResolver, which hands every href other than
																	// its four font names to FOURIResolver.
																	aFOUserAgent.setURIResolver(customResolver);
																	
																	// FOP writes the PDF into fopOutput while the
																	// transform below feeds it events.
																	final Fop fop = fopFactory.newFop("application/pdf", aFOUserAgent, fopOutput);
																	if(null != fop){
																	
																		TransformerFactory factory = TransformerFactory.newInstance();
																		if(null != factory){
																		
																			final Transformer transformer = factory.newTransformer(xsltSrc);
																			if(null != transformer){
																				
																				// The XSLT result goes straight into FOP as SAX
																				// events, so no intermediate FO document is kept.
																				final SAXResult res = new SAXResult(fop.getDefaultHandler());
																				if(null != res){
																					transformer.transform(src, res);
																					// The output is complete only after transform
																					// returns, so this copy must stay after it.
																					pdfData.setPDFData(fopOutput.toByteArray());											
																					final ByteArrayHolder hash = new ByteArrayHolder();
																					if(null != hash){																						
																						// Hashes the bytes just stored. If this fails, for
																						// example with -520028164 because the output was
																						// empty, pdfData keeps the PDF bytes but its hash is
																						// not updated.
																						output = HashUtils.computeSha256Digest(pdfData.getPDFData(), hash);
																						if(553648129 == output){																					
																							pdfData.setHash(hash.getData());
																						}else{
																							Logger2.logErrorHex("computeSHA256Digest failed", output);
																						}																						
																					}else{
																						output = -520028166;
																					}
																				}else{
																					output = -520028166;
																				}
																			}else{
																				output = -520028166;
																			}
																		}else{
																			output = -520028166;
																		}
																	}else{
																		output = -520028166;
																	}
																}else{
																	output = -520028166;
																}
															}else{
																output = -520028166;
															}
														}else{
															output = -520028166;
														}
													}else{
														output = -520028166;
													}
												}else{
													output = -520028166;
												}
											}else{
												output = -520028166;
											}
										}else{
											output = -520028166;
										}
									}else{
										output = -520028166;
									}
							}else{
								output = -520028166;
							}
						}else{
							output = -520028166;
						}
					}else{
						output = -520028166;
					}
				}else{
					output = -520028166;
				}
			}else{
				// A null pdfData returns -520028164 before any input is read.
				output = -520028164;
			}
		}catch(Exception ex){
			Logger2.logException(ex.getMessage(), ex);
			output = -520028161;
		}
		Logger2.logReturn(output);
		return output;	
	}
		
	public final int init(final CsiqBufferConfigData configurationData, final CsiqBufferXMLData xmlData, final CsiqBufferXSLTData xsltData){
			int init_out;
			Logger2.logProcessing();
			init_out = 553648129;
			
			// Each call replaces the inputs from any earlier init, even when the new ones then
			// fail to set or validate.
			transformInputs = new TransformInputs();
			if(null != transformInputs){
				// Null inputs return -520028164 here. Only non-null inputs go on to the hash
				// checks, in the order configuration, XML, XSLT.
				init_out = transformInputs.setInputs(configurationData, xmlData, xsltData);
				if(553648129 != init_out){
					Logger2.logErrorHex("init failed", init_out);
				}else{
					init_out = transformInputs.validate();
					if(553648129 != init_out){
						Logger2.logErrorHex("validate failed", init_out);
					}					
				}
			}else{
				init_out = -520028166;
			}
			Logger2.logReturn(init_out);
			return init_out;
		}
	
}
