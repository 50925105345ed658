package belvafen.ootilities.belvafen_ootilities_plugin.misc;

/**
 * A value passed by reference: the callee sets it, the caller reads it.
 */
public class RefSimulator<T> {
    private T value;

    public RefSimulator(T value) { this.value = value; }

    public T getValue() { return value; }

    public void setValue(T value) { this.value = value; }
}
