package app.core;

public abstract class JsonPathNode
{
    protected int type;
    protected int index;

    protected JsonPathNode() {
    }

    public final boolean isRoot() {
        return this.type == 0;
    }

    public final boolean isArray() {
        return this.type == 1;
    }

    public final boolean isObject() {
        return this.type == 2;
    }

    public final int getIndex() {
        return (this.index < 0) ? 0 : this.index;
    }

    public final int getNextIndex() {
        return this.index + 1;
    }

    public String getTypeName() {
        switch (this.type) {
            case 0: {
                return "root";
            }
            case 1: {
                return "Array";
            }
            case 2: {
                return "Object";
            }
            default: {
                return "?";
            }
        }
    }

    public abstract String getKey();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(64);
        switch (this.type) {
            case 0: {
                sb.append('/');
                break;
            }
            case 1: {
                sb.append('[').append(this.getIndex()).append(']');
                break;
            }
            default: {
                sb.append('{');
                String key = this.getKey();
                if (key != null) {
                    sb.append('\"');
                    JsonWriter.appendQuoted(sb, key);
                    sb.append('\"');
                }
                else {
                    sb.append('?');
                }
                sb.append('}');
                break;
            }
        }
        return sb.toString();
    }
}
