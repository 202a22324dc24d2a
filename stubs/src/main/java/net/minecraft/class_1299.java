// Stand-in for Minecraft's EntityType (class_1299): an entity kind, known by its id, with what its loot table drops
// and, for the kinds that spawn naturally, how a new one is made.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * In vanilla, loot tables roll their drops and honour Looting. Here, a type given no items drops
 * nothing (a zombie leaves no rotten flesh), and each item it is given drops exactly once.
 */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_3222> field_6097 = new class_1299<>("player");
    public static final class_1299<class_1642> field_6051 = new class_1299<>("zombie", class_1642::new);
    public static final class_1299<class_1542> field_6052 = new class_1299<>("item");
    public static final class_1299<class_1528> field_6119 = new class_1299<>("wither");
    public static final class_1299<class_1533> field_6043 = new class_1299<>("item_frame");
    /**
     * A shulker always drops one shell here, while vanilla gives only a chance of one.
     */
    public static final class_1299<class_1606> field_6109 = new class_1299<>("shulker", class_1802.field_8815);
    public static final class_1299<class_1570> field_6095 = new class_1299<>("giant");
    public static final class_1299<class_1548> field_6046 = new class_1299<>("creeper", class_1548::new);
    public static final class_1299<class_1590> field_6050 = new class_1299<>("zombified_piglin", class_1590::new);
    public static final class_1299<class_1551> field_6123 = new class_1299<>("drowned");
    public static final class_1299<class_1639> field_6076 = new class_1299<>("wither_skeleton");
    public static final class_1299<class_1646> field_6077 = new class_1299<>("villager");
    public static final class_1299<class_1584> field_6134 = new class_1299<>("ravager");
    public static final class_1299<class_1452> field_6093 = new class_1299<>("pig");
    public static final class_1299<class_1621> field_6069 = new class_1299<>("slime");
    public static final class_1299<class_1589> field_6102 = new class_1299<>("magma_cube", class_1589::new);
    public static final class_1299<class_1571> field_6107 = new class_1299<>("ghast", class_1571::new);
    public static final class_1299<class_1628> field_6079 = new class_1299<>("spider", class_1628::new);
    public static final class_1299<class_1549> field_6084 = new class_1299<>("cave_spider");
    public static final class_1299<class_1473> field_6047 = new class_1299<>("snow_golem");
    public static final class_1299<class_1510> field_6116 = new class_1299<>("ender_dragon");
    public static final class_1299<class_1699> field_6142 = new class_1299<>("spawner_minecart");
    public static final class_1299<class_1541> field_6063 = new class_1299<>("tnt");
    public static final class_1299<class_1540> field_6089 = new class_1299<>("falling_block");
    public static final class_1299<class_1295> field_6083 = new class_1299<>("area_effect_cloud");
    public static final class_1299<class_1686> field_6045 = new class_1299<>("potion");
    public static final class_1299<class_1674> field_6066 = new class_1299<>("fireball");
    public static final class_1299<class_1680> field_6068 = new class_1299<>("snowball");
    public static final class_1299<class_1673> field_6124 = new class_1299<>("llama_spit");
    public static final class_1299<class_1678> field_6100 = new class_1299<>("shulker_bullet");
    public static final class_1299<class_1667> field_6122 = new class_1299<>("arrow");
    public static final class_1299<class_1451> field_16281 = new class_1299<>("cat");
    public static final class_1299<class_4019> field_17943 = new class_1299<>("fox");
    public static final class_1299<class_4466> field_20346 = new class_1299<>("bee");
    public static final class_1299<class_4836> field_22281 = new class_1299<>("piglin");
    public static final class_1299<class_5762> field_28315 = new class_1299<>("axolotl");
    public static final class_1299<class_7102> field_37419 = new class_1299<>("frog");
    public static final class_1299<class_7260> field_38095 = new class_1299<>("warden");
    public static final class_1299<class_8113.class_8122> field_42456 = new class_1299<>("item_display");
    public static final class_1299<class_9254> field_49148 = new class_1299<>("bogged");
    public static final class_1299<class_1456> field_6042 = new class_1299<>("polar_bear");
    public static final class_1299<class_1493> field_6055 = new class_1299<>("wolf");
    public static final class_1299<class_1634> field_6059 = new class_1299<>("vex");
    public static final class_1299<class_1454> field_6062 = new class_1299<>("pufferfish");
    public static final class_1299<class_1477> field_6114 = new class_1299<>("squid");
    public static final class_1299<class_1420> field_6108 = new class_1299<>("bat");
    public static final class_1299<class_1581> field_6065 = new class_1299<>("illusioner");
    public static final class_1299<class_1576> field_6071 = new class_1299<>("husk");
    public static final class_1299<class_1501> field_6074 = new class_1299<>("llama");
    public static final class_1299<class_1593> field_6078 = new class_1299<>("phantom");
    public static final class_1299<class_3701> field_6081 = new class_1299<>("ocelot");
    public static final class_1299<class_1430> field_6085 = new class_1299<>("cow");
    public static final class_1299<class_1550> field_6086 = new class_1299<>("elder_guardian");
    public static final class_1299<class_1564> field_6090 = new class_1299<>("evoker");
    public static final class_1299<class_1560> field_6091 = new class_1299<>("enderman", class_1560::new);
    public static final class_1299<class_1627> field_6098 = new class_1299<>("stray");
    /**
     * A blaze always drops one rod here, while vanilla drops zero or one.
     */
    public static final class_1299<class_1545> field_6099 = new class_1299<>("blaze", class_1802.field_8894);
    public static final class_1299<class_1604> field_6105 = new class_1299<>("pillager");
    public static final class_1299<class_1472> field_6115 = new class_1299<>("sheep");
    public static final class_1299<class_1632> field_6117 = new class_1299<>("vindicator");
    public static final class_1299<class_1577> field_6118 = new class_1299<>("guardian");
    public static final class_1299<class_1559> field_6128 = new class_1299<>("endermite");
    public static final class_1299<class_1428> field_6132 = new class_1299<>("chicken");
    public static final class_1299<class_1613> field_6137 = new class_1299<>("skeleton", class_1613::new);
    public static final class_1299<class_1438> field_6143 = new class_1299<>("mooshroom");
    public static final class_1299<class_1640> field_6145 = new class_1299<>("witch", class_1640::new);
    public static final class_1299<class_1439> field_6147 = new class_1299<>("iron_golem");
    public static final class_1299<class_1462> field_6073 = new class_1299<>("salmon");
    public static final class_1299<class_1614> field_6125 = new class_1299<>("silverfish");

    private final String id;
    private final class_4049<T> factory;
    private final class_1792[] loot;

    private class_1299(String id, class_1792... loot) {
        this(id, null, loot);
    }

    private class_1299(String id, class_4049<T> factory, class_1792... loot) {
        this.id = id;
        this.factory = factory;
        this.loot = loot;
    }

    /** A new entity of this type in the world (null for a type the stand-in does not create this way). */
    public T method_5883(class_1937 world, class_3730 spawnReason) {
        return factory != null ? factory.create(this, world) : null;
    }

    /** Host side: one of each item of its loot table (the stand-in's loot tables are fixed). */
    public List<class_1799> loot() {
        List<class_1799> stacks = new ArrayList<>();
        for (class_1792 item : loot) stacks.add(new class_1799(item));
        return stacks;
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
