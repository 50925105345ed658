/* Stand-in for the Bukkit server API: the block and item types that the plug-in and its host use. */
package org.bukkit;

public enum Material {
    AIR, STONE, CHEST, DIAMOND_SWORD, DIAMOND_HELMET, LEATHER
}
