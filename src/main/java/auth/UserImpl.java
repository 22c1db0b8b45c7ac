package auth;

/** A signed-in user. */
public class UserImpl {
}
