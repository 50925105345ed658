package belvafen.ootilities.belvafen_ootilities_plugin;

/**
 * The subcommands of /goop, in the order they are listed.
 */
public enum GooP_Commands {
    help,
    testinventory,
    gamerule
}
