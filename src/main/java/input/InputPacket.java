package input;

/** An input to processing. */
public class InputPacket {
}
