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

    // Titan Item Cooldowns and Activation
    List<Player> TitanSwordCooldown = new ArrayList<Player>();

    List<Player> TitanSwordActive = new ArrayList<Player>();

    List<Player> TitanBowCooldown = new ArrayList<Player>();

    List<Player> TitanBowActive = new ArrayList<Player>();

    private final MoreWeaponsMain plugin;


    /**
     * The listener registers itself, so constructing it once is enough to receive events.
     */
    public MoreWeaponsListener(MoreWeaponsMain plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {

        Player player = event.getPlayer();

        // Player Right Click
        if (event.getHand() == EquipmentSlot.HAND && (event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {

            // Player Right Click; Mainhand Item
            if (player.getInventory().getItemInMainHand() != null) {
                ItemStack item = player.getInventory().getItemInMainHand();

                // Player Right Click; Mainhand Item; Check Item name
                if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {

                    // Player Right Click; Titan Sword
                    if (item.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Titan Sword")) {

                        // Membership in the cooldown list blocks reuse. It is cleared 400 ticks
                        // (20 seconds) later, whether or not the ability ended early.
                        if (!TitanSwordCooldown.contains(player)) { // Else: You must wait 20 seconds between Titan Sword ability uses!

                            // 200 ticks is 10 seconds of Resistance I, which matches the 200-tick
                            // active window below.
                            player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 200, 0));

                            TitanSwordCooldown.add(player);

                            player.playSound(player.getLocation(), Sound.ITEM_SHIELD_BLOCK, 5.0F, 5.0F);
                            player.sendMessage(ChatColor.GREEN + "Shield Item Ability Activated!");

                            TitanSwordActive.add(player);

                            // Remove Active from Player
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                @Override
                                public void run() {
                                    // If they are in Active
                                    if (TitanSwordActive.contains(player)) {

                                        // Remove them from active
                                        TitanSwordActive.remove(player);

                                        player.sendMessage(ChatColor.RED + "Shield Item Ability Deactivated!");

                                    }
                                }
                            }, 200L);

                            // Remove Cooldown from Player
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                @Override
                                public void run() {
                                    // Remove them from cooldown
                                    TitanSwordCooldown.remove(player);

                                    player.sendMessage(ChatColor.GREEN + "Shield Item Ability Recharged!");
                                }

                            }, 400L);

                        } else {

                            // You must wait 20 seconds between Titan Sword ability uses!

                            player.sendMessage(ChatColor.RED + "You must wait 20 seconds between Titan Sword ability uses!");
                        }
                    }
                }
            }
        }

        // Player Left Click
        if (event.getAction().equals(Action.LEFT_CLICK_AIR) || event.getAction().equals(Action.LEFT_CLICK_BLOCK)) {

            // Player Left Click; Mainhand Item
            if (player.getInventory().getItemInMainHand() != null) {
                ItemStack item = player.getInventory().getItemInMainHand();

                // Player Left Click; Mainhand Item; Check Item name
                if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {

                    // Player Left Click; Titan Bow
                    if (item.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Titan Bow")) {

                        // The cooldown rule is the same as for the sword: 400 ticks between uses,
                        // with 200 ticks active.
                        if (!TitanBowCooldown.contains(player)) { // Else: You must wait 20 seconds between Titan Bow ability uses!

                            TitanBowActive.add(player); // Added to active list

                            TitanBowCooldown.add(player);  // Added to cooldown list

                            player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 5.0F, 5.0F);
                            player.sendMessage(ChatColor.GREEN + "Tipped Arrows Item Ability Activated!");

                            // Remove Active from Player
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                @Override
                                public void run() {
                                    // If they are in Active
                                    if (TitanBowActive.contains(player)) {

                                        // Remove Active
                                        TitanBowActive.remove(player);

                                        player.sendMessage(ChatColor.RED + "Tipped Arrows Item Ability Deactivated!");

                                    }
                                }
                            }, 200L);

                            // Remove Cooldown from Player
                            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                @Override
                                public void run() {
                                    // Remove them from cooldown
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

    // When player switched what items they held
    @EventHandler
    public void onPlayerItemHeld(PlayerItemHeldEvent event) {

        // Define each variable
        Player player = event.getPlayer();
        Inventory inventory = player.getInventory();
        ItemStack previousItem = inventory.getItem(event.getPreviousSlot());
        ItemStack currentItem = inventory.getItem(event.getNewSlot());

        // Has previous item and it has a name
        if (previousItem != null && previousItem.hasItemMeta() && previousItem.getItemMeta().hasDisplayName()) {

            // Check if the player was using the titan sword and remove from active
            if (previousItem.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Titan Sword")) {
                // The ability ends whenever the new slot holds anything but another "Titan Sword".
                // That includes an empty slot and an unnamed item.
                if (TitanSwordActive.contains(player)) {
                    // Has a new item
                    if (currentItem != null) {
                        // Has a meta
                        if (currentItem.hasItemMeta()) {
                            // Is named
                            if (currentItem.getItemMeta().hasDisplayName()) {
                                // Is not Titan sword
                                if (!currentItem.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Titan Sword")) {
                                    TitanSwordActive.remove(player);
                                    // Removing the effect ends the Resistance early, to match the
                                    // ended ability.
                                    player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
                                    player.sendMessage(ChatColor.RED + "Shield Item Ability Deactivated!");
                                }
                            }
                            // Is unnamed
                            else {
                                TitanSwordActive.remove(player);
                                player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
                                player.sendMessage(ChatColor.RED + "Shield Item Ability Deactivated!");
                            }
                        }
                        // Has no meta
                        else {
                            TitanSwordActive.remove(player);
                            player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
                            player.sendMessage(ChatColor.RED + "Shield Item Ability Deactivated!");
                        }
                    }
                    // Has no new item
                    else {
                        TitanSwordActive.remove(player);
                        player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
                        player.sendMessage(ChatColor.RED + "Shield Item Ability Deactivated!");
                    }
                }
            }

            // Check if the player was using the titan bow and remove from active
            if (previousItem.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Titan Bow")) {
                // The same rule applies to the bow. Only the active flag is cleared, because the
                // bow's bonus is applied at hit time.
                if (TitanBowActive.contains(player)) {
                    // Has a new item
                    if (currentItem != null) {
                        // And has a meta
                        if (currentItem.hasItemMeta()) {
                            // And has a name
                            if (currentItem.getItemMeta().hasDisplayName()) {
                                // And is not titan bow
                                if (!currentItem.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Titan Bow")) {
                                    TitanBowActive.remove(player);
                                    player.sendMessage(ChatColor.RED + "Tipped Arrows Item Ability Deactivated!");
                                }
                            }
                            // And has no name
                            else {
                                TitanBowActive.remove(player);
                                player.sendMessage(ChatColor.RED + "Tipped Arrows Item Ability Deactivated!");
                            }
                        }
                        // And has no meta
                        else {
                            TitanBowActive.remove(player);
                            player.sendMessage(ChatColor.RED + "Tipped Arrows Item Ability Deactivated!");
                        }
                    }
                    // Has no new item
                    else {
                        TitanBowActive.remove(player);
                        player.sendMessage(ChatColor.RED + "Tipped Arrows Item Ability Deactivated!");
                    }
                }
            }
        }
    }

    // Checks when an entity damages another entity
    @EventHandler
    public void onEntityDamageEntity(EntityDamageByEntityEvent event) {

        // If the damager is an arrow
        if (event.getDamager() instanceof Arrow) {
            Arrow arrow = (Arrow) event.getDamager();
            // If the arrow was shot by a player
            if (arrow.getShooter() instanceof Player) {
                Player shooter = (Player) arrow.getShooter(); // Grabs the player who shot the arrow
                PlayerInventory inventory = shooter.getInventory();
                // If the player is in the titan bow active list add 2 damage
                if (TitanBowActive.contains(shooter)) {
                    // A flat 2 is added while the shooter is in the active list. The bow in hand
                    // at impact does not matter, so switching away is what ends the bonus early.
                    event.setDamage(event.getDamage() + 2);
                }

                if (inventory.getItemInMainHand() != null && inventory.getItemInMainHand().hasItemMeta() && inventory.getItemInMainHand().getItemMeta().hasDisplayName()) {
                    // Only an item named exactly "&5Emerald Bow" adds its piece bonus. The bonus
                    // is read from the lore when the arrow hits, so the bow carries no attribute
                    // modifiers of its own.
                    if (inventory.getItemInMainHand().getItemMeta().getDisplayName().equals(plugin.convertColoredString("&5Emerald Bow"))) {
                        event.setDamage(event.getDamage() + GetEmeraldItemDamage(inventory.getItemInMainHand()));
                    }
                }
            }
        }

    }

    // When a block is broken
    @EventHandler
    public void onBlockBreakEvent(BlockBreakEvent event) {

        Block block = event.getBlock(); // Block that was mined
        Player player = event.getPlayer(); // Player who mined the block
        PlayerInventory inventory = player.getInventory(); // Player Inventory
        ItemStack mainhand = inventory.getItemInMainHand();

        // Check if player mined with an item and not their hand and that the block was emerald but not with Silk Touch
        if (event.isCancelled() || mainhand == null || mainhand.getType() == Material.AIR || !block.getType().equals(Material.EMERALD_ORE) || mainhand.getItemMeta().hasEnchant(Enchantment.SILK_TOUCH)) {
            return;
        }

        // Increase the emerald count on every emerald weapon in the inventory
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null && inventory.getItem(i).getItemMeta().hasDisplayName()) {
                // Emerald Sword
                if (inventory.getItem(i).getItemMeta().getDisplayName().equals(plugin.convertColoredString("&5Emerald Sword"))) {
                    IncreaseEmeraldCount(inventory, inventory.getItem(i));
                }
                // Emerald Bow
                if (inventory.getItem(i).getItemMeta().getDisplayName().equals(plugin.convertColoredString("&5Emerald Bow"))) {
                    IncreaseEmeraldCount(inventory, inventory.getItem(i));
                }
            }

        }
    }

    /**
     * Returns the piece bonus shown in the item's lore. It is 0 when the lore has no "Next
     * Upgrade" line.
     */
    public int GetEmeraldItemDamage(ItemStack item) {
        // Get items meta and lore
        ItemMeta itemmeta = item.getItemMeta();
        List<String> lore = itemmeta.getLore();
        // Goes through all the lore to get the correct sub text
        for (int count = 0; count < lore.size(); count++) {
            // Gets the stripped version of the lore because getting the custom format is too much
            // If it contains Next Upgrade
            if (ChatColor.stripColor(lore.get(count)).contains("Next Upgrade:")) {
                // strip out anything thats not a number from the piece bonus line above
                return Integer.parseInt(ChatColor.stripColor(lore.get(count - 1)).replaceAll("[^\\d.]", ""));
            }
        }

        // For Safety
        return 0;
    }

    // Counts one mined emerald on the item and upgrades its bonus every 50 emeralds
    public ItemStack IncreaseEmeraldCount(PlayerInventory inventory, ItemStack item) {
        // Get items meta and lore
        ItemMeta itemmeta = item.getItemMeta();
        List<String> lore = itemmeta.getLore();
        // Goes through all the lore to get the correct sub text
        for (int count = 0; count < lore.size(); count++) {
            // Gets the stripped version of the lore because getting the custom format is too much
            // If it contains Next Upgrade
            if (ChatColor.stripColor(lore.get(count)).contains("Next Upgrade:")) {
                // strip out anything thats not a number
                String numbers = ChatColor.stripColor(lore.get(count)).replaceAll("[^\\d.]", "");
                // Remove the trailing max count (50)
                numbers = numbers.substring(0, numbers.length() - 2);

                // First two digits tell whether the next upgrade is +10
                int value = Integer.parseInt(numbers.substring(0, 2));
                // The first two digits are 10 or less, and more digits follow, only when the next
                // upgrade reads +10. For example "105" gives 10 with length 3. "10" is +1 with 0
                // mined, which has length 2 and must take the other branch.
                if (value <= 10 && numbers.length() != 2) {
                    // Grab the current piece bonus from the line above
                    int currentdamageboost = Integer.parseInt(ChatColor.stripColor(lore.get(count - 1)).replaceAll("[^\\d.]", ""));

                    // Grab Emeralds Mined and add one
                    int emeraldsmined = Integer.parseInt(numbers.substring(2, numbers.length())) + 1;

                    // Once the bonus is 10, it never rises further. The count keeps going, but the
                    // line stays marked MAXED OUT.
                    if (currentdamageboost < 10) {
                        if (emeraldsmined == 50) {
                            currentdamageboost++;
                            emeraldsmined = 0;

                            if (item.getType().equals(Material.DIAMOND_SWORD)) {
                                itemmeta.removeAttributeModifier(Attribute.GENERIC_ATTACK_DAMAGE);
                                itemmeta.removeAttributeModifier(Attribute.GENERIC_ATTACK_SPEED);
                                UUID damageuuid = UUID.randomUUID();
                                UUID speeduuid = UUID.randomUUID();
                                // The attack damage is 8 base plus the bonus, the same base the
                                // sword recipe uses. The old modifiers were removed above, so the
                                // bonus is not stacked twice.
                                AttributeModifier damagemodifier = new AttributeModifier(damageuuid, "generic.attackDamage", currentdamageboost + 8, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND);
                                itemmeta.addAttributeModifier(Attribute.GENERIC_ATTACK_DAMAGE, damagemodifier);
                                // -2.4 restores the attack speed that removing the old modifiers
                                // took away.
                                AttributeModifier speedmodifier = new AttributeModifier(speeduuid, "generic.attackSpeed", -2.4, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND);
                                itemmeta.addAttributeModifier(Attribute.GENERIC_ATTACK_SPEED, speedmodifier);
                            }

                            // Set max damage lore
                            lore.set(count, plugin.convertColoredString("&7Next Upgrade: &e+10 Damage &8(&a" + emeraldsmined + "&7/&c50&8) &a&lMAXED OUT"));
                        } else {
                            // Set lore to the incremented count
                            lore.set(count, plugin.convertColoredString("&7Next Upgrade: &e+10 Damage &8(&a" + emeraldsmined + "&7/&c50&8)"));
                        }

                        // Set this lore value to the current damage bonus
                        lore.set(count - 1, plugin.convertColoredString("&7Piece Bonus: &e+" + currentdamageboost + " Damage"));
                    } else {
                        // Already at max bonus
                        lore.set(count - 1, plugin.convertColoredString("&7Piece Bonus: &e+10 Damage"));
                        lore.set(count, plugin.convertColoredString("&7Next Upgrade: &e+10 Damage &8(&a" + emeraldsmined + "&7/&c50&8) &a&lMAXED OUT"));
                    }
                } else {

                    // Grab just the next upgrade damage number
                    int nextdamageboost = Integer.parseInt(numbers.substring(0, 1));

                    // Bonus the item gets once this upgrade is reached
                    int currentdamageboost = nextdamageboost;

                    // Grab Emeralds Mined and add one
                    int emeraldsmined = Integer.parseInt(numbers.substring(1, numbers.length())) + 1;

                    // Each 50 emeralds raises the next upgrade by one and resets the count. At +1
                    // with 49 mined, the lore becomes "+2 (0/50)" and the bonus becomes 1.
                    if (emeraldsmined == 50) {
                        nextdamageboost++;
                        emeraldsmined = 0;

                        if (item.getType().equals(Material.DIAMOND_SWORD)) {
                            itemmeta.removeAttributeModifier(Attribute.GENERIC_ATTACK_DAMAGE);
                            itemmeta.removeAttributeModifier(Attribute.GENERIC_ATTACK_SPEED);
                            UUID damageuuid = UUID.randomUUID();
                            UUID speeduuid = UUID.randomUUID();
                            // currentdamageboost still holds the bonus just reached. For example 1
                            // gives a damage of 9, before the next-upgrade value moves on.
                            AttributeModifier damagemodifier = new AttributeModifier(damageuuid, "generic.attackDamage", currentdamageboost + 8, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND);
                            itemmeta.addAttributeModifier(Attribute.GENERIC_ATTACK_DAMAGE, damagemodifier);
                            AttributeModifier speedmodifier = new AttributeModifier(speeduuid, "generic.attackSpeed", -2.4, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND);
                            itemmeta.addAttributeModifier(Attribute.GENERIC_ATTACK_SPEED, speedmodifier);
                        }
                    }

                    // Set this lore value to the next upgrade and emerald count
                    lore.set(count, plugin.convertColoredString("&7Next Upgrade: &e+" + nextdamageboost + " Damage &8(&a" + emeraldsmined + "&7/&c50&8)"));

                    // Set this lore value to the current damage bonus
                    currentdamageboost = nextdamageboost - 1;
                    lore.set(count - 1, plugin.convertColoredString("&7Piece Bonus: &e+" + currentdamageboost + " Damage"));

                }
                // Set the lore again
                itemmeta.setLore(lore);
                // set the item meta again
                item.setItemMeta(itemmeta);
                return item;
            }
        }

        return item;
    }

}
