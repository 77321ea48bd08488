package com.fenvibex.security.config.update.check;

/**
 * Supplies the SOCKS user and password that UpdateChecker read from the system properties; the
 * answer is the one ProxyAuthenticator gives.
 */
class SocksAuthenticator extends ProxyAuthenticator {

  SocksAuthenticator(final UpdateChecker checker, final String username, final String password) {
    super(checker, username, password);
  }
}
