/*
 * Implements SignInResult by holding the user, additional info and credential given to the
 * constructor in final fields; none of them is checked for null.
 */
package auth;

import authapi.Credential;
import authapi.SignInResult;

public class SignInResultImpl implements SignInResult {
    public final UserImpl user;
    public final AdditionalInfo userInfo;
    public final Credential credential;

    public SignInResultImpl(UserImpl user, AdditionalInfo userInfo, Credential credential) {
        this.user = user;
        this.userInfo = userInfo;
        this.credential = credential;
    }
}
