/*
 * Tracks nesting while JSON is written, as a chain of contexts (root, array, object), each linked
 * to its parent and holding an entry index, the current field name and a line/column position.
 * Each context keeps at most one child instance, which is reset and reused for each nested array
 * or object, so opening a new nested structure overwrites the previous child's state. When a
 * duplicate checker is given, each child gets its own copy, reset on reuse, and setCurrentName
 * throws on a repeated field name.
 */
package app.core;

/**
 * Context node of a json structure (root, array or object) that keeps
 * the current entry index, the current field name and the line/column
 * position, and optionally checks for duplicate field names.
 */
public final class JsonWriteContext extends JsonPathNode {

    protected final JsonWriteContext parent;

    protected DuplicateKeyChecker duplicateDetector;

    // Reused child context
    protected JsonWriteContext child;

    protected String currentName;

    protected int lineNr;
    protected int colNr;


    // Type: 0 = root, 1 = array, 2 = object
    public JsonWriteContext(JsonWriteContext parentParam, DuplicateKeyChecker duplicateDetector, int type, int lineNrParam, int colNrParam) {
        parent = parentParam;
        this.duplicateDetector = duplicateDetector;
        this.type = type;
        this.lineNr = lineNrParam;
        this.colNr = colNrParam;
        index = -1;
    }

    private void checkDuplicate(DuplicateKeyChecker checker, String paramName) throws JsonException {
        // The exception carries the checker's source only when that source is a JsonSourceRef, and
        // null otherwise.
        if (checker.checkDuplicate(paramName)) {
            Object source = checker.getSource();
            throw new JsonWriteException(source instanceof JsonSourceRef ? (JsonSourceRef) source : null,
                    "Duplicate field '" + paramName + "'");
        }
    }

    // Factory methods

    public static JsonWriteContext createRoot(DuplicateKeyChecker checker) {
        return new JsonWriteContext(null, checker, 0, 1, 0);
    }

    @Override
    public String getKey() {
        return currentName;
    }

    public JsonWriteContext getParent() {
        return parent;
    }

    public JsonWriteContext createChildArray(int lineNr, int colNr) {
        JsonWriteContext ctxt = child;
        if (ctxt == null) {
            // Copying the detector gives the child its own set of seen names, apart from the
            // parent's.
            ctxt = new JsonWriteContext(this, (duplicateDetector == null)
                    ? null : duplicateDetector.copy(),
                    1, lineNr, colNr);
            child = ctxt;
        } else {
            ctxt.reset(1, lineNr, colNr);
        }
        return ctxt;
    }

    public JsonWriteContext createChildObject(int lineNr, int colNr) {
        JsonWriteContext ctxt = child;
        if (ctxt == null) {
            ctxt = new JsonWriteContext(this, (duplicateDetector == null)
                    ? null : duplicateDetector.copy(),
                    2, lineNr, colNr);
            child = ctxt;
            return ctxt;
        }
        ctxt.reset(2, lineNr, colNr);
        return ctxt;
    }

    /**
     * Advances the entry index.
     *
     * @return {@code true} if this is not the first entry and the context is not the root.
     */
    public boolean hasMoreEntries() {
        // In an array, the first call moves the index to 0 and returns false, and the second moves
        // it to 1 and returns true. A root context always returns false, though its index still
        // advances.
        return (++index > 0) && (type != 0);
    }

    public JsonWriteContext getParentContext() {
        return parent;
    }

    public JsonLocation createLocation(Object e) {
        // The location carries the line and column recorded when this context was created or
        // reset.
        return new JsonLocation(e, -1L, lineNr, colNr);
    }

    protected void reset(int type, int lineNr, int colNr) {
        this.type = type;
        index = -1;
        this.lineNr = lineNr;
        this.colNr = colNr;
        currentName = null;
        // Clearing the detector keeps names seen in an earlier object from counting as duplicates
        // in the reused child.
        if (duplicateDetector != null) {
            duplicateDetector.reset();
        }
    }

    /**
     * The name is stored before the check, so after a throw currentName already holds the
     * duplicate.
     */
    public void setCurrentName(String asString) throws JsonException {
        currentName = asString;
        if (duplicateDetector != null) {
            checkDuplicate(duplicateDetector, asString);
        }
    }
}
