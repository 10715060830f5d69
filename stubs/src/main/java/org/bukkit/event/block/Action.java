// Stand-in for the Bukkit API, not the real library: only what the MoreWeapons plug-in and its host need.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_AIR, LEFT_CLICK_BLOCK, RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
