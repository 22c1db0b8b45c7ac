package crypto;

/** The shared factory of crypto engines. */
public final class EngineFactory {
    public static final EngineFactory instance = new EngineFactory();

    private EngineFactory() {
    }
}
