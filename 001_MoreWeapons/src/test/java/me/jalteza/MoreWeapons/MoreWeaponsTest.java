/*
 * Checks the MoreWeapons plug-in's recipes, timed titan abilities and emerald ore upgrades by what
 * a player sees. Each test enables a new plug-in on a new server, acts through the console, and
 * reads messages, sounds, potion effects and item meta. Time moves only when a test calls
 * passTicks.
 */
package me.jalteza.MoreWeapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Test;

import standin.Console;

public class MoreWeaponsTest {

    private Server server;
    private MoreWeaponsMain plugin;
    /**
     * JUnit 4 makes a new test instance per test method, so this player's message and sound lists
     * start empty in every test.
     */
    private final Player player = new Player();
    private Console console;

    @Before
    public void enable() {
        // A new server per test keeps recipes and scheduled tasks apart. Player.addPotionEffect
        // reaches the scheduler through Bukkit.getServer(), so the server must be set before any
        // click.
        server = new Server();
        Bukkit.setServer(server);
        plugin = new MoreWeaponsMain();
        plugin.onEnable();
        console = new Console(server, plugin, player);
    }

    private ShapedRecipe recipe(String key) {
        // NamespacedKey is a record, so a key rebuilt from the same plugin and name equals the
        // registered one; an unknown name gives null.
        return server.getRecipe(new NamespacedKey(plugin, key));
    }

    private void mine(Material material, int times) {
        for (int i = 0; i < times; i++) {
            console.mine(material);
        }
    }

    private List<String> lore(int slot) {
        // Throws NullPointerException on an empty slot; the list is a copy, so a saved result
        // keeps the lore it had.
        return player.getInventory().getItem(slot).getItemMeta().getLore();
    }

    private double attackDamage(int slot) {
        // An item with no such modifier throws IndexOutOfBoundsException here, which is why the
        // emerald bow check uses isEmpty.
        return player.getInventory().getItem(slot).getItemMeta().getAttributeModifiers(Attribute.GENERIC_ATTACK_DAMAGE).get(0).getAmount();
    }

    @Test
    public void registersTheFourRecipes() {
        String[][] expected = {
            {"titan_sword", " X | X | S ", "IRON_BLOCK", "STICK", "IRON_SWORD", ChatColor.GREEN + "Titan Sword"},
            {"titan_bow", "SX |S X|SX ", "IRON_BLOCK", "STRING", "BOW", ChatColor.GREEN + "Titan Bow"},
            {"emerald_sword", " X | X | S ", "EMERALD_BLOCK", "STICK", "DIAMOND_SWORD", ChatColor.DARK_PURPLE + "Emerald Sword"},
            {"emerald_bow", "SX |S X|SX ", "EMERALD_BLOCK", "STRING", "BOW", ChatColor.DARK_PURPLE + "Emerald Bow"},
        };
        for (String[] row : expected) {
            ShapedRecipe recipe = recipe(row[0]);
            assertEquals(row[1], String.join("|", recipe.getShape()));
            assertEquals(row[2], recipe.getIngredientMap().get('X').getType().name());
            assertEquals(row[3], recipe.getIngredientMap().get('S').getType().name());
            assertEquals(row[4], recipe.getResult().getType().name());
            assertEquals(row[5], recipe.getResult().getItemMeta().getDisplayName());
        }
        assertEquals(8.0, recipe("emerald_sword").getResult().getItemMeta().getAttributeModifiers(Attribute.GENERIC_ATTACK_DAMAGE).get(0).getAmount(), 0);
    }

    @Test
    public void titanSwordShieldEndsAt200AndRechargesAt400() {
        console.give(0, "titan_sword", false);
        console.click(Action.RIGHT_CLICK_AIR);
        console.click(Action.RIGHT_CLICK_BLOCK);
        assertTrue(player.hasPotionEffect(PotionEffectType.DAMAGE_RESISTANCE));
        assertEquals(Arrays.asList(Sound.ITEM_SHIELD_BLOCK), player.getSounds());
        // The shield lasts 200 ticks, which is 10 seconds at 20 ticks a second, so after 199 only
        // the two click messages exist.
        server.getScheduler().passTicks(199);
        assertEquals(Arrays.asList(ChatColor.GREEN + "Shield Item Ability Activated!",
                ChatColor.RED + "You must wait 20 seconds between Titan Sword ability uses!"), player.getMessages());
        server.getScheduler().passTicks(1);
        assertEquals(ChatColor.RED + "Shield Item Ability Deactivated!", player.getMessages().get(2));
        // Tick 400 is the 20 seconds the wait message names, and the shield reports itself
        // recharged.
        server.getScheduler().passTicks(200);
        assertEquals(ChatColor.GREEN + "Shield Item Ability Recharged!", player.getMessages().get(3));
        console.click(Action.RIGHT_CLICK_AIR);
        assertEquals(ChatColor.GREEN + "Shield Item Ability Activated!", player.getMessages().get(4));
    }

    @Test
    public void titanBowAddsTwoArrowDamageWhileActive() {
        console.give(0, "titan_bow", false);
        assertEquals(6.0, console.shoot(6), 0);
        console.click(Action.LEFT_CLICK_AIR);
        assertEquals(Sound.ENTITY_EXPERIENCE_ORB_PICKUP, player.getSounds().get(0));
        assertEquals(8.0, console.shoot(6), 0);
        server.getScheduler().passTicks(200);
        assertEquals(6.0, console.shoot(6), 0);
    }

    @Test
    public void switchingAwayEndsEachAbility() {
        console.give(0, "titan_sword", false);
        console.give(1, "titan_sword", false);
        console.give(2, "titan_bow", false);
        console.click(Action.RIGHT_CLICK_AIR);
        console.hold(1);
        assertTrue(player.hasPotionEffect(PotionEffectType.DAMAGE_RESISTANCE));
        // Moving to the bow ends the shield at once; the earlier move to another titan sword kept
        // it.
        console.hold(2);
        assertFalse(player.hasPotionEffect(PotionEffectType.DAMAGE_RESISTANCE));
        console.click(Action.LEFT_CLICK_AIR);
        // Slot 3 is empty, so leaving the bow ends tipped arrows and hits return to 6.
        console.hold(3);
        assertEquals(6.0, console.shoot(6), 0);
        assertEquals(Arrays.asList(ChatColor.GREEN + "Shield Item Ability Activated!",
                ChatColor.RED + "Shield Item Ability Deactivated!",
                ChatColor.GREEN + "Tipped Arrows Item Ability Activated!",
                ChatColor.RED + "Tipped Arrows Item Ability Deactivated!"), player.getMessages());
        // Both abilities began at tick 0, so 200 ticks pass each one's own end; still 4 messages
        // means no second deactivation is sent.
        server.getScheduler().passTicks(200);
        assertEquals(4, player.getMessages().size());
    }

    @Test
    public void fiftyEmeraldOreRaiseTheSwordBonus() {
        console.give(0, "emerald_sword", false);
        console.give(1, "diamond_pickaxe", false);
        // The pickaxe in slot 1 is held while the sword stays in slot 0, so the counts must reach
        // an emerald item that is not in hand.
        console.hold(1);
        // 49 ores are one short of 50: the counter reads 49/50 and damage stays at the base 8.0.
        mine(Material.EMERALD_ORE, 49);
        assertEquals(ChatColor.GRAY + "Next Upgrade: " + ChatColor.YELLOW + "+1 Damage " + ChatColor.DARK_GRAY + "(" + ChatColor.GREEN + "49"
                + ChatColor.GRAY + "/" + ChatColor.RED + "50" + ChatColor.DARK_GRAY + ")", lore(0).get(4));
        assertEquals(8.0, attackDamage(0), 0);
        // The 50th ore grants +1, restarts the counter at 0/50 toward +2 and raises damage to 9.0.
        console.mine(Material.EMERALD_ORE);
        assertEquals(ChatColor.GRAY + "Piece Bonus: " + ChatColor.YELLOW + "+1 Damage", lore(0).get(3));
        assertEquals("Next Upgrade: +2 Damage (0/50)", ChatColor.stripColor(lore(0).get(4)));
        assertEquals(9.0, attackDamage(0), 0);
        assertEquals(-2.4, player.getInventory().getItem(0).getItemMeta().getAttributeModifiers(Attribute.GENERIC_ATTACK_SPEED).get(0).getAmount(), 0);
    }

    @Test
    public void silkTouchOtherBlocksBareHandsAndCancelledBreaksCountNothing() {
        console.give(0, "emerald_sword", false);
        // A copy of the lore before any mining; every step below must leave it unchanged.
        List<String> fresh = lore(0);
        console.hold(2);
        console.mine(Material.EMERALD_ORE);
        // A third argument of true gives the silk-touch case of the test name.
        console.give(1, "diamond_pickaxe", true);
        console.hold(1);
        console.mine(Material.EMERALD_ORE);
        console.give(1, "diamond_pickaxe", false);
        // The break is cancelled and sent straight to the plugin manager rather than through the
        // console.
        BlockBreakEvent protectedBreak = new BlockBreakEvent(new Block(Material.EMERALD_ORE), player);
        protectedBreak.setCancelled(true);
        server.getPluginManager().callEvent(protectedBreak);
        console.mine(Material.STONE);
        assertEquals(fresh, lore(0));
    }

    @Test
    public void bonusStopsAtTenAndTheCountGoesOn() {
        console.give(0, "emerald_sword", false);
        console.give(1, "diamond_pickaxe", false);
        console.hold(1);
        // 499 ores are 9 full steps of 50 (450) plus 49: +9 now and 49/50 toward +10.
        mine(Material.EMERALD_ORE, 499);
        assertEquals("Piece Bonus: +9 Damage", ChatColor.stripColor(lore(0).get(3)));
        assertEquals("Next Upgrade: +10 Damage (49/50)", ChatColor.stripColor(lore(0).get(4)));
        // The 500th ore reaches the +10 cap, so damage is 8 + 10 = 18.
        console.mine(Material.EMERALD_ORE);
        assertEquals("Next Upgrade: +10 Damage (0/50) MAXED OUT", ChatColor.stripColor(lore(0).get(4)));
        assertEquals(18.0, attackDamage(0), 0);
        // 51 more ores leave bonus and damage at the cap while the counter climbs to 51/50 instead
        // of restarting.
        mine(Material.EMERALD_ORE, 51);
        assertEquals("Piece Bonus: +10 Damage", ChatColor.stripColor(lore(0).get(3)));
        assertEquals("Next Upgrade: +10 Damage (51/50) MAXED OUT", ChatColor.stripColor(lore(0).get(4)));
        assertEquals(18.0, attackDamage(0), 0);
    }

    @Test
    public void emeraldBowAddsItsPieceBonusToArrows() {
        console.give(0, "emerald_bow", false);
        console.give(1, "diamond_pickaxe", false);
        console.hold(1);
        // 100 ores are two steps of 50, a +2 bonus for the bow in slot 0.
        mine(Material.EMERALD_ORE, 100);
        assertEquals(6.0, console.shoot(6), 0);
        console.give(2, "bow", true);
        console.hold(2);
        assertEquals(6.0, console.shoot(6), 0);
        console.hold(0);
        // Holding the emerald bow adds its +2, so 6 becomes 8.
        assertEquals(8.0, console.shoot(6), 0);
        // The bonus goes to arrows only; the bow has no attack damage modifier.
        assertTrue(player.getInventory().getItem(0).getItemMeta().getAttributeModifiers(Attribute.GENERIC_ATTACK_DAMAGE).isEmpty());
    }
}
