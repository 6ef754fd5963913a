package app.core;

/**
 * Chapter data sent as a payload (written by ChapterJsonWriter).
 */
public class ChapterPayload extends ChapterData implements Payload {
}
