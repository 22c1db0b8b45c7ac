package crypto;

/** Holds credentials. */
public interface CredentialHolder {
}
