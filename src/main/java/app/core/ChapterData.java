package app.core;

/**
 * The six data fields of a chapter payload.
 */
public class ChapterData {
    /**
     * All six fields are null until set.
     */
    public String part1;
    public String part2;
    public String part3;
    public String part4;
    public String part5;
    public String part6;
}
