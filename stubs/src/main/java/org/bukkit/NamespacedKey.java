// Stand-in for the Bukkit API, not the real library: only what the MoreWeapons plug-in and its host need.
package org.bukkit;

import org.bukkit.plugin.Plugin;

/**
 * A recipe key: the plugin that owns it and its name.
 */
public record NamespacedKey(Plugin plugin, String key) {
}
