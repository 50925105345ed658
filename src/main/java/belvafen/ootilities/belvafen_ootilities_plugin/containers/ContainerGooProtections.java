package belvafen.ootilities.belvafen_ootilities_plugin.containers;

/**
 * How a placed container is protected: not at all, for its owner and members, or for everyone.
 */
public enum ContainerGooProtections {
    UNREGISTERED,
    PRIVATE,
    PUBLIC
}
