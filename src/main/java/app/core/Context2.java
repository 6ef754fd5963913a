package app.core;

/**
 * A scoped context; Storage says where the current one is kept.
 */
public class Context2 {
    /**
     * One shared root. The constructor is package-private, so other packages cannot make new
     * contexts.
     */
    public static final Context2 ROOT = new Context2();

    Context2() {
    }

    /**
     * Keeps the current context.
     */
    public abstract static class Storage {

        /**
         * Callers pair attach with detach and pass attach's result back as toRestore, so scopes
         * nest.
         */
        public abstract Context2 current();

        /**
         * Makes toAttach current and returns the context to restore when it is detached.
         */
        public abstract Context2 attach(Context2 toAttach);

        /**
         * Ends toDetach's scope and makes toRestore current again.
         */
        public abstract void detach(Context2 toDetach, Context2 toRestore);
    }
}
