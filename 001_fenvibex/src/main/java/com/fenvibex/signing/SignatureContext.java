package com.fenvibex.signing;
public class SignatureContext {}
