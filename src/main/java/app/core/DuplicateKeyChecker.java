package app.core;

import java.util.HashSet;

public class DuplicateKeyChecker
{
    protected final Object source;
    protected String firstKey;
    protected String secondKey;
    protected HashSet<String> keySet;

    private DuplicateKeyChecker(final Object source) {
        this.source = source;
    }

    public static DuplicateKeyChecker fromWriter(final WriterSource writerSource) {
        return new DuplicateKeyChecker(writerSource);
    }

    public static DuplicateKeyChecker fromReader(final JsonSourceRef jsr) {
        return new DuplicateKeyChecker(jsr);
    }

    public DuplicateKeyChecker copy() {
        return new DuplicateKeyChecker(this.source);
    }

    public Object getSource() {
        return this.source;
    }

    public boolean checkDuplicate(final String s) throws JsonWriteException {
        if (this.firstKey == null) {
            this.firstKey = s;
            return false;
        }
        if (s.equals(this.firstKey)) {
            return true;
        }
        if (this.secondKey == null) {
            this.secondKey = s;
            return false;
        }
        if (s.equals(this.secondKey)) {
            return true;
        }
        if (this.keySet == null) {
            this.keySet = new HashSet<>(16);
            this.keySet.add(this.firstKey);
            this.keySet.add(this.secondKey);
        }
        return !this.keySet.add(s);
    }

    public void reset() {
        this.secondKey = (this.firstKey = null);
        this.keySet = null;
    }
}
