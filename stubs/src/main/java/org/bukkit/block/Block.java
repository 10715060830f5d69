// Stand-in for the Bukkit API, not the real library: only what the MoreWeapons plug-in and its host need.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

    private final Material type;

    public Block(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }
}
