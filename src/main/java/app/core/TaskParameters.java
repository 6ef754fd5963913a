package app.core;

/**
 * Header writing for a task. zip4j's ZipFile writes the local and central headers itself, so
 * there is nothing to hold here.
 */
public class TaskParameters {
}
