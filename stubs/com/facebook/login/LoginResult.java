// Stands in for the Facebook SDK's LoginResult; the code reads nothing from it (the token is
// AccessToken.getCurrentAccessToken()).
package com.facebook.login;

public final class LoginResult {
}
