/*
 * Holds an entry's name, byte data and integer flags, set once by a constructor and returned by
 * the getters as stored.
 */
package app.core;

public class EntryData {
    protected String name;
    protected byte[] data;
    protected int flags;

    /**
     * Delegates to the five-argument constructor with other set to null.
     */
    public EntryData(String name, String file, byte[] data, int flags) {
        this(name, file, data, flags, null);
    }

    public String getName() {
        return name;
    }

    public int getFlags() {
        return this.flags;
    }

    public byte[] getData() {
        return data;
    }

    public EntryData(String name, String file, byte[] data, int flags, byte[] other) {
        this.name = name;
        this.data = data;
        this.flags = flags;
    }


}
