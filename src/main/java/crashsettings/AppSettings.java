package crashsettings;

/** The app's settings as the crash reporter receives them. */
public class AppSettings {
}
