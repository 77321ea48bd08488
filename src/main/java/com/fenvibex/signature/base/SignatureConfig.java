package com.fenvibex.signature.base;

/**
 * Settings for a SignatureProcessor. Its callers pass none (null) and the processor reads none.
 */
public class SignatureConfig {
}
