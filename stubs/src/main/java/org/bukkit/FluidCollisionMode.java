/* Stand-in for the Bukkit server API: how a ray cast treats fluids. */
package org.bukkit;

public enum FluidCollisionMode {
    NEVER
}
