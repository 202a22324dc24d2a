// Stand-in for Minecraft's BannerPattern (class_2582): a banner pattern, from the banner-pattern registry.
package net.minecraft;

public class class_2582 {
}
