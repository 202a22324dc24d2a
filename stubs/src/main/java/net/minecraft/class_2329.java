// Stand-in for Minecraft's EndGatewayBlock (class_2329): an entity inside it asks for its teleport target.
package net.minecraft;

public class class_2329 extends class_2248 {
    /** Vanilla sends the entity to the gateway's exit portal; the stand-in's gateways have none (null: no teleport). */
    public class_5454 method_60770(class_3218 world, class_1297 entity, class_2338 pos) {
        return null;
    }
}
