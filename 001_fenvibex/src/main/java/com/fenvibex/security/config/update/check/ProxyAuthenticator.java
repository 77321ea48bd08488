package com.fenvibex.security.config.update.check;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Supplies the HTTPS proxy user and password that UpdateChecker read from the system properties.
 */
class ProxyAuthenticator extends Authenticator {

  final UpdateChecker updateChecker;
  final String username;
  final String password;

  ProxyAuthenticator(final UpdateChecker checker, final String username, final String password) {
    this.updateChecker = checker;
    this.username = username;
    this.password = password;
  }

  @Override
  protected PasswordAuthentication getPasswordAuthentication() {
    return new PasswordAuthentication(this.username, this.password.toCharArray());
  }
}
