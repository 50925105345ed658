/*
 * Pairs an identifier with a value; PersonalContainerGooP puts an entry's time text in the
 * identifier and its shown text in the value.
 */
package belvafen.ootilities.belvafen_ootilities_plugin.misc;

/**
 * A value under an identifier.
 */
public class NameVariable {
    private final String identifier;
    private final String value;

    public NameVariable(String identifier, String value) {
        this.identifier = identifier;
        this.value = value;
    }

    public String getIdentifier() { return identifier; }

    public String getValue() { return value; }
}
