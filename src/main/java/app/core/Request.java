package app.core;

/** What a background task is run for; kept by the task while it runs. */
public class Request {
}
