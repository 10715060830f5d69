// Stand-in for the Minecraft server that hosts the plug-in, not a real server: it loads one
// plug-in jar, puts one player online and plays that player's moves read from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

/**
 * Usage: java -cp stubs/target/classes standin.Console PLUGIN_JAR, then one command a line.
 * Each of the player's moves is also a method, so tests can play them on their own server.
 */
public class Console {

    private final Server server;
    private final Plugin plugin;
    private final Player player;

    public Console(Server server, Plugin plugin, Player player) {
        this.server = server;
        this.plugin = plugin;
        this.player = player;
    }

    /**
     * Puts in the slot a copy of the result of the recipe keyed item, or else a new item of that material.
     */
    public void give(int slot, String item, boolean silk) {
        ShapedRecipe recipe = server.getRecipe(new NamespacedKey(plugin, item));
        ItemStack stack = recipe != null ? recipe.getResult() : new ItemStack(Material.valueOf(item.toUpperCase()), 1);
        if (silk) {
            ItemMeta meta = stack.getItemMeta();
            meta.addEnchant(Enchantment.SILK_TOUCH, 1, true);
            stack.setItemMeta(meta);
        }
        player.getInventory().setItem(slot, stack);
    }

    public void hold(int slot) {
        int previousSlot = player.getInventory().getHeldItemSlot();
        player.getInventory().setHeldItemSlot(slot);
        server.getPluginManager().callEvent(new PlayerItemHeldEvent(player, previousSlot, slot));
    }

    /**
     * A click comes once for the main hand. A right click on a block, which a weapon does not use,
     * comes again for the off hand.
     */
    public void click(Action action) {
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, EquipmentSlot.HAND));
        if (action == Action.RIGHT_CLICK_BLOCK) {
            server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, EquipmentSlot.OFF_HAND));
        }
    }

    /**
     * Returns the damage of an arrow the player shot, once the plug-in has seen the hit.
     */
    public double shoot(double damage) {
        EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(new Arrow(player), damage);
        server.getPluginManager().callEvent(hit);
        return hit.getDamage();
    }

    public void mine(Material material) {
        server.getPluginManager().callEvent(new BlockBreakEvent(new Block(material), player));
    }

    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]);
        String main;
        try (JarFile jarFile = new JarFile(jar);
                BufferedReader yml = new BufferedReader(new InputStreamReader(jarFile.getInputStream(jarFile.getEntry("plugin.yml"))))) {
            // This stub takes the plug-in's main class from the first line of plugin.yml that
            // starts with "main:", unlike Bukkit, which parses the file as YAML; an indented or
            // quoted main key is not found here, and orElseThrow then stops the start-up.
            main = yml.lines().filter(line -> line.startsWith("main:")).findFirst().orElseThrow()
                    .substring("main:".length()).trim();
        }
        Server server = new Server();
        Bukkit.setServer(server);
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Console.class.getClassLoader());
        // The plug-in is built with its no-argument constructor from a plain URLClassLoader and
        // only onEnable is called, unlike Bukkit, which loads plugins through its own plugin class
        // loader (the real JavaPlugin constructor refuses any other loader) and calls onLoad
        // before onEnable.
        JavaPlugin plugin = loader.loadClass(main).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        System.out.println("Enabled " + main + " from " + jar.getName() + "; one player online");

        Player player = new Player() {
            @Override
            public void sendMessage(String message) {
                super.sendMessage(message);
                System.out.println("chat: " + ChatColor.stripColor(message));
            }

            @Override
            public void playSound(Location location, Sound sound, float volume, float pitch) {
                super.playSound(location, sound, volume, pitch);
                System.out.println("sound: " + sound);
            }
        };
        Console console = new Console(server, plugin, player);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "" -> { }
                    case "recipes" -> {
                        for (Iterator<ShapedRecipe> recipes = server.recipeIterator(); recipes.hasNext(); ) {
                            ShapedRecipe recipe = recipes.next();
                            StringBuilder text = new StringBuilder(recipe.getKey().key());
                            for (String row : recipe.getShape()) {
                                text.append(" [").append(row).append(']');
                            }
                            for (Map.Entry<Character, ItemStack> ingredient : recipe.getIngredientMap().entrySet()) {
                                text.append(' ').append(ingredient.getKey()).append('=').append(ingredient.getValue().getType());
                            }
                            System.out.println(text + " -> " + ChatColor.stripColor(recipe.getResult().getItemMeta().getDisplayName()));
                        }
                    }
                    case "give" -> console.give(Integer.parseInt(words[1]), words[2], words.length > 3 && words[3].equals("silk"));
                    case "hold" -> console.hold(Integer.parseInt(words[1]));
                    case "right" -> console.click(Action.RIGHT_CLICK_AIR);
                    case "left" -> console.click(Action.LEFT_CLICK_AIR);
                    case "shoot" -> System.out.println("damage: " + console.shoot(Double.parseDouble(words[1])));
                    case "mine" -> console.mine(Material.valueOf(words[1].toUpperCase()));
                    case "wait" -> server.getScheduler().passTicks(Long.parseLong(words[1]));
                    case "show" -> {
                        ItemStack item = player.getInventory().getItem(Integer.parseInt(words[1]));
                        if (item == null) {
                            System.out.println("empty");
                            continue;
                        }
                        ItemMeta meta = item.getItemMeta();
                        System.out.println(item.getType() + (meta.hasDisplayName() ? " " + ChatColor.stripColor(meta.getDisplayName()) : ""));
                        for (String lore : meta.getLore()) {
                            System.out.println("  " + ChatColor.stripColor(lore));
                        }
                        for (AttributeModifier modifier : meta.getAttributeModifiers(Attribute.GENERIC_ATTACK_DAMAGE)) {
                            System.out.println("  attack damage: " + modifier.getAmount());
                        }
                    }
                    case "effects" -> {
                        for (PotionEffect effect : player.getActivePotionEffects()) {
                            System.out.println(effect.getType() + " " + effect.getDuration() + " ticks, amplifier " + effect.getAmplifier());
                        }
                    }
                    default -> System.out.println("unknown command: " + line);
                }
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("not understood (" + e.getMessage() + "): " + line);
            }
        }
    }
}
