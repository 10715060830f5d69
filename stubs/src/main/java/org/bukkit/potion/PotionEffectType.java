// Stand-in for the Bukkit API, not the real library: only what the MoreWeapons plug-in and its host need.
package org.bukkit.potion;

public enum PotionEffectType {
    DAMAGE_RESISTANCE
}
