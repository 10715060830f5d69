// Stand-in for the Bukkit API, not the real library: only what the MoreWeapons plug-in and its host need.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_ATTACK_DAMAGE, GENERIC_ATTACK_SPEED
}
