// Stand-in for the Bukkit API, not the real library: only what the MoreWeapons plug-in and its host need.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
