package usecase;

/** The use case of a camera stream. */
public class StreamUseCase {
}
