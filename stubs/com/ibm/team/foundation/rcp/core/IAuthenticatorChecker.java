// Stand-in for the foundation library's adapter type that makes sure an authenticator is registered
// before a URL is opened.
package com.ibm.team.foundation.rcp.core;

public interface IAuthenticatorChecker {

    void ensureAuthenticatorRegistered();
}
