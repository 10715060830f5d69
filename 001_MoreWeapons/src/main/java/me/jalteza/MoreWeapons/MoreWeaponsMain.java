/*
 * Plugin entry point. On enable it stores the static instance, builds the listener and registers
 * four shaped crafting recipes whose results carry display names and lore. The listener finds
 * these items only by their coloured display name and, for the emerald pair, by parsing the lore.
 * That makes the name and lore strings here part of the contract with MoreWeaponsListener.
 * convertColoredString is shared by both classes so the names they build and compare match.
 */
package me.jalteza.MoreWeapons;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The static plugin field is assigned only in onEnable, so any read of it before the plugin is
 * enabled sees null.
 */
public class MoreWeaponsMain extends JavaPlugin {

    // Plugin instance
    public static MoreWeaponsMain plugin;

    // Plugin Enable
    public void onEnable() {

        // Makes the plugin instance from this class and therefore this plugin
        plugin = this;
        // The listener constructor registers itself with the plugin manager, so constructing it is
        // all the wiring the events need.
        new MoreWeaponsListener(this);

        // Each recipe uses its own NamespacedKey under this plugin, so the four calls do not
        // collide with one another.
        TitanSwordRecipe();
        TitanBowRecipe();
        EmeraldSwordRecipe();
        EmeraldBowRecipe();
    }

    // Method to allow for the convertColoredString() to be used in other classes
    public String convertColoredString(String msg) {
        // Convert & color codes into chat colors
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    private void TitanSwordRecipe() {
        // RecipeMeta
        ItemStack item = new ItemStack(Material.IRON_SWORD, 1);
        ItemMeta itemmeta = item.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();
        // "&a" translates to the same code as ChatColor.GREEN, so this name equals the GREEN +
        // "Titan Sword" string the listener compares; changing either side disables the ability.
        itemmeta.setDisplayName(convertColoredString("&aTitan Sword"));
        lore.add("");
        lore.add(convertColoredString("&6Item Ability: Shield &e&lRIGHT CLICK"));
        // Tooltip text only: the listener's 200-tick Resistance and 400-tick cooldown are what
        // actually apply, and they are not read from this lore.
        lore.add(convertColoredString("&7Gives Resistance I for 10 seconds."));
        lore.add(convertColoredString("&8Cooldown: &a20s"));
        lore.add("");
        lore.add(convertColoredString("&a&lUNCOMMON"));
        itemmeta.setUnbreakable(true);
        itemmeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        // Hides the attribute section of the tooltip for this item.
        itemmeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        itemmeta.setLore(lore);
        item.setItemMeta(itemmeta);

        // New Namespace Key for Item
        NamespacedKey key = new NamespacedKey(this, "titan_sword");

        // Shaped recipe for the item
        ShapedRecipe ItemRecipe = new ShapedRecipe(key, item);

        // Positions of Ingredients
        ItemRecipe.shape(" X ", " X ", " S ");
        // Two iron blocks in the middle column above one stick.
        ItemRecipe.setIngredient('X', Material.IRON_BLOCK);
        ItemRecipe.setIngredient('S', Material.STICK);

        // Add Recipe
        getServer().addRecipe(ItemRecipe);

    }

    private void TitanBowRecipe() {
        // RecipeMeta
        ItemStack item = new ItemStack(Material.BOW, 1);
        ItemMeta itemmeta = item.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();
        // Must equal GREEN + "Titan Bow" exactly; the listener starts this ability on left click
        // and adds 2 arrow damage while the player is in its active list.
        itemmeta.setDisplayName(convertColoredString("&aTitan Bow"));
        lore.add("");
        lore.add(convertColoredString("&6Item Ability: Tipped Arrows &e&lLEFT CLICK"));
        lore.add(convertColoredString("&7Arrows deal 2 more damage for 10 seconds."));
        lore.add(convertColoredString("&8Cooldown: &a20s"));
        lore.add("");
        lore.add(convertColoredString("&a&lUNCOMMON"));
        itemmeta.setUnbreakable(true);
        itemmeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        itemmeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        itemmeta.setLore(lore);
        item.setItemMeta(itemmeta);

        // New Namespace Key for Item
        NamespacedKey key = new NamespacedKey(this, "titan_bow");

        // Shaped recipe for the item
        ShapedRecipe ItemRecipe = new ShapedRecipe(key, item);

        // Positions of Ingredients
        ItemRecipe.shape("SX ", "S X", "SX ");
        // String fills the left column and three iron blocks form the bow's curve.
        ItemRecipe.setIngredient('X', Material.IRON_BLOCK);
        ItemRecipe.setIngredient('S', Material.STRING);

        // Add Recipe
        getServer().addRecipe(ItemRecipe);

    }

    private void EmeraldSwordRecipe() {
        // RecipeMeta
        ItemStack item = new ItemStack(Material.DIAMOND_SWORD, 1);
        ItemMeta itemmeta = item.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();
        // Matched in the listener through convertColoredString("&5Emerald Sword"), which finds the
        // sword in the inventory whenever emerald ore is mined.
        itemmeta.setDisplayName(convertColoredString("&5Emerald Sword"));
        lore.add("");
        lore.add(convertColoredString("&6Piece Upgrade: Emerald Strike"));
        lore.add(convertColoredString("&7Mine emeralds to increase this weapon's damage."));
        // This bonus line must sit directly above the Next Upgrade line, because the listener
        // reads the number at index count - 1.
        lore.add(convertColoredString("&7Piece Bonus: &e+0 Damage"));
        // The listener strips colours and keeps digits, giving "1050"; it drops the trailing "50"
        // to get "10". A length of 2 sends it to the branch that reads next bonus 1 and mined
        // count 0 + 1 = 1.
        lore.add(convertColoredString("&7Next Upgrade: &e+1 Damage &8(&a0&7/&c50&8)"));
        lore.add(convertColoredString("&8Max +10 Damage"));
        lore.add("");
        lore.add(convertColoredString("&5&lEPIC"));
        itemmeta.setUnbreakable(true);
        itemmeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        itemmeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        UUID damageuuid = UUID.randomUUID();
        UUID speeduuid = UUID.randomUUID();
        // Base attack damage of 8 in the main hand. When an upgrade is reached, the listener swaps
        // in a fresh modifier worth the bonus + 8.
        AttributeModifier damagemodifier = new AttributeModifier(damageuuid, "generic.attackDamage", 8, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND);
        itemmeta.addAttributeModifier(Attribute.GENERIC_ATTACK_DAMAGE, damagemodifier);
        // The listener re-adds this same -2.4 speed modifier on every upgrade, so both values must
        // stay in step with that code.
        AttributeModifier speedmodifier = new AttributeModifier(speeduuid, "generic.attackSpeed", -2.4, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND);
        itemmeta.addAttributeModifier(Attribute.GENERIC_ATTACK_SPEED, speedmodifier);

        itemmeta.setLore(lore);
        item.setItemMeta(itemmeta);

        // New Namespace Key for Item
        NamespacedKey key = new NamespacedKey(this, "emerald_sword");

        // Shaped recipe for the item
        ShapedRecipe ItemRecipe = new ShapedRecipe(key, item);

        // Positions of Ingredients
        ItemRecipe.shape(" X ", " X ", " S ");
        ItemRecipe.setIngredient('X', Material.EMERALD_BLOCK);
        ItemRecipe.setIngredient('S', Material.STICK);

        // Add Recipe
        getServer().addRecipe(ItemRecipe);
    }

    /**
     * The bow gets no attribute modifiers; its bonus is added to arrow damage from the Piece Bonus
     * lore number while the bow is held in the main hand.
     */
    private void EmeraldBowRecipe() {
        // RecipeMeta
        ItemStack item = new ItemStack(Material.BOW, 1);
        ItemMeta itemmeta = item.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();
        itemmeta.setDisplayName(convertColoredString("&5Emerald Bow"));
        lore.add("");
        lore.add(convertColoredString("&6Piece Upgrade: Emerald Arrow"));
        lore.add(convertColoredString("&7Mine emeralds to increase this weapon's damage."));
        lore.add(convertColoredString("&7Piece Bonus: &e+0 Damage"));
        // Uses the same layout as the sword, because the same IncreaseEmeraldCount parser updates
        // both items.
        lore.add(convertColoredString("&7Next Upgrade: &e+1 Damage &8(&a0&7/&c50&8)"));
        lore.add(convertColoredString("&8Max +10 Damage"));
        lore.add("");
        lore.add(convertColoredString("&5&lEPIC"));
        itemmeta.setUnbreakable(true);
        itemmeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        itemmeta.setLore(lore);
        item.setItemMeta(itemmeta);

        // New Namespace Key for Item
        NamespacedKey key = new NamespacedKey(this, "emerald_bow");

        // Shaped recipe for the item
        ShapedRecipe ItemRecipe = new ShapedRecipe(key, item);

        // Positions of Ingredients
        ItemRecipe.shape("SX ", "S X", "SX ");
        // Same shape as the Titan Bow, so only the block type decides which bow is crafted.
        ItemRecipe.setIngredient('X', Material.EMERALD_BLOCK);
        ItemRecipe.setIngredient('S', Material.STRING);

        // Add Recipe
        getServer().addRecipe(ItemRecipe);
    }
}
