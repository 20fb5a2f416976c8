package app.events;

/** An event the app's event stream delivers; the mappers that take one only check it is there. */
public class Event {
}
