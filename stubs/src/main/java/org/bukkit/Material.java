// Stand-in for the Bukkit API, not the real library: only what the MoreWeapons plug-in and its host need.
package org.bukkit;

public enum Material {
    AIR, BOW, DIAMOND_PICKAXE, DIAMOND_SWORD, EMERALD_BLOCK, EMERALD_ORE, IRON_BLOCK, IRON_SWORD, STICK, STONE, STRING
}
