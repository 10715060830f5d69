/*
 * Handles three custom weapons, each recognised only by its exact colored display name.
 * Right-clicking with the Titan Sword grants Resistance, and left-clicking with the Titan Bow
 * raises arrow damage. Each use puts the player in an active list and a cooldown list, and two
 * delayed tasks clear those lists after 200 and 400 ticks. Switching hotbar slots away from the
 * weapon ends the active state early, and the damage handler reads the bow's active list. Breaking
 * emerald ore without Silk Touch raises a counter kept in an Emerald Sword's lore and rebuilds the
 * sword's attack modifiers from that count.
 */
package me.jalteza.MoreWeapons;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MoreWeaponsListener implements Listener {

    /**
     * Players whose sword ability was used within the last 400 ticks. Being in this list blocks
     * reuse, and only the recharge task scheduled at activation removes the entry.
     */
    List<Player> TitanSwordCooldown = new ArrayList<Player>();
    /**
     * Players whose sword ability is running now. The 200-tick task clears the entry, or
     * onPlayerItemHeld clears it earlier when the player switches away from the sword.
     */
    List<Player> TitanSwordActive = new ArrayList<Player>();

    /**
     * Same cooldown and active pairing as the sword lists, for the bow ability.
     * onEntityDamageEntity also reads TitanBowActive to add arrow damage.
     */
    List<Player> TitanBowCooldown = new ArrayList<Player>();
    List<Player> TitanBowActive = new ArrayList<Player>();


    private final MoreWeaponsMain plugin;


    /**
     * Registers itself with the plugin manager, so building the listener is enough for it to start
     * receiving events. The caller does not need to keep a reference.
     */
    public MoreWeaponsListener(MoreWeaponsMain plugin) {
        this.plugin = plugin;
        this.plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }


    /**
     * Chooses a path by click type: a main-hand right-click drives the sword ability and a
     * left-click drives the bow ability. Both paths need the held item's display name to equal
     * exactly the green name set in MoreWeaponsMain, so a renamed or recolored item triggers
     * nothing.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {

        Player player = event.getPlayer();


        // Interaction events can be reported once per hand. Requiring EquipmentSlot.HAND limits
        // the sword path to the main-hand event.
        if (event.getHand() == EquipmentSlot.HAND && (event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {

            if (player.getItemInHand() != null) {

                ItemStack item = player.getItemInHand();

                if (item.hasItemMeta()) {

                    if (item.getItemMeta().hasDisplayName()) {


                        if (item.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Titan Sword")) {


                            if (!(TitanSwordCooldown.contains(player))) {

                                // At the server's 20 ticks per second, 200 ticks is 10 seconds of
                                // Resistance at amplifier 0 (level I). This matches the active
                                // window scheduled below.
                                player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 200, 0));
                                // The recharge task below is the only code that takes a player out
                                // of this list, so the cooldown runs its full 400 ticks.
                                TitanSwordCooldown.add(player);
                                player.playSound(player.getLocation(), Sound.ITEM_SHIELD_BLOCK, 5.0F, 5.0F);


                                player.sendMessage(ChatColor.GREEN + "Shield Item Ability Activated!");
                                TitanSwordActive.add(player);

                                // Ends the active window after 200 ticks. The contains check skips
                                // the message if onPlayerItemHeld already ended it, so the player
                                // is not told twice.
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                    @Override
                                    public void run() {

                                        if (TitanSwordActive.contains(player)) {

                                            TitanSwordActive.remove(player);

                                            player.sendMessage(ChatColor.RED + "Shield Item Ability Deactivated!");

                                        }

                                    }
                                }, 200L);


                                // Clears the cooldown after 400 ticks (20 seconds) even if the
                                // active window ended early. Switching away therefore never
                                // shortens the cooldown.
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                    @Override
                                    public void run() {

                                        TitanSwordCooldown.remove(player);

                                        player.sendMessage(ChatColor.GREEN + "Shield Item Ability Recharged!");

                                    }
                                }, 400L);


                            } else {

                                player.sendMessage(ChatColor.RED + "You must wait 20 seconds between Titan Sword ability uses!");

                            }
                        }

                    }

                }

            }
        }
        // Mirrors the sword path but grants no potion effect. The bow's only effect is membership
        // in TitanBowActive, which onEntityDamageEntity turns into extra arrow damage.
        if (event.getAction().equals(Action.LEFT_CLICK_AIR) || event.getAction().equals(Action.LEFT_CLICK_BLOCK)) {

            if (player.getItemInHand() != null) {

                ItemStack item = player.getItemInHand();

                if (item.hasItemMeta()) {

                    if (item.getItemMeta().hasDisplayName()) {


                        if (item.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Titan Bow")) {


                            if (!(TitanBowCooldown.contains(player))) {


                                TitanBowActive.add(player);
                                TitanBowCooldown.add(player);

                                player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 5.0F, 5.0F);


                                player.sendMessage(ChatColor.GREEN + "Tipped Arrows Item Ability Activated!");


                                // Same 200-tick end and 400-tick recharge as the sword. For
                                // example, activating at tick 0 gives arrows +2 until tick 200,
                                // and the ability can be used again from tick 400.
                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                    @Override
                                    public void run() {

                                        if (TitanBowActive.contains(player)) {

                                            TitanBowActive.remove(player);

                                            player.sendMessage(ChatColor.RED + "Tipped Arrows Item Ability Deactivated!");

                                        }

                                    }
                                }, 200L);


                                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                                    @Override
                                    public void run() {

                                        TitanBowCooldown.remove(player);

                                        player.sendMessage(ChatColor.GREEN + "Tipped Arrows Item Ability Recharged!");

                                    }
                                }, 400L);


                            } else {

                                player.sendMessage(ChatColor.RED + "You must wait 20 seconds between Titan Bow ability uses!");

                            }
                        }

                    }

                }

            }
        }
    }


    /**
     * Ends a running ability when the player scrolls off the weapon. It acts only when the
     * previous slot holds a Titan weapon and the player is in the matching active list. An empty
     * new slot, an item without meta or name, or any other name all count as leaving. Switching to
     * another item with the same name keeps the ability running.
     */
    @EventHandler
    public void onPlayerItemHeld(PlayerItemHeldEvent event) {

        Player player = event.getPlayer();
        Inventory inv = player.getInventory();

        // Both items are read from the inventory using the slot indices carried by the event.
        // Either can be null when its slot is empty.
        ItemStack oldItem = inv.getItem(event.getPreviousSlot());
        ItemStack newItem = inv.getItem(event.getNewSlot());


        if (oldItem != null) {

            if (oldItem.hasItemMeta()) {

                if (oldItem.getItemMeta().hasDisplayName()) {


                    // Titan Sword

                    if (oldItem.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Titan Sword")) {


                        if (TitanSwordActive.contains(player)) {


                            if (newItem != null) {

                                if (newItem.hasItemMeta()) {


                                    if (newItem.getItemMeta().hasDisplayName()) {

                                        if (!(newItem.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Titan Sword"))) {


                                            TitanSwordActive.remove(player);
                                            // Removing Resistance here cuts the 10-second effect
                                            // short, so leaving the sword ends both the active
                                            // flag and the effect together.
                                            player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
                                            player.sendMessage(ChatColor.RED + "Shield Item Ability Deactivated!");


                                        }
                                    } else {

                                        // An item that has meta but no display name counts as a
                                        // different item and ends the ability.
                                        TitanSwordActive.remove(player);
                                        player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
                                        player.sendMessage(ChatColor.RED + "Shield Item Ability Deactivated!");

                                    }
                                } else {

                                    TitanSwordActive.remove(player);
                                    player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
                                    player.sendMessage(ChatColor.RED + "Shield Item Ability Deactivated!");

                                }

                            } else {

                                TitanSwordActive.remove(player);
                                player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
                                player.sendMessage(ChatColor.RED + "Shield Item Ability Deactivated!");

                            }

                        }
                    }


                    // Titan Bow

                    if (oldItem.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Titan Bow")) {

                        if (TitanBowActive.contains(player)) {


                            if (newItem != null) {

                                if (newItem.hasItemMeta()) {


                                    if (newItem.getItemMeta().hasDisplayName()) {

                                        if (!(newItem.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Titan Bow"))) {


                                            // The bow has no potion effect to remove. Dropping the
                                            // player from TitanBowActive is enough to stop the
                                            // extra arrow damage.
                                            TitanBowActive.remove(player);
                                            player.sendMessage(ChatColor.RED + "Tipped Arrows Item Ability Deactivated!");


                                        }
                                    } else {

                                        TitanBowActive.remove(player);
                                        player.sendMessage(ChatColor.RED + "Tipped Arrows Item Ability Deactivated!");

                                    }
                                } else {

                                    TitanBowActive.remove(player);
                                    player.sendMessage(ChatColor.RED + "Tipped Arrows Item Ability Deactivated!");

                                }

                            } else {

                                TitanBowActive.remove(player);
                                player.sendMessage(ChatColor.RED + "Tipped Arrows Item Ability Deactivated!");

                            }


                        }
                    }
                }
            }

        }


    }

    /**
     * Adds a flat 2.0 to damage from any arrow whose shooter is in TitanBowActive. The check looks
     * at the shooter, not at the bow that fired, so while the ability is active every arrow from
     * that player gets the bonus. For example, a hit of 6.0 becomes 8.0.
     */
    @EventHandler
    public void onEntityDamageEntity(EntityDamageByEntityEvent event) {

        if (event.getDamager() instanceof Arrow) {

            Arrow arrow = (Arrow) event.getDamager();


            if (arrow.getShooter() instanceof Player) {

                Player player = (Player) arrow.getShooter();

                if (TitanBowActive.contains(player)) {

                    event.setDamage(event.getDamage() + 2.0);

                }
            }

        }

    }


    /**
     * Counts emerald ore broken without Silk Touch on each Emerald Sword in the breaker's
     * inventory. The count is stored only in the sword's lore. The "Emeralds:" line is parsed,
     * increased and rewritten, and the "Damage Bonus:" line then recomputes the bonus and replaces
     * the main-hand attribute modifiers.
     */
    @EventHandler
    public void onBlockBreakEvent(BlockBreakEvent event) {

        Block block = event.getBlock();
        Player player = event.getPlayer();
        PlayerInventory inv = player.getInventory();
        ItemStack mainhand = inv.getItemInMainHand();

        if (!event.isCancelled() && block.getType().equals(Material.EMERALD_ORE)) {

            if (!mainhand.containsEnchantment(Enchantment.SILK_TOUCH)) {

                // Scans every inventory slot, not only the held one, so each Emerald Sword the
                // player carries gets its own increment.
                for (int i = 0; i < inv.getSize(); i++) {


                    if (inv.getItem(i) != null && inv.getItem(i).getItemMeta().hasDisplayName()) {


                        if (inv.getItem(i).getItemMeta().getDisplayName().equals(ChatColor.DARK_PURPLE + "Emerald Sword")) {


                            ItemStack item = inv.getItem(i);
                            ItemMeta itemMeta = item.getItemMeta();
                            List<String> lore = itemMeta.getLore();


                            int emeraldsMined = 0;


                            // Depends on the "Emeralds:" line coming before the "Damage Bonus:"
                            // line, as MoreWeaponsMain builds the lore. emeraldsMined is set only
                            // when the earlier line is reached.
                            for (int j = 0; j < lore.size(); j++) {


                                if (ChatColor.stripColor(lore.get(j).toLowerCase()).contains("emeralds:")) {

                                    // Lowercasing, removing "emeralds: " and stripping colors
                                    // leaves only the number. For example, a line showing 49
                                    // yields "49", so emeraldsMined becomes 50.
                                    emeraldsMined = Integer.parseInt(ChatColor.stripColor(lore.get(j).toLowerCase().replace("emeralds: ", ""))) + 1;

                                    lore.set(j, ChatColor.GRAY + "Emeralds: " + ChatColor.GREEN + emeraldsMined);
                                    itemMeta.setLore(lore);
                                    item.setItemMeta(itemMeta);


                                }


                                if (ChatColor.stripColor(lore.get(j).toLowerCase()).contains("damage bonus:")) {


                                    // damage bonus: +1 per 50 emeralds, capped at +10

                                    int damageBonus = emeraldsMined / 50;

                                    // Integer division rounds down: 49 mined gives +0, 50 gives +1
                                    // and 499 gives +9. At 500 or more, the else branch fixes the
                                    // bonus at +10, which means a damage modifier of 18.
                                    if (damageBonus < 10) {

                                        lore.set(j, ChatColor.GRAY + "Damage Bonus: " + ChatColor.RED + "+" + damageBonus);
                                        itemMeta.setLore(lore);


                                        UUID damageUuid = UUID.randomUUID();
                                        UUID speedUuid = UUID.randomUUID();

                                        // Removes every main-hand attribute modifier, writes the
                                        // meta back and reads it again. The two modifiers added
                                        // below then replace the old pair instead of stacking on
                                        // it.
                                        itemMeta.removeAttributeModifier(EquipmentSlot.HAND);
                                        item.setItemMeta(itemMeta);
                                        itemMeta = item.getItemMeta();
                                        item.setItemMeta(itemMeta);


                                        // The base of 8 matches the crafting-time modifier in
                                        // MoreWeaponsMain, so the modifier is 8 plus the bonus.
                                        // For example, 50 emeralds gives 9.
                                        AttributeModifier damageModifier = new AttributeModifier(damageUuid, "generic.attackDamage", 8 + damageBonus, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND);
                                        itemMeta.addAttributeModifier(Attribute.GENERIC_ATTACK_DAMAGE, damageModifier);

                                        // Re-added with the crafting-time value, because the
                                        // removal above dropped it together with the damage
                                        // modifier.
                                        AttributeModifier speedModifier = new AttributeModifier(speedUuid, "generic.attackSpeed", -2.4, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND);
                                        itemMeta.addAttributeModifier(Attribute.GENERIC_ATTACK_SPEED, speedModifier);

                                        item.setItemMeta(itemMeta);


                                    } else {


                                        lore.set(j, ChatColor.GRAY + "Damage Bonus: " + ChatColor.RED + "+10");
                                        itemMeta.setLore(lore);

                                        UUID damageUuid = UUID.randomUUID();
                                        UUID speedUuid = UUID.randomUUID();

                                        itemMeta.removeAttributeModifier(EquipmentSlot.HAND);
                                        item.setItemMeta(itemMeta);
                                        itemMeta = item.getItemMeta();
                                        item.setItemMeta(itemMeta);


                                        AttributeModifier damageModifier = new AttributeModifier(damageUuid, "generic.attackDamage", 8 + 10, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND);
                                        itemMeta.addAttributeModifier(Attribute.GENERIC_ATTACK_DAMAGE, damageModifier);

                                        AttributeModifier speedModifier = new AttributeModifier(speedUuid, "generic.attackSpeed", -2.4, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND);
                                        itemMeta.addAttributeModifier(Attribute.GENERIC_ATTACK_SPEED, speedModifier);

                                        item.setItemMeta(itemMeta);


                                    }


                                }


                                // Reads the meta again after each lore line, so the next line's
                                // changes start from what was last stored on the item.
                                itemMeta = item.getItemMeta();


                            }


                        }
                    }
                }

            }
        }

    }
}
