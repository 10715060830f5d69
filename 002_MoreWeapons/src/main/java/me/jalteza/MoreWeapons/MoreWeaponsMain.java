/*
 * Registers the plugin's listener and three shaped crafting recipes when the server enables the
 * plugin. Each recipe result carries a colored display name and lore that MoreWeaponsListener
 * matches exactly. Names, colors and the Emerald Sword's counter lines must therefore stay in step
 * with the listener's string checks.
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

public class MoreWeaponsMain extends JavaPlugin {

    /**
     * Static reference to the running instance, set in onEnable; it is null until then.
     */
    public static MoreWeaponsMain plugin;

    public void onEnable() {

        plugin = this;

        // The listener's constructor registers itself, so no reference is kept here.
        new MoreWeaponsListener(this);
        TitanSwordRecipe();
        TitanBowRecipe();
        EmeraldSwordRecipe();

    }


    private void TitanSwordRecipe () {

        ItemStack titansword = new ItemStack(Material.IRON_SWORD, 1);
        ItemMeta titanswordmeta = titansword.getItemMeta();
        ArrayList<String> lore = new ArrayList<String>();

        // The listener compares against this exact string, so changing its color or text stops the
        // ability working on newly crafted swords.
        titanswordmeta.setDisplayName(ChatColor.GREEN + "Titan Sword");
        lore.add("");
        lore.add(ChatColor.GOLD + "Item Ability: Shield " + ChatColor.YELLOW + ChatColor.BOLD.toString() + "RIGHT CLICK");
        lore.add(ChatColor.GRAY + "Gives Resistance I for 10 seconds.");
        lore.add(ChatColor.DARK_GRAY + "Cooldown: " + ChatColor.GREEN + "20s");
        lore.add("");
        lore.add(ChatColor.GREEN + ChatColor.BOLD.toString() + "UNCOMMON");
        titanswordmeta.setUnbreakable(true);
        titanswordmeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        titanswordmeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        titanswordmeta.setLore(lore);
        titansword.setItemMeta(titanswordmeta);

        // The key is namespaced by this plugin, so each recipe name must be unique within it.
        NamespacedKey key = new NamespacedKey(this, "titan_sword");
        ShapedRecipe TitanSwordRecipe = new ShapedRecipe(key, titansword);
        TitanSwordRecipe.shape(" X ", " X ", " S ");
        TitanSwordRecipe.setIngredient('X', Material.IRON_BLOCK);
        TitanSwordRecipe.setIngredient('S', Material.STICK);
        getServer().addRecipe(TitanSwordRecipe);

    }



    /**
     * Bow recipe: string fills the left column and iron blocks fill the rest of the pattern. The
     * lore's "2 more damage" is the flat 2.0 added in onEntityDamageEntity.
     */
    private void TitanBowRecipe () {

        ItemStack titanbow = new ItemStack(Material.BOW, 1);
        ItemMeta titanbowmeta = titanbow.getItemMeta();
        ArrayList<String> lore = new ArrayList<String>();

        titanbowmeta.setDisplayName(ChatColor.GREEN + "Titan Bow");
        lore.add("");
        lore.add(ChatColor.GOLD + "Item Ability: Tipped Arrows " + ChatColor.YELLOW + ChatColor.BOLD.toString() + "LEFT CLICK");
        lore.add(ChatColor.GRAY + "Arrows deal 2 more damage for 10 seconds.");
        lore.add(ChatColor.DARK_GRAY + "Cooldown: " + ChatColor.GREEN + "20s");
        lore.add("");
        lore.add(ChatColor.GREEN + ChatColor.BOLD.toString() + "UNCOMMON");
        titanbowmeta.setUnbreakable(true);
        titanbowmeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        titanbowmeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        titanbowmeta.setLore(lore);
        titanbow.setItemMeta(titanbowmeta);

        NamespacedKey key = new NamespacedKey(this, "titan_bow");
        ShapedRecipe TitanBowRecipe = new ShapedRecipe(key, titanbow);
        TitanBowRecipe.shape("SX ", "S X", "SX ");
        TitanBowRecipe.setIngredient('X', Material.IRON_BLOCK);
        TitanBowRecipe.setIngredient('S', Material.STRING);
        getServer().addRecipe(TitanBowRecipe);

    }


    /**
     * Uses the same three-row shape as the Titan Sword, with emerald blocks above the stick and a
     * diamond sword as the result.
     */
    private void EmeraldSwordRecipe () {

        ItemStack emeraldsword = new ItemStack(Material.DIAMOND_SWORD, 1);
        ItemMeta emeraldswordmeta = emeraldsword.getItemMeta();
        ArrayList<String> lore = new ArrayList<String>();

        emeraldswordmeta.setDisplayName(ChatColor.DARK_PURPLE + "Emerald Sword");
        lore.add("");
        lore.add(ChatColor.GOLD + "Item Ability: Emerald Strike");
        lore.add(ChatColor.GRAY + "Deal +1 damage per 50 emeralds mined.");
        // These two lines are the sword's only storage for its counter. The listener parses the
        // number after "Emeralds:", rewrites both lines, and needs this line to come first.
        lore.add(ChatColor.GRAY + "Emeralds: " + ChatColor.GREEN + "0");
        lore.add(ChatColor.GRAY + "Damage Bonus: " + ChatColor.RED + "+0");
        lore.add(ChatColor.DARK_GRAY + "Max +10 damage");
        lore.add("");
        lore.add(ChatColor.DARK_PURPLE + ChatColor.BOLD.toString() + "EPIC");
        emeraldswordmeta.setUnbreakable(true);
        emeraldswordmeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        emeraldswordmeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);



        UUID damageUuid = UUID.randomUUID();
        UUID speedUuid = UUID.randomUUID();

        // The starting damage modifier is 8 with a bonus of 0. The listener rebuilds it as 8 plus
        // the bonus and re-adds the same speed modifier.
        AttributeModifier damageModifier = new AttributeModifier(damageUuid, "generic.attackDamage", 8, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND);
        emeraldswordmeta.addAttributeModifier(Attribute.GENERIC_ATTACK_DAMAGE, damageModifier);

        AttributeModifier speedModifier = new AttributeModifier(speedUuid, "generic.attackSpeed", -2.4, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND);
        emeraldswordmeta.addAttributeModifier(Attribute.GENERIC_ATTACK_SPEED, speedModifier);



        emeraldswordmeta.setLore(lore);
        emeraldsword.setItemMeta(emeraldswordmeta);

        NamespacedKey key = new NamespacedKey(this, "emerald_sword");
        ShapedRecipe EmeraldSwordRecipe = new ShapedRecipe(key, emeraldsword);
        EmeraldSwordRecipe.shape(" X ", " X ", " S ");
        EmeraldSwordRecipe.setIngredient('X', Material.EMERALD_BLOCK);
        EmeraldSwordRecipe.setIngredient('S', Material.STICK);
        getServer().addRecipe(EmeraldSwordRecipe);

    }



}
