package ditl.timesheet;

/** A module of the app that this project does not hold; only its type is used. */
public class settings {
}
