// Stand-in for the Bukkit API, not the real library: only what the MoreWeapons plug-in and its host need.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public class Arrow implements Entity {

    private final ProjectileSource shooter;

    public Arrow(ProjectileSource shooter) {
        this.shooter = shooter;
    }

    public ProjectileSource getShooter() {
        return shooter;
    }
}
