// Stand-in for Minecraft's CreeperEntity (class_1548): once ignited its tick counts the fuse up and it explodes (twice
// as hard when charged, which its saved data holds as "powered").
package net.minecraft;

public class class_1548 extends class_1588 {
    private int field_7225 = 3;
    private int field_7228 = 30;
    private int currentFuseTime;
    private boolean ignited;
    private boolean charged;

    public class_1548(class_1299<? extends class_1548> type, class_1937 world) {
        super(type, world);
    }

    /** 1 while the fuse burns, -1 otherwise. */
    public int method_7007() {
        // Only the ignited flag is read here; in Minecraft the fuse speed is tracked data that the
        // creeper's ignite goal also sets to 1 while a visible target is close.
        return ignited ? 1 : -1;
    }

    public void method_7004() {
        ignited = true;
    }

    @Override
    public void method_5773() {
        if (method_5805()) {
            currentFuseTime = Math.max(0, currentFuseTime + (ignited ? 1 : -1));
            if (currentFuseTime >= field_7228) {
                currentFuseTime = field_7228;
                method_7006();
            }
        }
        super.method_5773();
    }

    private void method_7006() {
        if (method_37908() instanceof class_3218 world) {
            field_6272 = true;
            world.method_8437(this, method_23317(), method_23318(), method_23321(), field_7225 * (charged ? 2.0F : 1.0F),
                    class_1937.class_7867.field_40890);
            method_7001();
            method_31472();
        }
    }

    /** The creeper's effects stay behind in a lingering cloud. */
    private void method_7001() {
        if (method_6088().isEmpty()) return;
        class_1295 cloud = new class_1295(method_37908(), method_23317(), method_23318(), method_23321());
        cloud.method_5603(2.5F);
        // This cloud neither waits nor shrinks; Minecraft's creeper cloud starts after a short
        // wait and shrinks to nothing over its time.
        cloud.method_5604(600);
        for (class_1293 effect : method_6088().values()) cloud.method_5610(effect);
        method_37908().method_8649(cloud);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("powered", charged);
        nbt.method_10567("ExplosionRadius", (byte) field_7225);
        nbt.method_10569("Fuse", field_7228);
        nbt.method_10556("ignited", ignited);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        charged = nbt.method_10577("powered");
        if (nbt.method_10545("ExplosionRadius")) field_7225 = nbt.method_10571("ExplosionRadius");
        if (nbt.method_10545("Fuse")) field_7228 = nbt.method_10550("Fuse");
        if (nbt.method_10577("ignited")) method_7004();
    }
}
