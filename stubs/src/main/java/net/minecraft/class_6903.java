// Stand-in for Minecraft's RegistryOps (class_6903): only its RegistryInfoGetter type is passed through.
package net.minecraft;

public class class_6903<T> {
    public interface class_7863 {
    }
}
