package components;

/** A component of the app. */
public class Component {
}
