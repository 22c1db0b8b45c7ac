package authapi;

/** The result of a sign-in. */
public interface SignInResult {
}
