package authapi;

/** A sign-in credential. */
public class Credential {
}
