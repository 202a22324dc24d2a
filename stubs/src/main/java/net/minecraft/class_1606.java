// Stand-in for Minecraft's ShulkerEntity (class_1606): off its block it teleports; opening its shell pushes entities.
package net.minecraft;

import java.util.Optional;

public class class_1606 extends class_1427 implements class_1569 {
    private int peekAmount;
    private int openProgress;
    private Optional<class_1767> color = Optional.empty();

    public class_1606(class_1299<? extends class_1606> type, class_1937 world) {
        super(type, world);
    }

    protected void method_7122(int peekAmount) {
        this.peekAmount = peekAmount;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_31481() || !(method_37908() instanceof class_3218 world)) return;
        // Only the block below counts as the shulker's support in this stub. Vanilla checks the
        // face the shulker is attached to, and it first tries attaching to another face before it
        // teleports.
        if (!method_5765() && world.method_8320(method_24515().method_10074()).method_26215()) method_7127();
        if (openProgress != peekAmount) {
            openProgress += Integer.signum(peekAmount - openProgress) * Math.min(5, Math.abs(peekAmount - openProgress));
            method_33350();
        }
    }

    /** Five tries at an air spot within 8 blocks with a solid block to sit on. */
    protected boolean method_7127() {
        class_2338 pos = method_24515();
        for (int i = 0; i < 5; i++) {
            class_2338 target = pos.method_10069(method_59922().method_43048(17) - 8, method_59922().method_43048(17) - 8,
                    method_59922().method_43048(17) - 8);
            if (method_37908().method_8320(target).method_26215() && method_37908().method_8320(target.method_10074()).method_51367()) {
                method_5814(target.method_10263() + 0.5, target.method_10264(), target.method_10260() + 0.5);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_30948() {
        return method_5805();
    }

    /** The opening shell lifts the entities inside it. */
    private void method_33350() {
        for (class_1297 entity : ((class_3218) method_37908()).method_27909()) {
            if (entity != this && !(entity instanceof class_1606) && !entity.field_5960 && entity.method_5829().method_994(method_5829())) {
                entity.method_5814(entity.method_23317(), entity.method_23318() + 0.05, entity.method_23321());
            }
        }
    }

    public void method_47880(Optional<class_1767> color) {
        this.color = color;
    }

    public Optional<class_1767> method_47881() {
        return color;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10567("Color", (byte) color.map(class_1767::method_7789).orElse(16).intValue());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        byte id = nbt.method_10571("Color");
        color = id == 16 ? Optional.empty() : Optional.of(class_1767.method_7791(id));
    }
}
