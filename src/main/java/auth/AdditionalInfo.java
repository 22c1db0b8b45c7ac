package auth;

/** Additional information on a signed-in user. */
public class AdditionalInfo {
}
