// Stand-in for Minecraft's PlayerEntity (class_1657): the members this mod uses, with plain state.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661();
    private final class_1796 itemCooldownManager = new class_1796();
    private int field_7487;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
    }

    public abstract boolean method_7325();

    public abstract boolean method_7337();

    @Override
    public void method_5773() {
        super.method_5773();
    }

    public class_1796 method_7357() {
        return itemCooldownManager;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /** The hands and armour are slots of the inventory. */
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(slotIndex(slot));
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        inventory.method_5447(slotIndex(slot), stack);
    }

    private int slotIndex(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.field_7545;
            case field_6171 -> class_1661.OFF_HAND_SLOT;
            case field_6166 -> 36;
            case field_6172 -> 37;
            case field_6174 -> 38;
            case field_6169 -> 39;
        };
    }

    /** A melee hit for the player's attack damage; a living target that took it wears the weapon in the main hand. */
    public void method_7324(class_1297 target) {
        if (method_37908() instanceof class_3218 world
                && target.method_64397(world, method_48923().method_48802(this), (float) method_45325(class_5134.field_23721))
                && target instanceof class_1309 living) {
            method_6047().method_7979(living, this);
        }
    }

    /** Throws the stack in front of the player as an item entity (nothing for an empty stack). */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23318() + 1.3, method_23321(), stack);
        method_37908().method_8649(item);
        return item;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** A player on the server is told (the server player shows it). */
    public void method_7353(class_2561 message, boolean overlay) {
    }

    public enum class_1658 {
        field_7531
    }
}
